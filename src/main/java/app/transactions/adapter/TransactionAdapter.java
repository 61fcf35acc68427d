/*
 * Shows payment-acceptance transactions in a RecyclerView and wires each row's buttons to backend
 * calls. onBindViewHolder maps a TransactionItem onto a row: text, status colour and icon, and
 * which of the status-check, refund and pay-link buttons appear. The holder's listeners look up
 * their item at tap time by adapter position. Status checks and refunds hide the tapped button,
 * show its spinner and test the network before sending a bearer-token request, handing both views
 * to a callback; without network they restore the button and alert. Complaint, copy and pay-link
 * taps open a screen, the clipboard or a share chooser.
 */
package app.transactions.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import app.aeps.ui.TransactionFragment;
import app.transactions.TransactionItem;

import app.util.AuthSession;
import app.util.DateTextUtils;
import app.util.ApiClient;

import in.lorvitor.app.paymentacceptance.R;
import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import common.network.NetworkUtils;

public class TransactionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The list is stored as given, not copied, so the caller's changes show here once the adapter
     * is notified.
     */
    public ArrayList<TransactionItem> transactions;

    public TransactionAdapter(Context mContext, ArrayList<TransactionItem> mTransactions) {
        context = mContext;
        transactions = mTransactions;
    }

    /**
     * Log tag for the status-check and refund URLs logged below.
     */
    public static final String TAG = "k";

    /**
     * Static, taking the adapter explicitly so the holder can pass it in. It finds the button and
     * spinner again inside itemView rather than using holder fields. INVISIBLE keeps the button's
     * space so the row does not shift while the spinner shows. Both views and the id go to
     * TransactionStatusCallback.
     */
    public static void checkStatus(final TransactionAdapter adapter, final String mTransactionId, final View itemView) {
        try {
            final FrameLayout mCheckStatusLayout = (FrameLayout) itemView.findViewById(R.id.flCheckStatus);
            final ProgressBar mProgress = (ProgressBar) itemView.findViewById(R.id.pbStatusProgress);
            mCheckStatusLayout.setVisibility(View.INVISIBLE);
            mProgress.setVisibility(View.VISIBLE);

            new AuthSession(adapter.context);
            HashMap<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + AuthSession.getToken());

            HashMap<String, String> mParams = new HashMap<>();
            String mURL = "https://backend.example/api/qr/callback-status-check?TransactionId=" + mTransactionId;
            Log.e(TAG, "mURL: " + mURL);
            // Without a network no request is made, so the button is restored here at once and an
            // alert explains why.
            if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                ApiClient.sendRequest(adapter.context, mURL, 0, "", mParams, mHeaders, new TransactionStatusCallback(adapter, mCheckStatusLayout, mProgress, mTransactionId));
            } else {
                mCheckStatusLayout.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                DateTextUtils.showAlert(adapter.context, adapter.context.getResources().getString(R.string.no_internet), adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner rather than static, so listeners reach the adapter's context and list. Each listener
     * is set once per holder and resolves its row by position at tap time, so a recycled view acts
     * on the item it currently shows.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView timeText;
        public MaterialTextView nameText, amountText, emailText, mobileText, transactionIdText, statusText;
        public FrameLayout checkStatusLayout, refundLayout, complainLayout, payLinkLayout;
        public ImageView checkedImage;
        public AppCompatImageView copyButton;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            checkedImage = (ImageView) itemView.findViewById(R.id.aeps_history_img_checked);
            checkStatusLayout = (FrameLayout) itemView.findViewById(R.id.flCheckStatus);
            refundLayout = (FrameLayout) itemView.findViewById(R.id.flRefund);
            complainLayout = (FrameLayout) itemView.findViewById(R.id.flComplain);
            payLinkLayout = (FrameLayout) itemView.findViewById(R.id.flPayLink);
            ProgressBar refundProgress = (ProgressBar) itemView.findViewById(R.id.pbRefundProgress);
            ProgressBar checkStatusProgress = (ProgressBar) itemView.findViewById(R.id.pbStatusProgress);
            timeText = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_status);
            transactionIdText = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_mobile);
            emailText = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_email);
            nameText = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_name);
            amountText = (MaterialTextView) itemView.findViewById(R.id.aeps_history_txt_amount);

            copyButton = itemView.findViewById(R.id.ivTransactionIdCopy);
            copyButton.setOnClickListener(this);

            // Opens RaiseComplaintScreen with complaintType "23" as a string, isService true and
            // the row's transaction id. Request code 100 routes the result back through
            // TransactionFragment's static activity. A tap while the position is NO_POSITION,
            // during a layout change, does nothing.
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mComplaintType = String.valueOf(23);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    String mTransactionId = getAdapter().transactions.get(position).transactionId;
                    boolean mIsService = true;

                    Intent intent = new Intent(TransactionFragment.context, in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen.class);
                    Bundle bundle = common.util.AppUtils.createBundle("complaintType", mComplaintType, "isService", mIsService);
                    bundle.putString("transactionId", mTransactionId);
                    intent.putExtras(bundle);
                    TransactionFragment.activity.startActivityForResult(intent, 100);
                }
            });
            // Reads the row's id at tap time and passes the whole itemView, so checkStatus can
            // find the button and spinner in it. Any exception from the lookup or the call is
            // caught and printed.
            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        checkStatus(getAdapter(), getAdapter().transactions.get(getAdapterPosition()).transactionId, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A refund needs confirmation first; nothing is sent until the dialog's Refund button
            // is pressed.
            refundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        final String mSelectedTransactionId = transactions.get(position).transactionId;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.Refund));
                        builder.setMessage(context.getResources().getString(R.string.Cancel_this_transaction_and_refund_full_amount));
                        builder.setPositiveButton(context.getResources().getString(R.string.Refund), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TransactionAdapter adapter = getAdapter();
                                // The id is read when the dialog opens, so the confirmed refund
                                // applies to the row that was tapped.
                                final String mTransactionId = mSelectedTransactionId;
                                try {
                                    // The views are looked up from itemView when Refund is
                                    // confirmed and are handed with the id to
                                    // TransactionRefundCallback, following the same hide-button,
                                    // show-spinner pattern as checkStatus.
                                    FrameLayout mRefundLayout = (FrameLayout) itemView.findViewById(R.id.flRefund);
                                    ProgressBar mProgress = (ProgressBar) itemView.findViewById(R.id.pbRefundProgress);
                                    mRefundLayout.setVisibility(View.INVISIBLE);
                                    mProgress.setVisibility(View.VISIBLE);

                                    new AuthSession(adapter.context);
                                    HashMap<String, String> mHeaders = new HashMap<>();
                                    mHeaders.put("Authorization", "Bearer " + AuthSession.getToken());

                                    HashMap<String, String> mParams = new HashMap<>();
                                    String mURL = "https://backend.example/api/qr/refund?TransactionId=" + mTransactionId;
                                    Log.e(TAG, "mURL: " + mURL);
                                    // Without a network the refund request is not sent, and the
                                    // button returns immediately with the no-internet alert.
                                    if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                                        ApiClient.sendRequest(adapter.context, mURL, 0, "", mParams, mHeaders, new TransactionRefundCallback(adapter, mRefundLayout, mProgress, mTransactionId));
                                    } else {
                                        mRefundLayout.setVisibility(View.VISIBLE);
                                        mProgress.setVisibility(View.GONE);
                                        DateTextUtils.showAlert(adapter.context, adapter.context.getResources().getString(R.string.no_internet), adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Cancel only closes the dialog; no view or request was touched before it
                        // opened, so there is nothing to undo.
                        builder.setNegativeButton(context.getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Shares the row's payLink as plain text through a chooser. onBindViewHolder shows
            // this button only when payLink is non-empty and not "null".
            payLinkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.Payment_Acceptance));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getAdapter().transactions.get(getAdapterPosition()).payLink);

                        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.Share)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Registered only on copyButton. It copies the raw transactionId from the list, not the
         * text view, so an id of "null" is copied as "null" even though the row shows a blank. The
         * clip is labelled with R.string.link and a short toast confirms the copy.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (v.getId() == R.id.ivTransactionIdCopy) {
                String transactionId = getAdapter().transactions.get(position).transactionId;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.link), transactionId);
                clipboard.setPrimaryClip(clip);
                common.util.AppUtils.showToast(context.getResources(), R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
            }
        }

        /**
         * Gives the anonymous listeners a name for the enclosing adapter, since a bare this inside
         * them means the listener.
         */
        final TransactionAdapter getAdapter() {
            return TransactionAdapter.this;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.row_pa_transaction, parent, false);
        return new TransactionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every view is set on each bind, blanks included, because the holder may be recycled from
        // another row and would otherwise keep its old values.
        TransactionItem transactionItem = transactions.get(position);
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;

        // A string equal to "null" in any case is treated like an empty one, so "NULL" shows as a
        // blank.
        if (!TextUtils.isEmpty(transactionItem.transactionId) && !transactionItem.transactionId.equalsIgnoreCase("null"))
            viewHolder.transactionIdText.setText(transactionItem.transactionId);
        else
            viewHolder.transactionIdText.setText("");

        if (!TextUtils.isEmpty(transactionItem.time) && !transactionItem.time.equalsIgnoreCase("null"))
            viewHolder.timeText.setText(transactionItem.time);
        else
            viewHolder.timeText.setText("");

        // Only refunded, rejected, pending and successful set the colour and icon. Another
        // non-empty status such as "failed" shows as text with whatever colour and icon the
        // recycled row last had.
        if (!TextUtils.isEmpty(transactionItem.status) && !transactionItem.status.equalsIgnoreCase("null")) {

            if (transactionItem.status.equalsIgnoreCase("refunded")) {
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedImage);
                common.util.AppUtils.setImageTint(context, R.color.colorWarning, viewHolder.checkedImage);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }
            if (transactionItem.status.equalsIgnoreCase("rejected")) {
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedImage);
                common.util.AppUtils.setImageTint(context, R.color.colorError, viewHolder.checkedImage);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }
            if (transactionItem.status.equalsIgnoreCase("pending")) {
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedImage);
                common.util.AppUtils.setImageTint(context, R.color.colorWarning, viewHolder.checkedImage);
                viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
            }
            if (transactionItem.status.equalsIgnoreCase("successful")) {
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorSuccess));
                Glide.with(context).load(in.lorvitor.app.paymentacceptance.R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedImage);
                common.util.AppUtils.setImageTint(context, R.color.colorSuccess, viewHolder.checkedImage);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }
            viewHolder.statusText.setText(transactionItem.status);
        } else {
            viewHolder.statusText.setText("");
            viewHolder.checkStatusLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transactionItem.mobile) && !transactionItem.mobile.equalsIgnoreCase("null"))
            viewHolder.mobileText.setText(transactionItem.mobile);
        else
            viewHolder.mobileText.setText("");

        if (!TextUtils.isEmpty(transactionItem.email) && !transactionItem.email.equalsIgnoreCase("null"))
            viewHolder.emailText.setText(transactionItem.email);
        else
            viewHolder.emailText.setText("");

        if (!TextUtils.isEmpty(transactionItem.name) && !transactionItem.name.equalsIgnoreCase("null"))
            viewHolder.nameText.setText(transactionItem.name);
        else
            viewHolder.nameText.setText("");

        // Shown in plain notation, so 150 shows as "150.0" and 10000000 as "10000000".
        viewHolder.amountText.setText(BigDecimal.valueOf(transactionItem.amount).toPlainString());

        // This runs after the status block, so the check-status button's final visibility depends
        // only on the type. A pending item of type 18 hides it, and a successful item of type 19
        // shows it. Refund shows for types 18, 19 and 21.
        int transaction_type = transactionItem.transactionType;
        if (transaction_type == 19 || transaction_type == 21) {
            viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkStatusLayout.setVisibility(View.GONE);
        }
        if (transaction_type == 18 || transaction_type == 19 || transaction_type == 21) {
            viewHolder.refundLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.refundLayout.setVisibility(View.GONE);
        }

        // Same empty-or-"null" rule as the text fields, applied here to visibility instead of
        // text.
        if (TextUtils.isEmpty(transactionItem.payLink) || transactionItem.payLink.equalsIgnoreCase("null")) {
            viewHolder.payLinkLayout.setVisibility(View.GONE);
        } else {
            viewHolder.payLinkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counted straight from the shared list, so the row count follows the caller's edits once
        // the adapter is notified.
        return transactions.size();
    }

}
