/*
 * Shows transaction records as cards, read from filteredTransactions, which starts as the same
 * list object as transactions. Binding writes each text field, blanking absent ones, and the
 * status text picks the color, the icon and which action panels appear. Taps on a row copy the
 * transaction id, open the complaint screen, open a FingpayReceiptFragment dialog built from the
 * record, or call checkStatus. checkStatus requests the status from the server and leaves the
 * reply to a StatusResponseListener holding that row's check panel and spinner. The complaint and
 * receipt paths cast the context to an activity, so the adapter must be created with one.
 */
package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.model.ReceiptData;
import app.model.TransactionItem3;
import app.network.NetworkUtils;
import app.ui.FingpayReceiptFragment;
import app.ui.TransactionListFragment;

import app.util.ApiClient;
import app.util.DialogHelper;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import common.helper.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Used as the tag for the receipt dialog and for the status request log line.
     */
    public static final String TAG = TransactionAdapter.class.getSimpleName();

    public Context context;
    public ArrayList<TransactionItem3> transactions;
    /**
     * Row positions, the item count and every click handler read this list, not transactions.
     */
    public ArrayList<TransactionItem3> filteredTransactions;

    public TransactionAdapter(Context context, ArrayList<TransactionItem3> transactions) {
        this.context = context;
        this.transactions = transactions;
        // Both fields point at one list, so until a filter replaces filteredTransactions, an edit
        // to either shows in both.
        this.filteredTransactions = transactions;
    }

    @Override
    public Filter getFilter() {
        // A new filter object holding this adapter is made on each call. How it sets
        // filteredTransactions is decided by TransactionFilter.
        return new TransactionFilter(this);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so positions match what the click handlers look up.
        return filteredTransactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
        TransactionItem3 currentItem = filteredTransactions.get(position);
        // The text "null", in any case, is treated like a missing value and shown as blank. The
        // fields below follow the same rule.
        if (!TextUtils.isEmpty(currentItem.transactionId)
                && !currentItem.transactionId.equalsIgnoreCase("null")) {
            viewHolder.getTransactionIdTextView().setText(currentItem.transactionId);
        } else {
            viewHolder.getTransactionIdTextView().setText("");
        }

        if (!TextUtils.isEmpty(currentItem.dateTime)
                && !currentItem.dateTime.equalsIgnoreCase("null")) {
            viewHolder.getTimeTextView().setText(currentItem.dateTime);
        } else {
            viewHolder.getTimeTextView().setText("");
        }

        // Recycled holders keep the previous row's color, icon and panels, so everything is reset
        // first. A status that matches no branch below, such as "Failed", then keeps the default
        // color, no icon and all panels hidden, while its text is still shown.
        viewHolder.getStatusTextView().setTextColor(viewHolder.defaultStatusColors);
        viewHolder.getCheckedImage().setImageDrawable(null);
        viewHolder.getStatusCheckLayout().setVisibility(View.GONE);
        viewHolder.getReceiptLayout().setVisibility(View.GONE);
        viewHolder.getMessageTextView().setVisibility(View.GONE);
        viewHolder.getLabelMessageTxt().setVisibility(View.GONE);
        if (!TextUtils.isEmpty(currentItem.status)
                && !currentItem.status.equalsIgnoreCase("null")) {
            // Matching is case-insensitive. Refunded gets the warning color and no panels,
            // Rejected the error color with the check panel and message, Pending or In Pending the
            // warning color with the check panel, and Successful the success color with the
            // receipt panel.
            if (currentItem.status.equalsIgnoreCase("Refunded")) {
                AppUtils.changeTextColor(context, R.color.colorWarning, viewHolder.getStatusTextView());
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.getCheckedImage());
                AppUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.getCheckedImage());
                // Refunded rows hide every panel, so they are offered neither a status check nor a
                // receipt.
                viewHolder.getStatusCheckLayout().setVisibility(View.GONE);
                viewHolder.getReceiptLayout().setVisibility(View.GONE);
                viewHolder.getMessageTextView().setVisibility(View.GONE);
                viewHolder.getLabelMessageTxt().setVisibility(View.GONE);
            }
            if (currentItem.status.equalsIgnoreCase("Rejected")) {
                AppUtils.changeTextColor(context, R.color.colorError, viewHolder.getStatusTextView());
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.getCheckedImage());
                AppUtils.setImageTintRes(context, R.color.colorError, viewHolder.getCheckedImage());
                viewHolder.getStatusCheckLayout().setVisibility(View.VISIBLE);
                viewHolder.getReceiptLayout().setVisibility(View.GONE);
                // Only rejected rows reveal the message and its label, so the message text set at
                // the end of bind is seen only on them.
                viewHolder.getMessageTextView().setVisibility(View.VISIBLE);
                viewHolder.getLabelMessageTxt().setVisibility(View.VISIBLE);
            }
            if (currentItem.status.equalsIgnoreCase("Pending")
                    || currentItem.status.equalsIgnoreCase("In Pending")) {
                AppUtils.changeTextColor(context, R.color.colorWarning, viewHolder.getStatusTextView());
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.getCheckedImage());
                AppUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.getCheckedImage());
                // Pending rows offer only the status check, and the message stays hidden even if
                // the record has one.
                viewHolder.getStatusCheckLayout().setVisibility(View.VISIBLE);
                viewHolder.getReceiptLayout().setVisibility(View.GONE);
                viewHolder.getMessageTextView().setVisibility(View.GONE);
                viewHolder.getLabelMessageTxt().setVisibility(View.GONE);
            }
            if (currentItem.status.equalsIgnoreCase("Successful")) {
                AppUtils.changeTextColor(context, R.color.colorSuccess, viewHolder.getStatusTextView());
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.getCheckedImage());
                AppUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.getCheckedImage());
                viewHolder.getStatusCheckLayout().setVisibility(View.GONE);
                // Only successful rows get the receipt panel, which the receipt listener relies on
                // when it sets the success flag.
                viewHolder.getReceiptLayout().setVisibility(View.VISIBLE);
                viewHolder.getMessageTextView().setVisibility(View.GONE);
                viewHolder.getLabelMessageTxt().setVisibility(View.GONE);
            }
            // The status is shown exactly as sent, so "PENDING" keeps its capitals even though it
            // matched "Pending".
            viewHolder.getStatusTextView().setText(currentItem.status);
        } else {
            viewHolder.getStatusTextView().setText("");
            viewHolder.getStatusCheckLayout().setVisibility(View.GONE);
            // With no status the text is cleared. The icon, color and message views were already
            // reset above.
            viewHolder.getReceiptLayout().setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(currentItem.mobile)
                && !currentItem.mobile.equalsIgnoreCase("null")) {
            viewHolder.getMobileTextView().setText(currentItem.mobile);
        } else {
            viewHolder.getMobileTextView().setText("");
        }

        if (!TextUtils.isEmpty(currentItem.mobileNumber)
                && !currentItem.mobileNumber.equalsIgnoreCase("null")) {
            viewHolder.getMobileNumberTextView().setText(currentItem.mobileNumber);
        } else {
            viewHolder.getMobileNumberTextView().setText("");
        }

        if (!TextUtils.isEmpty(currentItem.cardNumber)
                && !currentItem.cardNumber.equalsIgnoreCase("null")) {
            viewHolder.getCardNumberTextView().setText(currentItem.cardNumber);
        } else {
            // A missing card number shows the NA text through setTextRes instead of a
            // blank.
            AppUtils.setTextRes(context, R.string.NA, viewHolder.getCardNumberTextView());
        }

        // The identity number is shown as a whole number. The others are doubles printed with
        // Double.toString. For example, 250 shows as "250.0", and values of 10,000,000 or more
        // switch to exponent form, such as "1.0E7".
        viewHolder.getAadhaarCardTextView().setText(String.valueOf((long) currentItem.aadhaar));
        viewHolder.getAmountTextView().setText(Double.toString(currentItem.amount));
        viewHolder.getOnePercentTextView().setText(Double.toString(currentItem.discount));

        if (!TextUtils.isEmpty(currentItem.message)
                && !currentItem.message.equalsIgnoreCase("null")) {
            viewHolder.getMessageTextView().setText(currentItem.message);
        } else {
            viewHolder.getMessageTextView().setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing the parent
        // still applies the layout parameters from the row XML.
        View row = LayoutInflater.from(context).inflate(R.layout.row_sale_transaction, parent, false);

        return new TransactionViewHolder(row);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView timeTextView;
        public MaterialTextView statusTextView;
        public ColorStateList defaultStatusColors;
        public ImageView checkedImage;
        public MaterialTextView transactionIdTextView;
        public AppCompatImageView copyIdImageView;
        public MaterialTextView mobileTextView;
        public MaterialTextView mobileNumberTextView;
        public MaterialTextView cardNumberTextView;
        public MaterialTextView aadhaarCardTextView;
        public MaterialTextView amountTextView;
        public MaterialTextView onePercentTextView;

        public MaterialTextView messageTextView;
        public MaterialTextView labelMessageTxt;

        public FrameLayout statusCheckLayout;
        public FrameLayout receiptLayout;
        /**
         * Its listener is set in the constructor, but bind never changes its visibility, so it
         * stays as the layout defines.
         */
        public FrameLayout complainLayout;

        public MaterialTextView getMobileTextView() {
            return mobileTextView;
        }

        public MaterialTextView getMobileNumberTextView() {
            return mobileNumberTextView;
        }

        public MaterialTextView getCardNumberTextView() {
            return cardNumberTextView;
        }

        public MaterialTextView getAadhaarCardTextView() {
            return aadhaarCardTextView;
        }

        public MaterialTextView getAmountTextView() {
            return amountTextView;
        }

        public MaterialTextView getOnePercentTextView() {
            return onePercentTextView;
        }

        public MaterialTextView getTransactionIdTextView() {
            return transactionIdTextView;
        }

        public ImageView getCheckedImage() {
            return checkedImage;
        }

        public FrameLayout getStatusCheckLayout() {
            return statusCheckLayout;
        }

        public FrameLayout getReceiptLayout() {
            return receiptLayout;
        }

        public MaterialTextView getTimeTextView() {
            return timeTextView;
        }

        public MaterialTextView getStatusTextView() {
            return statusTextView;
        }

        public MaterialTextView getMessageTextView() {
            return messageTextView;
        }

        public MaterialTextView getLabelMessageTxt() {
            return labelMessageTxt;
        }


        public TransactionViewHolder(View itemView) {
            super(itemView);
            checkedImage = (ImageView) itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remarkLayout = (LinearLayout) itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView materialCardView = (MaterialCardView) itemView.findViewById(R.id.aeps_history_card_1);

            statusCheckLayout = (FrameLayout) itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = (FrameLayout) itemView.findViewById(R.id.flReceipt);
            complainLayout = (FrameLayout) itemView.findViewById(R.id.flComplain);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pbProgress);

            timeTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_time);
            statusTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_status);
            // Captured before any status coloring, so bind can restore the layout's own text color
            // on a recycled holder.
            defaultStatusColors = statusTextView.getTextColors();
            transactionIdTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarCardTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_remark);
            onePercentTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_discount);
            mobileNumberTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_mobile_number);
            cardNumberTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_card_number);

            messageTextView = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_message);
            labelMessageTxt = (MaterialTextView) itemView.findViewById(R.id.aeps_history_label_message);

            copyIdImageView = (AppCompatImageView) itemView.findViewById(R.id.ivTransactionIdCopy);

            // The copy button goes through the holder's own onClick, while the three panels get
            // anonymous listeners below.
            copyIdImageView.setOnClickListener(this);

            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows without an adapter position are ignored. Otherwise the current filtered
                    // row's transaction id goes to openComplaintScreen with fixed arguments, and
                    // the context is used as an Activity.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    TransactionListFragment.openComplaintScreen((android.app.Activity) context, String.valueOf(19), true, filteredTransactions.get(getAdapterPosition()).transactionId);
                }
            });

            statusCheckLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Any exception from the lookup or from checkStatus is caught and printed,
                        // leaving the row unchanged. itemView is passed so checkStatus can find
                        // this row's own panel and spinner.
                        checkStatus(TransactionAdapter.this, filteredTransactions.get(getAdapterPosition()).transactionId, itemView);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    FingpayReceiptFragment fingpayReceiptFragment = new FingpayReceiptFragment();
                    Bundle bundle = new Bundle();

                    // The receipt panel is visible only for Successful rows, so status is non-null
                    // here and success below is normally true.
                    TransactionItem3 item = filteredTransactions.get(getAdapterPosition());

                    ReceiptData transactionData = new ReceiptData();
                    transactionData.transactionId = item.transactionId;
                    if (item.status.equalsIgnoreCase("Successful")) {
                        transactionData.success = true;
                    } else {
                        transactionData.success = false;
                    }
                    // dateTime holds "<date> <time>"
                    transactionData.date = item.dateTime.trim().split(" ")[0];
                    // After trimming, dateTime must contain a space, or the index 1 lookup throws.
                    // A value like "D T" gives date "D" and time "T", and any third part is
                    // dropped.
                    transactionData.time = item.dateTime.trim().split(" ")[1];
                    String bankName = item.bankName;
                    // A null bank name or reference number becomes the NA text. The other fields
                    // are copied as they are, nulls included.
                    transactionData.bankName = bankName == null ? context.getResources().getString(R.string.NA) : bankName;
                    String referenceNumber = item.referenceNumber;
                    transactionData.referenceNumber = referenceNumber == null ? context.getResources().getString(R.string.NA) : referenceNumber;
                    transactionData.customerName = item.customerName;
                    transactionData.amount = item.amount;
                    transactionData.serviceCharge = item.serviceCharge;
                    transactionData.operatorName = item.operatorName;
                    transactionData.operatorId = item.operatorId;
                    transactionData.cardNumber = item.cardNumber;
                    transactionData.cardType = item.cardType;
                    transactionData.mobileNumber = item.mobileNumber;

                    // Stored under the key "Transaction", which the receipt fragment must read
                    // with the same key. putParcelable requires ReceiptData to be Parcelable.
                    bundle.putParcelable("Transaction", transactionData);
                    fingpayReceiptFragment.setArguments(bundle);
                    // The context has to be an AppCompatActivity, or this cast throws.
                    FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    fingpayReceiptFragment.show(supportFragmentManager, TAG);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Read once and reused for the lookup, and rows without a position are ignored.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {
                case R.id.ivTransactionIdCopy:
                    String transactionId = filteredTransactions.get(position).transactionId;
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The transaction id is copied under the label from the link string resource,
                    // and the toast confirms the copy.
                    AppUtils.setClip(context, R.string.link, transactionId, clipboard);
                    AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, 0);
                    break;
            }
        }
    }

    /**
     * Static, so it is called with the adapter passed in. It finds the check panel and spinner
     * inside itemView, so the view must be a row_sale_transaction row.
     */
    public static void checkStatus(TransactionAdapter adapter, String transactionId, View itemView) {

        try {
            final FrameLayout checkLayout = (FrameLayout) itemView.findViewById(R.id.flCheckStatus);
            final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pbProgress);

            // INVISIBLE rather than GONE keeps the panel's space in the layout while the spinner
            // is shown.
            checkLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            new SessionManager(adapter.context);
            HashMap<String, String> mHeaders = new HashMap<>();
            // The token comes from SessionManager's static getter after an instance is built with
            // the adapter's context.
            mHeaders.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> mParams = new HashMap<String, String>();
            // The id is appended without encoding, so for id "TX1" the URL ends in
            // "?transactionid=TX1".
            String mURL = ApiUrls.TRANSACTION_STATUS_URL + "?transactionid=" + transactionId;

            Log.e(TAG, "mURL: " + mURL);
            // When offline, no request is sent: the panel and spinner are restored at once and a
            // no-internet dialog is shown.
            if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                // The listener is handed this row's panel, spinner and id. Until it responds, the
                // spinner stays visible and the panel stays hidden.
                ApiClient.sendRequest(adapter.context, mURL, 0, "", mParams, mHeaders, new StatusResponseListener(adapter, checkLayout, progressBar, transactionId));
            } else {
                checkLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                DialogHelper.showTransactionStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                        adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
