package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.model.B2bUser;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

/**
 * Verifies this device with a one-time password before the PIN, when an agent logs in on a device where
 * another agent was signed in: the server sends the OTP (ScreenDetectionOtpCallback), the agent types it
 * (LoginOtpVerifyCallback stores the agent and opens the PIN screen).
 */
public class OtpFormFragment extends DialogFragment {

    public static final String TAG = "OtpFormFragment";
    public static final String SEND_OTP_URL = "https://login.portal.example/api/auth/device-otp";
    public static final String VERIFY_OTP_URL = "https://login.portal.example/api/auth/verify-device-otp";

    public Context context;
    public B2bUser user;
    public PinView pinView;
    public ProgressBar progressBar;
    public Button verifyButton;
    public View resendLayout;

    /** The framework recreates the form with this one (a turned phone, a restored process); the agent comes from the arguments. */
    public OtpFormFragment() {
    }

    public OtpFormFragment(B2bUser user) {
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        user = requireArguments().getParcelable("user");
        View view = inflater.inflate(R.layout.fragment_otp_form, container, false);
        pinView = view.findViewById(R.id.pvOtpForm);
        progressBar = view.findViewById(R.id.pbOtpForm);
        verifyButton = view.findViewById(R.id.btnOtpFormVerify);
        resendLayout = view.findViewById(R.id.llOtpFormResend);
        verifyButton.setOnClickListener(v -> post(VERIFY_OTP_URL, pinView.getText().toString(), new LoginOtpVerifyCallback(this)));
        resendLayout.setOnClickListener(v -> post(SEND_OTP_URL, null, new ScreenDetectionOtpCallback(this)));
        if (savedInstanceState == null) post(SEND_OTP_URL, null, new ScreenDetectionOtpCallback(this));
        return view;
    }

    private void post(String url, String otp, ResponseCallback callback) {
        progressBar.setVisibility(View.VISIBLE);
        new SessionManager(context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        try {
            JSONObject body = new JSONObject().put("userName", user.userName);
            if (otp != null) body.put("otp", otp);
            ApiClient.request(context, url, 1, body.toString(), new HashMap<>(), headers, callback);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
