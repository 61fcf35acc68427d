package app.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.ui.FragmentActionListener;
import app.ui.RechargeResponseCallback;
import app.ui.WithdrawTransactionHistoryFragment;
import app.model.WithdrawTransactionResponse.TransactionData.TransactionEntry;
import app.network.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Shows each TransactionEntry as a withdraw_transaction_recent_transaction_new row. Each row has
 * buttons to copy the transaction id, raise a complaint, or check the status of a pending entry.
 */
public class WithdrawTransactionHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<TransactionEntry> items;
    public WithdrawTransactionHistoryAdapter.TransactionActionListener actionListener;

    public WithdrawTransactionHistoryAdapter(Context context,
                                      ArrayList<TransactionEntry> items,
                                      WithdrawTransactionHistoryAdapter.TransactionActionListener actionListener) {
        this.context = context;
        this.items = items;
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.withdraw_transaction_recent_transaction_new, parent, false);
        return new WithdrawTransactionHistoryAdapter.TransactionViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder only ever creates TransactionViewHolder.
        WithdrawTransactionHistoryAdapter.TransactionViewHolder transactionViewHolder = (WithdrawTransactionHistoryAdapter.TransactionViewHolder) holder;
        TransactionEntry transaction = items.get(position);

        transactionViewHolder.timeText.setText(transaction.time);
        transactionViewHolder.statusText.setText(transaction.status);

        // An amount of zero or less is shown as blank. A positive amount uses Double.toString, so
        // 150 is shown as "150.0".
        if (transaction.amount > 0) {
            transactionViewHolder.amountText.setText(Double.toString(transaction.amount));
        } else {
            transactionViewHolder.amountText.setText("");
        }

        // The literal text "null", in any case, counts as missing, the same as an empty value.
        if (!TextUtils.isEmpty(transaction.mobile) && !transaction.mobile.equalsIgnoreCase("null")) {
            transactionViewHolder.mobileText.setText(transaction.mobile);
        } else {
            transactionViewHolder.mobileText.setText("");
        }

        if (transaction.aadhaar != null) {
            if (!TextUtils.isEmpty(transaction.aadhaar) && !transaction.aadhaar.equalsIgnoreCase("null")) {
                transactionViewHolder.aadhaarText.setText(transaction.aadhaar);
            } else {
                transactionViewHolder.aadhaarText.setText("");
            }
        } else {
            transactionViewHolder.aadhaarText.setText("");
        }

        AppUtils.printLog(AppUtils.logPrefix("remark1111:"), transaction.remark, System.out);

        // Both branches set the visibility because holders are recycled. A row without a remark
        // must hide the layout that a previous row may have shown.
        if (!TextUtils.isEmpty(transaction.remark) && !transaction.remark.equalsIgnoreCase("null")) {
            transactionViewHolder.remarkLayout.setVisibility(View.VISIBLE);
            transactionViewHolder.remarkText.setText(transaction.remark);
        } else {
            transactionViewHolder.remarkText.setText("");
            transactionViewHolder.remarkLayout.setVisibility(View.GONE);
        }

        // The service charge is always shown, even when it is zero ("0.0").
        transactionViewHolder.serviceChargeText.setText(Double.toString(transaction.serviceCharge));

        transactionViewHolder.transactionIdText.setText(transaction.transactionId);
        // Hidden first on every bind so a recycled row does not keep the button. Only a Pending or
        // In Pending status below turns it back on.
        transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);

        // Status matching ignores case. Each known status sets its own text colour, icon and tint,
        // and only the pending statuses show the check-status button.
        if (!TextUtils.isEmpty(transaction.status) && !transaction.status.equalsIgnoreCase("null")) {

            if (transaction.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColor(context, R.color.colorWarning, transactionViewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(transactionViewHolder.statusImage);
                AppUtils.setTint(context, R.color.colorWarning, transactionViewHolder.statusImage);
                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            if (transaction.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColor(context, R.color.colorError, transactionViewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(transactionViewHolder.statusImage);
                AppUtils.setTint(context, R.color.colorError, transactionViewHolder.statusImage);
                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            if (transaction.status.equalsIgnoreCase("Pending") || transaction.status.equalsIgnoreCase("In Pending")) {
                AppUtils.setTextColor(context, R.color.colorWarning, transactionViewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(transactionViewHolder.statusImage);
                AppUtils.setTint(context, R.color.colorWarning, transactionViewHolder.statusImage);
                transactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
            }

            if (transaction.status.equalsIgnoreCase("Successful") || transaction.status.equalsIgnoreCase("success")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, transactionViewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(transactionViewHolder.statusImage);
                AppUtils.setTint(context, R.color.colorSuccess, transactionViewHolder.statusImage);
                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            transactionViewHolder.statusText.setText(transaction.status);
        } else {
            transactionViewHolder.statusText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Click listeners are attached once, when the holder is created. Each one looks up the current
     * item through getAdapterPosition at click time, so it follows whatever row the holder is
     * bound to.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView transactionIdCopyButton;
        public MaterialTextView timeText;
        public MaterialTextView statusText;
        public ImageView statusImage;
        public LinearLayout remarkLayout;
        public MaterialTextView transactionIdText;
        public MaterialTextView mobileText;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public MaterialTextView remarkText;
        public MaterialTextView serviceChargeText;
        public FrameLayout checkStatusLayout;
        public FrameLayout complainLayout;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            statusImage = itemView.findViewById(R.id.withdraw_history_img_checked);
            remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);

            MaterialCardView card = itemView.findViewById(R.id.aeps_history_card_1);
            MaterialButton btn_raise_complain = itemView.findViewById(R.id.btn_raise_complain);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            FrameLayout flReceipt = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar pbRechargeStatus = itemView.findViewById(R.id.pbProgress);
            timeText = itemView.findViewById(R.id.withdraw_history_txt_time);
            statusText = itemView.findViewById(R.id.withdraw_history_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            serviceChargeText = itemView.findViewById(R.id.aeps_history_txt_service_charge);

            transactionIdCopyButton = itemView.findViewById(R.id.ivTransactionIdCopy);
            transactionIdCopyButton.setOnClickListener(view -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                String transactionId = getAdapter().items.get(getAdapterPosition()).transactionId;

                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                AppUtils.copyToClipboard(context, R.string.link, transactionId, clipboardManager);
                AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
            });

            complainLayout.setOnClickListener((e) -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Every complaint from this list is sent with complaint type "3" and isService
                // true.
                String serviceId = String.valueOf(3);
                String transactionId = getAdapter().items.get(getAdapterPosition()).transactionId;
                // This starts through the static WithdrawTransactionHistoryFragment.activity with request code
                // 100, so the result is delivered to that activity.
                Intent intent = new Intent(WithdrawTransactionHistoryFragment.activity, AddComplaintActivity.class);
                Bundle bundle = AppUtils.bundleOf("complaintType", serviceId, "isService", true);
                bundle.putString("transactionId", transactionId);
                bundle.putBoolean("IS_HELP_CENTER", false);
                bundle.putString("SCREENSHOT_PATH", "");
                intent.putExtras(bundle);
                WithdrawTransactionHistoryFragment.activity.startActivityForResult(intent, 100);
            });

            checkStatusLayout.setOnClickListener((view) -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                TransactionActionListener listener = getAdapter().actionListener;

                // The status URL uses the entry's numeric id, not transactionId. For example, an
                // id of 42 gives CHECK_STATUS_URL + "42". The transactionId is passed to the
                // callback separately.
                int statusCode = getAdapter().items.get(getAdapterPosition()).id;
                String txnId = getAdapter().items.get(getAdapterPosition()).transactionId;

                // The listener must be a FragmentActionListener with a non-null fragment. Both
                // checks run outside the try block, before any dialog is shown.
                WithdrawTransactionHistoryFragment fragment = ((FragmentActionListener) listener).fragment;
                Objects.requireNonNull(fragment);
                try {
                    // The dialog is shown before the request and handed to
                    // RechargeResponseCallback together with txnId.
                    ProgressDialog dialog = new ProgressDialog(WithdrawTransactionHistoryFragment.activity);
                    dialog.setMessage("Loading...");
                    dialog.show();
                    // The instance is created with the fragment's context before the static
                    // getAuthToken is read, and it is not kept.
                    new SessionManager(fragment.context);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                    HashMap<String, String> params = new HashMap<>();
                    String url = ApiUrls.CHECK_STATUS_URL + statusCode;
                    // The request is sent with method code 0, an empty body and no parameters.
                    // Only the bearer header carries data.
                    ApiClient.request(fragment.context, url, 0, "", params, headers,
                            new RechargeResponseCallback(fragment, dialog, txnId));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            });
        }

        /**
         * Lets the click lambdas reach the adapter that owns this holder.
         */
        final WithdrawTransactionHistoryAdapter getAdapter() {
            return WithdrawTransactionHistoryAdapter.this;
        }
    }

    /**
     * Has no methods. The check-status click casts the implementation to FragmentActionListener.
     */
    public interface TransactionActionListener {

    }
}
