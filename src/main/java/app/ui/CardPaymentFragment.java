/*
 * Runs a debit or credit card top-up screen; the "isDebit" argument only changes the title.
 * Watchers format the card number and expiry, a filter limits the name field, and a request to the
 * card list URL hands the service charge data to a callback bound to this fragment. The proceed
 * button goes through a debounced listener, and initiatePayment posts a payment token to the
 * payment URL. The outcome returns through onActivityResult with request code 241. Input fields
 * are static, so every instance shares them, and onDestroyView clears them only while they still
 * belong to the view being destroyed.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.razorpay.Razorpay;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.config.ApiUrls;
import app.model.CardRequest;
import app.model.ChargeInfo;
import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.SessionManager;
import common.AppUtils;

/**
 * Acting as CardNumberWatcher.Host lets the watcher ask this fragment for the separator character.
 */
public class CardPaymentFragment extends BaseFragment implements CardNumberWatcher.Host {
    public Razorpay razorpay;
    /**
     * A boxed Boolean that starts false; it is unboxed in the title check in onViewCreated.
     */
    public Boolean isDebit = false;
    /**
     * Static, so a newer instance's onViewCreated overwrites these for all instances;
     * onDestroyView checks ownership before nulling them.
     */
    public static TextInputEditText cardNumberField, expiryField, cvvField, amountField, nameField;
    public MaterialTextView titleText;
    public TextView chargePerText, noteText;
    public Button proceedButton;
    public ProgressBar progressBar;
    public String TAG = CardPaymentFragment.class.getSimpleName();
    public Context context;
    public ConstraintLayout rootLayout;


    public CardRequest paymentOption;


    public ChargeInfo selectedCard;
    /**
     * Searched by findCardById; an empty list makes every lookup return null.
     */
    public ArrayList<ChargeInfo> cards = new ArrayList<>();
    public final CardValidator cardValidator = new CardValidator();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 241 are handled here.
        if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {

                boolean result = data.getBooleanExtra("result", false);
                String message = data.getStringExtra("message");

                if (result) {
                    // A successful payment clears every input before the success message is shown.
                    cardNumberField.setText(""); // Empty card number
                    nameField.setText(""); // Empty name
                    expiryField.setText(""); // Empty expiry
                    cvvField.setText(""); // Empty cvv
                    amountField.setText(""); // Empty amount
                    AppUtils.showMessage(context, R.string.Payment_Successful, context, message, 1);
                } else {
                    // Create message
                    String errorMessage = "";
                    try {
                        // The text after the first colon is parsed as JSON. For example, "Failed:
                        // {"error":{"metadata":{"payment_id":"p1","order_id":"o1"}}}" yields the
                        // payment ID label plus p1, followed by the order ID label plus o1. With
                        // no colon, or a null message, the exception is caught and errorMessage
                        // stays empty.
                        String failedMessage = message.split(":", 2)[1].trim();
                        JSONObject json = new JSONObject(failedMessage);
                        if (json.has("error")) {
                            JSONObject errorJson = json.getJSONObject("error");
                            if (errorJson.has("metadata")) {
                                JSONObject metaJson = errorJson.getJSONObject("metadata");
                                if (metaJson.has("payment_id")) {
                                    errorMessage += context.getResources().getString(R.string.Payment_ID_colon_space) +
                                            metaJson.getString("payment_id");
                                }
                                if (metaJson.has("order_id")) {
                                    errorMessage += context.getResources().getString(R.string.Order_ID_colon) +
                                            metaJson.getString("order_id");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shown even when no IDs could be extracted, in which case the failure message
                    // has an empty body.
                    AppUtils.showMessage(context, R.string.Payment_Failed, context, errorMessage, 0);
                }
            } else {
                // Any result code other than RESULT_OK is reported as cancelled by the user.
                String failedMsg=context.getResources().getString(R.string.Payment_Failed);
                AppUtils.showErrorMessage(context, R.string.Payment_cancelled_by_you, context, failedMsg, 0);
            }
        }
    }


    // Looks up a loaded card entry by its id
    public static ChargeInfo findCardById(CardPaymentFragment fragment, int id) {
        for (int i = 0; i < fragment.cards.size(); i++) {
            if (fragment.cards.get(i).id == id) {
                return fragment.cards.get(i);

            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle args = getArguments();
        // Without arguments, or without the "isDebit" key, the screen keeps its default of credit.
        if (args != null) {
            if (args.containsKey("isDebit"))
                isDebit = args.getBoolean("isDebit");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SessionManager sManager = new SessionManager(getActivity());
        String key = sManager.getApiKey();
        // razorpay stays null when the stored key is empty or only whitespace.
        if (!key.trim().isEmpty())
            razorpay = new Razorpay(getActivity(), key);
        context = getActivity();
        // Attached Views
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        titleText = view.findViewById(R.id.tvTitle);
        final TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_card_edt_amount);
        final TextInputLayout cardNumberLayout = view.findViewById(R.id.txt_lyt_card_edt_card_number);
        final TextInputLayout nameLayout = view.findViewById(R.id.txt_lyt_card_edt_name);
        final TextInputLayout expiryLayout = view.findViewById(R.id.txt_lyt_card_edt_expiry);
        final TextInputLayout cvvLayout = view.findViewById(R.id.txt_lyt_card_edt_cvv);

        cardNumberField = view.findViewById(R.id.cardEdtCardNumber);
        nameField = view.findViewById(R.id.card_edt_name);
        expiryField = view.findViewById(R.id.card_edt_expiry);
        cvvField = view.findViewById(R.id.card_edt_cvv);
        amountField = view.findViewById(R.id.card_edt_amount);
        chargePerText = view.findViewById(R.id.card_txt_charge_per);
        noteText = view.findViewById(R.id._note_1);

        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);

        // nameFilter is declared further down, but field initializers run at construction, so it
        // is already set here.
        nameField.setFilters(new InputFilter[]{nameFilter});

        // Init Views
        if (isDebit)
            AppUtils.applyTitle(context, R.string.Debit_Card, titleText);
        else
            AppUtils.applyTitle(context, R.string.Credit_Card, titleText);

        cardNumberField.addTextChangedListener(new CardNumberWatcher(this));
        cardNumberField.setOnFocusChangeListener(new CardNumberFocusListener(this));

        expiryField.addTextChangedListener(new ExpiryWatcher(this));
        // A single shared listener instance serves the expiry field of every fragment.
        expiryField.setOnFocusChangeListener(ExpiryFocusListener.INSTANCE);

        amountField.addTextChangedListener(new CardPaymentAmountTextWatcher(this));
        // The top-up listener runs wrapped in DebouncedClickListener.
        proceedButton.setOnClickListener(new DebouncedClickListener(new CardTopUpClickListener(this)));
        // Fetch data from API
        try {
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> headerParams = new HashMap<String, String>();
            headerParams.put("Authorization", "Bearer " + sessionManager.getAccessToken());
            HashMap<String, String> mParams = new HashMap<>();
            String mURL = ApiUrls.cardListUrl;
            Log.e(TAG, "mURL: "+mURL);
            // Uses method 0 with an empty body; ServiceChargeCallback receives the response and
            // this fragment. An exception is only printed, leaving the card list empty.
            ApiClient.request(context, mURL, 0, "", mParams, headerParams,new ServiceChargeCallback(this) );



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // The fields are nulled only while they still point at this view. If another instance has
        // since run onViewCreated, the fields hold that instance's views and are left alone.
        if (root != null && cardNumberField == root.findViewById(R.id.cardEdtCardNumber)) {
            cardNumberField = null;
            expiryField = null;
            cvvField = null;
            amountField = null;
            nameField = null;
        }
        super.onDestroyView();
    }

    // Rejects input containing anything other than letters, digits or spaces
    public InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, final int start, int end, Spanned dest,
                                   int dstart, int dend) {
            boolean keepOriginal = true;
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) &&
                        !Character.isSpaceChar(source.charAt(i))) {
                    keepOriginal = false;
                    break;
                }
            }
            if (keepOriginal)
                return null;
            else
                return "";
        }
    };

    /**
     * Blanks and disables the proceed button and shows the progress bar before sending the
     * request, and nothing here re-enables the button. The token is sent as the body with method
     * 1, and CardPaymentCallback receives both the fragment and the token.
     */
    public static void initiatePayment(CardPaymentFragment fragment, String paymentToken) {
        try {
            fragment.proceedButton.setText("");
            fragment.proceedButton.setEnabled(false);
            fragment.progressBar.setVisibility(View.VISIBLE);
            SessionManager sessionManager = new SessionManager(fragment.context);
            HashMap<String, String> headerParams = new HashMap<String, String>();
            headerParams.put("Authorization", "Bearer " + sessionManager.getAccessToken());
            HashMap<String, String> mParams = new HashMap<>();
            Log.e(fragment.TAG, "initiatePayment Body: "+paymentToken );
            String mURL = ApiUrls.paymentUrl;
            Log.e(fragment.TAG, "mURL: "+mURL);
            ApiClient.request(fragment.context, mURL, 1, paymentToken, mParams, headerParams, new CardPaymentCallback(fragment, paymentToken));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showSnackbar(String message) {
        // Anchored on rootLayout, so this needs onViewCreated to have run first.
        Snackbar snackbar = Snackbar.make(rootLayout, message,
                Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.ok), CardSnackbarAction.INSTANCE);
        snackbar.show();
    }

    /** Card numbers are shown in groups of four separated by spaces. */
    @Override
    public char cardNumberSeparator() {
        return ' ';
    }
}
