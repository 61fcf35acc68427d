package in.lorvitor.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.EkycOtpBottomSheet;
import app.ui.handlers.AadhaarFocusListener;
import app.ui.handlers.AadhaarSubmitListener;

import in.lorvitor.app.R;

/**
 * Host of the Aadhaar Pay eKYC, opened by the home card 28 while the Aadhaar Pay flag is 0:
 * the agent's Aadhaar and consent; Next sends the OTP (EkycOtpBottomSheet), whose check opens
 * EkycScannerTypeActivity for the fingerprint.
 */
public class EkycActivity extends ServiceHostActivity {

    public Activity context;
    public TextInputLayout tilAadhaar;
    public TextInputEditText etAadhaar;
    public CheckBox cbConsent;
    public MaterialButton btnSubmit;
    public ProgressBar progressBar;
    public EkycOtpBottomSheet otpSheet;
    /** The session's token and x-data-enc-cred, as the OTP request last sent them. */
    public String token, xDataCred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getLayoutInflater().inflate(R.layout.activity_ekyc, (ViewGroup) findViewById(R.id.service_host_container), true);
        tilAadhaar = findViewById(R.id.ekyc_til_aadhaar);
        etAadhaar = findViewById(R.id.ekyc_aadhaar);
        cbConsent = findViewById(R.id.ekyc_consent);
        btnSubmit = findViewById(R.id.ekyc_next);
        progressBar = findViewById(R.id.ekyc_progress);
        etAadhaar.setOnFocusChangeListener(new AadhaarFocusListener(this));
        btnSubmit.setOnClickListener(new AadhaarSubmitListener(this));
    }
}
