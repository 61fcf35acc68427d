package app.aeps.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.paymentacceptance.R;

/**
 * The payment link form: amount and the customer's mobile (needed), name, e-mail and a description; the
 * link goes to the customer (LinkCreateClickListener). A Khata receivable row starts it with the due
 * (host extras Amount, Mobile_No).
 */
public class PaymentLinkCreateFragment extends BaseFragment {
    public static final String TAG = PaymentLinkCreateFragment.class.getSimpleName();

    public Context context;
    public View rootLayout;
    public TextInputEditText amountInput, mobileInput, nameInput, emailInput, descriptionInput;
    public Button generateLinkButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pa_payment_link, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view;
        amountInput = view.findViewById(R.id.edt_amount);
        mobileInput = view.findViewById(R.id.pa_edt_mobile);
        nameInput = view.findViewById(R.id.pa_edt_name);
        emailInput = view.findViewById(R.id.pa_edt_email);
        descriptionInput = view.findViewById(R.id.pa_edt_description);
        generateLinkButton = view.findViewById(R.id.btnGenerateLink);
        Intent host = requireActivity().getIntent();
        amountInput.setText(host.getStringExtra("Amount"));
        mobileInput.setText(host.getStringExtra("Mobile_No"));
        generateLinkButton.setOnClickListener(new LinkCreateClickListener(this));
    }

    public void showSnackbar(String message) {
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
    }
}
