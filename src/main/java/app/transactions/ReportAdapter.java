package app.transactions;

import android.content.Context;

import java.util.ArrayList;

import app.dmt.model.ReportItem2;

/** Rows of the money-transfer report. */
public class ReportAdapter extends RowAdapter {
    public final ArrayList<ReportItem2> reports;

    public ReportAdapter(Context context, ArrayList<ReportItem2> reports) {
        super(context);
        this.reports = reports;
    }

    @Override
    protected String text(int position) {
        ReportItem2 r = reports.get(position);
        return r.transactionId + "  " + r.status + "\n" + r.beneficiaryName + "  " + r.amount + "\n" + r.dateTime;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }
}
