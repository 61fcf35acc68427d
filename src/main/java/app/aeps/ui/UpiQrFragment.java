package app.aeps.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.paymentacceptance.R;

/** The UPI request: an amount collected from the customer's UPI id (the mobile is optional; UpiQrClickListener). */
public class UpiQrFragment extends BaseFragment {
    public static final String TAG = UpiQrFragment.class.getSimpleName();

    public Context context;
    public View rootLayout;
    public TextInputEditText amountInput, mobileInput, upiIdInput;
    /** The send button; it shows no text while the request runs. */
    public Button resultText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pa_upi_qr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view;
        amountInput = view.findViewById(R.id.edt_amount);
        mobileInput = view.findViewById(R.id.pa_edt_mobile);
        upiIdInput = view.findViewById(R.id.pa_edt_upi_id);
        resultText = view.findViewById(R.id.btnGenerateLink);
        resultText.setOnClickListener(new UpiQrClickListener(this));
    }

    public void showSnackbar(String message) {
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
    }
}
