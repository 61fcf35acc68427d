package app.feature.module.dmt.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.dmt.model.BankItem;
import app.transactions.RowAdapter;

/** The bank picker's rows; filter() narrows them to names containing the search text. */
public class BankAdapter extends RowAdapter {
    public final ArrayList<BankItem> banks;
    public final ArrayList<BankItem> shown = new ArrayList<>();

    public BankAdapter(Context context, ArrayList<BankItem> banks) {
        super(context);
        this.banks = banks;
        shown.addAll(banks);
    }

    public void filter(String text) {
        shown.clear();
        for (BankItem bank : banks)
            if (bank.name.toLowerCase().contains(text.trim().toLowerCase())) shown.add(bank);
        notifyDataSetChanged();
    }

    @Override
    protected String text(int position) {
        return shown.get(position).name;
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
