/*
 * A bottom-sheet dialog for entering the eKYC OTP sent for an Aadhaar number, which arrives in the
 * fragment arguments under "_aadhar". onCreateView binds the views and gives the verify, resend
 * and cancel buttons listener objects that take this sheet as their host. It also starts a
 * 30-second countdown and reads the auth token and user id from SessionManager. The listeners and
 * the timer reach back into the sheet through the Host and Holder getters and resendOtp. The timer
 * is cancelled in onDestroyView so it cannot tick against views that no longer exist.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

import app.util.ApiClient;
import app.util.SessionManager;

import java.util.HashMap;

/**
 * The sheet implements three callback interfaces so the separate listener and timer classes can
 * work on its views without holding them directly.
 */
public class EkycOtpBottomSheet extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, OtpCountDownTimer.Host, PinView.Holder {
    public static final String tag = EkycOtpBottomSheet.class.getSimpleName();
    /**
     * Set in onAttach, before onCreateView runs, because both SessionManager and ApiClient need it
     * there.
     */
    public Context context;
    public MaterialButton verifyButton;
    public EditText pinInput;
    public TextView cancelButton, resendButton, timerText;
    public ProgressBar progressBar;
    public LinearLayout resendLayout, resendOtpLayout;
    /**
     * Both start empty and are filled from SessionManager in onCreateView; resendOtp sends
     * authToken as the Bearer credential.
     */
    public String authToken = "", userId = "";
    /**
     * Stays empty when the arguments are missing or lack the "_aadhar" key, and is appended as is
     * to the resend URL.
     */
    public String aadhar = "";
    /**
     * Kept as a field so onDestroyView can cancel it.
     */
    private OtpCountDownTimer countDownTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // sits in onCreate rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ekyc_otp_bottom_sheet,
                container, false);
        NestedScrollView bottomSheet = (NestedScrollView) view.findViewById(R.id.bottom_sheet_verify_otp);

        verifyButton = (MaterialButton) view.findViewById(R.id.btn_verify_mobile_otp);
        pinInput = (EditText) view.findViewById(R.id.edt_view_mobile_pin);
        cancelButton = (TextView) view.findViewById(R.id.txt_cancel);
        TextView textMail = (TextView) view.findViewById(R.id.txt_otp_mail);
        TextView textMobile = (TextView) view.findViewById(R.id.txt_otp_mobile);
        resendButton = (TextView) view.findViewById(R.id.txt_resend_mobile_otp);
        timerText = (TextView) view.findViewById(R.id.tvMobileTimer);
        progressBar = (ProgressBar) view.findViewById(R.id.pbMobileProgress);
        resendLayout = (LinearLayout) view.findViewById(R.id.ll_resend_mobile_otp);
        resendOtpLayout = (LinearLayout) view.findViewById(R.id.llMobileResendOTP);

        // Each listener receives this sheet and works through its Host or Holder methods.
        verifyButton.setOnClickListener(new PinEntryClickListener(this));
        resendButton.setOnClickListener(new ResendOtpClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // INVISIBLE keeps the row's space in the layout. The timer gets this row through
        // getResendLayout.
        resendOtpLayout.setVisibility(View.INVISIBLE);
        // A total of 30,000 ms with a 1,000 ms interval gives about 30 ticks before the timer
        // finishes.
        countDownTimer = new OtpCountDownTimer(EkycOtpBottomSheet.this, 30000L, 1000L);
        countDownTimer.start();
        // The instance is built with the context and then discarded; the values come from the
        // static getters called after it.
        new SessionManager(context);
        authToken = SessionManager.getToken();
        userId = SessionManager.getUserId();

        Bundle bundle = this.getArguments();
        // getArguments() is null when the sheet is shown without a bundle, so the null check keeps
        // aadhar at its empty default.
        if (bundle != null) {
            if (bundle.containsKey("_aadhar")) {
                aadhar = bundle.getString("_aadhar");
            }
        }
        return view;

    }

    @Override
    public TextView getTimerText() {
        return timerText;
    }

    @Override
    public View getResendLayout() {
        return resendOtpLayout;
    }

    @Override
    public PinView getPinView() {
        // The cast requires the layout's edt_view_mobile_pin view to be a PinView; any other
        // EditText would throw ClassCastException here.
        return (PinView) pinInput;
    }

    /** Sends the eKYC OTP for the Aadhaar again; VerifyResponseListener hides the resend row once it is sent. */
    @Override
    public void resendOtp() {
        // The spinner is shown before the request; hiding it is left to the response listener.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + authToken);
        headers.put("x-data-enc-cred", SessionManager.getEncCred());
        // Request type 0 with an empty body and no extra parameters; the Aadhaar number goes into
        // the query string without URL encoding.
        ApiClient.request(context, "https://backend.example/api/user-provider-kyc/resend-otp?aadhaar=" + aadhar, 0, "",
                new HashMap<>(), headers, new VerifyResponseListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a second call harmless and stop a finished sheet's timer
        // from firing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

}
