package in.lorvitor.app.activity;

import android.os.Bundle;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.PinFragment;
import app.ui.handlers.ResetPasswordSubmitListener;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * Host of changing the password, opened from the menu (105): the new password twice, then the
 * OTP sent to the agent's mobile number (PinFragment), after which the new password is sent.
 */
public class ResetPasswordActivity extends ServiceHostActivity {
    public final String tag = "ResetPassword";
    public TextInputEditText mobileNumberField, newPasswordField, confirmPasswordField;
    /** The signed-in agent's user id (its mobile number), where the OTP goes. */
    public String mobileNumber;
    public String newPassword;
    public PinFragment otpDialog = new PinFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_reset_password, findViewById(R.id.service_host_container), true);
        mobileNumberField = findViewById(R.id.etResetMobile);
        newPasswordField = findViewById(R.id.etResetNewPassword);
        confirmPasswordField = findViewById(R.id.etResetConfirmPassword);
        new SessionManager(this);
        mobileNumber = SessionManager.getUserId();
        mobileNumberField.setText(mobileNumber);
        findViewById(R.id.btnResetPassword).setOnClickListener(new ResetPasswordSubmitListener(this));
    }
}
