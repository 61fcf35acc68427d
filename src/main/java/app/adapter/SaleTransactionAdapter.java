/*
 * Shows sale transactions as rows and lets the user copy an id, open a receipt, raise a complaint
 * or re-check a status. transactions and filteredTransactions start as the same list, and binding,
 * the row count and every click read filteredTransactions, so a position always indexes that list.
 * The status text decides which action buttons a row shows. Tapping check status calls the static
 * checkStatus, which swaps the button for a progress bar and hands both views to
 * MPosSaleStatusResponseListener. The receipt click copies the row into a TransactionDetails shown
 * in a PosReceiptFragment, and the complaint and receipt clicks cast the context to an activity.
 */
package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.network.NetworkUtils;
import app.ui.PosReceiptFragment;
import app.ui.TransactionListFragment;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import app.api.ApiUrls;
import app.model.TransactionDetails;
import app.model.TransactionItem3;

import in.lorvitor.app.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class SaleTransactionAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    public ArrayList<TransactionItem3> transactions;
    /**
     * The same list object as transactions until something assigns a new list; every
     * position-based read goes through this field.
     */
    public ArrayList<TransactionItem3> filteredTransactions;
    /**
     * TAG is taken from MPosWithdrawTransactionAdapter, so log lines and the receipt tag carry that name.
     */
    public static final String TAG = MPosWithdrawTransactionAdapter.class.getSimpleName();

    public SaleTransactionAdapter(Context context, ArrayList<TransactionItem3> transactions) {
        this.context = context;
        this.transactions = transactions;
        // Both fields point to one list, so with no filtering applied the row count equals
        // transactions.size().
        this.filteredTransactions = transactions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sale_transaction, parent, false);
        return new SaleTransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SaleTransactionViewHolder.
        SaleTransactionViewHolder viewHolder = (SaleTransactionViewHolder) holder;
        TransactionItem3 transaction = filteredTransactions.get(position);

        // A null or empty value, or the literal text "null" in any case, is treated as missing and
        // shown as empty. The same test guards the time, mobile, mobile number, card number and
        // message fields below.
        if (!TextUtils.isEmpty(transaction.transactionId) && !transaction.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionIdText.setText(transaction.transactionId);
        } else {
            viewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.time) && !transaction.time.equalsIgnoreCase("null")) {
            viewHolder.timeText.setText(transaction.time);
        } else {
            viewHolder.timeText.setText("");
        }

        // Only these statuses set the actions. Successful shows the receipt. Rejected and Pending
        // show check status. Refunded shows neither. The message and its label show only for
        // Rejected. A status matching none of these sets only the text, in the layout's colour,
        // with no icon and no action.
        AppUtils.setTextColorRes(context, R.color.textColorPrimary, viewHolder.statusText);
        // These views are reset because holders are recycled. Without this, a row last bound as
        // Successful would keep its receipt button and success icon when rebound to a status that
        // matches no branch.
        viewHolder.statusIcon.setImageDrawable(null);
        viewHolder.checkStatusLayout.setVisibility(View.GONE);
        viewHolder.receiptLayout.setVisibility(View.GONE);
        viewHolder.messageText.setVisibility(View.GONE);
        viewHolder.labelMessageText.setVisibility(View.GONE);
        // The checks are separate ifs with case-insensitive matches, so "successful" or "REJECTED"
        // also match. Since the four strings differ, at most one branch runs.
        if (!TextUtils.isEmpty(transaction.status) && !transaction.status.equalsIgnoreCase("null")) {
            if (transaction.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);
                // Glide loads the drawable resource into the icon and the tint then recolours it.
                // Refunded and Pending share the warning icon and warning tint, while Rejected
                // uses that icon in the error colour.
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.statusIcon);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
                viewHolder.messageText.setVisibility(View.GONE);
                viewHolder.labelMessageText.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, viewHolder.statusIcon);
                viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
                viewHolder.messageText.setVisibility(View.VISIBLE);
                viewHolder.labelMessageText.setVisibility(View.VISIBLE);
            }
            if (transaction.status.equalsIgnoreCase("Pending") || transaction.status.equalsIgnoreCase("In Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.statusIcon);
                viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
                viewHolder.messageText.setVisibility(View.GONE);
                viewHolder.labelMessageText.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusIcon);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.VISIBLE);
                viewHolder.messageText.setVisibility(View.GONE);
                viewHolder.labelMessageText.setVisibility(View.GONE);
            }
            // The status is shown exactly as received, whichever branch matched.
            viewHolder.statusText.setText(transaction.status);
        } else {
            // A missing status shows no text and no actions, and the icon and message views stay
            // as reset above.
            viewHolder.statusText.setText("");
            viewHolder.checkStatusLayout.setVisibility(View.GONE);
            viewHolder.receiptLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transaction.mobile) && !transaction.mobile.equalsIgnoreCase("null")) {
            viewHolder.mobileText.setText(transaction.mobile);
        } else {
            viewHolder.mobileText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.mobileNumber) && !transaction.mobileNumber.equalsIgnoreCase("null")) {
            viewHolder.mobileNumberText.setText(transaction.mobileNumber);
        } else {
            viewHolder.mobileNumberText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.cardNumber) && !transaction.cardNumber.equalsIgnoreCase("null")) {
            viewHolder.cardNumberText.setText(transaction.cardNumber);
        } else {
            // A missing card number shows the NA string resource instead of an empty field.
            AppUtils.setTextRes(context, R.string.NA, viewHolder.cardNumberText);
        }

        // These are doubles. The Aadhaar number is shown as a whole number, and the amounts are
        // printed in plain notation, so ten million shows as "10000000".
        viewHolder.aadhaarText.setText(String.valueOf((long) transaction.aadhaar));
        // BigDecimal.valueOf goes through Double.toString, so a whole amount keeps one decimal
        // place: 100.0 shows "100.0" and 99.5 shows "99.5".
        viewHolder.amountText.setText(BigDecimal.valueOf(transaction.amount).toPlainString());
        viewHolder.discountText.setText(BigDecimal.valueOf(transaction.discount).toPlainString());

        // The text is written for every row, but only the Rejected branch makes it visible.
        if (!TextUtils.isEmpty(transaction.message) && !transaction.message.equalsIgnoreCase("null")) {
            viewHolder.messageText.setText(transaction.message);
        } else {
            viewHolder.messageText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, matching the position lookups in binding and in the
        // clicks.
        return filteredTransactions.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call and given this adapter; nothing here keeps a
        // reference to it.
        return new SaleTransactionFilter(this);
    }

    public class SaleTransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView statusIcon;
        public MaterialTextView statusText, amountText, transactionIdText, mobileText, aadhaarText, discountText, mobileNumberText, cardNumberText, messageText, labelMessageText, timeText;
        public FrameLayout checkStatusLayout, receiptLayout, complainLayout;
        public AppCompatImageView transactionIdCopyIcon;

        public SaleTransactionViewHolder(@NonNull View itemView) {
            super(itemView);

            statusIcon = itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout llCheckStatus = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView materialCardView = itemView.findViewById(R.id.aeps_history_card_1);

            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);

            transactionIdCopyIcon = itemView.findViewById(R.id.ivTransactionIdCopy);
            // The copy icon uses the holder's own onClick, which checks the view id. The complain,
            // check status and receipt buttons get their own listeners below.
            transactionIdCopyIcon.setOnClickListener(this);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            discountText = itemView.findViewById(R.id.aeps_history_txt_discount);
            mobileNumberText = itemView.findViewById(R.id.aeps_history_txt_mobile_number);
            cardNumberText = itemView.findViewById(R.id.aeps_history_txt_card_number);
            messageText = itemView.findViewById(R.id.aeps_history_txt_message);
            labelMessageText = itemView.findViewById(R.id.aeps_history_label_message);

            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String serviceId = String.valueOf(19);
                    // getAdapterPosition returns NO_POSITION when the row has no current adapter
                    // position, for example while it is being removed, so the click is dropped
                    // instead of indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TransactionItem3 transaction = filteredTransactions.get(getAdapterPosition());
                    // The service id string and the true flag are passed unchanged along with the
                    // row's transaction id. The context is cast to an Activity, which throws for
                    // any other kind of context.
                    TransactionListFragment.openComplaintScreen((android.app.Activity) context, serviceId, true, transaction.transactionId);
                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown while reading the row or starting the request is caught
                    // and printed, and the click ends there.
                    try {
                        TransactionItem3 transaction = filteredTransactions.get(getAdapterPosition());
                        // itemView is passed so checkStatus can find this row's button and
                        // progress bar by id itself.
                        checkStatus(SaleTransactionAdapter.this, transaction.transactionId, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment and bundle are created before the position check, so a dropped
                    // click simply discards them.
                    PosReceiptFragment receiptFragment = new PosReceiptFragment();
                    Bundle bundle = new Bundle();

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TransactionItem3 transaction = filteredTransactions.get(getAdapterPosition());
                    TransactionDetails transactionDetails = new TransactionDetails();
                    transactionDetails.transactionId = transaction.transactionId;
                    transactionDetails.status = transaction.status;
                    // The time field holds the date and the time separated by a space
                    String[] dateTime = (transaction.time == null ? "" : transaction.time).trim().split(" ");
                    // A trimmed string splits into at least one element, so dateTime[0] always
                    // exists, and a null time gives an empty date. With two spaces, "A  B" splits
                    // into "A", "" and "B", so the time comes out empty.
                    transactionDetails.date = dateTime[0];
                    // Only the first two space-separated parts are used. For "A B PM" the date is
                    // "A" and the time is "B", and the third part is dropped. A time with no space
                    // (or none at all) gives an empty time.
                    transactionDetails.time = dateTime.length > 1 ? dateTime[1] : "";
                    String customerName = transaction.customerName;
                    // Null customer and bank names become the NA string and null remarks become
                    // "". The other copied fields keep a null as null.
                    transactionDetails.customerName = customerName == null ? context.getResources().getString(R.string.NA) : customerName;
                    String bankName = transaction.bankName;
                    transactionDetails.bankName = bankName == null ? context.getResources().getString(R.string.NA) : bankName;
                    transactionDetails.operatorName = transaction.operatorName;
                    transactionDetails.referenceNumber = transaction.referenceNumber;
                    String remarks = transaction.remarks;
                    transactionDetails.remarks = remarks == null ? "" : remarks;
                    // Double.toString differs from the row's plain notation. 250.0 gives "250.0"
                    // in both places, but 10000000.0 gives "1.0E7" here while the row shows
                    // "10000000".
                    transactionDetails.amount = Double.toString(transaction.amount);
                    transactionDetails.serviceName = transaction.serviceName;
                    // The status is copied into both status and transactionStatus.
                    transactionDetails.transactionStatus = transaction.status;
                    transactionDetails.orderId = transaction.orderId;
                    transactionDetails.productName = transaction.productName;
                    transactionDetails.userName = transaction.userName;
                    transactionDetails.utrNumber = transaction.utrNumber;
                    transactionDetails.cardNumber = transaction.cardNumber;
                    transactionDetails.accountNumber = transaction.accountNumber;
                    transactionDetails.mobileNumber = transaction.mobileNumber;
                    transactionDetails.beneficiaryName = transaction.beneficiaryName;
                    transactionDetails.ifscCode = transaction.ifscCode;

                    // The details are stored as a Parcelable under the key "Transaction", so any
                    // code that reads the arguments must use the same key.
                    bundle.putParcelable("Transaction", transactionDetails);
                    receiptFragment.setArguments(bundle);
                    // The adapter's context must be an AppCompatActivity, or this cast throws.
                    androidx.fragment.app.FragmentManager fragmentManager = ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager();
                    // TAG doubles as the fragment manager's tag for the dialog.
                    receiptFragment.show(fragmentManager, TAG);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The position is read once, and the same value is used for both the check and the
            // lookup.
            int position = getAdapterPosition();
            // The id check ties this handler to the copy icon only, and a row with no position
            // copies nothing.
            if (view.getId() == R.id.ivTransactionIdCopy && position != RecyclerView.NO_POSITION) {
                TransactionItem3 transaction = filteredTransactions.get(position);
                String transactionId = transaction.transactionId;

                // The clipboard service comes from the adapter's context and is handed to AppUtils
                // together with the id and the R.string.link resource.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                AppUtils.copyToClipboard(context, R.string.link, transactionId, clipboard);
                // The toast runs after the copy call returns.
                AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Hides this row's check-status button, shows its progress bar and requests the status of one
     * transaction. The request goes out with the bearer token. MPosSaleStatusResponseListener is given
     * both views, the adapter and the id.
     */
    public static void checkStatus(SaleTransactionAdapter adapter, String transactionId, View itemView) {
        try {
            // The views are found from the row view passed in rather than from a holder, so this
            // static method needs only that view and the adapter.
            FrameLayout checkStatusFrameLayout = itemView.findViewById(R.id.flCheckStatus);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);
            // INVISIBLE keeps the button's space in the layout while the progress bar shows.
            checkStatusFrameLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // A SessionManager is built on the adapter's context before the static token read, and
            // the instance itself is not kept.
            new SessionManager(adapter.context);
            String access_token = SessionManager.getAccessToken();

            HashMap<String, String> headers = new HashMap<>();
            // The header value is "Bearer " followed by the stored token.
            headers.put("Authorization", "Bearer " + access_token);

            // The body map stays empty, and the transaction id travels only in the URL query,
            // appended exactly as given.
            HashMap<String, String> body = new HashMap<>();
            String mURL = ApiUrls.CHECK_STATUS_URL + "?transactionid=" + transactionId;

            Log.e(TAG, "mURL: " + mURL);

            // When offline, a dialog is shown and the button comes back in place of the progress
            // bar.
            if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                ApiClient.sendRequest(adapter.context, mURL, 0, "", body, headers, new MPosSaleStatusResponseListener(adapter,
                        checkStatusFrameLayout, progressBar, transactionId));
            } else {
                checkStatusFrameLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                AppUtils.showTransactionStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                        adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            // A failure here is only printed and no dialog is shown.
            e.printStackTrace();
        }
    }
}
