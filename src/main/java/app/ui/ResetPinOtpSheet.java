/*
 * Bottom sheet that takes the OTP sent to a mobile number and submits a new login PIN.
 * onCreateView finds the views and wires verify, resend and cancel listeners that receive this
 * sheet. It also starts a 30-second countdown that keeps the resend row hidden, reads the number
 * and PIN from the arguments, and starts the SMS Retriever with listeners on the main thread.
 * submitNewPin posts the PIN and hands the reply to ResetPinCallback. onDestroy cancels the timer
 * and unregisters the SMS receiver. The context is captured in onAttach and used throughout.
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

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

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

import org.json.JSONObject;

public class ResetPinOtpSheet extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, PinView.Holder {
    public static final int initialValue = 0;
    /**
     * These stay empty unless the arguments carry MobNumber and NewPin, respectively.
     */
    public String mobNumber = "";
    public String newPin = "";
    public Context context;
    public LinearLayout resendLayout;
    public TextView timerText;
    public ProgressBar progressBar;
    public MaterialButton verifyButton;
    public PinView pinView;
    /**
     * onDestroy unregisters it from LocalBroadcastManager using the stored context.
     */
    public MobSMSBroadcastReceiver smsReceiver;
    public TextView otpText, resendText, cancelText;
    public IntentFilter smsFilter;
    /**
     * Only startCountdown replaces it, cancelling any earlier timer first, so at most one
     * countdown ticks at a time; onDestroy cancels the current one.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        // Stored here because onCreateView, the requests and the dialogs use this field. onAttach
        // runs before onCreateView, so the field is set by the time those use it.
        context = context1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_pin_otp_bottom_sheet, container, false);
        NestedScrollView scrollVew = view.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = view.findViewById(R.id.btn_verify_mobile_otp);
        pinView = view.findViewById(R.id.pin_view_mobile_pin);
        cancelText = view.findViewById(R.id.txt_cancel);
        otpText = view.findViewById(R.id.txt_otp_mobile);
        resendText = view.findViewById(R.id.txt_resend_mobile_otp);
        timerText = view.findViewById(R.id.tvMobileTimer);
        progressBar = view.findViewById(R.id.pbMobileProgress);
        LinearLayout resendOtpLL = view.findViewById(R.id.ll_resend_mobile_otp);
        resendLayout = view.findViewById(R.id.llMobileResendOTP);
        verifyButton.setOnClickListener(new PinKeyClickListener(this));
        resendText.setOnClickListener(new ResendOtpClickListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));

        // Must run after resendLayout and timerText are found above, since startCountdown hides
        // resendLayout immediately and the ticks write to timerText.
        startCountdown();

        Bundle bundle = getArguments();
        // Each key is checked on its own, so a bundle with only one key fills only that field.
        if (bundle != null) {
            if (bundle.containsKey("MobNumber")) {
                mobNumber = bundle.getString("MobNumber");
                otpText.setText(mobNumber);
            }
            if (bundle.containsKey("NewPin")) {
                newPin = bundle.getString("NewPin");
            }
        }

        Context context1 = this.context;
        // The retriever starts with the context from onAttach. Both listeners receive this sheet
        // and run on the main thread through TaskExecutors.MAIN_THREAD.
        Task<Void> task = SmsRetriever.getClient(context1).startSmsRetriever();
        SmsRetrieverSuccessListener successListener = new SmsRetrieverSuccessListener(this);
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new SmsRetrieverFailureListener(this));

        return view;
    }

    /** Resend OTP: the PIN reset OTP goes to the mobile number again; ResetPinOtpListener restarts the countdown. */
    @Override
    public void resendOtp() {
        // The body is built from the stored mobile number and a purpose text, and sent with an
        // empty parameter map. Unlike submitNewPin, there is no network check or try/catch around
        // this request.
        new SessionManager(context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(context, app.api.ApiUrls.pinResetUrl, 1, common.network.NetworkUtils.buildRequestBody(mobNumber, "ProfileResetLoginPin OTP"),
                new HashMap<>(), headers, new ResetPinOtpListener(this));
    }

    @Override
    public PinView getPinView() {
        return pinView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a sheet whose view was never created, since the timer is only made
        // in startCountdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Static and given the sheet, so callers outside the sheet can submit. It builds a JSON body
     * such as {"user_new_login_pin":"1234"} for the PIN 1234. On the request path,
     * ResetPinCallback takes over the progress bar and button; this method restores them only when
     * offline or when an exception is thrown.
     */
    public static void submitNewPin(ResetPinOtpSheet sheet, String pin) {
        try {
            new SessionManager(sheet.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            String mRequestBody = "";

            try {
                JSONObject mLogin = new JSONObject();
                mLogin.put("user_new_login_pin", pin);
                mRequestBody = mLogin.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The body carries the new PIN, so it is not written to the log
            Log.e("ResetPinOtp", "mRequestBody length: " + mRequestBody.length());

            String mURL = ApiUrls.RESET_PIN_URL;
            Log.e("ResetPinOtp", "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(sheet.context)) {
                ApiClient.request(
                        sheet.context,
                        mURL,
                        1,
                        mRequestBody,
                        params,
                        headers,
                        new ResetPinCallback(sheet)
                );
            } else {
                // When offline, the sheet shows a network-error dialog and then restores the
                // Verify label, because no request callback will run.
                AppUtils.showTransactionStatusDialog(
                        sheet.getActivity(),
                        sheet.context.getResources().getString(R.string.Network_Error),
                        sheet.context.getResources().getString(R.string.Please_check_your_internet_settings),
                        0
                );
                sheet.progressBar.setVisibility(View.GONE);
                sheet.verifyButton.setText(sheet.context.getResources().getString(R.string.Verify));
            }
        } catch (Exception e) {
            // Any failure while building the request restores the progress bar and button and
            // shows a generic error dialog.
            e.printStackTrace();
            sheet.progressBar.setVisibility(View.GONE);
            sheet.verifyButton.setText(sheet.context.getResources().getString(R.string.Verify));
            AppUtils.showResStatusDialog(
                    sheet.context,
                    R.string.something_wrong,
                    sheet.getActivity(),
                    sheet.context.getResources().getString(R.string.Error),
                    0
            );
        }
    }

    /**
     * Counts 30000 ms in 1000 ms steps, so about 30 ticks. The resend row stays invisible until
     * onFinish makes it visible and hides the timer text. Calling this again restarts from 30
     * seconds.
     */
    public final void startCountdown() {
        resendLayout.setVisibility(View.INVISIBLE);
        long total = 30000;
        long interval = 1000;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(total, interval) {
            @Override
            public void onFinish() {
                resendLayout.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows minutes and seconds as two digits: 29500 ms left gives min 0 and
                // sec 29, shown as 00:29.
                NumberFormat f = new DecimalFormat("00");
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                timerText.setText(f.format(min) + ":" + f.format(sec));
            }
        }.start();
    }
}
