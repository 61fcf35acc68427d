package app.transactions.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.aeps.model.ReportItem;
import app.transactions.RowAdapter;

/** Rows of the payment-acceptance report: type, status and amount; date, id and the customer's mobile. */
public class ReportAdapter extends RowAdapter {
    public final ArrayList<ReportItem> items;

    public ReportAdapter(Context context, ArrayList<ReportItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected String text(int position) {
        ReportItem r = items.get(position);
        return r.transactionType + "  " + r.status + "  ₹" + r.amount + "\n" + r.date + "  " + r.transactionId + "  " + r.mobile;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
