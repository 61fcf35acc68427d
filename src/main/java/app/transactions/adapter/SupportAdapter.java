package app.transactions.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.transactions.RowAdapter;
import app.transactions.model.Complaint;

/** Rows of the payment-acceptance complaint list: id and status; type and issue; transaction and comment. */
public class SupportAdapter extends RowAdapter {
    public final ArrayList<Object> items;

    public SupportAdapter(Context context, ArrayList<Object> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected String text(int position) {
        Complaint c = (Complaint) items.get(position);
        return c.complaintId + "  " + c.status + "\n" + c.complaintType + " / " + c.issue + "\n" + c.transactionId + "  " + c.comments;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
