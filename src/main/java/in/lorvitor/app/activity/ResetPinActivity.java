package in.lorvitor.app.activity;

import android.os.Bundle;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.ResetPinOtpSheet;
import app.ui.handlers.ResetPinClickListener;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * Host of resetting the login PIN, opened from the menu (106): the new PIN twice, then the
 * OTP sent to the agent's mobile number (ResetPinOtpSheet), after which the new PIN is sent.
 */
public class ResetPinActivity extends ServiceHostActivity {
    public static final String TAG = "ResetPin";
    public TextInputEditText mobileInput, newPinInput, confirmPinInput;
    /** The signed-in agent's user id (its mobile number), where the OTP goes. */
    public String mobileNumber;
    public String newPin;
    public ResetPinOtpSheet otpDialog = new ResetPinOtpSheet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_reset_pin, findViewById(R.id.service_host_container), true);
        mobileInput = findViewById(R.id.etResetMobile);
        newPinInput = findViewById(R.id.etResetNewPin);
        confirmPinInput = findViewById(R.id.etResetConfirmPin);
        new SessionManager(this);
        mobileNumber = SessionManager.getUserId();
        mobileInput.setText(mobileNumber);
        findViewById(R.id.btnResetPin).setOnClickListener(new ResetPinClickListener(this));
    }
}
