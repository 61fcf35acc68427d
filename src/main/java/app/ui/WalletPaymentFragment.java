/*
 * Builds a wallet payment form where the user picks a wallet, enters an amount and proceeds
 * through a debounced click listener. onCreate stores the activity as context and may take the
 * wallet list from the arguments; all network calls, snackbars and dialogs use that context. Each
 * onViewCreated binds the views, attaches the picker and amount listeners, and requests the wallet
 * charges for WalletPaymentServiceChargeCallback. initiatePayment sends the JSON body to the
 * payment endpoint, with WalletPaymentCallback handling the reply. onActivityResult takes the
 * picked wallet and the payment outcome, resetting the form on success or showing payment and
 * order IDs parsed from the error on failure.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import app.config.ApiUrls;
import app.helper.AppUtils;
import app.model.Bank;
import app.model.ChargeInfo;
import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WalletPaymentFragment extends BaseFragment {

    public static final String TAG = WalletPaymentFragment.class.getSimpleName();
    /**
     * Set in each onViewCreated for this instance's current view.
     */
    public TextInputEditText walletEditText, amountEditText;
    /**
     * Assigned in onCreate from getActivity(); initiatePayment, showSnackbar and every dialog here
     * depend on it.
     */
    public Context context;
    public ConstraintLayout rootLayout;
    public TextInputLayout walletLayout;
    public TextView chargeText, noteText;
    public Button proceedButton;
    public ProgressBar progressBar;
    /**
     * Matched in onActivityResult to tell a wallet pick from a payment result.
     */
    public int selectWalletRequestCode = 235;
    public ArrayList<ChargeInfo> walletOptions = new ArrayList<>();
    public ChargeInfo wallet;
    /**
     * Set from the picker's "SelWallet" extra and cleared to null after a successful payment.
     */
    public Bank selectedWallet;
    /**
     * Stays an empty list unless the arguments carry "WalletList", which then replaces it.
     */
    public ArrayList<Bank> walletList = new ArrayList<>();

    public WalletPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Static: the request body goes both to the request, sent with method code 1, and to
     * WalletPaymentCallback; any exception is only printed and leaves the screen as it was.
     */
    public static void initiatePayment(final WalletPaymentFragment form, String requestBody) {
        try {
            SessionManager pref = new SessionManager(form.context);
            String stringToken = pref.getAccessToken();                          // Get Access Token
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + stringToken);

            HashMap<String, String> params = new HashMap<>();
            Log.e(TAG, "initiatePayment Body: " + requestBody);

            String mURL = ApiUrls.INITIATE_PAYMENT;
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.sendRequest(form.context, mURL, 1, requestBody, params, headers,
                    new WalletPaymentCallback(form, requestBody));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == selectWalletRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                selectedWallet = data.getParcelableExtra("SelWallet");
                // The field shows the picked wallet's name.
                walletEditText.setText(selectedWallet.name);
            }
        } else if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {
                final boolean result = data.getBooleanExtra("result", false);
                final String message = data.getStringExtra("message");
                if (result) {
                    // Clears the selection and both fields before the success dialog, so the form
                    // is empty for the next payment.
                    selectedWallet = null;
                    walletEditText.setText("");
                    amountEditText.setText("");
                    AppUtils.showSuccessDialog(context, R.string.Payment_Successful, context, message, 1);
                } else {
                    // A null message, one with no colon or any other failure here is caught and
                    // only printed, so no failure dialog appears.
                    try {
                        // The JSON error details follow the first colon of the message
                        final String errorMessage = this.parseErrorMessage(message.split(":", 2)[1].trim());
                        Log.e(TAG, "onActivityResult: " + errorMessage);
                        app.util.AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Payment_Failed), errorMessage, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                AppUtils.showFailureDialog(context, R.string.Payment_cancelled_by_you, context, context.getResources().getString(R.string.Payment_Failed), 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            // The default empty list is replaced only when the key is present.
            if (args.containsKey("WalletList")) {
                walletList = args.getParcelableArrayList("WalletList");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.rootConstraintLayout);

        TextInputLayout amountLayout;
        amountLayout = view.findViewById(R.id.txt_lyt_wallet_edt_amount);

        walletLayout = view.findViewById(R.id.txt_lyt_wallet_select_wallet);
        walletEditText = view.findViewById(R.id.wallet_edt_select_wallet);
        amountEditText = view.findViewById(R.id.wallet_edt_amount);
        chargeText = view.findViewById(R.id.net_banking_txt_charge_rs);
        noteText = view.findViewById(R.id._note_1);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);

        walletLayout.setEndIconOnClickListener(new WalletPickerIconListener(this));
        walletEditText.setOnClickListener(new WalletPickerClickListener(this));
        amountEditText.addTextChangedListener(new AmountInputWatcher(this));
        // The proceed click goes through DebouncedClickListener before
        // WalletPaymentDepositClickListener runs.
        proceedButton.setOnClickListener(new DebouncedClickListener(new WalletPaymentDepositClickListener(this)));

        // The charges are requested again on each view creation; failures are only printed and
        // leave the charge views unchanged.
        try {
            SessionManager pref = new SessionManager(context);
            String stringToken = pref.getAccessToken();                          // Get Access Token
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + stringToken);

            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.WALLET_CHARGES;
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.sendRequest(context, mURL, 0, "", params, headers,
                    new WalletPaymentServiceChargeCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showSnackbar(String msg) {
        // A long snackbar on rootLayout whose OK action uses the shared SnackbarDismissListener2
        // instance.
        Snackbar snackbar = Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.ok), SnackbarDismissListener2.INSTANCE);
        snackbar.show();
    }

    /**
     * Reads error.metadata and appends the payment ID and then the order ID, each after its
     * localized label; e.g. {"error":{"metadata":{"payment_id":"p1","order_id":"o1"}}} gives the
     * payment label, "p1", the order label, "o1". Text that isn't JSON, or JSON without these
     * keys, returns "", and a part already appended before a failure is kept.
     */
    public final String parseErrorMessage(final String message) {
        String s = "";
        try {
            final JSONObject object = new JSONObject(message);
            JSONObject obj_error = null;
            if (object.has("error")) {
                obj_error = object.getJSONObject("error");
                if (obj_error.has("metadata")) {
                    JSONObject metadata = obj_error.getJSONObject("metadata");
                    if (metadata.has("payment_id")) {
                        s = s + context.getResources().getString(R.string.Payment_ID_colon_space) + metadata.getString("payment_id");
                    }
                    if (metadata.has("order_id")) {
                        s = s + context.getResources().getString(R.string.Order_ID_colon) + metadata.getString("order_id");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }
}
