package app.dmt.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.dmt.model.DetailItem;
import app.transactions.RowAdapter;

/** The label/value rows of a receipt. */
public class BillDetailsAdapter extends RowAdapter {
    public final ArrayList<DetailItem> items;

    public BillDetailsAdapter(Context context, ArrayList<DetailItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected String text(int position) {
        return items.get(position).label + ": " + items.get(position).value;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
