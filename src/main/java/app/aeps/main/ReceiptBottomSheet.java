package app.aeps.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.aeps.model.AepsTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Receipt of a history row (argument "Transaction") with the agent's business name and address. */
public class ReceiptBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        AepsTransaction t = requireArguments().getParcelable("Transaction");
        String[] lines = {requireArguments().getString("businessName_If_Empty", ""),
                requireArguments().getString("businessAddress_If_Empty", ""), t.transactionType + ": " + t.status,
                "Transaction Id: " + t.transactionId, "Aadhaar: " + t.aadhaar, "Mobile: " + t.mobile,
                "Amount: " + t.amount, "Date: " + t.createdAt};
        for (String line : lines) {
            TextView view = new TextView(requireContext());
            view.setText(line);
            view.setPadding(0, 8, 0, 8);
            content.addView(view);
        }
        return content;
    }
}
