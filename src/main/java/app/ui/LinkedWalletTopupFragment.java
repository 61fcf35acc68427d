/*
 * Drives a wallet top-up form: the user picks one of two gateway cards, fills in name or email,
 * mobile and amount, and the values are validated and sent to the top-up endpoints.
 * selectPaymentMode switches which of the name and email fields is visible and records the choice
 * in the static selectedGateway. The static helpers post the top-up, fetch details by mobile and
 * post the confirmation, each creating a progress dialog and handing it, with this fragment, to a
 * response handler. showOtpDialog adds an OTP step whose resend and verify buttons read the form
 * again through readFormValues. These buttons share the handler and otpCountdown fields with the
 * timer callback.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import common.network.NetworkUtils;
import common.util.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.config.ApiUrls;

import app.util.AlertHelper;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Fragment to deal with the 'Wallet Top-up' Fragment
 */
public class LinkedWalletTopupFragment extends BaseFragment {
    // Members
    public static String selectedGateway = "Paytm";
    /**
     * Snapshot of the form taken by readFormValues; the OTP buttons build their request bodies
     * from these fields rather than from the inputs, so they hold whatever the inputs contained at
     * the last read.
     */
    public String name = "", mobile = "", email = "", amount = "";
    /**
     * Set in onAttach and used for resources, dialogs and requests; it is null until the fragment
     * is attached.
     */
    public Context context;

    public TextInputEditText etWalletTopupName, etWalletTopupMobileNo, etWalletTopupEmailId, etWalletTopupAmount;
    public MaterialButton btWalletTopupVerify, btWalletTopupCancel;

    public MaterialCardView cvWalletTopupPaytm, cvWalletTopupMobiKwik;
    public MaterialTextView txtWalletTopupMobiKwik, txtWalletTopupPaytm;
    public ImageView ivWalletTopupMobiKwik, ivWalletTopupPaytm;
    public TextInputLayout tilWalletTopupName, tilWalletTopupEmailId;
    public String appName = "App";
    public Activity activity;
    /**
     * Replaced by each showOtpDialog call with a new Handler around an OtpTimerCallback; the
     * resend button posts message 0 to it again.
     */
    public Handler handler;
    /**
     * Counter shared with the timer callback; the resend button resets it to 60 before posting to
     * the handler.
     */
    public int otpCountdown = 60;

    public static final String TAG = LinkedWalletTopupFragment.class.getSimpleName();

    public LinkedWalletTopupFragment() {
        // Required empty public Constructor
    }

    // Lifecycle Methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate Layout
        View viewFragment = inflater.inflate(R.layout.fragment_wallet_topup_paytm, container, false);
        // Keeps the keyboard shown and resizes the window so the form stays visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Setup UI Elements
        tilWalletTopupName = viewFragment.findViewById(R.id.tilWalletTopupName);
        tilWalletTopupEmailId = viewFragment.findViewById(R.id.tilWalletTopupEmailId);
        etWalletTopupName = viewFragment.findViewById(R.id.etWalletTopupName);
        etWalletTopupMobileNo = viewFragment.findViewById(R.id.etWalletTopupMobileNo);
        etWalletTopupEmailId = viewFragment.findViewById(R.id.etWalletTopupEmailId);
        etWalletTopupAmount = viewFragment.findViewById(R.id.etWalletTopupAmount);
        btWalletTopupCancel = viewFragment.findViewById(R.id.btWalletTopupCancel);
        btWalletTopupVerify = viewFragment.findViewById(R.id.btWalletTopupVerify);
        cvWalletTopupPaytm = viewFragment.findViewById(R.id.cvWalletTopupPaytm);
        cvWalletTopupMobiKwik = viewFragment.findViewById(R.id.cvWalletTopupMobiKwik);

        txtWalletTopupMobiKwik = viewFragment.findViewById(R.id.txtWalletTopupMobiKwik);
        txtWalletTopupPaytm = viewFragment.findViewById(R.id.txtWalletTopupPaytm);
        ivWalletTopupMobiKwik = viewFragment.findViewById(R.id.ivWalletTopupMobiKwik);
        ivWalletTopupPaytm = viewFragment.findViewById(R.id.ivWalletTopupPaytm);

        //By default the MobiKwik payment gateway is selected
        cvWalletTopupMobiKwik.toggle();
        // selectPaymentMode only restyles the chosen card and unchecks the other one; it never
        // checks the chosen card itself. The MobiKwik card is therefore toggled just before, so
        // its checked state matches mode 1. As a result selectedGateway starts as Mobikwik even
        // though its declared default is Paytm.
        selectPaymentMode(1);

        // Set OnClick callbacks
        cvWalletTopupPaytm.setOnClickListener(new PaytmCardClickListener(this));
        // Each card and button listener receives this fragment so it can reach the fields and
        // methods declared here.
        cvWalletTopupMobiKwik.setOnClickListener(new MobiKwikCardClickListener(this));
        btWalletTopupCancel.setOnClickListener(new LinkedWalletCancelClickListener(this));
        btWalletTopupVerify.setOnClickListener(new VerifyClickListener2(this));

        return viewFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Methods
    public void readFormValues(){
        // Each value is read at call time, so the snapshot reflects the current inputs, including
        // a field that selectPaymentMode has just cleared.
        name = AppUtils.getInputText(etWalletTopupName);
        email = AppUtils.getInputText(etWalletTopupEmailId);
        mobile = AppUtils.getInputText(etWalletTopupMobileNo);
        amount = AppUtils.getInputText(etWalletTopupAmount);
    }

    /**
     * Position 0 selects Paytm and position 1 selects Mobikwik; any other value changes nothing.
     * The chosen card is painted white on the primary colour with a green check icon. The other
     * card is unchecked and repainted only if it was checked, so it never stays checked after a
     * switch.
     */
    public final void selectPaymentMode(int intPosition){
        switch (intPosition){
            case 0:
                txtWalletTopupPaytm.setTextColor(getResources().getColor(android.R.color.white));
                ivWalletTopupPaytm.setColorFilter(ContextCompat.getColor(context,android.R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
                cvWalletTopupPaytm.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                cvWalletTopupPaytm.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setCheckedIconColor(context, android.R.color.holo_green_light, cvWalletTopupPaytm);
                if(cvWalletTopupMobiKwik.isChecked()){
                    cvWalletTopupMobiKwik.toggle();
                    txtWalletTopupMobiKwik.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    ivWalletTopupMobiKwik.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    cvWalletTopupMobiKwik.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                // Paytm needs a name but no email, so the name field is shown and focused while
                // the email field is hidden.
                tilWalletTopupName.setVisibility(View.VISIBLE);
                tilWalletTopupEmailId.setVisibility(View.GONE);
                etWalletTopupName.requestFocus();
                // Static, so the gateway choice outlives this fragment instance and is seen by any
                // code reading LinkedWalletTopupFragment.selectedGateway.
                selectedGateway = "Paytm";
                etWalletTopupEmailId.setText(""); //cleaning the existing value for email id
                break;
            case 1:
                txtWalletTopupMobiKwik.setTextColor(getResources().getColor(android.R.color.white));
                ivWalletTopupMobiKwik.setColorFilter(ContextCompat.getColor(context, android.R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
                cvWalletTopupMobiKwik.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                cvWalletTopupMobiKwik.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setCheckedIconColor(context, android.R.color.holo_green_light, cvWalletTopupMobiKwik);
                if(cvWalletTopupPaytm.isChecked()){
                    cvWalletTopupPaytm.toggle();
                    txtWalletTopupPaytm.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    ivWalletTopupPaytm.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    cvWalletTopupPaytm.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                // Mobikwik is the reverse: the email field is shown and focused, and the name
                // field is hidden and cleared.
                tilWalletTopupName.setVisibility(View.GONE);
                tilWalletTopupEmailId.setVisibility(View.VISIBLE);
                etWalletTopupEmailId.requestFocus();
                selectedGateway = "Mobikwik";
                etWalletTopupName.setText(""); //cleaning the existing text for Name
                break;
        }
    }

    /**
     * Method to show otp dialog for verifying the OTP
     *
     * @param context the context of the caller
     */
    public void showOtpDialog(final Context context, boolean isFromMobiKwikGateWay) {



        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the view becomes the dialog's content through the
        // builder.
        final View otpDialogView = inflater.inflate(R.layout.wallet_topup_otp_dialog, null);

        final Button cancelButton, resendOtpButton, verifyAndProceedButton;

        MaterialTextView tvDialogTitle, tvCreditCardOtpOtpTitle2Timer;
        tvDialogTitle = (MaterialTextView) otpDialogView
                .findViewById(R.id.tvDialogTitle);
        tvCreditCardOtpOtpTitle2Timer = (MaterialTextView) otpDialogView
                .findViewById(R.id.tvCreditCardOtpOtpTitle2Timer);
        final AppCompatEditText etCreditCardOtpOtp = (AppCompatEditText) otpDialogView
                .findViewById(R.id.etCreditCardOtpOtp);
        cancelButton = (Button) otpDialogView
                .findViewById(R.id.btnCreditCardOtpOtpCancel);
        resendOtpButton = (Button) otpDialogView
                .findViewById(R.id.btnCreditCardOtpOtpResendOtp);
        verifyAndProceedButton = (Button) otpDialogView
                .findViewById(R.id.btnCreditCardOtpOtpVerifyAndProceed);
        final LinearLayout llCreditCardOtpOtpTitle2 = (LinearLayout) otpDialogView
                .findViewById(R.id.llCreditCardOtpOtpTitle2);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so back presses and outside taps leave it open. In this method it is
        // closed by the cancel button, by verify once a non-empty OTP is entered, and by a resend
        // that cannot be sent.
        builder.setCancelable(false);
        builder.setView(otpDialogView);

        final AlertDialog otpDialog = builder.create();
        // A fully transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        otpDialog.show();
        tvDialogTitle.setText(context.getText(R.string.Enter_OTP));

        // The callback receives this fragment, the timer label, its row and both buttons. The
        // handler is kept in a field so the resend listener can post to it again.
        handler = new Handler(new OtpTimerCallback(this, llCreditCardOtpOtpTitle2, verifyAndProceedButton, resendOtpButton, tvCreditCardOtpOtpTitle2Timer));
        //Initializing the timer for timeout
        handler.sendEmptyMessage(0);


        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared counter is reset before posting, so the callback sees 60 again on a
                // resend.
                otpCountdown = 60;
                handler.sendEmptyMessage(0);
                // Returns the dialog to its verify state: resend hidden, and verify and the timer
                // row shown.
                resendOtpButton.setVisibility(View.GONE);
                verifyAndProceedButton.setVisibility(View.VISIBLE);
                llCreditCardOtpOtpTitle2.setVisibility(View.VISIBLE);

                //Reading values before proceeding
                readFormValues();

                LinkedWalletTopupFragment referenceFragment = LinkedWalletTopupFragment.this;
                final ProgressDialog pd = new ProgressDialog(referenceFragment.context, ProgressDialog.STYLE_SPINNER);
                AppUtils.showProgressDialog(referenceFragment.context, R.string.Please_Wait___, pd, false);
                try {
                    SessionManager sessionManager = new SessionManager(referenceFragment.context);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sessionManager.getAccessToken());

                    HashMap<String, String> params = new HashMap<>();
                    // Builds the same body as sendPaytmRequest, from the snapshot just taken and
                    // the gateway flag captured from showOtpDialog's argument. Its response goes
                    // to ProgressResponseHandler2, which also receives the OTP dialog.
                    String mRequestBody = NetworkUtils.buildTopupRequestBody(name, amount, mobile, email, isFromMobiKwikGateWay);
                    String mURL = ApiUrls.WALLET_TOPUP_URL;
                    Log.e(TAG, "mURL: " + mURL);

                    if (NetworkUtils.isNetworkAvailable(referenceFragment.context)) {
                        ApiClient.sendRequest(referenceFragment.context, mURL, 1, mRequestBody, params, headers, new ProgressResponseHandler2(referenceFragment, pd, otpDialog));
                    } else {
                        // Without a network both the progress dialog and the OTP dialog are
                        // dismissed, so a failed resend ends the OTP step.
                        pd.dismiss();
                        AlertHelper.showAlert(referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Network_Error), referenceFragment.context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT);
                        otpDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    pd.dismiss();
                    AlertHelper.showAlert(referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Error), referenceFragment.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT);
                    otpDialog.dismiss();
                }

            }
        });

        verifyAndProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readFormValues();
                // The OTP is trimmed first, so input made only of spaces counts as empty; it only
                // triggers the toast and leaves the dialog open.
                String strOTP = etCreditCardOtpOtp.getText().toString().trim();
                if (!TextUtils.isEmpty(strOTP)) {
                    //verify the entered OTP
                    LinkedWalletTopupFragment referenceFragment = LinkedWalletTopupFragment.this;
                    final ProgressDialog pd = new ProgressDialog(referenceFragment.context, ProgressDialog.STYLE_SPINNER);
                    AppUtils.showProgressDialog(referenceFragment.context, R.string.Please_Wait___, pd, false);
                    try {
                        SessionManager sessionManager = new SessionManager(referenceFragment.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + sessionManager.getAccessToken());

                        HashMap<String, String> params = new HashMap<>();
                        // The argument order differs from the top-up body: mobile, amount and OTP
                        // come first, then the gateway flag, email and name.
                        String mRequestBody = NetworkUtils.buildOtpVerifyRequestBody(mobile, amount, strOTP, isFromMobiKwikGateWay, email, name);
                        String mURL = ApiUrls.WALLET_TOPUP_VERIFY_OTP_URL;
                        Log.e(TAG, "mURL: " + mURL);

                        if (NetworkUtils.isNetworkAvailable(referenceFragment.context)) {
                            // The verification response goes to BeneficiaryResponseCallback
                            // together with the snapshot values and the gateway flag.
                            ApiClient.sendRequest(referenceFragment.context, mURL, 1, mRequestBody, params, headers, new BeneficiaryResponseCallback(referenceFragment, pd, name, mobile, amount, email, isFromMobiKwikGateWay));
                        } else {
                            pd.dismiss();
                            AlertHelper.showAlert(referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Network_Error), referenceFragment.context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pd.dismiss();
                        AppUtils.showErrorAlert(referenceFragment.context, R.string.something_wrong, referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Error), Toast.LENGTH_SHORT);
                    }
                    // Dismissed right after the request is dispatched, whatever its outcome. A
                    // failed verification or a missing network therefore leaves no OTP dialog to
                    // retry in.
                    otpDialog.dismiss();
                } else {
                    Toast.makeText(context, context.getText(R.string.otp_empty_msg),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new DismissClickListener(otpDialog));
    }

    /**
     * Method to validate the form inputs
     *
     * @param isPaytmGateway true checks the name field, false checks the email id field
     * @return Returns a boolean after checking form validation
     */
    public static boolean validateInput(LinkedWalletTopupFragment referenceFragment, boolean isPaytmGateway) {
        // Stays false unless every check passes. Each failing check shows its error on one field,
        // focuses that field and stops, so at most one error appears per call.
        boolean fValidValues = false;
        // On the Paytm path the name must not be blank and must be at least 3 characters long, so
        // "Al" fails and "Ali" passes.
        if(isPaytmGateway){
            if (AppUtils.isInputBlank(referenceFragment.etWalletTopupName)) {
                AppUtils.showInputError(referenceFragment.context, R.string.Please_enter_Name, referenceFragment.etWalletTopupName);
                referenceFragment.etWalletTopupName.requestFocus();
                return fValidValues;
            }
            if (AppUtils.inputLength(referenceFragment.etWalletTopupName) < 3) {
                AppUtils.showInputError(referenceFragment.context, R.string.Name_validity_msg, referenceFragment.etWalletTopupName);
                referenceFragment.etWalletTopupName.requestFocus();
                return fValidValues;
            }
            referenceFragment.etWalletTopupName.setError(null);
        }

        //check for email id only for the Mobikwik gateway
        if(!isPaytmGateway) {
            if (AppUtils.isInputEmpty(referenceFragment.etWalletTopupEmailId)) {
                AppUtils.showInputError(referenceFragment.context, R.string.Please_enter_email_id, referenceFragment.etWalletTopupEmailId);
                referenceFragment.etWalletTopupEmailId.requestFocus();
                return fValidValues;
            }
            referenceFragment.etWalletTopupEmailId.setError(null);
        }

        // The mobile number is checked in order: empty, shorter than 10, then a first digit from 0
        // to 5. Only numbers of at least 10 characters starting with 6 to 9 pass, so 5123456789
        // fails on its first digit while 9123456789 passes.
        if (AppUtils.isInputEmpty(referenceFragment.etWalletTopupMobileNo)) {
            AppUtils.showInputError(referenceFragment.context, R.string.Please_enter_Mobile_Number, referenceFragment.etWalletTopupMobileNo);
            referenceFragment.etWalletTopupMobileNo.requestFocus();
        } else if (AppUtils.inputLength(referenceFragment.etWalletTopupMobileNo) < 10) {
            AppUtils.showInputError(referenceFragment.context, R.string.Mobile_Number_validity, referenceFragment.etWalletTopupMobileNo);
            referenceFragment.etWalletTopupMobileNo.requestFocus();
        } else if (AppUtils.inputStartsWith(referenceFragment.etWalletTopupMobileNo, "0") || AppUtils.inputStartsWith(referenceFragment.etWalletTopupMobileNo, "1") || AppUtils.inputStartsWith(referenceFragment.etWalletTopupMobileNo, "2") || AppUtils.inputStartsWith(referenceFragment.etWalletTopupMobileNo, "3") || AppUtils.inputStartsWith(referenceFragment.etWalletTopupMobileNo, "4") || AppUtils.inputStartsWith(referenceFragment.etWalletTopupMobileNo, "5")) {
            AppUtils.showInputError(referenceFragment.context, R.string.mobileError, referenceFragment.etWalletTopupMobileNo);
            referenceFragment.etWalletTopupMobileNo.requestFocus();
        } else {
            referenceFragment.etWalletTopupMobileNo.setError(null);

            // The amount is checked only after the mobile number passes, so an amount error never
            // appears while the mobile number is wrong.
            if (AppUtils.isInputEmpty(referenceFragment.etWalletTopupAmount)) {
                AppUtils.showInputError(referenceFragment.context, R.string.Please_enter_amount, referenceFragment.etWalletTopupAmount);
                referenceFragment.etWalletTopupAmount.requestFocus();
            } else {
                double amountValue = AppUtils.inputAsDouble(referenceFragment.etWalletTopupAmount);
                // Both bounds are inclusive: 99.99 fails, 100 and 5000 pass, and 5000.01 fails.
                if (amountValue < 100) {
                    AppUtils.showInputError(referenceFragment.context, R.string.Amount_greater_than_or_equal_to_100, referenceFragment.etWalletTopupAmount);
                    referenceFragment.etWalletTopupAmount.requestFocus();
                } else if (amountValue > 5000) {
                    AppUtils.showInputError(referenceFragment.context, R.string.Amount_validation_less_than_equal_5000, referenceFragment.etWalletTopupAmount);
                    referenceFragment.etWalletTopupAmount.requestFocus();
                } else {
                    referenceFragment.etWalletTopupAmount.setError(null);
                    fValidValues = true;
                }
            }
        }
        return fValidValues;
    }

    /**
     * Posts the top-up request built from the given values
     *
     * @param bIsMobiKwikGateWay the gateway flag passed on to the request body
     */
    public static void sendPaytmRequest(final LinkedWalletTopupFragment referenceFragment, String name, String amount, String phone, String email, boolean bIsMobiKwikGateWay) {
        // The dialog is created here and passed to the response handler; this method dismisses it
        // itself only when no request goes out.
        final ProgressDialog pd = new ProgressDialog(referenceFragment.context, ProgressDialog.STYLE_SPINNER);
        AppUtils.showProgressDialog(referenceFragment.context, R.string.Please_Wait___, pd, false);

        try {

            SessionManager sessionManager = new SessionManager(referenceFragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();
            // Uses the same body builder and URL as the OTP resend, but the reply goes to
            // ListResponseHandler4 with the gateway flag.
            String mRequestBody = NetworkUtils.buildTopupRequestBody(name, amount, phone, email, bIsMobiKwikGateWay);
            String mURL = ApiUrls.WALLET_TOPUP_URL;
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(referenceFragment.context)) {
                ApiClient.sendRequest(referenceFragment.context, mURL, 1, mRequestBody, params, headers, new ListResponseHandler4(referenceFragment, pd, bIsMobiKwikGateWay));
            } else {
                pd.dismiss();
                AlertHelper.showAlert(referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Network_Error), referenceFragment.context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            pd.dismiss();
            AppUtils.showErrorAlert(referenceFragment.context, R.string.something_wrong, referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Posts the request built from the given values and the selected gateway flag
     */
    public static void sendMobiKwikRequest(final LinkedWalletTopupFragment referenceFragment, final String strOTP, String mobile, String amount, String latitude, String longitude, String gatewayCharge, String totalAmount, boolean fromMobikwik) {
        final ProgressDialog pd = new ProgressDialog(referenceFragment.context, ProgressDialog.STYLE_SPINNER);
        AppUtils.showProgressDialog(referenceFragment.context, R.string.Please_Wait___, pd, false);
        try {
            SessionManager sessionManager = new SessionManager(referenceFragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();
            // The strOTP argument fills the first slot of the confirmation body;
            // sendTransferRequest passes an id there instead of a typed OTP.
            String mRequestBody = NetworkUtils.buildConfirmRequestBody(strOTP, mobile, amount, latitude, longitude, gatewayCharge, totalAmount, fromMobikwik);
            String mURL = ApiUrls.WALLET_TOPUP_CONFIRM_URL;
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(referenceFragment.context)) {
                ApiClient.sendRequest(referenceFragment.context, mURL, 1, mRequestBody, params, headers, new DepositResponseCallback(referenceFragment, pd));
            } else {
                pd.dismiss();
                AlertHelper.showAlert(referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Network_Error), referenceFragment.context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            pd.dismiss();
            AppUtils.showErrorAlert(referenceFragment.context, R.string.something_wrong, referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fetches the details for the given value with a GET request
     *
     * @param mobile the value placed in the request URL
     */
    public static void requestOtp(final LinkedWalletTopupFragment referenceFragment, final String mobile) {
        final ProgressDialog pd = new ProgressDialog(referenceFragment.context, ProgressDialog.STYLE_SPINNER);
        AppUtils.showProgressDialog(referenceFragment.context, R.string.Please_Wait___, pd, false);
        try {
            // Unlike the other helpers, the session and the network check use getActivity() rather
            // than the stored context, while the alerts use context.
            SessionManager sessionManager = new SessionManager(referenceFragment.getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();
            // The mobile number is joined into the URL unchanged, so 9876543210 gives the prefix,
            // then 9876543210, then the suffix. The request is sent with method code 0 and an
            // empty body.
            String mURL = ApiUrls.WALLET_TOPUP_DETAILS_URL_PREFIX + mobile + ApiUrls.WALLET_TOPUP_DETAILS_URL_SUFFIX;
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(referenceFragment.getActivity())) {
                ApiClient.sendRequest(referenceFragment.getActivity(), mURL, 0, "", params, headers, new TopupDetailResponseHandler(referenceFragment, pd));
            } else {
                pd.dismiss();
                AlertHelper.showAlert(referenceFragment.context, referenceFragment.context.getResources().getString(R.string.no_internet), referenceFragment.context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            pd.dismiss();
            // Failures here use showErrorMessage with the Error_Occurred title instead of the
            // showErrorAlert used by the other helpers.
            AppUtils.showErrorMessage(referenceFragment.context, R.string.something_wrong, referenceFragment.context, referenceFragment.context.getResources().getString(R.string.Error_Occurred), Toast.LENGTH_SHORT);

        }
    }

    /**
     * The OTP is verified (BeneficiaryResponseCallback): the top-up is confirmed with the verification's id, at the
     * agent's location, for the amount (no gateway charge is added here).
     */
    public static void sendTransferRequest(LinkedWalletTopupFragment referenceFragment, String name, String mobile, String amount,
                                           String email, String id, String status, String appName, boolean fromMobikwik) {
        // The profile is loaded from ProfileRepository on each call to supply the latitude and
        // longitude for the confirmation.
        app.model.B2bUser user = new app.data.ProfileRepository(referenceFragment.context).getUserProfile();
        // The gateway charge is fixed at "0" and the total equals the amount, so an amount of 500
        // is confirmed with charge 0 and total 500.
        sendMobiKwikRequest(referenceFragment, id, mobile, amount, user.latitude, user.longitude, "0", amount, fromMobikwik);
    }
}
