/*
 * A bottom sheet that collects an OTP for a mobile number. onCreateView binds the views, gives
 * this sheet to the verify, resend and cancel click listeners, and starts a 30-second countdown
 * that later reveals the resend option. It then reads the target numbers from the arguments and
 * starts the Play services SMS retriever, with its listeners on the main thread. Resend goes
 * through the static sendOtp, and fetchMobileProfile sends the profile request and restores the
 * progress bar and verify label on its failure paths. The context stored in onAttach is what
 * sendOtp, the SMS retriever and fetchMobileProfile use, and onDestroy cancels the countdown.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.ApiUrls;
import app.helper.ViewHelper;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import app.network.NetworkUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.concurrent.Executor;

public class MobileOtpSheet extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, PinView.Holder {
    public static final int NO_ERROR = 0;
    public PinView pinView;
    public MaterialButton verifyButton;
    public TextView cancelText, mobileText, resendText;
    public TextView timerText;
    public LinearLayout resendLayout;
    public Context context;
    /**
     * Set from the MobNumber argument; it stays empty when that key is absent, and resendOtp then
     * sends the empty string.
     */
    public String mobileNumber = "";
    /**
     * Set from the MobNumberToChange argument; it stays empty when that key is absent.
     */
    public String oldMobileNumber = "";
    public MobSMSBroadcastReceiver smsReceiver;
    public IntentFilter smsIntentFilter;
    public ProgressBar progressBar;
    /**
     * Held so that onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, which needs it for the SMS
        // retriever client; sendOtp and fetchMobileProfile read it later through this field.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why the DialogStyle theme is
        // applied in onCreate rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mobile_no_profile_otp_bottom_sheet, container, false);

        NestedScrollView rootLayout = view.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = view.findViewById(R.id.btn_verify_mobile_otp);
        pinView = view.findViewById(R.id.pin_view_mobile_pin);
        cancelText = view.findViewById(R.id.txt_cancel);
        mobileText = view.findViewById(R.id.txt_otp_mobile);
        resendText = view.findViewById(R.id.txt_resend_mobile_otp);
        timerText = view.findViewById(R.id.tvMobileTimer);
        progressBar = view.findViewById(R.id.pbMobileProgress);
        resendLayout = view.findViewById(R.id.llMobileResendOTP);

        verifyButton.setOnClickListener(new PinClickListener(this));

        resendText.setOnClickListener(new ResendOtpClickListener(this));

        cancelText.setOnClickListener(new CancelClickListener(this));

        // The countdown starts before the arguments are read, but it only touches the resend
        // layout and the timer label, so this order does not affect the number shown.
        startResendTimer();


        Bundle oldBundle = this.getArguments();
        if (oldBundle != null) {
            // With no arguments, or without the MobNumber key, mobileNumber stays empty and the
            // number label keeps its layout text.
            if (oldBundle.containsKey("MobNumber")) {
                mobileNumber = oldBundle.getString("MobNumber");
                mobileText.setText(mobileNumber);
            }
            if (oldBundle.containsKey("MobNumberToChange"))
                oldMobileNumber = oldBundle.getString("MobNumberToChange");
        }

        // Start the SMS retriever and listen for its start result
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        SmsRetrieverSuccessListener successListener = new SmsRetrieverSuccessListener(this);
        // The success and failure callbacks for the retriever start both run on the UI thread
        // through this executor.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new SmsRetrieverFailureListener(this));

        return view;
    }



    public final void startResendTimer() {
        // INVISIBLE keeps the resend row's space in the layout while the countdown runs.
        resendLayout.setVisibility(View.INVISIBLE);

        // Runs for 30000 ms with a tick every 1000 ms, and each tick shows minutes and seconds as
        // two digits. With 25400 ms left, min = 25400 / 60000 % 60 = 0 and sec = 25400 / 1000 % 60
        // = 25, so the label reads "00:25".
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                timerText.setText(f.format(min) + ":" + f.format(sec));
            }

            // When the countdown ends, show the resend option and hide the timer
            public void onFinish() {
                // GONE frees the timer label's space, unlike the INVISIBLE used when the resend
                // layout was hidden.
                resendLayout.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }

        }.start();
    }


    /** Sends body (who gets an OTP, and why) to the OTP endpoint with the agent's token; callback gets the answer. */
    static void sendOtp(Context context, String body, app.util.ResponseCallback callback) {
        // The SessionManager instance is not kept; the token comes from the static getToken call
        // on the next line.
        new SessionManager(context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        // An empty map goes in as the request params, the body string carries the OTP request, and
        // the answer goes straight to the caller's callback.
        ApiClient.request(context, ApiUrls.OTP_URL, 1, body, new HashMap<>(), headers, callback);
    }

    /** Resend OTP: the OTP goes again to the agent's current mobile number. */
    @Override
    public void resendOtp() {
        // The body is built from mobileNumber with the MobileChangeOTP purpose, and
        // MobileNoVerifyCallback gets this sheet to handle the answer.
        sendOtp(context, NetworkUtils.mobileOtpRequestBody(mobileNumber, "MobileChangeOTP"), new MobileNoVerifyCallback(this));
    }

    @Override
    public PinView getPinView() {
        // Lets PinView.Holder callers reach the entered pin.
        return pinView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreateView ever started the timer.
        if (countDownTimer != null) countDownTimer.cancel();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    /**
     * Static helper that works on the given sheet. mobileInput is sent as the request body to the
     * mobile profile endpoint, and MobileNoResponseHandler handles the answer. Both failure paths
     * hide the progress bar and set the verify button label back to Verify, so the sheet is ready
     * for another attempt.
     */
    public static void fetchMobileProfile(MobileOtpSheet mobileOtpSheet, String mobileInput) {

        try {
            SessionManager sessionManager = new SessionManager(mobileOtpSheet.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();

            String url = ApiUrls.MOBILE_NO_PROFILE_URL;

            Log.e("MobileNoProfile", "mURL: " + url);

            // Without a network no request is made; a status dialog reports the network error
            // instead.
            if (NetworkUtils.isNetworkAvailable(mobileOtpSheet.context)) {
                ApiClient.makeRequest(mobileOtpSheet.context, url, 1, mobileInput, params, headers, new MobileNoResponseHandler(mobileOtpSheet));
            } else {
                AppUtils.showTransactionStatusDialog(mobileOtpSheet.getActivity(), mobileOtpSheet.context.getResources().getString(R.string.Network_Error), mobileOtpSheet.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                mobileOtpSheet.progressBar.setVisibility(View.GONE);
                mobileOtpSheet.verifyButton.setText(mobileOtpSheet.context.getResources().getString(R.string.Verify));
            }

        } catch (Exception e) {
            // Any exception while building or sending the request gets the same view reset, plus a
            // generic error dialog.
            e.printStackTrace();
            mobileOtpSheet.progressBar.setVisibility(View.GONE);
            mobileOtpSheet.verifyButton.setText(mobileOtpSheet.context.getResources().getString(R.string.Verify));
            ViewHelper.showErrorDialog(mobileOtpSheet.context, R.string.something_wrong, mobileOtpSheet.getActivity(), mobileOtpSheet.context.getResources().getString(R.string.Error), 0);
        }
    }
}
