package app.aeps.report;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import b.p.a.l_2;

import app.model.Transaction;
import app.ui.ShareWhatsAppClickListener2;

import in.lorvitor.app.bbps.R;

/**
 * The receipt of a bill payment (the "Transaction" argument): its status, amount and details; it
 * can be shared on WhatsApp, with the customer's mobile number offered first.
 */
public class TransactionDetailFragment extends l_2 {
    public Context activity;
    public String mobileNumber;
    public NestedScrollView billDetailsScroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u0(0, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbps_receipt, container, false);
        Transaction t = requireArguments().getParcelable("Transaction");
        activity = getActivity();
        mobileNumber = t.mobile;
        billDetailsScroll = view.findViewById(R.id.nsvBillDetails);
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
        view.findViewById(R.id.fabShareToWhatsApp).setOnClickListener(new ShareWhatsAppClickListener2(this));
        view.findViewById(R.id.fabClose).setOnClickListener(v -> dismiss());
        return view;
    }
}
