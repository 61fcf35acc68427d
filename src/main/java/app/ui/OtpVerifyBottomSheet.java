/*
 * Bottom sheet that checks the mobile OTP during sign-up. onCreateView binds the views and click
 * listeners, starts a 40-second resend countdown and copies the registration details from the
 * arguments into the string fields. It also starts the SMS Retriever with success and failure
 * listeners. The static helpers each take the sheet, read its context and fields, and send one
 * request whose handler also receives the sheet. onAttach must have set context before any helper
 * runs, and onDestroy cancels the countdown and unregisters the SMS receiver.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import shared.helper.AppUtils;
import shared.network.NetworkUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.config.ApiUrls;

import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

public class OtpVerifyBottomSheet extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, PinView.Holder,
        UserDetailsCallback.Host {
    public MobSMSBroadcastReceiver smsReceiver;
    public IntentFilter smsFilter;
    public PinView pinView;
    public CountDownTimer resendTimer;
    public TextView timerText, resendText, cancelText, mobileText;
    public LinearLayout resendLayout;
    public MaterialButton verifyButton;
    /**
     * Defaults used when a key is absent from the arguments: empty strings for the text values and
     * 0 for the three ids.
     */
    public String mobileNumber = "", password = "", loginPin = "", inviteCode = "", userTypeId = "0", insertedById = "0", addedPartnerId = "0";
    public ProgressBar progressBar;
    /**
     * Zero, passed both as the style to setStyle and as the ProgressDialog theme argument.
     */
    public static final int DEFAULT_STATE = 0;
    public Context context;

    /**
     * Shows a progress dialog, then posts the mobile number and password to registerUrl;
     * OtpResponseHandler receives that dialog along with the sheet. If building or sending throws,
     * an error status dialog appears and the progress dialog is dismissed here.
     */
    public static void registerUser(OtpVerifyBottomSheet otpVerifyBottomSheet) {
        ProgressDialog progressDialog = new ProgressDialog(otpVerifyBottomSheet.context, DEFAULT_STATE);
        AppUtils.showProgressDialog(otpVerifyBottomSheet.context, R.string.Please_Wait___, progressDialog, false);
        try {
            HashMap<String, String> headerParameters = new HashMap<>();
            HashMap<String, String> bodyParameters = new HashMap<>();
            String mRequestBody = NetworkUtils.buildRegisterBody(otpVerifyBottomSheet.mobileNumber, otpVerifyBottomSheet.password);
            String mURL = ApiUrls.registerUrl;
            System.out.println("mURL:" + mURL);
            ApiClient.sendRequest(otpVerifyBottomSheet.context, mURL, 1, mRequestBody, bodyParameters, headerParameters, new OtpResponseHandler(otpVerifyBottomSheet, progressDialog));
        } catch (Exception e) {
            e.printStackTrace();
            app.util.CommonUtils.showTransactionStatusDialog(otpVerifyBottomSheet.context, otpVerifyBottomSheet.context.getResources().getString(R.string.Error), otpVerifyBottomSheet.context.getResources().getString(R.string.something_wrong), 0);
            progressDialog.dismiss();
        }
    }

    /**
     * Appends the mobile number to resendOtpUrl and sends an empty body with the bearer token.
     * OtpResponseListener handles the reply, and exceptions are only printed.
     */
    public static void resendMobileOtp(OtpVerifyBottomSheet otpVerifyBottomSheet) {
        try {
            HashMap<String, String> headerParameters = new HashMap<>();
            SessionManager session = new SessionManager(otpVerifyBottomSheet.context);
            headerParameters.put("Authorization", "Bearer " + session.getToken());
            HashMap<String, String> bodyParameters = new HashMap<>();

            String mURL = ApiUrls.resendOtpUrl + otpVerifyBottomSheet.mobileNumber;

            Log.e("NewRegOtpBottom", "mURL: " + mURL);
            ApiClient.sendRequest(otpVerifyBottomSheet.context, mURL, 0, "", bodyParameters, headerParameters, new OtpResponseListener(otpVerifyBottomSheet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests userDetailsUrl with the bearer token. UserDetailsCallback gets the sheet and the
     * session, and the sheet's onUserDetails and onUserDetailsError below are its Host hooks.
     */
    public static void fetchUserDetails(OtpVerifyBottomSheet otpVerifyBottomSheet) {
        try {
            SessionManager session = new SessionManager(otpVerifyBottomSheet.context);
            HashMap<String, String> headerParameters = new HashMap<>();
            headerParameters.put("Authorization", "Bearer " + session.getToken());

            HashMap<String, String> bodyParameters = new HashMap<>();
            String mURL = ApiUrls.userDetailsUrl;

            Log.e("NewRegOtpBottom", "mURL: " + mURL);
            ApiClient.sendRequest(otpVerifyBottomSheet.context, mURL, 0, "", bodyParameters, headerParameters, new UserDetailsCallback(otpVerifyBottomSheet, session));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for registrationStatusUrl, with RegistrationStatusCallback handling the reply
     * and no network check beforehand.
     */
    public static void fetchRegistrationStatus(OtpVerifyBottomSheet otpVerifyBottomSheet) {
        try {
            HashMap<String, String> headerParameters = new HashMap<>();
            SessionManager session = new SessionManager(otpVerifyBottomSheet.context);
            headerParameters.put("Authorization", "Bearer " + session.getToken());
            HashMap<String, String> bodyParameters = new HashMap<>();

            String mURL = ApiUrls.registrationStatusUrl;

            ApiClient.sendRequest(otpVerifyBottomSheet.context, mURL, 0, "", bodyParameters, headerParameters, new RegistrationStatusCallback(otpVerifyBottomSheet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for matmAccessUrl, handled by MatmAccessCallback; failures are only printed.
     */
    public static void fetchMatmAccess(OtpVerifyBottomSheet otpVerifyBottomSheet) {
        try {
            HashMap<String, String> headerParameters = new HashMap<>();
            SessionManager session = new SessionManager(otpVerifyBottomSheet.context);
            headerParameters.put("Authorization", "Bearer " + session.getToken());
            HashMap<String, String> bodyParameters = new HashMap<>();

            String mURL = ApiUrls.matmAccessUrl;

            Log.e("NewRegOtpBottom", "GetUserMATMAccess: " + mURL);
            ApiClient.sendRequest(otpVerifyBottomSheet.context, mURL, 0, "", bodyParameters, headerParameters, new MatmAccessCallback(otpVerifyBottomSheet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the entered OTP with the password, invite code, user type, inserted-by and partner ids
     * and login PIN, using the bearer token. Unlike the other helpers it checks the network first.
     * When offline or on an exception, it hides progressBar and puts Verify back on the button,
     * with a status dialog or alert explaining why.
     */
    public static void verifyMobileOtp(OtpVerifyBottomSheet otpVerifyBottomSheet, String otpString) {
        try {
            SessionManager session = new SessionManager(otpVerifyBottomSheet.context);
            HashMap<String, String> headerParameters = new HashMap<>();
            headerParameters.put("Authorization", "Bearer " + session.getToken());
            HashMap<String, String> bodyParameters = new HashMap<>();
            String mRequestBody = NetworkUtils.buildVerifyOtpBody(otpString, otpVerifyBottomSheet.password, otpVerifyBottomSheet.inviteCode, otpVerifyBottomSheet.userTypeId, otpVerifyBottomSheet.insertedById, otpVerifyBottomSheet.addedPartnerId, otpVerifyBottomSheet.loginPin);
            String mURL = ApiUrls.verifyOtpUrl;

            Log.e("NewRegOtpBottom", "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(otpVerifyBottomSheet.context)) {
                ApiClient.sendRequest(otpVerifyBottomSheet.context, mURL, 1, mRequestBody, bodyParameters, headerParameters, new OtpResponseCallback3(otpVerifyBottomSheet));
            } else {
                app.util.CommonUtils.showTransactionStatusDialog(otpVerifyBottomSheet.context, otpVerifyBottomSheet.context.getResources().getString(R.string.Network_Error), otpVerifyBottomSheet.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                otpVerifyBottomSheet.progressBar.setVisibility(View.GONE);
                otpVerifyBottomSheet.verifyButton.setText(otpVerifyBottomSheet.context.getResources().getString(R.string.Verify));
            }
        } catch (Exception e) {
            e.printStackTrace();
            otpVerifyBottomSheet.progressBar.setVisibility(View.GONE);
            AppUtils.setButtonText(otpVerifyBottomSheet.context, R.string.Verify, otpVerifyBottomSheet.verifyButton);
            String title = otpVerifyBottomSheet.context.getResources().getString(R.string.Error);
            AppUtils.showAlert(otpVerifyBottomSheet.context, R.string.something_wrong, otpVerifyBottomSheet.context, title, 0);
        }
    }

    public OtpVerifyBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies R.style.DialogStyle to the sheet before its dialog is built.
        setStyle(DEFAULT_STATE, R.style.DialogStyle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_registration_otp_bottom_sheet, container,
                false);

        NestedScrollView verifyOtpLayout = (NestedScrollView) view.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = (MaterialButton) view.findViewById(R.id.btn_verify_mobile_otp);
        pinView = (PinView) view.findViewById(R.id.pin_view_mobile_pin);
        cancelText = (TextView) view.findViewById(R.id.txt_cancel);
        mobileText = (TextView) view.findViewById(R.id.txt_otp_mobile);
        resendText = (TextView) view.findViewById(R.id.txt_resend_mobile_otp);
        timerText = (TextView) view.findViewById(R.id.tvMobileTimer);
        progressBar = (ProgressBar) view.findViewById(R.id.pbMobileProgress);
        resendLayout = (LinearLayout) view.findViewById(R.id.llMobileResendOTP);
        // Each click listener receives this sheet as its host.
        verifyButton.setOnClickListener(new OtpAttemptClickListener(this));
        resendText.setOnClickListener(new ResendOtpClickListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));
        // The countdown starts before the arguments are read; it touches only the resend views
        // bound above.
        startResendTimer();

        // Each value is copied only when its key exists, so missing keys keep the field defaults;
        // the mobile number is also shown in mobileText.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("MobNumber")) {
                mobileNumber = bundle.getString("MobNumber");
                mobileText.setText(mobileNumber);
            }
            if (bundle.containsKey("password")) {
                password = bundle.getString("password");
            }
            if (bundle.containsKey("inviteCode")) {
                inviteCode = bundle.getString("inviteCode");
            }
            if (bundle.containsKey("loginPin")) {
                loginPin = bundle.getString("loginPin");
            }
            if (bundle.containsKey("strAddedPartnerId")) {
                addedPartnerId = bundle.getString("strAddedPartnerId");
            }
            if (bundle.containsKey("strInsertedById")) {
                insertedById = bundle.getString("strInsertedById");
            }
            if (bundle.containsKey("strUserTypeId")) {
                userTypeId = bundle.getString("strUserTypeId");
            }
        }
        // The SMS Retriever is started for this context; its success and failure listeners run on
        // the main thread and receive the sheet.
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverSuccessListener(this));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverFailureListener(this));
        return view;
    }

    /**
     * Hides the resend row and counts down 40 seconds in one-second ticks, showing mm:ss; on
     * finish the resend row appears and the timer text is removed. For example, with 25,000 ms
     * left, min is 0 and sec is 25, shown as 00:25. Each call replaces resendTimer, the reference
     * onDestroy cancels.
     */
    public final void startResendTimer() {
        resendLayout.setVisibility(View.INVISIBLE);
        resendTimer = new CountDownTimer((long) 40 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                timerText.setText(f.format(min) + ":" + f.format(sec));
            }

            public void onFinish() {
                resendLayout.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Resend OTP: the sign-up OTP goes to the mobile number again; OtpResponseListener restarts the countdown. */
    @Override
    public void resendOtp() {
        // Unlike resendMobileOtp, this posts to signUpOtpUrl with no headers, building the body
        // with network.request.NetworkUtils from the mobile number and the Sign Up OTP label.
        ApiClient.sendRequest(context, ApiUrls.signUpOtpUrl, 1, network.request.NetworkUtils.buildOtpRequestBody(mobileNumber, "Sign Up OTP"),
                new HashMap<>(), new HashMap<>(), new OtpResponseListener(this));
    }

    @Override
    public PinView getPinView() {
        return pinView;
    }

    /** The new agent's profile: kept as the signed-in agent's. */
    @Override
    public void onUserDetails(UserDetailsCallback request, String response) {
        // Only a success response touches storage: the stored profile is deleted and the parsed
        // user saved in its place, while other responses leave storage as it was.
        if (app.util.ResponseParser.isSuccess(response)) {
            app.db.ProfileRepository repository = new app.db.ProfileRepository(context);
            repository.deleteProfile();
            repository.saveProfile(app.util.ResponseParser.parseB2bUser(response));
        }
    }

    @Override
    public void onUserDetailsError(UserDetailsCallback request, String message) {
        // Errors are only logged; the sheet's views are not changed.
        Log.e("NewRegOtpBottom", "user details: " + message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so that no tick or finish runs on the views after destroy.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // Unregistering uses the context saved in onAttach.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
