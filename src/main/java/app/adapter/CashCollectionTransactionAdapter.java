package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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

import app.api.ApiUrls;
import app.model.CashCollectionInfo;
import app.model.ReceiptDataItem;
import app.ui.CashCollectionReceiptFragment;
import app.ui.TransactionsFragment;
import app.util.ApiClient;
import app.util.DialogHelper;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import common.base.app.util.AppUtils;

import core.internal.extra.net.util.NetworkUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Raw adapter. Every holder comes from onCreateViewHolder below, so binding casts to
 * CashCollectionViewHolder.
 */
public class CashCollectionTransactionAdapter extends RecyclerView.Adapter {
    public static final String TAG = "p3";
    /**
     * Static, so one list is shared by all instances. It holds the receipt data of the last row
     * whose receipt was opened.
     */
    public static ArrayList<ReceiptDataItem> receiptTransactions = new ArrayList<>();
    public Context context;
    public ArrayList<CashCollectionInfo> transactions;

    public CashCollectionTransactionAdapter(ArrayList<CashCollectionInfo> transactions, Context context) {
        this.transactions = transactions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CashCollectionViewHolder viewHolder = (CashCollectionViewHolder) holder;

        // A date that is null, empty or "null" shows "-".
        if (!TextUtils.isEmpty(transactions.get(position).transactionDate) && !transactions.get(position).transactionDate.equalsIgnoreCase("null")) {
            viewHolder.dateText.setText(transactions.get(position).transactionDate);

        } else {
            viewHolder.dateText.setText("-");
        }
        // Prints the raw value, including null or "null".
        AppUtils.printWithLabel(AppUtils.prefixLabel("getTransactionDate:"), transactions.get(position).transactionDate, System.out);

        // Each of the five known statuses sets text colour, icon, and which action (check-status
        // or receipt) shows. An unknown or blank status shows neither action, no icon and the default colour.
        viewHolder.checkStatusLayout.setVisibility(View.GONE);
        viewHolder.receiptLayout.setVisibility(View.GONE);
        Glide.with(context).clear(viewHolder.checkIcon);
        viewHolder.statusText.setTextColor(viewHolder.defaultStatusColors);
        if (!TextUtils.isEmpty(transactions.get(position).status) && !transactions.get(position).status.equalsIgnoreCase("null")) {
            viewHolder.statusText.setText(transactions.get(position).status);

            String status = transactions.get(position).status;
            // Only Successful shows the receipt action. Only Pending shows the check-status
            // action.
            if (status.equalsIgnoreCase("Successful")) {
                AppUtils.tintText(context, R.color.colorSuccess, viewHolder.statusText);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkIcon);
                AppUtils.tintIcon(context, R.color.colorSuccess, viewHolder.checkIcon);
            }

            if (status.equalsIgnoreCase("Refunded")) {
                AppUtils.tintText(context, R.color.colorWarning, viewHolder.statusText);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkIcon);
                AppUtils.tintIcon(context, R.color.colorWarning, viewHolder.checkIcon);
            }

            if (status.equalsIgnoreCase("Pending")) {
                AppUtils.tintText(context, R.color.colorWarning, viewHolder.statusText);
                viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkIcon);
                AppUtils.tintIcon(context, R.color.colorWarning, viewHolder.checkIcon);
            }

            if (status.equalsIgnoreCase("Rejected")) {
                AppUtils.tintText(context, R.color.colorError, viewHolder.statusText);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkIcon);
                AppUtils.tintIcon(context, R.color.colorError, viewHolder.checkIcon);
            }

            if (status.equalsIgnoreCase("Failed")) {
                AppUtils.tintText(context, R.color.colorError, viewHolder.statusText);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkIcon);
                AppUtils.tintIcon(context, R.color.colorError, viewHolder.checkIcon);
            }
        } else
            viewHolder.statusText.setText("-");

        if (!TextUtils.isEmpty(transactions.get(position).transactionId) && !transactions.get(position).transactionId.equalsIgnoreCase("null"))
            viewHolder.transactionIdText.setText(transactions.get(position).transactionId);
        else
            viewHolder.transactionIdText.setText("-");

        if (!TextUtils.isEmpty(transactions.get(position).category) && !transactions.get(position).category.equalsIgnoreCase("null"))
            viewHolder.billerTypeText.setText(transactions.get(position).category);
        else
            viewHolder.billerTypeText.setText("-");

        if (!TextUtils.isEmpty(transactions.get(position).billerName) && !transactions.get(position).billerName.equalsIgnoreCase("null"))
            viewHolder.billerNameText.setText(transactions.get(position).billerName);
        else
            viewHolder.billerNameText.setText("-");

        // Prefixed with the rupee string and a space, e.g. "500" gives rupee + " 500".
        if (!TextUtils.isEmpty(transactions.get(position).amount) && !transactions.get(position).amount.equalsIgnoreCase("null"))
            viewHolder.amountText.setText(context.getResources().getString(R.string.rupee) + " " + transactions.get(position).amount);
        else
            viewHolder.amountText.setText("-");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent, R.layout.cash_collection_recycler_adapter_layout, parent, false);
        return new CashCollectionViewHolder(view);
    }

    public class CashCollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CashCollectionTransactionAdapter adapter = CashCollectionTransactionAdapter.this;
        public ProgressBar progressBar;
        public AppCompatTextView dateText;
        public AppCompatTextView statusText;
        public AppCompatTextView transactionIdText;
        public AppCompatTextView billerTypeText;
        public AppCompatTextView billerNameText;
        public AppCompatTextView amountText;
        public FrameLayout checkStatusLayout;
        public FrameLayout complainLayout;
        public FrameLayout receiptLayout;
        public AppCompatImageView checkIcon;
        public AppCompatImageView copyIcon;
        private final ColorStateList defaultStatusColors;

        /**
         * The holder is the single click listener for check-status, complaint, receipt and copy.
         * onClick tells them apart by view id.
         */
        public CashCollectionViewHolder(View itemView) {
            super(itemView);
            copyIcon = itemView.findViewById(R.id.ivTransactionIdCopy);
            progressBar = itemView.findViewById(R.id.pbCashCollectionRecycler);
            checkIcon = itemView.findViewById(R.id.ivCashCollectionRecyclerImageCheck);
            dateText = itemView.findViewById(R.id.tvCashCollectionRecyclerDate);
            statusText = itemView.findViewById(R.id.tvCashCollectionRecyclerStatus);
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = itemView.findViewById(R.id.tvCashCollectionRecyclerTransactionId);
            billerTypeText = itemView.findViewById(R.id.tvCashCollectionRecyclerBillerType);
            billerNameText = itemView.findViewById(R.id.tvCashCollectionRecyclerBillerName);
            amountText = itemView.findViewById(R.id.tvCashCollectionRecyclerAmount);
            checkStatusLayout = itemView.findViewById(R.id.flCashCollectionRecyclerCheckStatus);
            complainLayout = itemView.findViewById(R.id.flCashCollectionRecyclerComplain);
            receiptLayout = itemView.findViewById(R.id.flCashCollectionRecyclerReceipt);

            checkStatusLayout.setOnClickListener(this);
            complainLayout.setOnClickListener(this);
            receiptLayout.setOnClickListener(this);
            copyIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This is NO_POSITION (-1) while the row is being removed or before layout, and
            // the click is then ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {
                case R.id.flCashCollectionRecyclerCheckStatus:
                    AppUtils.showShortToast(context, R.string.Work_Pending_, context, 0);
                    String transactionId = transactions.get(position).transactionId;
                    FrameLayout checkStatusLayout = this.checkStatusLayout;
                    ProgressBar progressBar = this.progressBar;

                    try {
                        // INVISIBLE keeps the button's space so the spinner does not shift the
                        // row. The response listener is given both views to restore them.
                        checkStatusLayout.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        new SessionManager(context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

                        HashMap<String, String> param = new HashMap<>();

                        // Status URL is base + "/" + id, e.g. id "TX1" gives CHECK_STATUS_URL +
                        // "/TX1". A null id yields "/null".
                        String mURL = ApiUrls.CHECK_STATUS_URL + "/" + transactionId;
                        Log.e(TAG, "mURL: " + mURL);

                        if (NetworkUtils.isOnline(context))
                            ApiClient.request(context, mURL, 0, "", param, headers, new ActionResponseListener(this, checkStatusLayout, progressBar, transactionId));
                        else {
                            checkStatusLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            DialogHelper.showTransactionStatusDialog(context, context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                        }
                    } catch (Exception e) {
                        // Request setup failures are only printed. The button stays hidden and the
                        // spinner keeps showing.
                        e.printStackTrace();
                    }
                    break;
                case R.id.flCashCollectionRecyclerComplain:
                    String complaintType = String.valueOf(27);
                    String complaintTransactionId = transactions.get(getAdapterPosition()).transactionId;
                    // Relies on TransactionsFragment's static context and instance being set. The
                    // result returns to that fragment with request code 100.
                    Intent intent = new Intent(TransactionsFragment.appContext, AddComplaintActivity.class);
                    Bundle bundle = AppUtils.createBundle("complaintType", complaintType, "isService", true);
                    bundle.putString("transactionId", complaintTransactionId);
                    bundle.putBoolean("IS_HELP_CENTER", false);
                    bundle.putString("SCREENSHOT_PATH", "");
                    intent.putExtras(bundle);
                    TransactionsFragment.instance.startActivityForResult(intent, 100);
                    break;
                case R.id.ivTransactionIdCopy:
                    String transactionIDString = transactions.get(position).transactionId;
                    ClipboardManager transactionIDClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    AppUtils.copyToClipboard(context, R.string.link, transactionIDString, transactionIDClipboard);
                    AppUtils.showShortToast(context, R.string.Transaction_Id_Copied, context, 0);
                    break;
                case R.id.flCashCollectionRecyclerReceipt:
                    receiptTransactions = new ArrayList<>();
                    CashCollectionReceiptFragment receiptFragment = new CashCollectionReceiptFragment();
                    Bundle args = new Bundle();
                    args.putString("transaction_id", transactions.get(position).transactionId);
                    args.putString("category", transactions.get(position).category);
                    args.putString("biller_name", transactions.get(position).billerName);
                    args.putString("bill_date", transactions.get(position).billDate);
                    args.putString("status", transactions.get(position).status);
                    args.putString("Mobile_No", transactions.get(position).consumerId);
                    args.putString("Transaction_Date", transactions.get(position).transactionDate);
                    args.putString("call_clue", "CashCollectionTransactionRecyclerAdapter");
                    // The receipt list reaches the fragment through the static field, not through
                    // the Bundle.
                    receiptTransactions = transactions.get(position).receiptData;
                    receiptFragment.setArguments(args);
                    // context must be an AppCompatActivity, or this cast throws ClassCastException.
                    receiptFragment.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), TAG);
                    break;
            }
        }
    }
}
