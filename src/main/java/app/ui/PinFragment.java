/*
 * Shows a bottom sheet for the password reset OTP. It reads the mobile number and new password
 * from its arguments, starts a 30-second wait before resending is offered, and starts the SMS
 * Retriever to catch the incoming code. Tap handling lives in PinSubmitClickListener,
 * ResendOtpClickListener and CancelClickListener, which receive this fragment. submitNewPassword
 * posts the new password and resendOtp asks for a fresh OTP, each passing the reply to its own
 * callback. The context saved in onAttach is used by the requests, the resource lookups and the
 * SMS client, so they rely on onAttach having run.
 */
package app.ui;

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

import app.network.NetworkUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;
import common.helpers.UiHelpers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class PinFragment extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, PinView.Holder {

    public Context context;
    public MobSMSBroadcastReceiver smsReceiver;
    public IntentFilter intentFilter;
    public TextView mobileText, resendText, timerText, cancelText;
    public LinearLayout resendLayout;
    public MaterialButton verifyButton;
    public ProgressBar progressBar;
    public PinView pinView;
    /**
     * Both stay empty when the arguments lack the MobNumber or NewPassword key.
     */
    public String mobileNumber = "";
    public String newPassword = "";
    /**
     * Passed with R.style.DialogStyle to setStyle in onCreate.
     */
    public static final int DEFAULT_STATE = STYLE_NORMAL;

    /**
     * This static helper takes the fragment explicitly. It posts {"b2b_user_new_password":
     * password} with a bearer token and hands the reply to ResetPasswordCallback.
     */
    public static void submitNewPassword(final PinFragment pinFragment, String password) {
        try {
            new SessionManager(pinFragment.context);
            HashMap<String, String> mHeaders = new HashMap<>();
            String token = "Bearer " + SessionManager.getToken();
            mHeaders.put("Authorization", token);
            HashMap<String, String> mParams = new HashMap<>();
            String mRequestBody = "";
            // If building the JSON throws, the body stays an empty string and the request still
            // goes out.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("b2b_user_new_password", password);
                mRequestBody = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String mPullsURL = ApiUrls.RESET_PASSWORD_URL;
            Log.e("ResetPasswordOtp", "mURL: " + mPullsURL);
            // A request is made only when NetworkUtils.isNetworkAvailable returns true. Otherwise no callback will run, so
            // the spinner and button label are reset here.
            if (NetworkUtils.isNetworkAvailable(pinFragment.context)) {
                // method 1 = POST
                ApiClient.request(pinFragment.context, mPullsURL, 1, mRequestBody, mParams, mHeaders, new ResetPasswordCallback(pinFragment));
            } else {
                AppUtils.showTransactionStatusDialog(pinFragment.getActivity(), pinFragment.context.getResources().getString(R.string.Network_Error), pinFragment.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                pinFragment.progressBar.setVisibility(View.GONE);
                pinFragment.verifyButton.setText(pinFragment.context.getResources().getString(R.string.Verify));
            }
        } catch (Exception e) {
            // Any other exception restores the spinner and button label in the same way and also
            // shows a generic error dialog.
            e.printStackTrace();
            pinFragment.progressBar.setVisibility(View.GONE);
            pinFragment.verifyButton.setText(pinFragment.context.getResources().getString(R.string.Verify));
            UiHelpers.showErrorDialog(pinFragment.context, R.string.something_wrong, pinFragment.getActivity(), pinFragment.context.getResources().getString(R.string.Error), 0);
        }
    }

    /** Resend OTP: the password reset OTP goes to the mobile number again; ResetOtpCallback restarts the countdown. */
    @Override
    public void resendOtp() {
        // Unlike submitNewPassword, this posts without checking the network first, and its URL
        // comes from app.api.ApiUrls rather than the imported app.config.ApiUrls. The body is
        // built by NetworkUtils.mobileOtpRequestBody from mobileNumber and a fixed label.
        new SessionManager(context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(context, app.api.ApiUrls.RESET_PASSWORD_OTP, 1, NetworkUtils.mobileOtpRequestBody(mobileNumber, "ProfileResetPassword OTP"),
                new HashMap<>(), headers, new ResetOtpCallback(this));
    }

    @Override
    public PinView getPinView() {
        return pinView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters smsReceiver from the local broadcast manager obtained with the saved
        // context.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }

    /**
     * Hides the resend row for 30 seconds, with INVISIBLE keeping its space, and updates the timer
     * text once a second. When time runs out, the row returns and the timer text is removed with
     * GONE.
     */
    public final void startResendTimer() {
        resendLayout.setVisibility(View.INVISIBLE);
        new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                // Only minutes and seconds are displayed: 25400 ms left gives min 0 and sec 25,
                // shown as "00:25", with the "00" pattern padding single digits.
                timerText.setText(f.format(min) + ":" + f.format(sec));
            }

            @Override
            public void onFinish() {
                resendLayout.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }

        }.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later because the requests, resources and SMS client here all need a context,
        // and onAttach runs before onCreate and onCreateView.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DEFAULT_STATE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View bottomSheet = layoutInflater.inflate(R.layout.fragment_reset_password_otp_bottom_sheet, container, false);
        NestedScrollView bottomSheetVerifyOtp = bottomSheet.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = bottomSheet.findViewById(R.id.btn_verify_mobile_otp);
        pinView = bottomSheet.findViewById(R.id.pin_view_mobile_pin);
        cancelText = bottomSheet.findViewById(R.id.txt_cancel);
        mobileText = bottomSheet.findViewById(R.id.txt_otp_mobile);
        resendText = bottomSheet.findViewById(R.id.txt_resend_mobile_otp);
        timerText = bottomSheet.findViewById(R.id.tvMobileTimer);
        progressBar = bottomSheet.findViewById(R.id.pbMobileProgress);
        final LinearLayout resendOTP = bottomSheet.findViewById(R.id.ll_resend_mobile_otp);
        resendLayout = bottomSheet.findViewById(R.id.llMobileResendOTP);

        // Each listener receives this fragment to act on.
        verifyButton.setOnClickListener(new PinSubmitClickListener(this));
        resendText.setOnClickListener(new ResendOtpClickListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));

        // The countdown starts on every view creation, so resending stays hidden until it ends.
        startResendTimer();
        Bundle bundle = getArguments();
        // Arguments are optional, and a missing key leaves the field's empty default and the
        // mobile text unchanged.
        if (bundle != null) {
            if (bundle.containsKey("MobNumber")) {
                mobileNumber = bundle.getString("MobNumber");
                mobileText.setText(mobileNumber);
            }
            if (bundle.containsKey("NewPassword")) {
                newPassword = bundle.getString("NewPassword");
            }
        }
        SmsRetrieverClient client = SmsRetriever.getClient(context);
        // Start listening for the incoming OTP SMS
        Task<Void> task = client.startSmsRetriever();

        // The outcome of starting the retriever goes to SmsRetrieverSuccessListener or
        // SmsRetrieverFailureListener, both given this fragment.
        task.addOnSuccessListener(new SmsRetrieverSuccessListener(this)).addOnFailureListener(new SmsRetrieverFailureListener(this));
        return bottomSheet;
    }
}
