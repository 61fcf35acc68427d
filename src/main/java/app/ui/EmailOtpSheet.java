/*
 * Shows a bottom sheet for entering an e-mail OTP. onCreateView binds the pin view and the verify,
 * resend and cancel controls to listener objects that receive this sheet. It also starts a
 * 30-second countdown that hides the resend row, reads EmailId and NewEmailId from the arguments,
 * and starts the Play services SMS retriever. The static requestEmailOtp sends an authorized
 * request to the verify-email URL plus a segment and passes the reply to
 * EmailChangeResponseCallback, while resendOtp asks for a new OTP for emailId. The context saved
 * in onAttach is used by the requests, the SMS retriever and onDestroy.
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

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.network.NetworkUtils;
import in.lorvitor.app.R;
import app.config.ApiUrls;
import in.lorvitor.app.ui.PinView;
import app.util.ApiClient;
import in.lorvitor.app.util.AppUtils;
import app.util.SessionManager;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.concurrent.Executor;

public class EmailOtpSheet extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, PinView.Holder {
    public Context context;
    public PinView pinView;
    public TextView timerText, resendText, cancelText, emailText;
    public MaterialButton verifyButton;
    public LinearLayout resendLayout;
    /**
     * Both default to empty strings, so they stay non-null when the arguments lack these keys.
     */
    public String emailId = "",newEmailId = "";
    public MobSMSBroadcastReceiver smsReceiver;
    public IntentFilter otpIntentFilter;
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    /**
     * Kept so a restart or the view's destruction can cancel the running countdown.
     */
    private CountDownTimer resendTimer;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public EmailOtpSheet() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreateView, the requests and onDestroy all read this context rather than
        // calling getContext().
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_id_profile_otp_bottom_sheet, container, false);
        NestedScrollView scrollView = view.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = view.findViewById(R.id.btn_verify_mobile_otp);
        pinView = view.findViewById(R.id.pin_view_mobile_pin);
        cancelText = view.findViewById(R.id.txt_cancel);
        emailText = view.findViewById(R.id.txt_otp_email);
        resendText = view.findViewById(R.id.txt_resend_mobile_otp);
        timerText = view.findViewById(R.id.tvMobileTimer);
        progressBar = view.findViewById(R.id.pbMobileProgress);
        resendLayout = view.findViewById(R.id.llMobileResendOTP);
        // Each listener gets this sheet, so it can reach the public views and fields.
        verifyButton.setOnClickListener(new PinAttemptClickListener(this));

        resendText.setOnClickListener(new ResendOtpClickListener(this));

        cancelText.setOnClickListener(new CancelClickListener(this));
        // The countdown starts before the arguments are read, so the resend row is hidden from the
        // first frame.
        startResendCountdown();

        /*************email Initialization **************/
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("EmailId")) {
                emailId = bundle.getString("EmailId");
                emailText.setText(emailId);
            }

            if (bundle.containsKey("NewEmailId")) {
                newEmailId = bundle.getString("NewEmailId");
            }
        }
        /******************SMS Receiver***************************/

        Executor executor = TaskExecutors.MAIN_THREAD;
        // The success and failure listeners run on the main thread through
        // TaskExecutors.MAIN_THREAD, so they may touch views.
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        task.addOnSuccessListener(executor, new SmsRetrieverSuccessListener(this));
        task.addOnFailureListener(executor, new SmsRetrieverFailureListener(this));
        return view;
    }

    /**
     * Hides the resend row and runs a new 30-second countdown. Any earlier timer is cancelled
     * first, so two timers never write the label at once.
     */
    public final void startResendCountdown() {
        resendLayout.setVisibility(View.INVISIBLE);

        if (resendTimer != null) resendTimer.cancel();
        resendTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                // The label uses only minutes and seconds. For example, 25400 ms left gives min 0
                // and sec 25, shown as "00:25".
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                timerText.setText(f.format(min) + ":" + f.format(sec));
            }

            public void onFinish() {
                // The resend row reappears and the timer label is removed only when the full 30
                // seconds have passed.
                resendLayout.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Static, so callers pass the sheet explicitly. The body params stay empty, and the Bearer
     * token comes from SessionManager.
     */
    public static  void requestEmailOtp(EmailOtpSheet otpSheet, String urlSegment) {
        try {
            // SessionManager is built with the sheet's context just before its static getToken is
            // called. The instance itself is not kept.
            new SessionManager(otpSheet.context);

            HashMap<String, String> header = new HashMap<String, String>();
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            final HashMap<String, String> params = new HashMap<String, String>();
            String mURL = ApiUrls.VERIFY_EMAIL_URL + urlSegment;

            Log.e("EmailIdProfile", "mURL: " + mURL);
            // Without a network, no request is sent. The sheet shows a network-error dialog and
            // restores the verify button.
            if (NetworkUtils.isNetworkAvailable(otpSheet.context))
                ApiClient.sendRequest(otpSheet.context, mURL, 0, "", params, header, new EmailChangeResponseCallback(otpSheet));
            else {
                AppUtils.showTransactionStatusDialog(otpSheet.getActivity(), otpSheet.context.getResources().getString(R.string.Network_Error), otpSheet.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                otpSheet.progressBar.setVisibility(View.GONE);
                otpSheet.verifyButton.setText(otpSheet.context.getResources().getString(R.string.verify));
            }
        } catch (Exception e) {
            e.printStackTrace();
            otpSheet.progressBar.setVisibility(View.GONE);
            otpSheet.verifyButton.setText(otpSheet.context.getResources().getString(R.string.verify));
            AppUtils.showTransactionStatusDialog(otpSheet.getActivity(), otpSheet.context.getResources().getString(R.string.Error), otpSheet.context.getResources().getString(R.string.something_wrong), 0);
        }
    }

    /** Resend OTP: the OTP goes again to the agent's current e-mail address. */
    @Override
    public void resendOtp() {
        // The request body is built from emailId with the "EmailChangeOTP" type and sent through
        // MobileOtpSheet's shared sendOtp. The reply goes to EmailVerifyResponseHandler.
        MobileOtpSheet.sendOtp(context, app.network.NetworkUtils.emailOtpRequestBody(emailId, "EmailChangeOTP"), new EmailVerifyResponseHandler(this));
    }

    @Override
    public PinView getPinView() {
        return pinView;
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the view goes away, so onTick and onFinish no longer touch
        // released views.
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters smsReceiver from the local broadcast manager, using the context kept from
        // onAttach.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);

    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
