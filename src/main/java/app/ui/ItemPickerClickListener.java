package app.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.function.Supplier;

import app.model.Bank;
import app.model.Bank2;
import in.lorvitor.app.activity.ChooseItemScreen;

/**
 * Opens the list to choose a bank or wallet from (ChooseItemScreen); the choice comes back to fragment's
 * onActivityResult under requestCode, as "SelBank" (a bank) or "SelWallet" (a wallet).
 */
public class ItemPickerClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final Supplier<ArrayList<? extends Parcelable>> items;
    public final int requestCode;

    protected ItemPickerClickListener(Fragment fragment, Supplier<ArrayList<? extends Parcelable>> items, int requestCode) {
        this.fragment = fragment;
        this.items = items;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> names = new ArrayList<>();
        String key = "SelBank";
        for (Object item : items.get()) {
            names.add(item instanceof Bank2 ? ((Bank2) item).bankName : ((Bank) item).name);
            if (item instanceof Bank) key = "SelWallet";
        }
        Intent intent = new Intent(fragment.requireContext(), ChooseItemScreen.class);
        intent.putParcelableArrayListExtra(ChooseItemScreen.ITEMS, new ArrayList<Parcelable>(items.get()));
        intent.putStringArrayListExtra(ChooseItemScreen.NAMES, names);
        intent.putExtra(ChooseItemScreen.KEY, key);
        fragment.startActivityForResult(intent, requestCode);
    }
}
