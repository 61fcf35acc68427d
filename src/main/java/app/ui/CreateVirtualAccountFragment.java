/*
 * Dialog fragment that shows a form asking for an account code and hands the Create button to
 * AccountCodeClickListener. It also has a static helper that pops up a custom, non-cancelable
 * status dialog. That dialog's Okay and Cancel buttons are wired to listeners holding this
 * fragment and the dialog.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

public class CreateVirtualAccountFragment extends BaseDialogFragment {

    public static final String TAG = CreateVirtualAccountFragment.class.getSimpleName();
    /**
     * Set in onAttach so listeners holding this fragment can reach a Context through it.
     */
    public Context context;
    public ConstraintLayout rootLayout;
    public TextInputEditText accountCodeInput;
    public Button createButton;
    public ProgressBar progressBar;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one has
     * to stay public and take no arguments.
     */
    public CreateVirtualAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_create_virtual_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        accountCodeInput = view.findViewById(R.id.edt_account_code);
        createButton = view.findViewById(R.id.btnCreate);
        progressBar = view.findViewById(R.id.pbProgress);

        // The listener receives this fragment and reads the fields looked up above, so those
        // lookups have to come before this line.
        createButton.setOnClickListener(new AccountCodeClickListener(this));
    }

    /**
     * Static, so callers pass the fragment in explicitly. A null or empty title or description
     * hides its TextView instead of leaving a blank row.
     */
    public static void showTransactionDialog(CreateVirtualAccountFragment owner, Context context, String title, String description) {
        // Inflated with a null parent because the AlertDialog supplies the container for the view.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.transaction_dialog, null);
        TextView titleTextView = dialogView.findViewById(R.id.tvDialogTitle);
        TextView descriptionTextView = dialogView.findViewById(R.id.tvDialogDesc);
        Button okayButton = dialogView.findViewById(R.id.btnOkay);
        Button cancelButton = dialogView.findViewById(R.id.btnCancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // Back presses and touches outside the dialog do not close it.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame. getWindow() is read after create(), which is when the window exists.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        if (!TextUtils.isEmpty(title)) titleTextView.setText(title);
        else titleTextView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(description)) descriptionTextView.setText(description);
        else descriptionTextView.setVisibility(View.GONE);
        okayButton.setOnClickListener(new OkayClickListener(owner, alertDialog));
        cancelButton.setOnClickListener(new CancelClickListener(owner, alertDialog));

    }
}
