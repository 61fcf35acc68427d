package in.lorvitor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;
import java.util.List;

import app.adapter.ChooseBankListAdapter;
import app.config.ApiUrls;
import app.model.BankDetails;
import app.ui.AfterTextWatcher;
import app.ui.handlers.BankListCallback;
import app.util.ApiClient;
import app.util.ItemClickSupport;
import app.util.SessionManager;
import in.lorvitor.app.R;

/** The bank list of the KYC forms, searchable by name; the bank tapped goes back under the "Bank" extra. */
public class ChooseBankScreen extends AppCompatActivity {
    public Context context;
    public ShimmerFrameLayout loader;
    public RecyclerView recyclerView;
    public List<BankDetails> bankList;
    public ChooseBankListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);
        context = this;
        loader = findViewById(R.id.sflBankList);
        recyclerView = findViewById(R.id.rvBankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemClickSupport.attach(recyclerView).onItemClickListener = (list, position, view) -> {
            setResult(RESULT_OK, new Intent().putExtra("Bank", adapter.filteredItems.get(position)));
            finish();
        };
        ((EditText) findViewById(R.id.etBankSearch)).addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) adapter.getFilter().filter(s);
            }
        });
        loader.startShimmer();
        HashMap<String, String> headers = new HashMap<>();
        new SessionManager(this);
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.sendRequest(this, ApiUrls.bankListUrl, 0, "", new HashMap<>(), headers, new BankListCallback(this));
    }
}
