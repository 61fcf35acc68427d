/*
 * Runs a micro ATM cash withdrawal or balance enquiry through an external SDK screen and records
 * the outcome with the server. onViewCreated builds the input form, the two operation choices and
 * six preset amounts. launchTransaction packs the form values and user profile into an Intent and
 * starts the SDK screen for a result. onActivityResult reads the result extras, resets the busy UI
 * and builds a ReceiptData; for cash withdrawals it calls submitTransaction to post a signed
 * record, then shows a receipt or error dialog. txnId and isCashWithdrawal carry state from launch
 * to result.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import app.adapter.ChannelAdapter;
import app.adapter.SingleChoiceAdapter;
import app.config.ApiUrls;
import app.model.AmountItem;
import app.data.B2bUser;
import app.data.SingleChoiceItem;
import app.model.ReceiptData;
import app.db.ProfileRepository;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.ProgressDialogHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.helper.CommonUtils;
import common.network.NetworkUtils;

public class RechargeFragment extends BaseDialogFragment {
    public static final String logTag = RechargeFragment.class.getSimpleName();
    public Context context;
    public Button proceedButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public LinearLayout loader, amountLayout;
    public TextInputEditText amountInput, mobileInput, remarkInput;
    public ChipGroup hotAmountGroup;
    public RecyclerView operationList, amountList;
    public ImageView logoImage;
    public SingleChoiceAdapter operationAdapter;
    public int selectedIndex = -1;
    /**
     * Chooses the operation. True sends TYPE 2 to the SDK and leads to server submission and a
     * receipt on return; false sends TYPE 4 and only shows the balance on success. Starts as true.
     */
    public boolean isCashWithdrawal = true;
    public ChannelAdapter amountAdapter;
    /**
     * Reference id given to the SDK by launchTransaction. onActivityResult prefers it over the
     * TXN_ID extra the SDK returns, so the receipt and signature use the id that was passed in.
     */
    public String txnId;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept in a field so later callbacks, including the static launchTransaction and the
        // network callbacks, reach resources through it.
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_micro_atm_operation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CoordinatorLayout mainLayout = view.findViewById(R.id.rootCoordinatorLayout);
        amountInput = view.findViewById(R.id.m_pos_edt_amount);
        mobileInput = view.findViewById(R.id.m_pos_edt_mobile);
        remarkInput = view.findViewById(R.id.m_pos_edt_remark);
        FrameLayout frameLayout = view.findViewById(R.id.frameContainer);
        loader = view.findViewById(R.id.llLoader);
        amountLayout = view.findViewById(R.id.llAmount);
        hotAmountGroup = view.findViewById(R.id.cgHotAmount);
        progressText = view.findViewById(R.id.tvPosProgress);
        logoImage = view.findViewById(R.id.imgPos);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
        operationList = view.findViewById(R.id.rvCategories);
        amountList = view.findViewById(R.id.rvAmount);
        ProgressDialogHelper.getInstance();
        amountInput.setText("500");
        // The amount is set both before and after the watcher is attached; only the second setText
        // reaches AmountTextWatcher, so it sees the default 500 at start-up.
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        amountInput.setText("500");
        hotAmountGroup.setOnCheckedChangeListener(new ChipSelectionListener(this));

        proceedButton.setOnClickListener(new DebouncedClickListener(new RechargeClickListener(this)));
        Glide.with(this)
                .load(R.drawable.pos_anim)
                .into(logoImage);


        // Operation choices: type 1 is cash withdrawal and type 2 balance enquiry, each with its
        // own title and icon; OperationSelectListener receives the selection.
        ArrayList<SingleChoiceItem> operationData = new ArrayList<>();
        SingleChoiceItem cashWithdrawal = new SingleChoiceItem();
        cashWithdrawal.type = 1;
        cashWithdrawal.title = this.context.getResources().getString(R.string.Cash_new_line_Withdrawal);
        cashWithdrawal.iconRes = R.drawable.ic_cash_withdrawal;

        SingleChoiceItem balanceEnquiry = new SingleChoiceItem();
        balanceEnquiry.type = 2;
        balanceEnquiry.title = this.context.getResources().getString(R.string.Balance_new_line_Enquiry);
        balanceEnquiry.iconRes = R.drawable.ic_balance_enquiry1;

        operationData.add(cashWithdrawal);
        operationData.add(balanceEnquiry);

        operationAdapter = new SingleChoiceAdapter(this.context, operationData, new OperationSelectListener(this));
        operationList.setAdapter(operationAdapter);

        // Preset amounts: label is the displayed text and value the plain number, and they differ
        // only for 10,000. The keys run 1, 2, 3, 4, 6, 8 and are kept exactly as given.
        ArrayList<AmountItem> channelData = new ArrayList<>();
        AmountItem amount1 = new AmountItem();
        amount1.key = "1";
        amount1.label = "500";
        amount1.value = "500";

        AmountItem amount2 = new AmountItem();
        amount2.key = "2";
        amount2.label = "1000";
        amount2.value = "1000";

        AmountItem amount3 = new AmountItem();
        amount3.key = "3";
        amount3.label = "2000";
        amount3.value = "2000";

        AmountItem amount4 = new AmountItem();
        amount4.key = "4";
        amount4.label = "3000";
        amount4.value = "3000";

        AmountItem amount5 = new AmountItem();
        amount5.key = "6";
        amount5.label = "5000";
        amount5.value = "5000";

        AmountItem amount6 = new AmountItem();
        amount6.key = "8";
        amount6.label = "10,000";
        amount6.value = "10000";

        channelData.add(amount1);
        channelData.add(amount2);
        channelData.add(amount3);
        channelData.add(amount4);
        channelData.add(amount5);
        channelData.add(amount6);


        // AmountSelectListener receives taps on these six preset amounts.
        amountAdapter = new ChannelAdapter(this.context, channelData, new AmountSelectListener(this));

        amountList.setAdapter(amountAdapter);

    }

    /**
     * Returns false for null, empty or whitespace-only text. For example "  " trims to length 0
     * and gives false, while " 12 " gives true.
     */
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception escaping the inner handler is printed and swallowed, so a malformed result
        // does not crash the fragment, though the UI may stay as it was.
        try {
            // 928 is the request code used when launching the micro ATM screen
            if (resultCode == Activity.RESULT_OK && requestCode == 928) {
                try {
                    // The busy state set while the SDK screen was open is cleared before any early
                    // return below. This way the button is usable again even when the result is
                    // then discarded.
                    proceedButton.setText(this.context.getResources().getString(R.string.Proceed));
                    proceedButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    progressText.setText("");

                    // If getUser() returns null, the NullPointerException at user.name lands in
                    // the catch below, and nothing is recorded or shown.
                    B2bUser user = new ProfileRepository(this.context).getUser();
                    // Absent extras fall back to false, 0.0, 2 or 0L. Absent string extras come
                    // back as null, and only the message, RRN and transaction type are checked for
                    // blanks below.
                    boolean tranStatus = data.getBooleanExtra("TRANS_STATUS", false);
                    String message = data.getStringExtra("MESSAGE");
                    double transAmount = data.getDoubleExtra("TRANS_AMOUNT", (double) 0.0F);
                    double balAmount = data.getDoubleExtra("BALANCE_AMOUNT", (double) 0.0F);
                    String rrn = data.getStringExtra("RRN");
                    String tranId = data.getStringExtra("TXN_ID");
                    String tranType = data.getStringExtra("TRANS_TYPE");
                    int type = data.getIntExtra("TYPE", 2);
                    String cardNumber = data.getStringExtra("CARD_NAME");
                    String bankName = data.getStringExtra("BANK_NAME");
                    String cardType = data.getStringExtra("CARD_TYPE");
                    String terminalId = data.getStringExtra("TERMINAL_ID");
                    // The mobile number is read here, before the success branch clears
                    // mobileInput. This keeps the number typed for this transaction on the receipt
                    // and in the server record.
                    String mobileNo = mobileInput.getText().toString().trim();
                    long statusCode = data.getLongExtra("STATUS_CODE", 0L);
                    String merchantName = user.name;
                    // Falls back to the app name string when the profile has no name.
                    if (merchantName == null)
                        merchantName = this.getContext().getString(com.razorpay.R.string.app_name);
                    // A result without a message is dropped: nothing is submitted or shown beyond
                    // the UI reset above.
                    if (!isNotBlank(message))
                        return;
                    // Blank RRN and transaction type become empty strings, so the JSON, the
                    // receipt and the signature hold "" rather than null for them.
                    if (!isNotBlank(rrn))
                        rrn = "";
                    if (!isNotBlank(tranType))
                        tranType = "";
                    String logMessage = "Status :" + tranStatus + "\nMessage : " + message + "\nTran ID : " + tranId + "\nTrans Amount : " + transAmount + "\nBalance Amount : " + balAmount + "\nBank RRN : " + rrn + "\nTrand Type : " + tranType + "\nType : " + type + "\nCard Num :" + cardNumber + "\nCardType :" + cardType + "\nBank Name :" + bankName + "\nTerminal Id :" + terminalId + "\nMobile No :" + mobileNo + "\nStatus Code :" + statusCode;

                    // Collects every result extra as JSON; its string form goes to
                    // submitTransaction as the raw result record.
                    JSONObject object = new JSONObject();
                    object.put("status", tranStatus);
                    object.put("message", message);
                    object.put("transaction_amount", transAmount);
                    object.put("balance_amount", balAmount);
                    object.put("bank_rrn", rrn);
                    object.put("transaction_type", tranType);
                    object.put("type", type);
                    object.put("card_number", cardNumber);
                    object.put("card_type", cardType);
                    object.put("bank_name", bankName);
                    object.put("terminal_id", terminalId);
                    object.put("mobile_number", mobileNo);
                    object.put("status_code", statusCode);

                    String transactionStatus = object.toString();
                    Log.e(logTag, "micro atm Result: " + logMessage);
                    // The receipt date and time come from the device clock when the result
                    // arrives. They are formatted as dd-MM-yyyy and 24-hour HH:mm:ss in the
                    // default locale.
                    Date date = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    String formattedDate = dateFormat.format(date);
                    String formattedTime = timeFormat.format(date);
                    ReceiptData transactionData = new ReceiptData();
                    transactionData.userId = user.userId;
                    transactionData.balanceAmount = balAmount;
                    transactionData.cardNumber = cardNumber;
                    transactionData.bankName = bankName;
                    transactionData.cardType = cardType;
                    transactionData.date = formattedDate;
                    transactionData.message = message;
                    transactionData.rrn = rrn;
                    transactionData.terminalId = terminalId;
                    transactionData.time = formattedTime;
                    transactionData.amount = transAmount;
                    transactionData.transactionType = tranType;
                    // Prefers the id this fragment sent in launchTransaction; the SDK's TXN_ID is
                    // used only when txnId was never set.
                    transactionData.transactionId = txnId != null ? txnId : tranId;
                    transactionData.success = tranStatus;
                    transactionData.merchantName = merchantName;
                    // statusCode is stored as text, and an absent STATUS_CODE extra yields "0".
                    transactionData.statusCode = Long.toString(statusCode);
                    transactionData.merchantId = user.userId;
                    transactionData.mobileNumber = mobileNo;
                    // There are four outcomes. A successful withdrawal clears the form, submits
                    // and opens the receipt dialog; a successful enquiry only shows the balance. A
                    // failed withdrawal submits and shows an error with the SDK message, and a
                    // failed enquiry shows nothing further.
                    if (tranStatus) {
                        if (isCashWithdrawal) {
                            amountInput.setText("500");
                            mobileInput.setText("");
                            remarkInput.setText("");
                            submitTransaction(transactionData, transactionStatus);
                            FingpayReceiptFragment fragment = new FingpayReceiptFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("Transaction", transactionData);
                            fragment.setArguments(bundle);
                            // The cast requires the hosting context to be an AppCompatActivity.
                            // Any other host throws here, after submitTransaction has already run,
                            // and the exception is caught below.
                            fragment.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), logTag);
                        } else {
                            AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Balance_Enquiry), context.getResources().getString(R.string.Your_account_balance_is_colon) + Double.toString(balAmount), 1);
                        }
                    } else {
                        if (isCashWithdrawal) {
                            submitTransaction(transactionData, transactionStatus);

                            AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), context.getResources().getString(R.string.Transaction_Failed) + message, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Result code 0 is Activity.RESULT_CANCELED, so the busy UI is reset and a
                // Cancelled toast shown. Any other code, or RESULT_OK with a different request
                // code, is ignored.
                if (resultCode == 0) {
                    Toast.makeText(this.context, this.context.getResources().getString(R.string.Cancelled), Toast.LENGTH_SHORT).show();
                    proceedButton.setText(this.context.getResources().getString(R.string.Proceed));
                    proceedButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    progressText.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the amount, remark and mobile number from parent's inputs, plus the profile's user id
     * and coordinates, then starts the SDK login screen for a result.
     */
    public static void launchTransaction(RechargeFragment parent, String txnRefId) {
        try {
            B2bUser user = new ProfileRepository(parent.context).getUser();
            new SessionManager(parent.context);
            Intent intent = new Intent(parent.context, MicroAtmLoginScreen.class);
            intent.putExtra("MERCHANT_USERID", user.userId);
            Log.e(logTag, "makeTransaction userdetails: " + user.userId);
            intent.putExtra("MERCHANT_PASSWORD", "YOUR_MERCHANT_PASSWORD");
            intent.putExtra("AMOUNT", parent.amountInput.getText().toString().trim());
            intent.putExtra("REMARKS", parent.remarkInput.getText().toString().trim());
            intent.putExtra("MOBILE_NUMBER", parent.mobileInput.getText().toString().trim());
            intent.putExtra("AMOUNT_EDITABLE", false);
            intent.putExtra("TXN_ID", txnRefId);
            // Stored before the activity starts, so onActivityResult can attach the same id to the
            // receipt and the server record.
            parent.txnId = txnRefId;
            intent.putExtra("SUPER_MERCHANTID", "YOUR_SUPER_MERCHANT_ID");
            // The IMEI extra carries the Firebase instance id rather than a hardware identifier.
            intent.putExtra("IMEI", FirebaseInstanceId.getInstance().getId());
            // parseDouble throws on a null or non-numeric stored coordinate. That lands in the
            // catch, which restores the button and shows a toast instead of launching.
            intent.putExtra("LATITUDE", Double.parseDouble(user.latitude));
            intent.putExtra("LONGITUDE", Double.parseDouble(user.longitude));
            // TYPE 2 is sent for cash withdrawal and 4 for balance enquiry. onActivityResult picks
            // its branch from isCashWithdrawal, not from the TYPE extra that comes back.
            if (parent.isCashWithdrawal) {
                intent.putExtra("TYPE", 2);
            } else {
                intent.putExtra("TYPE", 4);
            }

            // Request code 928 must match the check in onActivityResult, or the result is ignored.
            parent.startActivityForResult(intent, 928);
        } catch (Exception e) {
            e.printStackTrace();
            parent.proceedButton.setText(parent.context.getResources().getString(R.string.Proceed));
            parent.proceedButton.setEnabled(true);
            parent.progressBar.setVisibility(View.GONE);
            Toast.makeText(parent.context, parent.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts one SDK result to the recharge endpoint with a SHA-512 signature. data is the
     * ReceiptData built in onActivityResult, and fingData is the JSON string of all result extras.
     * Both reply callbacks restore the proceed button.
     */
    public final void submitTransaction(ReceiptData data, String fingData) {

        try {
            new SessionManager(this.context);
            HashMap headersMap = new HashMap();
            headersMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            // params stays empty; authentication travels only in the Authorization header.
            HashMap<String, String> params = new HashMap<>();

            String userId = data.userId;
            // A missing terminal id is replaced by the NA string, and the same value goes into
            // both the signature and the body, so the two agree.
            String ftr = data.terminalId == null ? this.context.getResources().getString(R.string.NA) : data.terminalId;
            String t_id = data.transactionId;
            String cardName = data.cardNumber != null ? data.cardNumber : "";
            String cardType = data.cardType;
            String txnMessage = data.message;
            String status;
            boolean rollHash;
            // data.success drives both the text "true" or "false" used in the signature and the
            // boolean passed to the body.
            if (data.success) {
                status = "true";
                rollHash = true;
            } else {
                status = "false";
                rollHash = false;
            }


            String bankRrn = data.rrn;
            // Signature input: user id, status, txn id, terminal id and RRN joined by '@', followed by the salt
            String sigPlain = userId + "@"
                    + status + "@"
                    + t_id + "@"
                    + ftr + "@"
                    + bankRrn + "@"
                    + "YOUR_SIGNATURE_SALT";

            // Example: user U1, success, transaction T9, no terminal id and RRN R5 give
            // "U1@true@T9@" followed by the NA text, "@R5@" and the salt. The SHA-512 hex of that
            // string becomes sig.
            String sig = AppUtils.sha512Hex(sigPlain);
            Log.e(logTag, "onCreateView SHA512: " + sig);
            // t_id fills two separate parameters, and the empty strings fill fields this
            // submission does not supply.
            String body = NetworkUtils.buildRechargeBody(
                    t_id,
                    bankRrn,
                    userId,
                    ftr,
                    sig,
                    rollHash,
                    fingData,
                    t_id,
                    cardName,
                    "",
                    "",
                    cardType,
                    "",
                    "",
                    "",
                    "",
                    txnMessage);
            Log.e(logTag, "makeRecharge Body: " + body);
            String mURL = ApiUrls.rechargeUrl;
            Log.e(logTag, "mURL: " + mURL);
            ApiClient.request(
                    this.context,
                    mURL,
                    1,
                    body,
                    params,
                    headersMap,
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String response) {

                            try {
                                Log.e("onSuccessResponse: ", response);
                                proceedButton.setText(RechargeFragment.this.context.getResources().getString(R.string.Proceed));
                                proceedButton.setEnabled(true);
                                progressBar.setVisibility(View.GONE);

                                // An update-status reply counts as accepted and is only logged.
                                // Any other reply with an extractable message is shown as an error
                                // dialog, and one without a message is ignored.
                                if (ResponseParser.isUpdateStatus(response)) {
                                    Log.e(logTag, "onSuccess: UpdateStatus");
                                } else {
                                    String message = ResponseParser.extractMessage(response);
                                    if (message != null) {
                                        AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), message, 0);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {

                            CommonUtils.logError("onErrorResponse: ", errorMsg, logTag);

                            // On failure the proceed button is restored and the error text is
                            // placed in progressText. When the error text is not null, it is also
                            // shown as a message.
                            CommonUtils.setButtonText(context, R.string.Proceed, proceedButton);
                            proceedButton.setEnabled(true);
                            progressBar.setVisibility(View.GONE);

                            progressText.setText(errorMsg);
                            if (errorMsg != null) {
                                CommonUtils.showMessage(context, R.string.Error, context, errorMsg, Toast.LENGTH_SHORT);
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
