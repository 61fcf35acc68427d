/*
 * Runs a bottom sheet in which the user confirms the mobile and email OTPs. onCreateView binds the
 * views, reads the user and the KYC-rejected flag from the arguments, starts a 30-second countdown
 * that reaches the mobile views through the OtpCountDownTimer.Host getters, and starts the SMS
 * Retriever. The static helpers build JSON bodies for registration, login, OTP verification and
 * OTP resend and post them through ApiClient, each with its own callback that receives this
 * fragment. They read context, and the OTP helpers also read b2bUser and the pin views, so they
 * work only after onAttach and onCreateView have run with a user in the arguments.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

import java.util.HashMap;

import org.json.JSONObject;

import app.api.ApiUrls;
import app.model.B2bUser;
import app.network.NetworkUtils;
import app.util.ApiClient;

public class OtpVerifyFragment extends BottomSheetDialogFragment implements OtpCountDownTimer.Host, PinView.Holder {

    /**
     * Set in onAttach and used by every static request helper as the request context.
     */
    public Context context;
    public PinView mobilePinView, emailPinView;
    /**
     * Comes from the "B2BUser" argument. It stays null when that argument is absent, and the OTP
     * helpers then fail inside their try blocks and send nothing.
     */
    public B2bUser b2bUser;
    public MaterialButton verifyEmailButton, verifyMobileButton;
    public TextView cancelText, emailOtpText, mobileOtpText;
    public TextView resendEmailOtpText, resendMobileOtpText, mobileTimerText;
    public ProgressBar emailProgress, mobileProgress;
    public LinearLayout mobileResendOtpLayout, mobileResendLayout, emailResendLayout;
    public IntentFilter smsIntentFilter;
    /**
     * Defaults to false and is changed only by an "isKycRejected" argument.
     */
    public boolean kycRejected = false;
    public MobSMSBroadcastReceiver smsReceiver;
    public ViewFlipper viewFlipper;
    /**
     * Created and started in onCreateView, then cancelled and cleared in onDestroyView, so it
     * stops ticking once the views are gone.
     */
    private OtpCountDownTimer otpTimer;

    public OtpVerifyFragment() {
        // Required empty public constructor
    }

    // Posts the registration request for the given user
    public static void registerUser(OtpVerifyFragment fragment, B2bUser user) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            String requestBody = NetworkUtils.buildRegistrationBody(user);
            Log.e("REGISTRATION", "mRequestBody: " + requestBody);
            String url = ApiUrls.REGISTRATION_URL;
            Log.e("REGISTRATION", "mURL: " + url);
            // Sends method code 1 with the built registration body and no headers; the reply goes
            // to RegistrationResponseCallback2 along with the same user.
            ApiClient.sendRequest(fragment.context, url, 1, requestBody, params, headers, new RegistrationResponseCallback2(fragment, user));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs the user in with the login name and password of the given user
    public static void authenticateUser(OtpVerifyFragment fragment, B2bUser user) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            // The email doubles as the login name.
            String loginName = user.email;
            String password = user.password;
            String requestBody;
            try {
                JSONObject object = new JSONObject();
                object.put("b2b_user_login_name", loginName);
                object.put("b2b_user_login_password", password);
                object.put("b2b_user_login_type", 1);
                requestBody = object.toString();
            } catch (Exception e) {
                e.printStackTrace();
                requestBody = "";
            }
            String url = ApiUrls.USER_AUTHENTICATION_URL;
            Log.e("REGISTRATION", "mURL: " + url);
            ApiClient.sendRequest(fragment.context, url, 1, requestBody, params, headers, new RegistrationResponseCallback(fragment, user));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Verifies the mobile OTP when mobile is true, otherwise the email OTP
    public static void verifyOtp(OtpVerifyFragment fragment, boolean mobile) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            // The body carries the user's mobile or email plus the trimmed digits from the
            // matching pin view, so the entered code must already be in that pin view when this is
            // called.
            String requestBody = mobile ? NetworkUtils.buildMobileOtpVerifyBody(fragment.b2bUser.mobile, fragment.mobilePinView.getText().toString().trim())
                    : NetworkUtils.buildEmailOtpVerifyBody("", "", fragment.b2bUser.email, fragment.emailPinView.getText().toString().trim());
            String url = ApiUrls.VERIFY_OTP_URL;
            Log.e("REGISTRATION", "mURL: " + url);
            ApiClient.sendRequest(fragment.context, url, 1, requestBody, params, headers, new RegistrationOtpVerifyCallback(fragment, mobile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Requests a new mobile OTP when mobile is true, otherwise a new email OTP
    public static void sendOtp(OtpVerifyFragment fragment, boolean mobile) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            // A resend body holds only the user's mobile number or email; no pin view is read.
            String requestBody = mobile ? NetworkUtils.buildMobileOtpRequestBody(fragment.b2bUser.mobile)
                    : NetworkUtils.buildEmailOtpRequestBody("", fragment.b2bUser.email);
            Log.e("REGISTRATION", "mRequestBody: " + requestBody);
            String url = ApiUrls.SEND_OTP_URL;
            Log.e("REGISTRATION", "mURL: " + url);
            ApiClient.sendRequest(fragment.context, url, 1, requestBody, params, headers, new RegistrationResponseHandler(fragment, mobile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for DialogStyle to apply.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_verify_otpbottom_sheet, container, false);

        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.bottom_sheet_verify_otp);
        viewFlipper = view.findViewById(R.id.view_flipper_verify_otp);

        verifyMobileButton = view.findViewById(R.id.btn_verify_mobile_otp);
        mobilePinView = view.findViewById(R.id.pin_view_mobile_pin);

        verifyEmailButton = view.findViewById(R.id.btn_verify_email_otp);
        emailPinView = view.findViewById(R.id.pin_view_email_pin);

        cancelText = view.findViewById(R.id.txt_cancel);


        emailOtpText = view.findViewById(R.id.txt_otp_mail);
        mobileOtpText = view.findViewById(R.id.txt_otp_mobile);

        resendEmailOtpText = view.findViewById(R.id.txt_resend_email_otp);
        resendMobileOtpText = view.findViewById(R.id.txt_resend_mobile_otp);

        mobileTimerText = view.findViewById(R.id.tvMobileTimer);
        TextView emailTimerText = view.findViewById(R.id.tvEmailTimer);
        mobileProgress = view.findViewById(R.id.pbMobileProgress);
        emailProgress = view.findViewById(R.id.pbEmailProgress);
        mobileResendLayout = view.findViewById(R.id.ll_resend_mobile_otp);
        emailResendLayout = view.findViewById(R.id.ll_resend_email_otp);
        LinearLayout emailVerifyLayout = view.findViewById(R.id.ll_verify_email_otp);
        mobileResendOtpLayout = view.findViewById(R.id.llMobileResendOTP);
        LinearLayout emailresendOtpLayout = view.findViewById(R.id.llEmailResendOTP);


        verifyMobileButton.setOnClickListener(new OtpShakeClickListener(this));
        verifyEmailButton.setOnClickListener(new ShakeOnClickListener(this));

        resendMobileOtpText.setOnClickListener(new ResendMobileOtpClickListener(this));
        resendEmailOtpText.setOnClickListener(new ResendEmailOtpClickListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));
        // INVISIBLE rather than GONE keeps the mobile resend row's space in the layout while the
        // countdown runs.
        mobileResendOtpLayout.setVisibility(View.INVISIBLE);

        // 30000 ms in steps of 1000 ms gives 30 ticks; the timer reaches the mobile timer text,
        // resend layout and pin view through the Host getters below.
        otpTimer = new OtpCountDownTimer(this, 30000, 1000);
        otpTimer.start();

        Bundle bundle = getArguments();

        // Without arguments the user stays null and the OTP labels keep their layout text.
        if (bundle != null) {

            if (bundle.containsKey("B2BUser")) {

                b2bUser = bundle.getParcelable("B2BUser");

                // The user's email and mobile are shown next to their OTP fields.
                emailOtpText.setText(b2bUser.email);

                mobileOtpText.setText(b2bUser.mobile);

            }
            if (bundle.containsKey("isKycRejected")) {
                kycRejected = bundle.getBoolean("isKycRejected");
            }

        }

        // Starts listening for the OTP SMS
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();

        // Both listeners run on the main thread, so they may touch views directly.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverSuccessListener(this));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverFailureListener(this));


        return view;
    }

    @Override
    public TextView getTimerText() {
        return mobileTimerText;
    }

    @Override
    public View getResendLayout() {
        return mobileResendOtpLayout;
    }

    /** The mobile OTP's PinView (the e-mail OTP's is reset by PinErrorRunnable). */
    @Override
    public PinView getPinView() {
        return mobilePinView;
    }

    @Override
    public void onDestroyView() {
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens in onDestroy, after the view is gone, and uses the context kept
        // from onAttach.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // viewFlipper is set only in onCreateView, so this is guarded for a dismissal that happens
        // without it.
        try {

            viewFlipper.removeAllViews();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
