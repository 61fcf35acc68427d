package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.config.ApiUrls;
import app.ui.MobileOtpBottomSheet;
import app.ui.handlers.ForgotPasswordResponseCallback;
import app.util.ApiClient;
import app.util.EmailValidator;
import in.lorvitor.app.R;

/**
 * Forgot password, opened from the login screen: the user id (the agent's mobile number) is checked;
 * when it is registered, the OTP sheet verifies it and opens the new password screen (ResetPasswordScreen).
 */
public class ForgotPasswordScreen extends AppCompatActivity {
    public final String logTag = "ForgotPassword";
    public Context context;
    public TextInputEditText mobileInput;
    public MaterialButton submitButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        mobileInput = findViewById(R.id.etForgotUserId);
        submitButton = findViewById(R.id.btnForgotSubmit);
        progressBar = findViewById(R.id.pbForgotPassword);
        submitButton.setOnClickListener(v -> checkUserId());
    }

    private void checkUserId() {
        String userId = mobileInput.getText().toString().trim();
        if (!EmailValidator.isValidMobile(userId)) {
            mobileInput.setError(getString(R.string.mobileError));
            return;
        }
        submitButton.setText("");
        submitButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.sendRequest(this, ApiUrls.CHECK_MOBILE + userId, 0, "", new HashMap<>(), new HashMap<>(),
                new ForgotPasswordResponseCallback(this));
    }

    /** The user id is registered: the OTP sheet for it opens. */
    public static void showOtpScreen(ForgotPasswordScreen screen) {
        MobileOtpBottomSheet sheet = new MobileOtpBottomSheet();
        Bundle args = new Bundle();
        args.putString("MobileNumber", screen.mobileInput.getText().toString().trim());
        sheet.setArguments(args);
        sheet.show(screen.getSupportFragmentManager(), MobileOtpBottomSheet.TAG);
    }
}
