package in.lorvitor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The list a wallet form chooses a bank or a wallet from: shows the names it is given (extra NAMES) and hands
 * the chosen item (of ITEMS) back under the extra name KEY ("SelBank", "SelWallet").
 */
public class ChooseItemScreen extends ServiceHostActivity {
    public static final String ITEMS = "Items", NAMES = "Names", KEY = "Key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<Parcelable> items = getIntent().getParcelableArrayListExtra(ITEMS);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getIntent().getStringArrayListExtra(NAMES)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(getIntent().getStringExtra(KEY), items.get(position)));
            finish();
        });
        ((android.view.ViewGroup) findViewById(in.lorvitor.app.R.id.service_host_container)).addView(list);
    }
}
