/*
 * Runs the OTP step of a cash deposit in a bottom sheet. When opened with a MobileNumber argument,
 * onCreateView shows the number and requests an OTP for that mobile, account number and amount,
 * and VerifyResponseHandler gets the answer. It then starts the Play services SMS retriever,
 * whatever the arguments were. The Verify, Deposit and close buttons get listener objects built
 * with this fragment, and send is the shared request path that reads the OTP from pinView and the
 * ids from fields. The two static helpers build a beneficiary confirmation dialog and a status
 * dialog bound to a given host fragment.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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

import app.api.ApiUrls;
import app.common.AppUtils;
import app.listener.OtpCallback;
import app.util.ApiClient;
import app.util.SessionManager;

import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Implements PinView.Holder so code that holds only the holder can reach the OTP entry through
 * getPinView.
 */
public class CashDepositOtpFragment extends BottomSheetDialogFragment implements PinView.Holder {
    public final static String TAG = CashDepositOtpFragment.class.getSimpleName();
    public MaterialButton verifyButton, depositButton;
    public PinView pinView;
    public TextView otpText;
    public String mobileNumber;
    public String transactionId;
    public Context context;
    /**
     * Only accountNumber comes from arguments. send puts accountHolder under transaction_id and
     * bankCode under vendor_transaction_id, so both must be set before a send, or JSONObject.put
     * with a null value drops their keys from the body.
     */
    public String accountNumber, accountHolder, bankCode, referenceId;
    /**
     * Boxed so it can be null: with no Amount argument it stays null, and JSONObject.put then
     * drops the amount key from the OTP request instead of sending 0.
     */
    public Integer amount;

    public ProgressBar verifyProgress, depositProgress;
    public OtpCallback callback;
    public FrameLayout verifyLayout;
    public ImageView closeButton;


    public MobSMSBroadcastReceiver smsReceiver;
    public IntentFilter smsIntentFilter;
    public boolean smsRegistered = false;

    public CashDepositOtpFragment(OtpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Saved here because onAttach runs before onCreateView. onCreateView, send, onDestroy and
        // showTransactionStatusDialog (through host.context) all depend on it.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the DialogStyle theme
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_verify_cash_deposit_otp, container, false);

        NestedScrollView nestScrollView = (NestedScrollView) rootView.findViewById(R.id.bottom_sheet_verify_otp);

        verifyButton = (MaterialButton) rootView.findViewById(R.id.btn_verify_mobile_otp);
        depositButton = (MaterialButton) rootView.findViewById(R.id.btn_verify_deposit_mobile_otp);
        pinView = (PinView) rootView.findViewById(R.id.pin_view_mobile_pin);
        otpText = (TextView) rootView.findViewById(R.id.txt_otp_mobile);
        TextView resendotp = (TextView) rootView.findViewById(R.id.txt_resend_mobile_otp);
        verifyProgress = rootView.findViewById(R.id.pbMobileProgress);
        depositProgress = rootView.findViewById(R.id.pbDepositProgress);
        LinearLayout resendLayout = rootView.findViewById(R.id.ll_resend_mobile_otp);
        verifyLayout = rootView.findViewById(R.id.flVerify);
        FrameLayout depositLayout = rootView.findViewById(R.id.flDeposit);
        closeButton = rootView.findViewById(R.id.imgClose);

        // The three listeners are built with this fragment as host. The close button uses the
        // one-argument CancelClickListener, and the dialog cancel button in showBeneficiaryDialog
        // uses the two-argument one.
        verifyButton.setOnClickListener(new PinInputListener(this));
        depositButton.setOnClickListener(new PinLengthClickListener(this));
        closeButton.setOnClickListener(new CancelClickListener(CashDepositOtpFragment.this));

        // AccountNumber and Amount are read before MobileNumber because the OTP request built
        // inside the MobileNumber branch puts both in its body. Without arguments, or without
        // MobileNumber, no OTP is requested.
        if (getArguments() != null) {
            if (getArguments().containsKey("AccountNumber")) {
                accountNumber = getArguments().getString("AccountNumber");
            }

            if (getArguments().containsKey("Amount")) {
                amount = getArguments().getInt("Amount");
            }

            if (getArguments().containsKey("MobileNumber")) {
                mobileNumber = getArguments().getString("MobileNumber");
                otpText.setText(mobileNumber);

                try {
                    new SessionManager(context);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + SessionManager.getToken());

                    HashMap<String, String> mParams = new HashMap<>();

                    String mRequestBody = "";
                    String mURL;

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // An empty number is sent as JSON null, as in {"mobile":null,...}, rather
                        // than as "". Any exception in this block, including a null number, leaves
                        // mRequestBody as "", and the request below is still made with that empty
                        // body.
                        jsonObject.put("mobile", mobileNumber.isEmpty() ? JSONObject.NULL : mobileNumber);
                        jsonObject.put("account_number", accountNumber);
                        jsonObject.put("amount", amount);

                        mRequestBody = jsonObject.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.e(TAG, "mRequestBody: " + mRequestBody);

                    mURL = ApiUrls.SEND_OTP_URL;
                    Log.e(TAG, "mURL: " + mURL);

                    // Uses the same bearer-token headers and request type as send.
                    // VerifyResponseHandler handles this answer, while the later OTP check in
                    // verifyOtp uses VerifyResponseHandler2.
                    ApiClient.request(context, mURL, 1, mRequestBody, mParams, headers, new VerifyResponseHandler(this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Start the SMS retriever client and attach its listeners
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();

        SmsRetrieverSuccessListener successListener = new SmsRetrieverSuccessListener(this);
        // Both retriever listeners run on the main thread, so they may touch this fragment's views
        // directly.
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new SmsRetrieverFailureListener(this));

        return rootView;
    }

    /**
     * The message argument fills the title view and the title argument fills the description view,
     * and each view is hidden when its text is empty. The dialog can't be cancelled by back or
     * outside taps, so it stays until code dismisses it. Okay and Cancel get listeners that hold
     * the host and this dialog.
     */
    public static void showBeneficiaryDialog(CashDepositOtpFragment host, Context context, String message, String title) {
        View mView = LayoutInflater.from(context).inflate(R.layout.beneficiary_verification_dialog, null);

        TextView tvDialogTitle = mView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = mView.findViewById(R.id.tvDialogDesc);
        Button btnOkay = mView.findViewById(R.id.btnOkay);
        Button btnCancel = mView.findViewById(R.id.btnCancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(mView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // getWindow is non-null once create has run; the transparent background leaves only the
        // inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        if (!TextUtils.isEmpty(message)) {
            tvDialogTitle.setText(message);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            tvDialogDesc.setText(title);
        } else {
            tvDialogDesc.setVisibility(View.GONE);
        }

        btnOkay.setOnClickListener(new BeneficiaryConfirmListener(host, dialog));
        btnCancel.setOnClickListener(new CancelClickListener(host, dialog));
    }

    /**
     * Reads host.context, so the host must be attached. The Home button is relabelled Okay and its
     * click goes to DismissClickListener with this dialog, and the window and title setup is left
     * to AppUtils.setupDialogWindow.
     */
    public static void showTransactionStatusDialog(CashDepositOtpFragment host, String title, String description) {

        View mView = LayoutInflater.from(host.context).inflate(R.layout.transaction_status_dialog, null);
        TextView tvDialogTitle = mView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogMessage = mView.findViewById(R.id.tvDialogDesc);
        Button btnHome = mView.findViewById(R.id.btnHome);

        btnHome.setText(host.context.getResources().getString(R.string.Okay));

        AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
        builder.setView(mView);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        AppUtils.setupDialogWindow(0, dialog.getWindow(), dialog, tvDialogTitle, title);

        tvDialogMessage.setText(description);

        btnHome.setOnClickListener(new DismissClickListener(dialog));
    }

    /** Posts the deposit's ids (from the OTP answer) and the OTP entered to url: the OTP check, then the deposit. */
    public void send(String url, app.util.ResponseCallback handler) {
        // The OTP is read from pinView at call time, so it is whatever is typed when the button
        // fires. If anything throws, such as pinView being null before onCreateView, the error is
        // printed and neither the request nor the handler runs.
        try {
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            JSONObject body = new JSONObject().put("transaction_id", accountHolder).put("vendor_transaction_id", bankCode)
                    .put("cd_pk_id", transactionId).put("otp", pinView.getText().toString());
            ApiClient.request(context, url, 1, body.toString(), new HashMap<>(), headers, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends the OTP entered for verification (OtpClearRunnable, once Verify showed its progress). */
    public void verifyOtp() {
        send(ApiUrls.VERIFY_OTP_URL, new VerifyResponseHandler2(this));
    }

    @Override
    public PinView getPinView() {
        return pinView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the broadcast receiver.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
