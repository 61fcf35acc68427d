/*
 * Shows a list of ReportItem2 records as transaction rows and wires each row's actions. Binding
 * copies text fields, turning missing values into blanks, and picks a colour, icon and visible
 * button from the status string. It shows the commission whose role id matches the item's userId.
 * Each TransactionViewHolder finds its views once, and its listeners look up the item by adapter
 * position when tapped, so they act on the row's current record. The actions open the complaint
 * screen, show a ReceiptFragment dialog, copy the transaction id, or call the static checkStatus.
 * checkStatus swaps the row's button for a progress bar and sends a transaction-details request
 * with TransactionDetailsCallback, or puts the button back and shows an alert when there is no
 * network.
 */
package app.transactions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.dmt.ui.ReceiptFragment;
import app.dmt.ui.TransactionHistoryFragment;
import app.dmt.model.ReportItem2;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import app.util.AppUtils;

import network.NetworkUtils;

import in.lorvitor.app.dmt.R;
import in.lorvitor.app.dmt.activity.RaiseComplaintScreen;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@code Adapter} for result.
 */
public class TransactionAdapter extends RecyclerView.Adapter {
    /**
     * Used both as the log tag and as the fragment tag when the receipt dialog is shown.
     */
    public static final String TAG = "q";

    /**
     * Read during binding and again at click time through adapter positions, so the list's
     * contents must match what the adapter last reported.
     */
    public ArrayList<ReportItem2> items;
    /**
     * Used for inflation, resources, Glide and the clipboard. The receipt button casts it to
     * AppCompatActivity, so it must be one for that action to work.
     */
    public Context context;

    public TransactionAdapter(Context context, ArrayList<ReportItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_dmt_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever returns TransactionViewHolder.
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;

        ReportItem2 item = items.get(position);

        // Empty text and the literal "null" in any case are treated as missing. The explicit "" is
        // needed because holders are recycled, and a reused row would otherwise keep the previous
        // item's text.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")) {
            holder.transactionIdText.setText(item.transactionId);
        } else {
            holder.transactionIdText.setText("");
        }
        if (!TextUtils.isEmpty(item.time) && !item.time.equalsIgnoreCase("null")) {
            holder.timeText.setText(item.time);
        } else {
            holder.timeText.setText("");
        }

        // The four status checks are independent and match whole words ignoring case. Only
        // "pending" shows the check-status button, and only "successful" shows the receipt button.
        // Any other status shows the text in the default colour, with no icon and no button.
        holder.statusText.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
        // Colour and icon are reset first so a recycled row never keeps the styling of a status it
        // no longer has.
        holder.checkedImage.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            holder.checkStatusButton.setVisibility(View.GONE);
            holder.receiptButton.setVisibility(View.GONE);
            if (item.status.equalsIgnoreCase("refunded")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorWarning, holder.checkedImage);
                holder.checkStatusButton.setVisibility(View.GONE);
                holder.receiptButton.setVisibility(View.GONE);
            }
            if (item.status.equalsIgnoreCase("rejected")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorError, holder.checkedImage);
                holder.checkStatusButton.setVisibility(View.GONE);
                holder.receiptButton.setVisibility(View.GONE);
            }
            if (item.status.equalsIgnoreCase("pending")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorWarning, holder.checkedImage);
                holder.checkStatusButton.setVisibility(View.VISIBLE);
                holder.receiptButton.setVisibility(View.GONE);
            }
            if (item.status.equalsIgnoreCase("successful")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorSuccess));
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorSuccess, holder.checkedImage);
                holder.checkStatusButton.setVisibility(View.GONE);
                holder.receiptButton.setVisibility(View.VISIBLE);
            }
            // The text is shown exactly as received, so "PENDING" displays in capitals even though
            // it matched "pending".
            holder.statusText.setText(item.status);
        } else {
            holder.statusText.setText("");
            holder.checkStatusButton.setVisibility(View.GONE);
            holder.receiptButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.mobile) && !item.mobile.equalsIgnoreCase("null")) {
            holder.mobileText.setText(item.mobile);
        } else {
            holder.mobileText.setText("");
        }
        // Amount is always shown through Double.toString, with no blank case. For example, 1500
        // shows "1500.0" and 0.5 shows "0.5".
        holder.amountText.setText(Double.toString(item.amount));

        if (!TextUtils.isEmpty(item.aadhaarNumber) && !item.aadhaarNumber.equalsIgnoreCase("null")) {
            holder.aadhaarText.setText(item.aadhaarNumber);
        } else {
            holder.aadhaarText.setText("");
        }

        if (!TextUtils.isEmpty(item.refTxn) && !item.refTxn.equalsIgnoreCase("null")) {
            holder.refTxnText.setText(item.refTxn);
        } else {
            holder.refTxnText.setText("");
        }

        // Zero and negative charges both display "0.0". For example, -2.0 is shown as "0.0", while
        // 12.5 is shown as "12.5".
        if (item.serviceCharge > 0) {
            holder.serviceChargeText.setText(Double.toString(item.serviceCharge));
        } else {
            holder.serviceChargeText.setText("0.0");
        }

        // The pattern "#.##" allows at most two fraction digits and drops trailing zeros. The same
        // instance is passed with whichever commission string is chosen below.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        Log.e(TAG, "onBindViewHolder UserId: " + item.userId);
        // The commission shown is picked by matching userId, ignoring case, against each role id
        // in turn: agent, dist, super dist, then master dist. When several match, the later check
        // overwrites the text, so master dist wins. When none matches, commissionText is left
        // empty. userId must be non-null whenever any role id is
        // non-null, or compareToIgnoreCase throws.
        holder.commissionText.setText("");
        if (item.agentId != null) {
            Log.e(TAG, "onBindViewHolder AgentId: " + item.userId + " - " + item.agentId);
            if (item.userId.compareToIgnoreCase(item.agentId) == 0) {
                if (item.agentCommission != null && !TextUtils.isEmpty(item.agentCommission) && !item.agentCommission.equalsIgnoreCase("null")) {
                    MaterialTextView remarkText = holder.commissionText;
                    AppUtils.setFormattedAmount(item.agentCommission, decimalFormat, remarkText);
                }
            }
        }
        if (item.distId != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("onBindViewHolder DistId: ");
            sb.append(item.userId);
            sb.append(" - ");
            String str = item.agentId;
            sb.append(str);
            Log.e(TAG, sb.toString());
            if (item.userId.compareToIgnoreCase(item.distId) == 0) {
                if (item.distCommission != null && !TextUtils.isEmpty(item.distCommission) && !item.distCommission.equalsIgnoreCase("null")) {
                    MaterialTextView remarkText = holder.commissionText;
                    AppUtils.setFormattedAmount(item.distCommission, decimalFormat, remarkText);
                }
            }
        }
        if (item.superDistId != null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onBindViewHolder SDistId: ");
            sb2.append(item.userId);
            sb2.append(" - ");
            String str2 = item.agentId;
            sb2.append(str2);
            Log.e(TAG, sb2.toString());
            if (item.userId.compareToIgnoreCase(item.superDistId) == 0) {
                if (item.superDistCommission != null && !TextUtils.isEmpty(item.superDistCommission) && !item.superDistCommission.equalsIgnoreCase("null")) {
                    MaterialTextView remarkText = holder.commissionText;
                    AppUtils.setFormattedAmount(item.superDistCommission, decimalFormat, remarkText);
                }
            }
        }
        if (item.masterDistId != null) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("onBindViewHolder mDistId: ");
            sb3.append(item.userId);
            sb3.append(" - ");
            String str3 = item.agentId;
            sb3.append(str3);
            Log.e(TAG, sb3.toString());
            if (item.userId.compareToIgnoreCase(item.masterDistId) == 0) {
                if (item.masterDistCommission != null && !TextUtils.isEmpty(item.masterDistCommission) && !item.masterDistCommission.equalsIgnoreCase("null")) {
                    MaterialTextView remarkText = holder.commissionText;
                    AppUtils.setFormattedAmount(item.masterDistCommission, decimalFormat, remarkText);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds one row's views and its click wiring. The copy icon uses this holder as its listener,
     * and the complaint, receipt and check-status buttons use anonymous listeners. All of them
     * resolve the item through getAdapterPosition at tap time.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView checkedImage;
        public MaterialTextView timeText, statusText, transactionIdText, mobileText, aadhaarText;
        public MaterialTextView amountText,  refTxnText;
        public MaterialTextView serviceChargeText, commissionText;
        public FrameLayout checkStatusButton, receiptButton, complainButton;
        public AppCompatImageView copyButton;

        public TransactionViewHolder(View view) {
            super(view);
            checkedImage = (ImageView) view.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remarkLayout = (LinearLayout) view.findViewById(R.id.ll_aeps_history_remark);
            final MaterialCardView cardView = (MaterialCardView) view.findViewById(R.id.aeps_history_card_1);

            checkStatusButton = (FrameLayout) view.findViewById(R.id.flCheckStatus);
            receiptButton = (FrameLayout) view.findViewById(R.id.flReceipt);
            complainButton = (FrameLayout) view.findViewById(R.id.flComplain);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);

            timeText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_time);
            statusText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_status);
            transactionIdText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_remark);
            refTxnText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_ref_txn);
            serviceChargeText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_service_charge);
            commissionText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_commision);

            // Looked up through itemView, which is the same view passed to the constructor.
            copyButton = itemView.findViewById(R.id.ivTransactionIdCopy);
            copyButton.setOnClickListener(this);


            complainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The complaint screen is opened with complaintType "1", isService true and
                    // the row's transaction id under "transactionId"; the local named serviceId
                    // actually holds that transaction id. It starts through the static
                    // TransactionHistoryFragment.instance with request code 100, so the result
                    // returns to that fragment. That instance and appContext must already be set.
                    String complaintType = String.valueOf(1);
                    String serviceId = getOuter().items.get(TransactionViewHolder.this.getAdapterPosition()).transactionId;
                    String fragmentTag = TransactionHistoryFragment.TAG;
                    boolean isService = true;
                    Intent intent = new Intent(TransactionHistoryFragment.appContext, RaiseComplaintScreen.class);
                    Bundle bundle = AppUtils.createBundle("complaintType", complaintType, "isService", isService);
                    bundle.putString("transactionId", serviceId);
                    intent.putExtras(bundle);
                    TransactionHistoryFragment.instance.startActivityForResult(intent, 100);
                }
            });

            receiptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReceiptFragment fragment = new ReceiptFragment();
                    Bundle args = new Bundle();
                    // The whole ReportItem2 is handed over as a Parcelable under "Transaction",
                    // with "SendMore" false. The dialog is shown through the support fragment
                    // manager of the adapter's context.
                    args.putParcelable("Transaction", getOuter().items.get(TransactionViewHolder.this.getAdapterPosition()));
                    args.putBoolean("SendMore", false);
                    fragment.setArguments(args);
                    fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
                }
            });

            checkStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // itemView is passed so checkStatus finds this row's own button and
                        // progress bar. Any exception from the lookup or the call is printed and
                        // otherwise ignored.
                        checkStatus(getOuter(), getOuter().items.get(TransactionViewHolder.this.getAdapterPosition()).transactionId, itemView);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        /**
         * Gives the anonymous listeners above a plain way to reach the enclosing adapter's items.
         */
        TransactionAdapter getOuter() {
            return TransactionAdapter.this;
        }

        @Override
        public void onClick(View view) {
            int mPos = getAdapterPosition();
            if (view.getId() == R.id.ivTransactionIdCopy) {
                // Only taps on the copy icon are handled here; the other buttons have their own
                // listeners.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String text = items.get(mPos).transactionId;
                // The clip holds just the transaction id as plain text, labelled with the
                // R.string.link resource.
                ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.link), text);
                clipboardManager.setPrimaryClip(clip);

                AppUtils.showToast(context.getResources(), R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Static, so it takes the adapter explicitly and uses only its context. The given view must
     * contain flCheckStatus and pbProgress, which a row's itemView does.
     */
    public static void checkStatus(TransactionAdapter transactionAdapter, String transactionId, View view) {
        try {
            final FrameLayout checkStatusButton = view.findViewById(R.id.flCheckStatus);
            final ProgressBar progressBar = view.findViewById(R.id.pbProgress);

            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift while the progress bar shows.
            checkStatusButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // Logged In User Info
            SessionManager session;
            session = new SessionManager(transactionAdapter.context);

            final HashMap<String, String> mRequestParams = new HashMap<>();
            HashMap<String, String> mRequestHeaders = new HashMap<>();
            // The same bearer-token header shape is used here as in the complaint submission.
            mRequestHeaders.put("Authorization", "Bearer "+SessionManager.getAccessToken());

            String mURL;
            mURL = "https://app.service.example/api/remittance/get-transaction-details?transactionid=" + transactionId;

            Log.e(TAG, "mURL: " + mURL);

            final String finalMURL = mURL;
            // This method code is passed to ApiClient together with an empty body and no extra
            // params.
            int method = 0;

            if (NetworkUtils.isNetworkAvailable(transactionAdapter.context)) {
                // The callback is handed the button, the progress bar and the id, which lets it
                // update this row once the response arrives.
                ApiClient.sendRequest(transactionAdapter.context, finalMURL, method, "", mRequestParams, mRequestHeaders,
                        new TransactionDetailsCallback(transactionAdapter, checkStatusButton, progressBar, transactionId));

            } else {
                // When offline, the row is restored immediately, so the button never stays hidden
                // behind a progress bar that has no request behind it.
                checkStatusButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                DialogUtils.showAlert(
                        transactionAdapter.context,
                        transactionAdapter.context.getResources().getString(R.string.no_internet),
                        transactionAdapter.context.getResources().getString(R.string.Please_check_your_internet_settings),
                        0);
            }
        } catch (Exception ex) {
            // A failure here, such as a missing view, is only printed, and the button and progress
            // bar keep whatever visibility was last set.
            ex.printStackTrace();
        }
    }

}
