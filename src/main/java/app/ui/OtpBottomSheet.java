/*
 * Bottom sheet for entering a mobile OTP. onCreateView binds the views, attaches verify, resend
 * and cancel listeners, hides the resend row, starts a 30-second countdown, shows the mobile
 * number from the "ELB2BUser" argument and starts the SMS Retriever with listeners on the main
 * thread. The sheet acts as the Host for the listeners, the PinView holder and the countdown
 * timer, handing them its pin view, timer text and resend row. resendOtp calls the send-OTP API
 * and restarts the countdown on success. The timer is cancelled in onDestroyView, and smsReceiver
 * is unregistered in onDestroy.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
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

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.model.B2bUser;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

public class OtpBottomSheet extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, PinView.Holder, OtpCountDownTimer.Host {
    /**
     * Set in onAttach; later used for the SMS Retriever client, the resend request and
     * unregistering the receiver, so those steps need the fragment to be attached first.
     */
    public Context context;
    public PinView pinView;
    /**
     * Assigned only when the arguments contain "ELB2BUser"; resendOtp reads user.mobileNumber, so
     * resending needs that argument.
     */
    public B2bUser user;
    public MobSMSBroadcastReceiver smsReceiver;
    public IntentFilter smsFilter;
    /**
     * At most one timer is kept: startCountDown replaces it, and onDestroyView cancels it and sets
     * it to null.
     */
    private OtpCountDownTimer countDownTimer;

    public OtpBottomSheet() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so DialogStyle applies to it.
        this.setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_detection_otp_bottom_sheet, container, false);
        NestedScrollView bottomSheetVerifyOtp = view.findViewById(R.id.bottom_sheet_verify_otp);
        btnVerifyOtp = view.findViewById(R.id.btn_verify_mobile_otp);
        pinView = view.findViewById(R.id.pin_view_mobile_pin);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtOtpMobile = view.findViewById(R.id.txt_otp_mobile);
        txtResendOtp = view.findViewById(R.id.txt_resend_mobile_otp);
        tvTimer = view.findViewById(R.id.tvMobileTimer);
        pbProgress = view.findViewById(R.id.pbMobileProgress);
        llResendOtp = view.findViewById(R.id.ll_resend_mobile_otp);
        LLResendOTP = view.findViewById(R.id.llMobileResendOTP);

        // The listeners get this sheet, and through the Host and holder methods they reach the
        // views found above, so the lookups must come first.
        btnVerifyOtp.setOnClickListener(new PinSubmitAltClickListener(this));
        txtResendOtp.setOnClickListener(new ResendOtpClickListener(this));
        txtCancel.setOnClickListener(new CancelClickListener(this));

        // The resend row stays hidden while the countdown runs; a successful resend hides it again
        // before restarting the timer.
        LLResendOTP.setVisibility(View.INVISIBLE);
        startCountDown();


        Bundle bundle = getArguments();

        // Without this argument user stays null and the mobile number text is left as the layout
        // sets it.
        if (bundle != null && bundle.containsKey("ELB2BUser")) {
            user = bundle.getParcelable("ELB2BUser");
            txtOtpMobile.setText(user.mobileNumber);
        }

        // The retriever is started each time the view is created; both listeners run on the main
        // thread so they can update views.
        SmsRetrieverClient client = SmsRetriever.getClient(context);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverSuccessListener(this));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverFailureListener(this));

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the timer before the views it was given through the Host are
        // destroyed; setting it to null makes a second call skip this step.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the context saved in onAttach to reach the same LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }

    /** Resend OTP: the OTP goes to the agent's mobile again, and the countdown starts over. */
    @Override
    public void resendOtp() {
        // Sends to SEND_OTP_URL with method code 1, a body built from the user's mobile number and
        // empty header and parameter maps.
        app.util.ApiClient.request(context, app.api.ApiUrls.SEND_OTP_URL, 1, app.network.NetworkUtils.buildMobileOtpRequestBody(user.mobileNumber),
                new java.util.HashMap<>(), new java.util.HashMap<>(), new app.util.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LLResendOTP.setVisibility(View.INVISIBLE);
                        startCountDown();
                    }

                    @Override
                    public void onError(String error) {
                        // A failed resend shows the error on the resend text and leaves the resend
                        // row visible so the agent can try again.
                        txtResendOtp.setError(error);
                    }
                });
    }

    /** Cancels a running countdown and starts a new one of 30 000 ms. */
    private void startCountDown() {
        // The old timer is cancelled first so two timers never tick on the same timer text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 30 * 1000L gives 30 000 ms in total with a tick every 1000 ms, so 30 ticks before it
        // finishes.
        countDownTimer = new OtpCountDownTimer(this, 30 * 1000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public PinView getPinView() {
        return pinView;
    }

    @Override
    public TextView getTimerText() {
        return tvTimer;
    }

    @Override
    public View getResendLayout() {
        return LLResendOTP;
    }

    public static final int DEFAULT_FLAGS = 0;

    //Init Views
    public MaterialButton btnVerifyOtp;
    public TextView txtCancel, txtOtpMobile, txtResendOtp, tvTimer;
    public ProgressBar pbProgress;
    public LinearLayout llResendOtp, LLResendOTP;
}
