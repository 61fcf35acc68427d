package aeps.sdk.core.feature.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aeps.sdk.core.feature.model.TransactionResponse;

/**
 * Receipt sheet of an AEPS transaction (argument "Transaction"), with the agent's business name; closing it
 * closes the fingerprint screen under it, back to the AEPS form.
 */
public class ReceiptFragment extends BaseFragment {

    protected LinearLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        TransactionResponse t = requireArguments().getParcelable("Transaction");
        line(requireArguments().getString("businessName_If_Empty", ""));
        line(t.transactionType + ": " + t.status);
        line("Transaction Id: " + t.transactionId);
        line("RRN: " + t.rrn);
        line("Bank: " + t.bankName);
        line("Aadhaar: " + t.aadhaarNumber);
        line("Amount: " + t.amount);
        line("Balance: " + t.balance);
        line("Date: " + t.date);
        return content;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) getActivity().finish();
    }

    protected final void line(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setPadding(0, 8, 0, 8);
        content.addView(view);
    }
}
