package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.config.ApiUrls;
import app.ui.handlers.ResetPasswordResponseCallback2;
import app.util.ApiClient;
import in.lorvitor.app.R;

/**
 * The new password of a forgotten one, opened by the OTP sheet with the extra "token" the verified OTP gave:
 * the password is sent with that token; ResetPasswordResponseCallback2 shows the outcome.
 */
public class ResetPasswordScreen extends AppCompatActivity {
    public final String logTag = "ResetPasswordScreen";
    public Context appContext;
    public TextInputEditText newPasswordInput, confirmPasswordInput;
    public MaterialButton resetButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_screen);
        appContext = this;
        newPasswordInput = findViewById(R.id.etResetNewPassword);
        confirmPasswordInput = findViewById(R.id.etResetConfirmPassword);
        resetButton = findViewById(R.id.btnResetPassword);
        progressBar = findViewById(R.id.pbResetPassword);
        resetButton.setOnClickListener(v -> reset());
    }

    /** The password rules of every password form: 8 or more characters, upper and lower case, a digit, one of @$!%*?&. */
    private void reset() {
        String password = newPasswordInput.getText().toString();
        if (!password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$")) {
            newPasswordInput.setError(getString(R.string.new_password_valid_msg));
        } else if (!password.equals(confirmPasswordInput.getText().toString())) {
            confirmPasswordInput.setError(getString(R.string.Confirm_password_valid_msg));
        } else {
            resetButton.setText("");
            resetButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + getIntent().getStringExtra("token"));
            try {
                String body = new JSONObject().put("b2b_user_new_password", password).toString();
                ApiClient.request(this, ApiUrls.RESET_PASSWORD_URL, 1, body, new HashMap<>(), headers, new ResetPasswordResponseCallback2(this));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The outcome of the reset; Okay after a success (status 1) closes the screen, back to the login. */
    public static void showResultDialog(Context context, String title, String message, int status) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.Okay, (dialog, which) -> {
                    if (status == 1) ((AppCompatActivity) context).finish();
                }).show();
    }
}
