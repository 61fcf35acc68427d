/*
 * Shows a bottom sheet for verifying the OTP sent to a mobile number. When the arguments carry
 * MobileNumber it displays the number and requests an OTP at once, and it starts the SMS Retriever
 * so that an incoming code can be picked up. The verify button and the resend link hand their work
 * to separate listener classes, which reach back through the ResendOtpClickListener.Host and
 * PinView.Holder methods this class implements. The context kept in onAttach serves the requests,
 * the retriever and the receiver cleanup in onDestroy.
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

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.ApiUrls;
import app.util.ApiClient;

import app.network.NetworkUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class MobileOtpBottomSheet extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, PinView.Holder {

    public static final String TAG = MobileOtpBottomSheet.class.getSimpleName();

    /**
     * Set only from the MobileNumber argument; resendOtp sends to whatever value it holds.
     */
    public String mobileNumber;


    public Context context;

    // UI
    public TextView mobileLabel, resendOtpText;
    public MaterialButton verifyButton;
    public PinView pinView;
    public ProgressBar progressBar;
    public LinearLayout resendLayout;

    // OTP auto-read
    public MobSMSBroadcastReceiver smsReceiver;
    public IntentFilter smsIntentFilter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the network calls, SmsRetriever.getClient and LocalBroadcastManager, all of
        // which run after attachment.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_mobile_otp, container, false);

        NestedScrollView bottomSheetView = view.findViewById(R.id.bottom_sheet_verify_otp);

        verifyButton = view.findViewById(R.id.btn_verify_mobile_otp);
        pinView = view.findViewById(R.id.pin_view_mobile_pin);
        mobileLabel = view.findViewById(R.id.txt_otp_mobile);
        resendOtpText = view.findViewById(R.id.txt_resend_mobile_otp);
        progressBar = view.findViewById(R.id.pbMobileProgress);
        resendLayout = view.findViewById(R.id.ll_resend_mobile_otp);

        // Click listeners
        verifyButton.setOnClickListener(new ForgotPasswordPinAttemptClickListener(this));
        resendOtpText.setOnClickListener(new ResendOtpClickListener(this));


        Bundle args = getArguments();

        // The first OTP request is sent only when the key is present; without it the label keeps
        // its inflated text and no request is made.
        if (args != null && args.containsKey("MobileNumber")) {

            mobileNumber = args.getString("MobileNumber");

            mobileLabel.setText(mobileNumber);


            try {
                Map<String, String> getParams;
                Map<String, String> headerParams = new HashMap<>();
                getParams = new HashMap<>();
                // The body is built from the number and an empty second value, and
                // VerifyResponseCallback receives the result of the request.
                String mRequestBody = NetworkUtils.mobileOtpRequestBody(mobileNumber, "");
                Log.e(TAG, "mRequestBody: " + mRequestBody);
                String mURL = ApiUrls.MOBILE_OTP_URL;
                Log.e(TAG, "mURL: " + mURL);

                ApiClient.request(context, mURL, 1, mRequestBody, getParams, headerParams,

                        new VerifyResponseCallback(this));

            } catch (Exception e) {
                // A failure while building or sending the request is only printed, and the sheet
                // still opens.
                e.printStackTrace();
            }
        }

        // The SMS Retriever starts whether or not an OTP was requested; both of its listeners run
        // on the main thread so they can update views.
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        // auto read otp from message Listener
        task.addOnSuccessListener(mainExecutor, new SmsRetrieverSuccessListener(this));
        task.addOnFailureListener(mainExecutor, new SmsRetrieverFailureListener(this));

        return view;
    }

    /** Resend OTP: the OTP goes to the mobile number again; ForgotPasswordVerifyResponseListener hides the resend row. */
    @Override
    public void resendOtp() {
        // Unlike the first request, the resend result goes to
        // ForgotPasswordVerifyResponseListener, with fresh empty query and header maps.
        ApiClient.request(context, ApiUrls.MOBILE_OTP_URL, 1, NetworkUtils.mobileOtpRequestBody(mobileNumber, ""), new HashMap<>(), new HashMap<>(),
                new ForgotPasswordVerifyResponseListener(this));
    }

    @Override
    public PinView getPinView() {
        // Lets PinView.Holder users read the pin view, which is null until onCreateView runs.
        return pinView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
