package in.lorvitor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import lib.app.core.model.B2bUser;

import app.ui.OtpFormFragment;
import app.ui.handlers.LoginOtpResponseCallback;
import app.ui.handlers.LoginResponseCallback;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * Login with user id and password (or the one-time password that "Send OTP" has the server send to the
 * agent's mobile). LoginResponseCallback saves the tokens and calls the steps below in turn: the home, or, on
 * a device where another agent was signed in, the device OTP form and then the PIN screen.
 */
public class LoginScreen extends AppCompatActivity {

    public static final String LOGIN_URL = "https://login.portal.example/api/auth/login";
    public static final String LOGIN_OTP_URL = "https://login.portal.example/api/auth/login-otp";

    /** "1" when the agent's PIN belongs to another device (read from DIFF_DEVICE_PIN at login). */
    public static String devicePin = "0";

    public Context context;
    public String logTag = LoginScreen.class.getSimpleName();
    public View rootView;
    public TextInputEditText usernameInput;
    public TextInputEditText passwordInput;
    public MaterialButton loginButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        rootView = findViewById(R.id.llLoginRoot);
        usernameInput = findViewById(R.id.etLoginUserId);
        passwordInput = findViewById(R.id.etLoginPassword);
        loginButton = findViewById(R.id.btnLogin);
        progressBar = findViewById(R.id.pbLogin);
        loginButton.setOnClickListener(v -> login());
        findViewById(R.id.tvLoginSendOtp).setOnClickListener(v -> sendOtp());
        findViewById(R.id.tvLoginForgotPassword).setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordScreen.class)));
        findViewById(R.id.tvLoginSignUp).setOnClickListener(v -> startActivity(new Intent(this, RegistrationNewActivity.class)));
    }

    private String userName() {
        String userName = usernameInput.getText().toString().trim();
        if (userName.isEmpty()) usernameInput.setError(getString(R.string.start_user_id));
        return userName;
    }

    /** POSTs {userName, password}; the password field also takes a one-time password. */
    void login() {
        String userName = userName();
        String password = passwordInput.getText().toString().trim();
        if (password.isEmpty()) passwordInput.setError(getString(R.string.start_password));
        if (userName.isEmpty() || password.isEmpty()) return;
        loginButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // Another agent was signed in on this device: this one verifies the device with an OTP first.
        new SessionManager(this);
        String signedIn = SessionManager.getUserId();
        SessionManager.editor.putString("DIFF_DEVICE_PIN", !signedIn.isEmpty() && !signedIn.equals(userName) ? "1" : "0");
        SessionManager.editor.commit();
        post(LOGIN_URL, userName, password, new LoginResponseCallback(this));
    }

    /** Asks the server to send a one-time password to the agent's mobile number. */
    void sendOtp() {
        String userName = userName();
        if (!userName.isEmpty()) post(LOGIN_OTP_URL, userName, null, new LoginOtpResponseCallback(this));
    }

    private void post(String url, String userName, String password, app.util.ResponseCallback callback) {
        try {
            JSONObject body = new JSONObject().put("userName", userName);
            if (password != null) body.put("password", password);
            ApiClient.request(this, url, 1, body.toString(), new HashMap<>(), new HashMap<>(), callback);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * With the PIN on this device ("0"), the next start asks for the PIN instead of the password; on a
     * device another agent used ("1"), the OTP form verifies the device and leads to the PIN screen.
     */
    public static void applyDevicePin(LoginScreen screen, String pin) {
        new SessionManager(screen);
        SessionManager.editor.putBoolean("user_pin_saved", !"1".equals(pin));
        SessionManager.editor.commit();
        if ("1".equals(pin)) {
            B2bUser user = new B2bUser();
            user.userId = user.userName = user.mobileNumber = screen.usernameInput.getText().toString().trim();
            new OtpFormFragment(user).show(screen.getSupportFragmentManager(), OtpFormFragment.TAG);
        }
    }

    public static void openHome(LoginScreen screen) {
        if ("1".equals(devicePin)) return;
        Intent intent = new Intent(screen, DashboardNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.startActivity(intent);
    }

    /** Remembers on this device which agent signed in (the home loads that agent's profile). */
    public static void registerDevice(LoginScreen screen) {
        new SessionManager(screen);
        SessionManager.saveUserId(screen.usernameInput.getText().toString().trim());
    }

    public static void finishLogin(LoginScreen screen) {
        if (!"1".equals(devicePin)) screen.finish();
    }

    public static void clearLoginFields(LoginScreen screen) {
        screen.passwordInput.setText("");
    }
}
