/*
 * Shows wallet top-up transactions in a RecyclerView and handles the actions on each row.
 * onBindViewHolder fills in date, id, mobile number, top-up type and amount, and maps the status
 * to a colour, an icon and the set of visible action buttons. The view holder handles four clicks:
 * copy the transaction id, open WalletReceiptDialog with the row's fields, ask the server for the
 * current status through ApiClient, or start AddComplaintActivity. The receipt action needs the
 * context to be an AppCompatActivity, and the complaint action needs PaytmTransactionsFragment's
 * static appContext and activity to be set.
 */
package app.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.model.TransactionItem;
import app.network.NetworkUtils;

import app.ui.PaytmTransactionsFragment;
import app.ui.WalletReceiptDialog;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import common.helper.CommonHelpers;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TopupTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Log tag, also used as the fragment tag when the receipt dialog is shown.
     */
    public static final String TAG = "k7";
    public ArrayList<TransactionItem> items;
    /**
     * Used for resources, Glide, system services and, once cast, the fragment manager.
     */
    public Context context;

    /**
     * The context is later cast to AppCompatActivity to reach its fragment manager, so it must be an
     * instance of that class.
     */
    public TopupTransactionAdapter(
            ArrayList<TransactionItem> items,
            Context context,
            Activity activity
    ) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

        TransactionViewHolder holder = (TransactionViewHolder) h;

        // The date is blank when missing or "null", while the fields further down show "-" in that
        // case.
        if (!TextUtils.isEmpty(items.get(position).transactionDate) && !items.get(position).transactionDate.equalsIgnoreCase("null")) {
            holder.dateText.setText(items.get(position).transactionDate);
        } else {
            holder.dateText.setText("");
        }


        // Every branch sets all three action layouts and the icon, because a recycled holder keeps
        // the visibility and image of the row it showed before.
        if (!TextUtils.isEmpty(items.get(position).status) && !items.get(position).status.equalsIgnoreCase("null")) {
            holder.statusText.setText(items.get(position).status);
            // Matching ignores case; only "Successful" shows the receipt button, only "Pending"
            // shows the check-status button, and every branch shows the complaint button.
            if (items.get(position).status.equalsIgnoreCase("Successful")) {
                CommonHelpers.setTextColor(context, R.color.colorSuccess, holder.statusText);
                holder.receiptLayout.setVisibility(View.VISIBLE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);
                // Glide loads the drawable into the icon and CommonHelpers then tints it, so one
                // drawable can appear in different colours, such as the check icon in green here
                // and in black further down.
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkIcon);
                CommonHelpers.setImageTint(context, R.color.colorSuccess, holder.checkIcon);
            } else if (items.get(position).status.equalsIgnoreCase("Refunded")) {
                CommonHelpers.setTextColor(context, R.color.colorWarning, holder.statusText);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkIcon);
                CommonHelpers.setImageTint(context, R.color.colorWarning, holder.checkIcon);
            } else if (items.get(position).status.equalsIgnoreCase("Pending")) {
                CommonHelpers.setTextColor(context, R.color.colorWarning, holder.statusText);
                holder.checkStatusLayout.setVisibility(View.VISIBLE);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkIcon);
                CommonHelpers.setImageTint(context, R.color.colorWarning, holder.checkIcon);
            } else if (items.get(position).status.equalsIgnoreCase("Rejected")) {
                CommonHelpers.setTextColor(context, R.color.colorError, holder.statusText);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkIcon);
                CommonHelpers.setImageTint(context, R.color.colorError, holder.checkIcon);
            } else if (items.get(position).status.equalsIgnoreCase("Failed")) {
                CommonHelpers.setTextColor(context, R.color.colorError, holder.statusText);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkIcon);
                CommonHelpers.setImageTint(context, R.color.colorError, holder.checkIcon);
            } else if (items.get(position).status.equalsIgnoreCase("Initiated")) {
                // Initiated is drawn like a success, with green text and a check icon, yet it
                // offers no receipt.
                CommonHelpers.setTextColor(context, R.color.colorSuccess, holder.statusText);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkIcon);
                CommonHelpers.setImageTint(context, R.color.colorSuccess, holder.checkIcon);
            } else {
                // An unrecognised status is shown in black; for example "Processing" gives black
                // text, a black check icon and only the complaint button.
                CommonHelpers.setTextColor(context, R.color.black, holder.statusText);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkIcon);
                CommonHelpers.setImageTint(context, R.color.black, holder.checkIcon);
            }
        } else {
            // A missing or "null" status blanks the text and uses the same black check icon as
            // unrecognised statuses.
            holder.statusText.setText("");
            holder.receiptLayout.setVisibility(View.GONE);
            holder.checkStatusLayout.setVisibility(View.GONE);
            holder.complainLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkIcon);
            CommonHelpers.setImageTint(context, R.color.black, holder.checkIcon);
        }

        // Missing or "null" values in this and the next three fields display as "-".
        if (!TextUtils.isEmpty(items.get(position).transactionId) && !items.get(position).transactionId.equalsIgnoreCase("null")) {
            holder.transactionIdText.setText(items.get(position).transactionId);
        } else {
            holder.transactionIdText.setText("-");
        }


        if (!TextUtils.isEmpty(items.get(position).mobileNo) && !items.get(position).mobileNo.equalsIgnoreCase("null")) {
            holder.mobileNumberText.setText(items.get(position).mobileNo);
        } else {
            holder.mobileNumberText.setText("-");
        }


        if (!TextUtils.isEmpty(items.get(position).topupType) && !items.get(position).topupType.equalsIgnoreCase("null")) {
            holder.topUpTypeText.setText(items.get(position).topupType);
        } else {
            holder.topUpTypeText.setText("-");
        }


        // The amount is shown exactly as the item's string, with no formatting.
        if (!TextUtils.isEmpty(items.get(position).amount) && !items.get(position).amount.equalsIgnoreCase("null")) {
            holder.amountText.setText(items.get(position).amount);
        } else {
            holder.amountText.setText("-");
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonHelpers.inflate(parent, R.layout.wallet_topup_paytm_transaction_recycler_adapter_layout, parent, false);

        return new TransactionViewHolder(view);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Gives code that holds only the view holder a way back to this adapter.
         */
        public final TopupTransactionAdapter adapter = TopupTransactionAdapter.this;

        public AppCompatTextView dateText;

        public AppCompatTextView statusText;

        public AppCompatTextView transactionIdText;

        public AppCompatTextView mobileNumberText;

        public AppCompatTextView amountText;

        public AppCompatTextView topUpTypeText;

        public FrameLayout complainLayout;

        public FrameLayout receiptLayout;

        public FrameLayout checkStatusLayout;

        public AppCompatImageView checkIcon;

        public AppCompatImageView copyButton;

        public ProgressBar progressBar;


        /**
         * Each child view is looked up once; all four clickable views must exist in the layout,
         * since listeners are set on them without null checks.
         */
        public TransactionViewHolder(View v) {
            super(v);

            copyButton = (AppCompatImageView) v.findViewById(R.id.ivTransactionIdCopy);

            progressBar = (ProgressBar) v.findViewById(R.id.pbProgress);

            checkIcon = v.findViewById(R.id.ivWalletTopupPaytmTransactionRecyclerImageCheck);

            dateText = v.findViewById(R.id.tvWalletTopupPaytmTransactionRecyclerDate);

            statusText = v.findViewById(R.id.tvWalletTopupPaytmTransactionRecyclerStatus);

            transactionIdText = v.findViewById(R.id.tvWalletTopupPaytmTransactionRecyclerTransactionId);

            mobileNumberText = v.findViewById(R.id.tvWalletTopupPaytmTransactionRecyclerMobileNumber);

            amountText = v.findViewById(R.id.tvWalletTopupPaytmTransactionRecyclerAmount);

            topUpTypeText = v.findViewById(R.id.tvWalletTopupPaytmTransactionRecyclerTopUpType);

            complainLayout = v.findViewById(R.id.flWalletTopupPaytmTransactionRecyclerComplain);

            receiptLayout = v.findViewById(R.id.flWalletTopupPaytmTransactionRecyclerReceipt);

            checkStatusLayout = v.findViewById(R.id.flCheckStatus);

            // This holder is the single listener for all four clickable views, and onClick tells
            // them apart by view id.
            complainLayout.setOnClickListener(this);

            receiptLayout.setOnClickListener(this);

            checkStatusLayout.setOnClickListener(this);

            copyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            final int position = getAdapterPosition();
            // A holder no longer bound to a row, such as one whose item was just removed, reports
            // NO_POSITION, and its click is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            switch (v.getId()) {
                case R.id.ivTransactionIdCopy:

                    // The row is read at click time, so the copied id matches the current contents
                    // of the list.
                    String transactionId = items.get(position).transactionId;

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    CommonHelpers.copyToClipboard(context, R.string.link, transactionId, clipboard);

                    CommonHelpers.showToast(context, R.string.Transaction_Id_Copied, context, 0);
                    break;

                case R.id.flWalletTopupPaytmTransactionRecyclerReceipt:

                    String strTransactionDate = items.get(position).transactionDate;

                    String strTransactionId = items.get(position).transactionId;

                    String strTopupType = items.get(position).topupType;

                    String strAmount = items.get(position).amount;

                    String strMobileNo = items.get(position).mobileNo;

                    String strStatus = items.get(position).status;

                    String strEmailId = items.get(position).emailId;

                    String strName = items.get(position).name;


                    // Each row field goes into the dialog's argument Bundle as a string under a
                    // fixed key, so anything reading those arguments must use these exact names;
                    // null fields are stored as null.
                    WalletReceiptDialog walletReceiptDialog = new WalletReceiptDialog();

                    Bundle args = new Bundle();

                    args.putString("strTransactionDate", strTransactionDate);

                    args.putString("strTransactionId", strTransactionId);

                    args.putString("strTopupType", strTopupType);

                    args.putString("strAmount", strAmount);

                    args.putString("strMobileNo", strMobileNo);

                    args.putString("strStatus", strStatus);

                    args.putString("strEmailId", strEmailId);

                    args.putString("strName", strName);

                    walletReceiptDialog.setArguments(args);

                    // Needs the context to be an AppCompatActivity, as noted at the constructor.
                    walletReceiptDialog.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), TAG);

                    break;


                case R.id.flCheckStatus:

                    String trId = items.get(position).transactionId;

                    FrameLayout flCheckStatus = checkStatusLayout;

                    ProgressBar progress = progressBar;

                    try {

                        // The check-status button becomes invisible and a spinner appears while
                        // the request runs, and an invisible button cannot be tapped again.
                        flCheckStatus.setVisibility(View.INVISIBLE);

                        progress.setVisibility(View.VISIBLE);


                        SessionManager sessionManager = new SessionManager(context);

                        HashMap<String, String> headers2 = new HashMap<>();
                        // The stored auth token is sent as a Bearer Authorization header.
                        headers2.put("Authorization", "Bearer " + SessionManager.getAuthToken());

                        HashMap<String, String> params2 = new HashMap<>();

                        // The transaction id is appended directly to the base URL; for example, id
                        // TX1 gives CHECK_STATUS_URL followed by TX1.
                        String url = ApiUrls.CHECK_STATUS_URL + trId;

                        Log.e(TAG, "mURL: " + url);

                        // WalletStatusResponseListener is handed this row's button, spinner and
                        // transaction id along with the holder.
                        if (NetworkUtils.isNetworkAvailable(context))
                            ApiClient.request(context, url, 0, "", params2, headers2, new WalletStatusResponseListener(this, flCheckStatus, progress, trId));

                        else {
                            // call the dialog if no internet connection

                            AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);

                            // With no network there will be no reply, so the button is restored
                            // and the spinner hidden here.
                            flCheckStatus.setVisibility(View.VISIBLE);

                            progress.setVisibility((View.GONE));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case R.id.flWalletTopupPaytmTransactionRecyclerComplain:
                    // The complaint type passed on is the fixed string "38", together with
                    // isService set to true.
                    String operatorId = String.valueOf(38);
                    String transactionid = items.get(getAdapterPosition()).transactionId;

                    // Uses the static appContext and activity of PaytmTransactionsFragment rather
                    // than this adapter's context, so both must be set first; the result returns
                    // to that activity with request code 100.
                    Intent intent = new Intent(PaytmTransactionsFragment.appContext, AddComplaintActivity.class);
                    // The bundle starts from the key/value pairs given to CommonHelpers.bundleOf.
                    // The transaction id, a false IS_HELP_CENTER flag and an empty screenshot path
                    // are then added to it.
                    Bundle bundle = CommonHelpers.bundleOf("complaintType", operatorId, "isService", true);
                    bundle.putString("transactionId", transactionid);
                    bundle.putBoolean("IS_HELP_CENTER", false);
                    bundle.putString("SCREENSHOT_PATH", "");
                    intent.putExtras(bundle);
                    PaytmTransactionsFragment.activity.startActivityForResult(intent, 100);
                    break;
            }

        }

    }
}
