/*
 * Sets up a cash deposit form: onCreate stores the hosting activity as context, onCreateView
 * inflates the layout, and onViewCreated looks up the account number, mobile and amount fields,
 * the submit button and the progress bar. It then builds a ResultListener as presenter, an amount
 * text watcher and a form click listener. Each of these is given this fragment and reaches its
 * public fields. Those fields are null until onViewCreated has run, so the collaborators must not
 * be used before that.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import app.listener.OtpCallback;
import app.util.DebouncedClickListener;
import app.util.ProgressDialogHelper;

public class CashDepositFragment extends Fragment {

    public static final String TAG = SaleFragment.class.getSimpleName();
    /**
     * Set in onCreate from getActivity(), before any view exists, and read by code that needs
     * resources or dialogs.
     */
    public Context context;
    public OtpCallback presenter;
    /**
     * Public so that the listeners built with this fragment can read the form values; assigned
     * only in onViewCreated.
     */
    public TextInputEditText mobileField, amountField, accountNumberField;
    public Button submitButton;
    public ProgressBar progressBar;
    public CashDepositOtpFragment helper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cash_deposit, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CoordinatorLayout rootCoordinatorLayout = view.findViewById(R.id.rootCoordinatorLayout);
        accountNumberField = view.findViewById(R.id.edt_cash_deposit_account_number);
        mobileField = view.findViewById(R.id.edt_cash_deposit_mobile);
        amountField = view.findViewById(R.id.edt_cash_deposit_amount);
        submitButton = view.findViewById(R.id.btnGetOTP);
        progressBar = view.findViewById(R.id.pbProgress);
        ProgressDialogHelper.getInstance();

        // A new presenter is built each time the view is created, so a recreated view gets a fresh
        // one.
        presenter = new ResultListener(this);

        amountField.addTextChangedListener(new CashDepositAmountTextWatcher(this));
        // The form listener is wrapped in DebouncedClickListener rather than being set on the
        // button directly.
        submitButton.setOnClickListener(new DebouncedClickListener(new TransferFormClickListener(this)));
    }
}
