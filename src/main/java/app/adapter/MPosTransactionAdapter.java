package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.data.MPosTransaction;

/** The rows of the mPOS sale report, shown as {@link SaleReportAdapter} shows report rows. */
public class MPosTransactionAdapter extends SaleReportAdapter {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MPosTransactionAdapter(Context context, ArrayList<MPosTransaction> transactions) {
        super(context, (ArrayList) transactions);
    }
}
