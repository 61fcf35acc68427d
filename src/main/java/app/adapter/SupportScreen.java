/*
 * Lists credit card transactions in a RecyclerView and lets the user act on each one from its row.
 * onBindViewHolder fills the row text and uses the status text to pick which of the receipt,
 * check-status, claim and complaint buttons show. CreditCardTransactionViewHolder routes taps to
 * copying the id, opening the complaint screen or receipt dialog, or the private request methods.
 * Those methods read the access token through SessionManager, send the request through ApiClient
 * with a callback object, and show a dialog when the network is down. The OTP dialog keeps its
 * countdown in the adapter-wide countdownSeconds and handler fields, so only one countdown is
 * tracked at a time.
 */
package app.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import app.api.ApiUrls;
import app.data.CreditCardTransaction;
import app.ui.CreditCardReceiptFragment;
import app.ui.CreditCardTransactionFragment;
import app.ui.DismissClickListener;
import app.ui.OtpTimerCallback;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import common.helper.AppUtils;
import common.network.NetworkUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SupportScreen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to Log for request URLs and used as the fragment tag when the receipt dialog is
     * shown.
     */
    public static final String logTag = "y3";
    /** The log tag under the name the row callbacks use. */
    public static final String TAG = logTag;
    public Context context;
    /** The context under the name the claim callbacks use. */
    public final Context appContext;
    public Activity activity;
    /**
     * Seconds left in the OTP countdown. showResendOtpDialog and its resend button reset it to 60
     * before each countdown starts, and because it lives on the adapter, every row shares it.
     */
    public int countdownSeconds = 60;
    /**
     * Runs the OTP countdown. Each showResendOtpDialog call replaces it, and the resend listener
     * reads this field at click time, so the resend button posts to the newest handler.
     */
    public Handler handler;
    public ArrayList<CreditCardTransaction> transactions;

    /**
     * context and appContext are the same object. The receipt action casts context to
     * AppCompatActivity, so the adapter must be built with one.
     */
    public SupportScreen(ArrayList<CreditCardTransaction> transactions, Context context, Activity activity) {
        this.transactions = transactions;
        this.context = context;
        this.appContext = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CreditCardTransactionViewHolder holder = (CreditCardTransactionViewHolder) viewHolder;

        // An empty value and the literal text "null" both count as missing. A missing date shows
        // blank, while the other fields further down show "-" instead.
        if (TextUtils.isEmpty(transactions.get(position).date) || transactions.get(position).date.equalsIgnoreCase("null")) {
            holder.dateText.setText("");
        } else {
            holder.dateText.setText(transactions.get(position).date);
        }

        // Every status branch sets all four action layouts, because holders are reused and would
        // otherwise keep the previous row's buttons. A missing status leaves only the complaint
        // button.
        if (TextUtils.isEmpty(transactions.get(position).status) || transactions.get(position).status.equalsIgnoreCase("null")) {
            holder.statusText.setText("");
            holder.receiptLayout.setVisibility(View.GONE);
            holder.checkStatusLayout.setVisibility(View.GONE);
            holder.claimLayout.setVisibility(View.GONE);
            holder.complainLayout.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setText(transactions.get(position).status);
            // Only Successful offers a receipt, only Pending a status check and only Rejected a
            // claim, while the complaint button shows for every status. Matching ignores case, so
            // "pending" takes the Pending branch.
            if (transactions.get(position).status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, holder.statusText);

                holder.receiptLayout.setVisibility(View.VISIBLE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);

                // Glide loads the icon into the reused image view, replacing whatever icon the
                // holder showed for an earlier row, and the tint is then set to match the status
                // color.
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, holder.checkImage);
            } else if (transactions.get(position).status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, holder.statusText);

                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);

                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppUtils.setImageTintRes(context, R.color.colorWarning, holder.checkImage);
            } else if (transactions.get(position).status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, holder.statusText);

                holder.checkStatusLayout.setVisibility(View.VISIBLE);
                holder.claimLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);

                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppUtils.setImageTintRes(context, R.color.colorWarning, holder.checkImage);
            } else if (transactions.get(position).status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, holder.statusText);

                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.VISIBLE);
                holder.complainLayout.setVisibility(View.VISIBLE);

                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppUtils.setImageTintRes(context, R.color.colorError, holder.checkImage);
            } else if (transactions.get(position).status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, holder.statusText);

                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);

                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppUtils.setImageTintRes(context, R.color.colorError, holder.checkImage);
            } else if (transactions.get(position).status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, holder.statusText);

                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);

                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, holder.checkImage);
            } else {
                AppUtils.setTextColorRes(context, R.color.black, holder.statusText);

                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.claimLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);

                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppUtils.setImageTintRes(context, R.color.black, holder.checkImage);
            }
        }

        if (TextUtils.isEmpty(transactions.get(position).transactionId) || transactions.get(position).transactionId.equalsIgnoreCase("null")) {
            holder.transactionIdText.setText("-");
        } else {
            holder.transactionIdText.setText(transactions.get(position).transactionId);
        }

        if (TextUtils.isEmpty(transactions.get(position).mobileNumber) || transactions.get(position).mobileNumber.equalsIgnoreCase("null")) {
            holder.mobileText.setText("-");
        } else {
            holder.mobileText.setText(transactions.get(position).mobileNumber);
        }

        if (TextUtils.isEmpty(transactions.get(position).customerName) || transactions.get(position).customerName.equalsIgnoreCase("null")) {
            holder.customerNameText.setText("-");
        } else {
            holder.customerNameText.setText(transactions.get(position).customerName);
        }

        if (TextUtils.isEmpty(transactions.get(position).amount) || transactions.get(position).amount.equalsIgnoreCase("null")) {
            holder.amountText.setText("-");
        } else {
            holder.amountText.setText(transactions.get(position).amount);
        }

        if (TextUtils.isEmpty(transactions.get(position).network) || transactions.get(position).network.equalsIgnoreCase("null")) {
            holder.networkText.setText("-");
        } else {
            holder.networkText.setText(transactions.get(position).network);
        }

        if (TextUtils.isEmpty(transactions.get(position).cardNumber) || transactions.get(position).cardNumber.equalsIgnoreCase("null")) {
            holder.cardNumberText.setText("-");
        } else {
            holder.cardNumberText.setText(transactions.get(position).cardNumber);
        }

        if (TextUtils.isEmpty(transactions.get(position).bankRrn) || transactions.get(position).bankRrn.equalsIgnoreCase("null")) {
            holder.bankRrnText.setText("-");
        } else {
            holder.bankRrnText.setText(transactions.get(position).bankRrn);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder's cast relies on this being the only holder type created.
        View view = AppUtils.inflateLayout(parent, R.layout.credit_card_transaction_recycler_adapter_layout, parent, false);
        return new CreditCardTransactionViewHolder(view);
    }

    /**
     * Holds one row's views and is the single click listener for its five tappable views, telling
     * them apart by view id in onClick.
     */
    public class CreditCardTransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView dateText;
        public AppCompatTextView statusText;
        public AppCompatTextView transactionIdText;
        public AppCompatTextView mobileText;
        public AppCompatTextView amountText;
        public AppCompatTextView customerNameText;
        public AppCompatTextView cardNumberText;
        public AppCompatTextView networkText;
        public AppCompatTextView bankRrnText;
        public FrameLayout complainLayout;
        public FrameLayout receiptLayout;
        public FrameLayout checkStatusLayout;
        public FrameLayout claimLayout;
        public AppCompatImageView checkImage;
        public AppCompatImageView copyButton;
        public ProgressBar progressBar;
        public ProgressBar progressClaim;
        /** The row's adapter, under the names its callbacks use. */
        public final SupportScreen adapter = SupportScreen.this, screen = adapter, supportScreen = adapter;

        public CreditCardTransactionViewHolder(View view) {
            super(view);
            copyButton = view.findViewById(R.id.ivTransactionIdCopy);
            progressBar = view.findViewById(R.id.pbProgress);
            progressClaim = view.findViewById(R.id.pbProgressClaim);
            checkImage = view.findViewById(R.id.ivCreditCardTransactionRecyclerImageCheck);
            dateText = view.findViewById(R.id.tvCreditCardTransactionRecyclerDate);
            statusText = view.findViewById(R.id.tvCreditCardTransactionRecyclerStatus);
            transactionIdText = view.findViewById(R.id.tvCreditCardTransactionRecyclerTransactionId);
            mobileText = view.findViewById(R.id.tvCreditCardTransactionRecyclerMobileNumber);
            amountText = view.findViewById(R.id.tvCreditCardTransactionRecyclerAmount);
            customerNameText = view.findViewById(R.id.tvCreditCardTransactionRecyclerCustName);
            cardNumberText = view.findViewById(R.id.tvCreditCardTransactionRecyclerCardNumber);
            networkText = view.findViewById(R.id.tvCreditCardTransactionRecyclerNetwork);
            bankRrnText = view.findViewById(R.id.tvCreditCardTransactionRecyclerBankRRN);
            complainLayout = view.findViewById(R.id.flCreditCardTransactionRecyclerComplain);
            receiptLayout = view.findViewById(R.id.flCreditCardTransactionRecyclerReceipt);
            checkStatusLayout = view.findViewById(R.id.flCheckStatus);
            claimLayout = view.findViewById(R.id.llCreditCardTransactionRecyclerClaimLabel);

            // Listeners are set once here rather than on every bind. onClick looks up the position
            // at tap time, so a reused holder acts on the row it currently shows.
            complainLayout.setOnClickListener(this);
            receiptLayout.setOnClickListener(this);
            checkStatusLayout.setOnClickListener(this);
            claimLayout.setOnClickListener(this);
            copyButton.setOnClickListener(this);
        }

        /**
         * Opens a non-cancelable OTP dialog for claiming transactionId and starts the countdown at
         * once. Resend restarts the countdown and repeats the claim request through
         * processResendOtp. Verify sends the typed OTP through processOtpVerification, and cancel
         * only dismisses the dialog.
         */
        public void showResendOtpDialog(Context context, String transactionId) {

            // Inflated with no parent because the AlertDialog supplies the window the view is
            // placed in.
            View mView = LayoutInflater.from(context).inflate(R.layout.credit_card_resend_otp_claim_dialog, null);

            MaterialTextView title = mView.findViewById(R.id.tvDialogTitle);
            MaterialTextView timer = mView.findViewById(R.id.tvllCreditCardResendOtpClaimOtpTitle2Timer);
            AppCompatEditText otpEt = mView.findViewById(R.id.etCreditCardResendOtpClaimOtp);
            Button cancelBtn = mView.findViewById(R.id.btnCreditCardResendOtpClaimCancel);
            Button resendBtn = mView.findViewById(R.id.btnCreditCardResendOtpClaimOtpResendOtp);
            Button btnVerify = mView.findViewById(R.id.btnCreditCardResendOtpClaimVerify);
            LinearLayout layoutOtp = mView.findViewById(R.id.llCreditCardResendOtpClaimOtpTitle2);
            ProgressBar pbProgress = mView.findViewById(R.id.pbProgressCreditCardResendOtpClaim);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(mView);
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();
            // The transparent window background leaves only the dialog layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            title.setText(context.getText(R.string.claim_initiate));

            // Starts the countdown before the OTP can be resent
            countdownSeconds = 60;
            // Message 0 starts the countdown. OtpTimerCallback receives this holder along with the
            // OTP row, verify and resend buttons and timer text. Setting countdownSeconds first
            // makes each dialog start from a full 60.
            handler = new Handler(new OtpTimerCallback(this, layoutOtp, btnVerify, resendBtn, timer));
            handler.sendEmptyMessage(0);

            resendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry controls are shown again and the countdown restarted before the
                    // new claim request goes out.
                    countdownSeconds = 60;
                    handler.sendEmptyMessage(0);
                    resendBtn.setVisibility(View.GONE);
                    btnVerify.setVisibility(View.VISIBLE);
                    layoutOtp.setVisibility(View.VISIBLE);
                    processResendOtp(CreditCardTransactionViewHolder.this, transactionId, pbProgress, dialog);
                }
            });

            btnVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only trimmed. An empty field still goes to processOtpVerification, which
                    // puts it into the JSON body as it is.
                    String strOtp = otpEt.getText().toString().trim();
                    processOtpVerification(CreditCardTransactionViewHolder.this, strOtp, transactionId, pbProgress, dialog);
                }
            });

            cancelBtn.setOnClickListener(new DismissClickListener(dialog));
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is being removed or not yet laid out, so the tap is
            // ignored rather than indexing the list with -1.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            // The checks are separate ifs, but each compares against a different id, so one tap
            // runs at most one action.
            if (view.getId() == R.id.llCreditCardTransactionRecyclerClaimLabel) {
                String transactionId = transactions.get(pos).transactionId;
                initiateClaim(this, transactionId, progressClaim);
            }

            if (view.getId() == R.id.ivTransactionIdCopy) {
                String transactionId = transactions.get(pos).transactionId;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The transaction id is copied under the R.string.link label, then a toast
                // confirms the copy.
                AppUtils.copyToClipboard(context, R.string.link, transactionId, clipboard);
                AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, 0);
            }

            if (view.getId() == R.id.flCreditCardTransactionRecyclerComplain) {
                // The category id goes as a string, together with the transaction id and fixed
                // flags, in the bundle the complaint screen receives. The screen is started
                // through CreditCardTransactionFragment's static activity with request code 100,
                // so that activity gets the result.
                String categoryId = String.valueOf(37);
                String transactionId = transactions.get(getAdapterPosition()).transactionId;
                Intent intent = new Intent(CreditCardTransactionFragment.context, AddComplaintActivity.class);
                Bundle bundle = AppUtils.createBundle("complaintType", categoryId, "isService", true);
                bundle.putString("transactionId", transactionId);
                bundle.putBoolean("IS_HELP_CENTER", false);
                bundle.putString("SCREENSHOT_PATH", "");
                intent.putExtras(bundle);
                CreditCardTransactionFragment.activity.startActivityForResult(intent, 100);
            }

            if (view.getId() == R.id.flCreditCardTransactionRecyclerReceipt) {
                // The receipt gets the raw fields, not the "-" placeholders shown in the row, so
                // missing values arrive as they are stored, null included.
                String transactionDate = transactions.get(pos).date;
                String transactionId = transactions.get(pos).transactionId;
                String customerName = transactions.get(pos).customerName;
                String mobileNo = transactions.get(pos).mobileNumber;
                String amount = transactions.get(pos).amount;
                String bankRRN = transactions.get(pos).bankRrn;
                String status = transactions.get(pos).status;
                String cardNumber = transactions.get(pos).cardNumber;
                CreditCardReceiptFragment receiptDialog = new CreditCardReceiptFragment();
                Bundle bundle = new Bundle();
                bundle.putString("strTransactionDate", transactionDate);
                bundle.putString("strTransactionId", transactionId);
                bundle.putString("strCustomerName", customerName);
                bundle.putString("strMobileNo", mobileNo);
                bundle.putString("strAmount", amount);
                bundle.putString("strBankRRN", bankRRN);
                bundle.putString("strStatus", status);
                bundle.putString("strCardNumber", cardNumber);
                receiptDialog.setArguments(bundle);
                // logTag names the dialog in the activity's support fragment manager.
                receiptDialog.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), logTag);
            }

            if (view.getId() == R.id.flCheckStatus) {
                String transactionId = transactions.get(pos).transactionId;
                // Passes progressBar, the status spinner. The claim action uses progressClaim
                // instead, so each request shows its own progress.
                checkTransactionStatus(this, transactionId, checkStatusLayout, progressBar);
            }

        }

    }

    /**
     * Swaps the check-status button for the spinner and asks the status URL for transactionId,
     * with request flag 0, an empty body and empty params. CreditStatusCallback gets the same
     * views and id to handle the reply. With no network, the button comes back, the spinner hides
     * and a status dialog explains.
     */
    private void checkTransactionStatus(CreditCardTransactionViewHolder holder, String transactionId, FrameLayout checkStatusLayout, ProgressBar pbProgress) {

        try {
            // INVISIBLE keeps the button's space, so the row does not shift while the spinner
            // shows.
            checkStatusLayout.setVisibility(View.INVISIBLE);
            pbProgress.setVisibility(View.VISIBLE);
            // A new SessionManager is made per request to read the current access token into the
            // bearer header.
            SessionManager manager = new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + manager.getAccessToken());
            HashMap<String, String> postParam = new HashMap<>();
            String mURL = ApiUrls.checkStatusUrl + transactionId;
            Log.e(logTag, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 0, "", postParam, header, new CreditStatusCallback(holder, checkStatusLayout, pbProgress, transactionId));
            } else {
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                checkStatusLayout.setVisibility(View.VISIBLE);
                pbProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Exceptions here are only printed, with no message shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Shows the claim spinner and calls the claim URL for transactionId, and
     * ServerResponseCallback takes the holder, spinner and id. Offline or on an exception, the
     * spinner is hidden and a dialog or error message is shown.
     */
    private void initiateClaim(CreditCardTransactionViewHolder holder, String transactionId, ProgressBar pbProgress) {

        try {
            pbProgress.setVisibility(View.VISIBLE);
            SessionManager manager = new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + manager.getAccessToken());
            HashMap<String, String> postParam = new HashMap<>();
            String mURL = ApiUrls.claimUrl + transactionId;
            Log.e(logTag, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 0, "", postParam, header, new ServerResponseCallback(holder, pbProgress, transactionId));
            } else {
                pbProgress.setVisibility(View.GONE);
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pbProgress.setVisibility(View.GONE);
            AppUtils.showErrorMessage(context, R.string.something_wrong, context, context.getResources().getString(R.string.Error), 0);
        }
    }

    /**
     * Sends transaction_id and otp as a JSON body with request flag 1 to the verify URL, and
     * ProgressResponseListener2 handles the reply. If building the JSON throws, the body stays
     * empty and the request is still sent.
     */
    private void processOtpVerification(CreditCardTransactionViewHolder holder, String strOtp, String transactionId, ProgressBar pbProgress, AlertDialog dialog) {
        try {
            pbProgress.setVisibility(View.VISIBLE);
            SessionManager manager = new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + manager.getAccessToken());
            HashMap<String, String> postParam = new HashMap<>();
            String mRequestBody = "";

            try {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("transaction_id", transactionId);
                mJsonObject.put("otp", strOtp);
                mRequestBody = mJsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String mURL = ApiUrls.verifyOtpUrl;
            Log.e(logTag, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 1, mRequestBody, postParam, header, new ProgressResponseListener2(holder, pbProgress));
            } else {
                pbProgress.setVisibility(View.GONE);
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pbProgress.setVisibility(View.GONE);
            AppUtils.showErrorMessage(context, R.string.something_wrong, context, context.getResources().getString(R.string.Error), 0);
        }

        // Runs after the try on every path, offline and exception included, so the OTP dialog
        // closes as soon as verification is attempted.
        dialog.dismiss();
    }

    /**
     * Resends by calling the same claim URL as initiateClaim, but with ProgressResponseListener,
     * which also receives the dialog. Unlike verification, this method leaves the dialog open once
     * the request is sent and closes it only when offline or on an exception.
     */
    private void processResendOtp(CreditCardTransactionViewHolder holder, String transactionId, ProgressBar pbProgress, AlertDialog dialog) {
        try {
            pbProgress.setVisibility(View.VISIBLE);
            SessionManager manager = new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + manager.getAccessToken());
            HashMap<String, String> postParam = new HashMap<>();
            String mURL = ApiUrls.claimUrl + transactionId;
            Log.e(logTag, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 0, "", postParam, header, new ProgressResponseListener(holder, pbProgress, dialog));
            } else {
                pbProgress.setVisibility(View.GONE);
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            pbProgress.setVisibility(View.GONE);
            DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), context.getResources().getString(R.string.something_wrong), 0);
            dialog.dismiss();
        }
    }

}
