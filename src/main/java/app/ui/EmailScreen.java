/*
 * Bottom sheet where the user enters an OTP sent to their e-mail address. onAttach stores the
 * context that every other method depends on. onCreateView then binds the views, attaches the
 * verify, resend and cancel listeners, starts the resend countdown, reads the user and location
 * from the arguments and starts the SMS retriever. The static submitPersonalDetails posts a user's
 * details with the sheet's latitude and longitude. Its reply and the progress dialog it opened
 * both go to KycResponseCallback.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.UiHelpers;
import app.network.NetworkUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.config.ApiUrls;
import app.entity.B2bUser;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

import app.util.ApiClient;
import app.util.SessionManager;

import java.util.HashMap;
import java.util.Timer;

public class EmailScreen extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, PinView.Holder {
    /** Why the OTPs of this screen are sent: to verify the e-mail address of the personal details. */
    public static final String OTP_PURPOSE = "EmailVerifyOTP";
    public IntentFilter smsIntentFilter;
    public MobSMSBroadcastReceiver smsReceiver;
    public static final int REQUEST_NONE = 0;

    /**
     * Starts as an empty user, so the e-mail address can still be read when the arguments carry no
     * "b2bUser" entry.
     */
    public B2bUser b2bUser = new B2bUser();

    public LinearLayout resendLayout;
    public TextView timerText;
    public ProgressBar loadingBar;

    /**
     * Seconds left before resend is offered. startResendCountdown resets this to 30 and the tick
     * length to 1000 ms each time it runs.
     */
    public int remainingSeconds = 30;
    public int tickIntervalMs = 1000;
    public final Timer countdownTimer = new Timer();

    public TextView cancelText, emailOtpText, resendOtpText;
    /**
     * Set in onAttach, which Android calls before onCreate and onCreateView, so the view code and
     * the static helpers can use it.
     */
    public Context context;
    public MaterialButton verifyButton;
    public PinView pinView;

    /**
     * These keep their empty values when the arguments lack the matching keys. emailAddress also
     * stays empty when there are no arguments at all.
     */
    public String emailAddress = "", latitude = "", longitude = "";
    public boolean isKycRejected = false;


    /**
     * Sets view elements
     * to handle validation
     * actions by user
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View dialogView = inflater.inflate(R.layout.fragment_personal_detail_email_otp_bottom_sheet, container, false);

        NestedScrollView mBottomSheet = (NestedScrollView) dialogView.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = (MaterialButton) dialogView.findViewById(R.id.btn_verify_mobile_otp);
        pinView = (PinView) dialogView.findViewById(R.id.pin_view_mobile_pin);
        cancelText = (TextView) dialogView.findViewById(R.id.txt_cancel);
        emailOtpText = (TextView) dialogView.findViewById(R.id.txt_otp_email);
        resendOtpText = (TextView) dialogView.findViewById(R.id.txt_resend_mobile_otp);

        timerText = dialogView.findViewById(R.id.tvMobileTimer);
        loadingBar = dialogView.findViewById(R.id.pbMobileProgress);
        resendLayout = dialogView.findViewById(R.id.llMobileResendOTP);
        LinearLayout llResendMobileOtp = (LinearLayout) dialogView.findViewById(R.id.ll_resend_mobile_otp);

        verifyButton.setOnClickListener(new PinShakeListener(this));

        resendOtpText.setOnClickListener(new ResendOtpClickListener(this));

        cancelText.setOnClickListener(new CancelClickListener(this));

        // Runs before the arguments are read, so the resend row is hidden as soon as the sheet is
        // built.
        startResendCountdown();

        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("b2bUser")) {
                b2bUser = bundle.getParcelable("b2bUser");
            }
            if (bundle.containsKey("isKycRejected")) {
                isKycRejected = bundle.getBoolean("isKycRejected", false);
            }
            if (bundle.containsKey("strLatitude")) {
                latitude = bundle.getString("strLatitude");
            }
            if (bundle.containsKey("strLongitude")) {
                longitude = bundle.getString("strLongitude");
            }

            // Taken from the user object whether or not "b2bUser" was supplied; without it, the
            // empty user's email field is used.
            emailAddress = b2bUser.email;

            String s = emailAddress;
            emailOtpText.setText(s);

        }

        // Start the SMS retriever client; the listeners handle its result.
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        // Both listeners run on the main thread through TaskExecutors.MAIN_THREAD, so they can
        // touch the views directly.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverSuccessListener(this));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverFailureListener(this));
        return dialogView;
    }


    /**
     * Hides the resend row and schedules CountdownTask at a fixed rate on a new Timer. The first
     * run is immediate, then one run per tickIntervalMs, which is one second starting from 30 with
     * the reset values. The timer itself is also handed to the task.
     */
    public final void startResendCountdown() {
        resendLayout.setVisibility(View.INVISIBLE);
        remainingSeconds = 30;
        tickIntervalMs = 1000;

        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new CountdownTask(this, timer), 0, tickIntervalMs);
    }

    /**
     * Builds a status dialog with the given title and message and passes it to
     * UiHelpers.showDialogWithTitle. Because it is not cancelable, back presses and outside
     * touches do not close it. The OK button closes it through DismissClickListener.
     */
    public static void showTransactionStatusDialog(EmailScreen fragment, String strTitle, String strMsg) {

        View view = LayoutInflater.from(fragment.context).inflate(R.layout.transaction_status_dialog, null);

        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = (TextView) view.findViewById(R.id.tvDialogDesc);
        Button btnHome = (Button) view.findViewById(R.id.btnHome);

        btnHome.setText(fragment.context.getResources().getString(R.string.Okay));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.context);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        AlertDialog dismissibleDialog = alertDialogBuilder.create();

        UiHelpers.showDialogWithTitle(0, dismissibleDialog.getWindow(), dismissibleDialog, tvDialogTitle, strTitle);

        tvDialogDesc.setText(strMsg);

        btnHome.setOnClickListener(new DismissClickListener(fragment, dismissibleDialog));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // setStyle only takes effect before the dialog is created, so it sits in onCreate rather
        // than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        super.onDismiss(dialogInterface);
    }

    /** Resend OTP: the OTP goes again to the e-mail address shown; PersonalDetailEmailCallback restarts the countdown. */
    @Override
    public void resendOtp() {
        // Reads emailAddress at the moment of the call and builds the e-mail OTP request body with
        // OTP_PURPOSE.
        MobileOtpSheet.sendOtp(context, NetworkUtils.emailOtpRequestBody(emailAddress, OTP_PURPOSE), new PersonalDetailEmailCallback(this));
    }

    @Override
    public PinView getPinView() {
        return pinView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the field timer and unregisters smsReceiver using the same context stored in
        // onAttach.
        countdownTimer.cancel();
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(smsReceiver);
    }

    /**
     * Static, so the caller passes the sheet explicitly. It uses the sheet's context and location
     * but sends the b2bUser given as the argument. The progress dialog opened here is closed
     * either here, on the offline and exception paths, or later by the callback.
     */
    public static void submitPersonalDetails(EmailScreen emailOtpBottomSheet, B2bUser b2bUser) {

        ProgressDialog progressDialog = new ProgressDialog(emailOtpBottomSheet.context, 0);

        UiHelpers.showProgressDialog(emailOtpBottomSheet.context, R.string.Please_Wait___, progressDialog, false);

        try {

            // The new instance is discarded. Only its construction with the context comes before
            // the static access-token read below.
            new SessionManager(emailOtpBottomSheet.context);

            // Add the Authorization header to the request
            HashMap<String, String> headers = new HashMap<>();

            // The stored access token goes in as a bearer Authorization header; the params map
            // stays empty.
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            // create a map of parameters to send with the request
            HashMap<String, String> params = new HashMap<String, String>();

            // build the request body
            String mRequestBody = NetworkUtils.buildPersonalDetailRequest(b2bUser, emailOtpBottomSheet.latitude, emailOtpBottomSheet.longitude);

            Log.e("PersonalDetailEmail", "mRequestBody_personal: " + mRequestBody);

            String mURL = ApiUrls.PERSONAL_DETAILS_URL;

            Log.e("PersonalDetailEmail", "mURL_personal: " + mURL);

            // When offline, no request is made, so the network error dialog is shown and the
            // progress dialog is dismissed here, since no callback will ever run.
            if (NetworkUtils.isNetworkAvailable(emailOtpBottomSheet.context)) {
                // make the request using the ApiClient
                ApiClient.sendRequest(emailOtpBottomSheet.context, mURL, 1, mRequestBody, params, headers, new KycResponseCallback(emailOtpBottomSheet, progressDialog, b2bUser));
            } else {
                app.util.AppUtils.showTransactionStatusDialog(emailOtpBottomSheet.getActivity(), emailOtpBottomSheet.context.getResources().getString(R.string.Network_Error), emailOtpBottomSheet.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                progressDialog.dismiss();
            }

        } catch (Exception e) {

            // Any exception while building or sending the request is shown with its message in an
            // error dialog, and the progress dialog is closed so the screen is not left blocked.
            e.printStackTrace();

            app.util.AppUtils.showTransactionStatusDialog(emailOtpBottomSheet.getActivity(), emailOtpBottomSheet.context.getResources().getString(R.string.Error), e.getMessage(), 0);

            progressDialog.dismiss();

        }

    }
}
