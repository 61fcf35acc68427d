package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.entity.aeps.AepsUser;
import app.main.core.api.ApiUrls;
import app.ui.handlers.VerifyPinResponseCallback;
import app.ui.handlers.VerifyPinResponseCallback2;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * Unlock with the 6-digit login PIN: POSTs {userName, pin} with the stored token; the answer's
 * credentials (token, random) open the home (VerifyPinResponseCallback). On opening, the agent's
 * channel users (AEPS, QR) are fetched and cached for the home (VerifyPinResponseCallback2).
 */
public class VerifyPinScreen extends AppCompatActivity {

    public static final String VERIFY_PIN_URL = "https://login.portal.example/api/auth/verify-pin";

    public Context context;
    public String logTag = VerifyPinScreen.class.getSimpleName();
    public Gson gson = new Gson();
    public View contentLayout;
    public View progressLayout;
    public TextInputEditText pinInput;
    /** The agent's channel users, as last fetched. */
    public ArrayList<AepsUser> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_pin);
        context = this;
        contentLayout = findViewById(R.id.llVerifyPinContent);
        progressLayout = findViewById(R.id.flVerifyPinProgress);
        pinInput = findViewById(R.id.etVerifyPin);
        findViewById(R.id.btnVerifyPin).setOnClickListener(v -> verify());
        new SessionManager(this);
        ApiClient.request(this, ApiUrls.USER_PROFILE_URL + "null", 0, "", new HashMap<>(), authorization(),
                new VerifyPinResponseCallback2(this));
    }

    private static HashMap<String, String> authorization() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        return headers;
    }

    void verify() {
        String pin = pinInput.getText().toString().trim();
        if (pin.length() != 6) {
            pinInput.setError(getString(R.string.start_enter_pin));
            return;
        }
        contentLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        SessionManager session = new SessionManager(this);
        try {
            String body = new JSONObject().put("userName", SessionManager.getUserId()).put("pin", pin).toString();
            ApiClient.request(this, VERIFY_PIN_URL, 1, body, new HashMap<>(), authorization(),
                    new VerifyPinResponseCallback(this, session));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Caches the list as JSON in the default preferences under key, where the home reads it. */
    private static void cache(VerifyPinScreen screen, ArrayList<AepsUser> list, String key) {
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putString(key, screen.gson.toJson(list)).apply();
    }

    public static void setupAepsUsers(VerifyPinScreen screen, ArrayList<AepsUser> list, String key) {
        cache(screen, list, key);
    }

    public static void setupQrUsers(VerifyPinScreen screen, ArrayList<AepsUser> list, String key) {
        cache(screen, list, key);
    }

    /** The list becomes the home's channel status list. */
    public static void setupUserList(VerifyPinScreen screen, ArrayList<AepsUser> list) {
        DashboardNewActivity.statusList = list;
    }

    public static void setupUserSpinner(VerifyPinScreen screen, ArrayList<AepsUser> list) {
        screen.users = list;
    }
}
