/*
 * Runs a net banking deposit into the wallet: the user picks a bank and enters an amount, and
 * payment results come back through onActivityResult. onCreate takes an optional bank list from
 * the arguments. onViewCreated wires the bank picker, the amount watcher and the proceed button,
 * and requests the bank list with ChargeResponseCallback as the handler. The static
 * initiatePayment sends a prepared body to the payment endpoint. Request code 234 returns the
 * chosen bank, and request code 241 returns a payment outcome whose failure text parsePaymentError
 * reduces to payment and order IDs.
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

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.ApiUrls;
import app.model.Bank2;
import app.model.ChargeInfo;
import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.DialogUtils;
import app.util.SessionManager;
import common.util.AppUtils;

public class WalletNetBankingFragment extends BaseFragment {

    public static final String TAG = WalletNetBankingFragment.class.getSimpleName();
    public Context context;
    /**
     * Compared against requestCode in onActivityResult, where the picked bank is read from the
     * "SelBank" extra.
     */
    public int BANK_PICKER_REQUEST_CODE = 234;

    public TextInputLayout bankLayout;
    public TextInputEditText bankInput, amountInput;
    public TextView chargeText, noteText;
    public Button proceedButton;
    public ProgressBar progressBar;
    public ConstraintLayout rootLayout;

    public ChargeInfo selectedAccount;
    /**
     * Set from the picker result and cleared after a successful payment.
     */
    public Bank2 selectedBank;

    public ArrayList<ChargeInfo> accounts = new ArrayList<>();
    /**
     * Stays empty unless the "BankList" argument is present, in which case the argument's list
     * replaces it.
     */
    public ArrayList<Bank2> bankList = new ArrayList<>();

    /**
     * Static, so it takes the fragment explicitly. It sends the body with method code 1 and passes
     * both the fragment and the body to NetBankingCallback. If building the request fails, the
     * error is only printed and no callback runs.
     */
    public static void initiatePayment(WalletNetBankingFragment fragment, String body) {
        try {
            SessionManager sessionManager = new SessionManager(fragment.context);
            Map<String, String> mHeader = new HashMap<>();
            mHeader.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            Map<String, String> mParam = new HashMap<>();

            Log.e(TAG, "initiatePayment Body: " + body);

            String mURL = ApiUrls.initiatePaymentUrl;
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.execute(fragment.context, mURL,1, body, mParam, mHeader, new NetBankingCallback(fragment, body));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WalletNetBankingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken from the host activity here, before onViewCreated uses it for the bank list
        // request.
        context = getActivity();

        if(getArguments() != null && getArguments().containsKey("BankList")) {
            bankList = getArguments().getParcelableArrayList("BankList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_net_banking, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        rootLayout = (ConstraintLayout) v.findViewById(R.id.rootConstraintLayout);
        TextInputLayout amountTextLayout = (TextInputLayout) v.findViewById(R.id.txt_lyt_net_banking_edt_amount);
        bankLayout = (TextInputLayout) v.findViewById(R.id.txt_lyt_net_banking_select_bank);
        bankInput = (TextInputEditText) v.findViewById(R.id.net_banking_edt_select_bank);
        amountInput = (TextInputEditText) v.findViewById(R.id.net_banking_edt_amount);
        chargeText = (TextView) v.findViewById(R.id.net_banking_txt_charge_rs);
        noteText = (TextView) v.findViewById(R.id._note_1);
        proceedButton = (Button) v.findViewById(R.id.btnProceed);
        progressBar = (ProgressBar) v.findViewById(R.id.pbProgress);

        // The end icon and a tap on the bank field each open the picker, through separate
        // listeners.
        bankLayout.setEndIconOnClickListener(new BankPickerOpenListener(this));
        bankInput.setOnClickListener(new BankPickerClickListener(this));
        // MinimumAmountWatcher and DepositClickListener both hold this fragment and read its
        // fields.
        amountInput.addTextChangedListener(new MinimumAmountWatcher(this));
        proceedButton.setOnClickListener(new DebouncedClickListener(new DepositClickListener(this)));

        try {
            SessionManager sessionManager = new SessionManager(context);
            Map<String, String> mHeader = new HashMap<>();
            mHeader.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            Map<String, String> mParam = new HashMap<>();
            String mURL = ApiUrls.bankListUrl;
            Log.e(TAG, "mURL: " + mURL);

            // The bank list response goes to ChargeResponseCallback; the request uses method code
            // 0 and an empty body.
            ApiClient.execute(context, mURL,0,"", mParam, mHeader, new ChargeResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: NB" );
        if(requestCode == BANK_PICKER_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK) {
                selectedBank = data.getParcelableExtra("SelBank");
                // Only the bank name is shown; the whole Bank2 object stays in selectedBank.
                bankInput.setText(selectedBank.bankName);
            }
        }else if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "result" extra defaults to false and is handled as a failure.
                boolean result = data.getBooleanExtra("result", false);
                String message = data.getStringExtra("message");
                AppUtils.logWithTag("onActivityResult: ", message, TAG);

                if (result) {
                    // On success the bank and the amount are cleared, so the next deposit starts
                    // from a blank form.
                    selectedBank = null;
                    bankInput.setText("");
                    amountInput.setText("");
                    AppUtils.showMessage(context, R.string.Payment_Successful, context, message, 1);
                } else {
                    try {
                        // The message is expected as "prefix: {json}". The limit of 2 keeps colons
                        // inside the JSON intact. For example, "x: {"a":"b"}" yields {"a":"b"}. A
                        // message without a colon is shown as it is.
                        String errorMessage = message == null ? "" : message;
                        String[] parts = errorMessage.split(":", 2);
                        if (parts.length > 1) {
                            // parsePaymentError returns an empty string when the JSON lacks the
                            // expected fields, and the dialog then has no detail text.
                            errorMessage = parsePaymentError(parts[1].trim());
                        }
                        Log.e(TAG, "onActivityResult: " + errorMessage);
                        DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Payment_Failed), errorMessage, 0);
                    } catch(Exception exc) {
                        // Any failure while building the failure dialog is only printed.
                        exc.printStackTrace();
                    }
                }
            } else {
                // Any result other than RESULT_OK shows the cancelled message under the
                // Payment_Failed title.
                String msg = context.getResources().getString(R.string.Payment_Failed);
                AppUtils.showErrorMessage(context, R.string.Payment_cancelled_by_you, context, msg, 0);
            }

        }
    }

    /**
     * Needs rootLayout and context. The OK action uses the shared PaymentSnackbarDismissListener
     * instance.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        String okBtn = context.getResources().getString(R.string.ok);
        snackbar.setAction(okBtn, PaymentSnackbarDismissListener.INSTANCE);
        snackbar.show();
    }

    /**
     * Builds the text from error.metadata: payment_id after the Payment_ID_colon_space prefix,
     * then order_id after the Order_ID_colon prefix. For
     * {"error":{"metadata":{"payment_id":"p1","order_id":"o1"}}} it returns those two prefixes
     * with p1 and o1. With only order_id present, the text starts at the order prefix. Invalid
     * JSON, or a missing error or metadata level, returns an empty string.
     */
    public final String parsePaymentError(String jsonResponse) {
        String message = "";
        try {
            JSONObject mainObject = new JSONObject(jsonResponse);
            if (mainObject.has("error")) {
                JSONObject errorObject = mainObject.getJSONObject("error");
                if (errorObject.has("metadata")) {
                    JSONObject metaData = errorObject.getJSONObject("metadata");
                    String colon = context.getResources().getString(R.string.Payment_ID_colon_space);
                    if (metaData.has("payment_id")) {
                        message = colon+metaData.getString("payment_id");
                    }
                    colon = context.getResources().getString(R.string.Order_ID_colon);
                    if (metaData.has("order_id")) {
                        message += colon+metaData.getString("order_id");
                    }
                }
            }
        } catch(Exception exc) {
            exc.printStackTrace();
        }
        return message;
    }

}
