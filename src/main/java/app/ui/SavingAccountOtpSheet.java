/*
 * Bottom sheet for verifying the mobile OTP when opening a saving account. onCreateView binds the
 * views and click listeners and starts a 40-second countdown. It then copies the customer and
 * nominee details from the arguments and starts the SMS Retriever, with success and failure
 * listeners on the main thread. The sheet acts as host to the resend listener, the countdown timer
 * and the PinView through its getters and resendOtp. A single countDownTimer field holds the
 * running timer; it is replaced on each start and cancelled when the view is destroyed. The static
 * requestOtp sends all the collected details in one request and passes the result to
 * SavingAccountOtpCallback2.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.AppUtils;
import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.utils.MobSMSBroadcastReceiver;

import java.util.HashMap;
import java.util.concurrent.Executor;

public class SavingAccountOtpSheet extends BottomSheetDialogFragment implements ResendOtpClickListener.Host, OtpCountDownTimer.Host, PinView.Holder {

    /**
     * Static constant set to 0 in the static block at the end of the class.
     */
    public static final int defaultValue;
    public IntentFilter smsFilter;
    /**
     * Unregistered from LocalBroadcastManager in onDestroy.
     */
    public MobSMSBroadcastReceiver smsReceiver;

    public PinView pinView;
    public TextView timerText, cancelText, mobileText, resendText;
    public LinearLayout resendMobileLayout, resendLayout;
    public ProgressBar progressBar;
    public MaterialButton verifyButton;
    /**
     * At most one timer runs at a time: startCountDown cancels the old one before creating a new
     * one, and onDestroyView cancels and clears it.
     */
    private OtpCountDownTimer countDownTimer;

    /**
     * Set in onAttach, which runs before onCreateView, where it is used to get the SMS Retriever
     * client.
     */
    public Context context;
    /**
     * Customer and nominee details copied from the arguments; each stays null when its key is
     * absent. resendOtp sends mobileNumber.
     */
    public String firstName, lastName,
            dateOfBirth, pinCode, pinCodeId,
            email, mobileNumber, panNumber,
            income, houseOf, customerStatus,
            maritalStatus, nomineeName, nomineeDob,
            relationId, nomineePinCode, nomineePinCodeId,
            nomineeAddress1, nomineeAddress2, nomineeAddress3,
            state, city;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

        View root = inflater.inflate(R.layout.fragment_saving_account_otp_bottom_sheet,
                container, false);

        NestedScrollView scrollView = root.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = root.findViewById(R.id.btn_verify_mobile_otp);
        pinView = root.findViewById(R.id.pin_view_mobile_pin);
        cancelText = root.findViewById(R.id.txt_cancel);
        mobileText = root.findViewById(R.id.txt_otp_mobile);
        resendText = root.findViewById(R.id.txt_resend_mobile_otp);
        timerText = root.findViewById(R.id.tvMobileTimer);
        progressBar = root.findViewById(R.id.pbMobileProgress);
        resendLayout = root.findViewById(R.id.ll_resend_mobile_otp);
        resendMobileLayout = root.findViewById(R.id.llMobileResendOTP);

        // Each of the three listeners is given this sheet; ResendOtpClickListener takes it as its
        // Host.
        verifyButton.setOnClickListener(new PinVerifyClickListener(this));
        resendText.setOnClickListener(new ResendOtpClickListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));

        // The resend row starts invisible; the host interfaces reach it through getResendLayout.
        resendMobileLayout.setVisibility(View.INVISIBLE);
        // Start Timer Here
        startCountDown();

        // The arguments are read after startCountDown, so the timer is already running before
        // mobileNumber and the other fields are set.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("strCustFirstName"))
                firstName = bundle.getString("strCustFirstName");
            if (bundle.containsKey("strCustLastName"))
                lastName = bundle.getString("strCustLastName");
            if (bundle.containsKey("strCustDob"))
                dateOfBirth = bundle.getString("strCustDob");
            if (bundle.containsKey("strCustPinCode"))
                pinCode = bundle.getString("strCustPinCode");
            if (bundle.containsKey("stCustPinCodeId"))
                pinCodeId = bundle.getString("stCustPinCodeId");
            if (bundle.containsKey("strCustEmail"))
                email = bundle.getString("strCustEmail");
            // The mobile number is stored and shown in the OTP text in a single step.
            if (bundle.containsKey("strCustMobNo"))
                mobileText.setText(mobileNumber = bundle.getString("strCustMobNo"));
            if (bundle.containsKey("strCustPan"))
                panNumber = bundle.getString("strCustPan");
            if (bundle.containsKey("strCustIncome"))
                income = bundle.getString("strCustIncome");
            if (bundle.containsKey("strHouseOf"))
                houseOf = bundle.getString("strHouseOf");
            if (bundle.containsKey("strCustStatus"))
                customerStatus = bundle.getString("strCustStatus");
            if (bundle.containsKey("strCustMaritalStatus"))
                maritalStatus = bundle.getString("strCustMaritalStatus");
            if (bundle.containsKey("nominee_name"))
                nomineeName = bundle.getString("nominee_name");
            if (bundle.containsKey("nominee_dob"))
                nomineeDob = bundle.getString("nominee_dob");
            if (bundle.containsKey("relation_id"))
                relationId = bundle.getString("relation_id");
            if (bundle.containsKey("strNomineePinCode"))
                nomineePinCode = bundle.getString("strNomineePinCode");
            if (bundle.containsKey("strNomineePinCodeId"))
                nomineePinCodeId = bundle.getString("strNomineePinCodeId");
            if (bundle.containsKey("nominee_address1"))
                nomineeAddress1 = bundle.getString("nominee_address1");
            if (bundle.containsKey("nominee_address2"))
                nomineeAddress2 = bundle.getString("nominee_address2");
            if (bundle.containsKey("nominee_address3"))
                nomineeAddress3 = bundle.getString("nominee_address3");
            if (bundle.containsKey("state"))
                state = bundle.getString("state");
            if (bundle.containsKey("city"))
                city = bundle.getString("city");
        }

        // Start listening for the OTP SMS
        Context context = this.context;
        // startSmsRetriever returns a Task; its success and failure listeners each receive this
        // sheet and run on the main-thread executor.
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        SmsRetrieverSuccessListener successListener = new SmsRetrieverSuccessListener(this);
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new SmsRetrieverFailureListener(this));

        return root;
    }

    /** Sends the OTP to the customer's mobile again (SavingAccountOtpListener hides the resend row) and restarts the countdown. */
    @Override
    public void resendOtp() {
        try {
            // Built with the context before the static getToken call reads the bearer token.
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            // The request body is the bare mobile number, sent to otpUrl with empty params.
            ApiClient.request(context, ApiUrls.otpUrl, 1, mobileNumber, new HashMap<>(), headers, new SavingAccountOtpListener(this));
            // The resend row is hidden and the countdown restarted right after sending, without
            // waiting for the reply.
            resendMobileLayout.setVisibility(View.INVISIBLE);
            startCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Cancels a running countdown and starts a new one of 40000 ms. */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A total of 40000 ms with a 1000 ms interval gives about forty one-second ticks.
        countDownTimer = new OtpCountDownTimer(this, 40000, 1000);
        countDownTimer.start();
    }

    @Override
    public TextView getTimerText() {
        return timerText;
    }

    @Override
    public View getResendLayout() {
        return resendMobileLayout;
    }

    @Override
    public PinView getPinView() {
        return pinView;
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled and cleared when the view is destroyed, so a later startCountDown
        // begins with no old timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters smsReceiver using the attached context after the fragment is destroyed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * Static, so it takes the sheet explicitly; the 22 string parameters go to
     * NetworkUtils.buildSavingAccountOtpBody in the same order. When the network is available, the
     * non-cancelable progress dialog passes to SavingAccountOtpCallback2. Otherwise the dialog is
     * dismissed here and a network error alert is shown.
     */
    public static void requestOtp(SavingAccountOtpSheet fragment, String firstName, String lastName, String dateOfBirth, String pinCode, String pinCodeId, String email, String mobileNumber, String panNumber, String income, String houseOf, String customerStatus, String maritalStatus, String nomineeName, String nomineeDob, String relationId, String nomineePinCode, String nomineePinCodeId, String nomineeAddress1, String nomineeAddress2, String nomineeAddress3, String state, String city) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
            progressDialog.setMessage(fragment.context.getResources().getString(R.string.Please_Wait___));
            progressDialog.setCancelable(false);
            progressDialog.show();

            SessionManager session = new SessionManager(fragment.context);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<String, String>();
            String mRequestBody = NetworkUtils.buildSavingAccountOtpBody(firstName,
                    lastName, dateOfBirth, pinCode, pinCodeId, email, mobileNumber,
                    panNumber, income, houseOf, customerStatus, maritalStatus,
                    nomineeName, nomineeDob, relationId, nomineePinCode, nomineePinCodeId,
                    nomineeAddress1, nomineeAddress2, nomineeAddress3, state, city);
            // Only the body length is logged, not the body holding the customer's details.
            Log.e("SavingAccountOTP", "mRequestBody length: " + mRequestBody.length());
            String mURL = ApiUrls.SAVING_ACCOUNT_OTP;
            Log.e("SavingAccountOTP", "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(fragment.context))
                ApiClient.sendRequest(fragment.context, mURL,
                        1, mRequestBody, params, headers, new SavingAccountOtpCallback2(fragment,
                                progressDialog));
            else {
                progressDialog.dismiss();
                DialogUtils.showAlert(fragment.getActivity(), fragment.context.getResources().getString(R.string.Network_Error),
                        fragment.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            // Any exception, including one thrown while building the body, shows the generic
            // something_wrong message with the Error title.
            e.printStackTrace();
            FragmentActivity activity = fragment.getActivity();
            String t = fragment.context.getResources().getString(R.string.Error);
            AppUtils.showErrorMessage(fragment.context, R.string.something_wrong, activity, t, 0);
        }
    }

    static {
        // The only assignment of defaultValue.
        defaultValue = 0;
    }

}
