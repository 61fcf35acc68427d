package app.aeps.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.model.Transaction;

import in.lorvitor.app.bbps.R;

/**
 * The receipt of a bill payment (the "Transaction" argument): its status, amount and details.
 */
public class TransactionDetailFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbps_receipt, container, false);
        Transaction t = requireArguments().getParcelable("Transaction");
        ((TextView) view.findViewById(R.id.tvTitle)).setText(t.status);
        ((TextView) view.findViewById(R.id.tvAmount)).setText(getString(R.string.rupee) + " " + t.amount);
        LinearLayout rows = view.findViewById(R.id.llReceiptRows);
        BillSummaryFragment.addRow(rows, getString(R.string.Biller_Name), t.billerName);
        BillSummaryFragment.addRow(rows, t.inputLabel, t.inputValue);
        BillSummaryFragment.addRow(rows, getString(R.string.Transaction_Id), t.transactionId);
        BillSummaryFragment.addRow(rows, getString(R.string.Reference_No), t.refTxnId);
        BillSummaryFragment.addRow(rows, getString(R.string.Mobile_Number), t.mobile);
        BillSummaryFragment.addRow(rows, getString(R.string.Service_Charge), t.serviceCharge);
        BillSummaryFragment.addRow(rows, getString(R.string.Date), t.time);
        view.findViewById(R.id.fabClose).setOnClickListener(v -> dismiss());
        return view;
    }
}
