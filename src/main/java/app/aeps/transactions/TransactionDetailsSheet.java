package app.aeps.transactions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.aeps.model.AepsTransaction;

import in.lorvitor.app.landelix.scanner.FingerPrintScreen;

/**
 * The details of an Aadhaar Pay payment (argument "Transaction"): the payment just made on the fingerprint
 * screen (closing the sheet closes that screen, back to the form) or a row of the transaction list.
 */
public class TransactionDetailsSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        Parcelable parcel = requireArguments().getParcelable("Transaction");
        String[] lines;
        if (parcel instanceof core.app.aadhar.pay.model.AepsTransaction) {
            core.app.aadhar.pay.model.AepsTransaction t = (core.app.aadhar.pay.model.AepsTransaction) parcel;
            lines = new String[]{"Aadhaar Pay: " + t.transactionStatus, "Transaction Id: " + t.transactionId, "RRN: " + t.bankRrn,
                    "Bank: " + t.bankName, "Aadhaar: " + t.aadharNumber, "Mobile: " + t.mobile, "Amount: " + t.amount,
                    "Date: " + t.insertedOn};
        } else {
            AepsTransaction t = (AepsTransaction) parcel;
            lines = new String[]{"Aadhaar Pay: " + t.status, "Transaction Id: " + t.transactionId, "RRN: " + t.bankRrn,
                    "Bank: " + t.bankName, "Aadhaar: " + t.aadharNumber, "Mobile: " + t.mobile, "Amount: " + t.amount,
                    "Date: " + t.insertedOn};
        }
        for (String line : lines) {
            TextView view = new TextView(requireContext());
            view.setText(line);
            view.setPadding(0, 8, 0, 8);
            content.addView(view);
        }
        return content;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof FingerPrintScreen) getActivity().finish();
    }
}
