/*
 * Runs a credit-card payment form: it collects card number, mobile, name, amount and remark, and
 * tracks a Visa or Mastercard choice in the static cardType. onCreateView binds the views,
 * preselects Visa, limits name and remark to letters, digits and spaces, and hands each listener a
 * reference to this fragment. showOtpDialog opens a dialog that cannot be cancelled: resend posts
 * an OTP request and verify posts a payment request carrying the typed OTP and referenceId. Each
 * request first calls readForm so the string fields match the inputs. sendRequest issues a GET
 * built from a caller-supplied path piece. Every request sends a bearer token from SessionManager
 * and passes its progress dialog to its response handler.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.config.ApiUrls;
import app.helper.AppUtils;
import app.model.ApiMessage;
import app.model.CreditCardTransaction;
import app.network.NetworkUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class CardFragment extends BaseFragment implements CardNumberWatcher.Host {

    /**
     * Log tag used when printing each request URL.
     */
    public static final String TAG = CardFragment.class.getSimpleName();

    /**
     * Bound in onCreateView, so these are null until the view exists; readForm and selectCardType
     * depend on them.
     */
    public TextInputEditText cardNumberInput, mobileInput, nameInput, amountInput, remarkInput;
    public ImageView visaIcon, mastercardIcon;
    public MaterialCardView visaCard, mastercardCard;
    public MaterialTextView visaTitle, mastercardTitle;
    public MaterialButton noteButton;

    public ArrayList<ApiMessage> cardItems = new ArrayList<>();
    public ArrayList<CreditCardTransaction> walletItems = new ArrayList<>();

    /**
     * Static, so the chosen card type and referenceId are shared by every instance and outlive the
     * view. cardType is changed only by selectCardType. referenceId starts empty and goes as-is
     * into the payment body.
     */
    public static String cardType = "VISA", referenceId = "";

    /**
     * Replaced by a new Handler each time showOtpDialog runs.
     */
    public Handler timerHandler;
    /**
     * Reset to 60 on every resend before the timer handler is posted to again.
     */
    public int otpCountdown = 60;

    /**
     * Snapshot of the form, written by readForm and read when the OTP and payment bodies are
     * built. appTitle keeps its default "App" and goes into both bodies.
     */
    public String cardNumber = "", mobileNumber = "", cardholderName = "", amount = "", remark = "", appTitle = "App";

    // App Context.
    public Context context;
    public Activity activity;

    public CardFragment() {
        // Required empty public constructor
    }


    /**
     * Caches the context and activity. The fragment lifecycle calls onAttach before onCreateView,
     * so selectCardType and the dialog code can use them.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_credit_card_home,
                container, false);


        // Changes the soft-input mode of the whole host activity window. The window resizes above
        // the keyboard, and the keyboard opens when the window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        cardNumberInput = (TextInputEditText) view.findViewById(R.id.etCreditCardCardNumber);
        mobileInput = (TextInputEditText) view.findViewById(R.id.etCreditCardMobile);
        nameInput = (TextInputEditText) view.findViewById(R.id.etCreditCardName);
        amountInput = (TextInputEditText) view.findViewById(R.id.etCreditCardAmount);
        remarkInput = (TextInputEditText) view.findViewById(R.id.etCreditCardRemark);
        noteButton = (MaterialButton) view.findViewById(R.id.btCreditCardNote);

        RelativeLayout visaRelativeLayout = (RelativeLayout) view.findViewById(R.id.rlCreditCardVisa);
        RelativeLayout mastercardReativeLayout = (RelativeLayout) view.findViewById(R.id.rlCreditCardMasterCard);

        visaCard = (MaterialCardView) view.findViewById(R.id.cvCreditCardVisa);
        mastercardCard = (MaterialCardView) view.findViewById(R.id.cvCreditCardVisaMaterCard);
        mastercardTitle = (MaterialTextView) view.findViewById(R.id.txtCreditCardVisaMaterCard);
        visaTitle = (MaterialTextView) view.findViewById(R.id.txtCreditCardVisa);

        mastercardIcon = (ImageView) view.findViewById(R.id.ivCreditCardVisaMaterCard);
        visaIcon = (ImageView) view.findViewById(R.id.ivCreditCardVisa1);

        // Select visa card by default.
        visaCard.toggle();
        // Styles Visa as selected and sets cardType to "VISA". Because cardType is static, this
        // also clears a Mastercard choice left behind by an earlier instance.
        selectCardType(0);

        // The filter is an instance field initialised at construction, so it is already set when
        // onCreateView runs.
        nameInput.setFilters(new InputFilter[] { alphanumericFilter });
        remarkInput.setFilters(new InputFilter[] { alphanumericFilter });


        // Each listener gets this fragment and works on its public fields. The watcher reads the
        // separator through cardNumberSeparator.
        cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
        visaCard.setOnClickListener(new VisaCardClickListener(this));
        mastercardCard.setOnClickListener(new MastercardClickListener(this));
        noteButton.setOnClickListener(new CreditCardSubmitClickListener(this));

        return view;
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


    /** Card numbers show in groups of four joined by "-" (readForm takes the dashes out again). */
    @Override
    public char cardNumberSeparator() {
        // readForm strips the literal "-", so changing this character means changing readForm's
        // replace too.
        return '-';
    }

    /**
     * Position 0 selects Visa and 1 selects Mastercard; any other value changes nothing. The
     * chosen card gets white text and icon, a dark background, a check icon and a green stroke. If
     * the other card is checked, it is toggled off and given its default colours again. The chosen
     * card's own checked state is not toggled here, which is why onCreateView calls
     * visaCard.toggle() before selectCardType(0).
     */
    public final void selectCardType(int position) {
        switch (position) {
            case 0:
                visaTitle.setTextColor(getResources().getColor(android.R.color.white));
                visaIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                visaCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                visaCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.applyCardStroke(context, android.R.color.holo_green_light, visaCard);

                if (mastercardCard.isChecked()) {
                    mastercardCard.toggle();
                    mastercardTitle.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    mastercardIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    mastercardCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                cardType = "VISA";
                break;

            case 1:
                mastercardTitle.setTextColor(getResources().getColor(android.R.color.white));
                mastercardIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                mastercardCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                mastercardCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.applyCardStroke(context, android.R.color.holo_green_light, mastercardCard);

                if (visaCard.isChecked()) {
                    visaCard.toggle();
                    visaTitle.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    visaIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    visaCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                cardType = "MASTERCARD";
                break;
        }
    }


    /**
     * Show a dialog to get OTP from the user.
     */
    public void showOtpDialog(Context context) {

        // Inflated with no parent because the AlertDialog supplies its own container through
        // setView.
        LayoutInflater factory = LayoutInflater.from(context);
        View otpDialogView =  factory.inflate(R.layout.credit_card_otp_dialog, null);

        MaterialTextView titleText = (MaterialTextView) otpDialogView.findViewById(R.id.tvDialogTitle);
        MaterialTextView timerText = (MaterialTextView) otpDialogView.findViewById(R.id.tvCreditCardOtpOtpTitle2Timer);
        AppCompatEditText otpInput = (AppCompatEditText) otpDialogView.findViewById(R.id.etCreditCardOtpOtp);
        Button cancelButton = (Button) otpDialogView.findViewById(R.id.btnCreditCardOtpOtpCancel);
        Button resendButton = (Button) otpDialogView.findViewById(R.id.btnCreditCardOtpOtpResendOtp);
        Button verifyButton = (Button) otpDialogView.findViewById(R.id.btnCreditCardOtpOtpVerifyAndProceed);
        LinearLayout timerLayout = (LinearLayout) otpDialogView.findViewById(R.id.llCreditCardOtpOtpTitle2);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(otpDialogView);
        dialogBuilder.setCancelable(false);
        AlertDialog otpDialog = dialogBuilder.create();
        // The transparent window background lets the layout's own background and shape show
        // instead of the default dialog frame.
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpDialog.show();

        // Set dialog title.
        titleText.setText(context.getText(R.string.credit_card_otp_msg));

        // Start the OTP timer.
        timerHandler = new Handler(new OtpTimerCallback(this, timerLayout, verifyButton, resendButton, timerText));
        // The empty message with what 0 starts the OtpTimerCallback, which holds the timer views
        // and both buttons. Resend posts to this same handler after resetting otpCountdown.
        timerHandler.sendEmptyMessage(0);

        // Resend restarts the countdown from 60, swaps resend for verify and the timer row, and
        // then posts a fresh OTP request built from the current form.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpCountdown = 60;
                timerHandler.sendEmptyMessage(0);
                resendButton.setVisibility(View.GONE);
                verifyButton.setVisibility(View.VISIBLE);
                timerLayout.setVisibility(View.VISIBLE);
                // readForm refreshes the fields so the body carries the current input. For
                // example, "4111-1111-1111-1111" becomes "4111111111111111".
                readForm(CardFragment.this);

                Context fragmentContext = CardFragment.this.context;
                ProgressDialog progressDialog = new ProgressDialog(fragmentContext, ProgressDialog.STYLE_SPINNER);
                AppUtils.showProgressDialog(fragmentContext, R.string.Please_Wait___, progressDialog, false);

                try {
                    // The SessionManager instance is thrown away; the token is read through the
                    // static getAuthToken afterwards.
                    new SessionManager(fragmentContext);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                    HashMap<String, String> params = new HashMap<>();

                    String requestBody = NetworkUtils.buildOtpRequestBody(cardholderName, mobileNumber, cardNumber,
                            amount, remark, cardType, appTitle);
                    String mURL = ApiUrls.creditCardOtpUrl;
                    Log.e(TAG, "mURL: " + mURL);

                    // Check internet connection before calling the server (POST).
                    if (NetworkUtils.isNetworkAvailable(fragmentContext)) {
                        // Method code 1 with a body, which the comment above describes as a POST.
                        // CreditCardResponseHandler receives this fragment and the progress
                        // dialog.
                        ApiClient.request(fragmentContext, mURL, 1, requestBody,
                                params, headers, new CreditCardResponseHandler(CardFragment.this, progressDialog));
                    } else {
                        // When offline, only the progress dialog closes; the OTP dialog stays open
                        // for another try.
                        progressDialog.dismiss();
                        DialogUtils.showTransactionStatusDialog(getActivity(), fragmentContext.getResources().getString(R.string.Network_Error),
                                fragmentContext.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                    }
                }
                catch (Exception ex) {
                    // Any exception while building or sending closes the progress dialog and shows
                    // a generic error alert.
                    ex.printStackTrace();
                    progressDialog.dismiss();
                    FragmentActivity fragmentActivity = getActivity();
                    String message = fragmentContext.getResources().getString(R.string.Error);
                    AppUtils.showActivityErrorAlert(fragmentContext, R.string.something_wrong, fragmentActivity, message, 0);
                }
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment body combines the refreshed form, the trimmed OTP text and the
                // static referenceId. The OTP is not checked before sending, so an empty entry
                // goes out as an empty string.
                readForm(CardFragment.this);
                String otp = otpInput.getText().toString().trim();

                Context fragmentContext = CardFragment.this.context;
                ProgressDialog progressDialog = new ProgressDialog(fragmentContext, ProgressDialog.STYLE_SPINNER);
                AppUtils.showProgressDialog(fragmentContext, R.string.Please_Wait___, progressDialog, false);

                try {
                    new SessionManager(fragmentContext);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                    HashMap<String, String> params = new HashMap<>();

                    String requestBody = NetworkUtils.buildPaymentRequestBody(cardholderName, mobileNumber, cardNumber,
                            amount, remark, cardType, appTitle, otp, referenceId);
                    String mURL = ApiUrls.creditCardPaymentUrl;
                    Log.e(TAG, "mURL: " + mURL);

                    // Check internet connection before calling the server (POST).
                    if (NetworkUtils.isNetworkAvailable(fragmentContext)) {
                        // Posts the payment; CardResponseCallback gets this fragment and the
                        // progress dialog.
                        ApiClient.request(fragmentContext, mURL, 1, requestBody,
                                params, headers, new CardResponseCallback(CardFragment.this, progressDialog));
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showTransactionStatusDialog(getActivity(), fragmentContext.getResources().getString(R.string.Network_Error),
                                fragmentContext.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    progressDialog.dismiss();
                    FragmentActivity fragmentActivity = getActivity();
                    String message = fragmentContext.getResources().getString(R.string.Error);
                    AppUtils.showActivityErrorAlert(fragmentContext, R.string.something_wrong, fragmentActivity, message, 0);
                }
                // Runs after the try and catch, so the OTP dialog closes on every path, including
                // offline and exception, and a retry needs a new dialog.
                otpDialog.dismiss();
            }
        });

        // Cancel only dismisses the dialog; no request is made.
        cancelButton.setOnClickListener(new DismissClickListener(otpDialog));
    }


    public static void readForm(CardFragment fragment) {
        // requireNonNull throws if the card input returns null text. Only the card number is
        // trimmed and has every "-" removed; for example, " 5555-4444-3333-1111 " becomes
        // "5555444433331111". The other fields are copied exactly as typed, spaces included.
        fragment.cardNumber = Objects.requireNonNull(fragment.cardNumberInput.getText()).toString().trim().replace("-", "");
        fragment.mobileNumber = fragment.mobileInput.getText().toString();
        fragment.cardholderName = fragment.nameInput.getText().toString();
        fragment.amount = fragment.amountInput.getText().toString();
        fragment.remark = fragment.remarkInput.getText().toString();
    }


    /**
     * GET (method 0) to prefix + urlPostfix + suffix with an empty body. urlPostfix is inserted as
     * given, so the caller must supply text that is already valid in a URL. Session and request
     * use getActivity(), while the dialogs use the cached context.
     */
    public static void sendRequest(CardFragment fragment, final String urlPostfix) {
        ProgressDialog progressDialog = new ProgressDialog(fragment.context, ProgressDialog.STYLE_SPINNER);
        AppUtils.showProgressDialog(fragment.context, R.string.Please_Wait___, progressDialog, false);

        try {
            new SessionManager(fragment.getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.sendRequestUrlPrefix + urlPostfix + ApiUrls.sendRequestUrlSuffix;
            Log.e(TAG, "mURL: " + mURL);

            // Check internet connection before calling the server (GET).
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                ApiClient.request(fragment.getActivity(), mURL, 0, "",
                        params, headers, new TransactionDetailResponseHandler(fragment, progressDialog));
            } else {
                // Offline: the progress dialog closes and a no-internet status dialog is shown
                // instead.
                progressDialog.dismiss();
                Context context = fragment.context;
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.no_internet),
                        fragment.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Errors close the progress dialog and show an alert with the "Error_Occurred" text.
            progressDialog.dismiss();
            Context context = fragment.context;
            String message = context.getResources().getString(R.string.Error_Occurred);
            AppUtils.showErrorAlert(fragment.context, R.string.something_wrong, context, message, 0);
        }
    }


    // Only allow letters, digits and spaces.
    public InputFilter alphanumericFilter = new InputFilter() {

        // Under the InputFilter contract, returning null keeps the inserted text and returning ""
        // drops the whole inserted range. Typing "a" is kept, but pasting "Ann-Marie" is dropped
        // entirely because of the "-".
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            for (int i = start; i < end; i++) {
                // isSpaceChar accepts Unicode space separators such as the ordinary space, but not
                // tabs or line breaks, so those are rejected too.
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };


}
