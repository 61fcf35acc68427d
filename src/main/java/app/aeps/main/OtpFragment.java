package app.aeps.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.aeps.sdk.core.util.SessionManager;

import in.lorvitor.app.aeps.R;

/**
 * The OTP step of a channel eKYC, shown once the OTP was sent for aadhaarNumber (arguments aadhaar,
 * channelId, resendOtpFlag, FType): Validate checks it, Resend sends it again.
 */
public class OtpFragment extends Fragment {
    public static final String TAG = OtpFragment.class.getSimpleName();

    public Context context;
    public EditText otpInput;
    public String aadhaarNumber, channelId, resendOtpFlag, fType, authToken, encCredential;
    public String source = "App";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        new SessionManager(context);
        authToken = SessionManager.getToken();
        encCredential = SessionManager.getEncCred();
        Bundle args = requireArguments();
        aadhaarNumber = args.getString("aadhaar");
        channelId = args.getString("channelId");
        resendOtpFlag = args.getString("resendOtpFlag", "false");
        fType = args.getString("FType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aeps_fragment_otp, container, false);
        otpInput = view.findViewById(R.id.aeps_otp_input);
        view.findViewById(R.id.aeps_otp_validate).setOnClickListener(v -> new ValidateOtpTask(this).run());
        view.findViewById(R.id.aeps_otp_resend).setOnClickListener(v -> new ResendOtpTask(this).run());
        return view;
    }
}
