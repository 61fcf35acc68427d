/*
 * Fills each cash-deposit history row from a Transaction in the shared list: identifiers, time,
 * mobile, amount, charges, a status shown with a colour and an icon, and the commission and TDS
 * for whichever role the logged-in user holds. Each row's buttons act on the transaction at the
 * holder's current adapter position. The copy icon puts the transaction id on the clipboard, the
 * complaint button starts RaiseComplaintScreen through static fields of
 * CashDepositTransactionFragment, and the receipt button opens CashDepositReceiptDialog. The
 * check-status button calls the static checkStatus, which swaps that row's button for a progress
 * bar, sends the request and hands both views to StatusCheckCallback to restore when the reply
 * arrives.
 */
package app.adapter;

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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import common.base.app.support.AppUtils;
import common.network.NetworkUtils;

import app.config.ApiUrls;
import app.model.Transaction;
import app.ui.CashDepositReceiptDialog;
import app.ui.CashDepositTransactionFragment;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CashDepositAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, load icons, reach the clipboard and show dialogs. The receipt button
     * casts it to AppCompatActivity, so it must be an activity of that kind.
     */
    public Context context;
    /**
     * Held by reference, not copied. The count, binding and every click handler index into this
     * list, so a caller that changes it must notify the adapter before rows are tapped again.
     */
    public ArrayList<Transaction> transactions;

    /**
     * Serves both as the log tag and as the fragment tag that the receipt dialog is shown under.
     */
    public static final String tag = "d0";

    public CashDepositAdapter(Context context, ArrayList<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies the layout parameters and RecyclerView
        // attaches the row itself.
        return new CashDepositViewHolder(LayoutInflater.from(context).inflate(R.layout.row_cash_deposit_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CashDepositViewHolder; this
        // adapter has a single view type.
        CashDepositViewHolder viewHolder = (CashDepositViewHolder) holder;
        Transaction transaction = transactions.get(position);

        // A value that is null, empty or the text "null" in any letter case is shown blank. The
        // else branch is needed because holders are recycled: without it the previous row's id
        // would stay on screen.
        if (!TextUtils.isEmpty(transaction.transactionId) && !transaction.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionIdText.setText(transaction.transactionId);
        } else {
            viewHolder.transactionIdText.setText("");
        }

        // Same blank rule as the transaction id; dateTime is shown as received, with no parsing or
        // reformatting.
        if (!TextUtils.isEmpty(transaction.dateTime) && !transaction.dateTime.equalsIgnoreCase("null")) {
            viewHolder.timeText.setText(transaction.dateTime);
        } else {
            viewHolder.timeText.setText("");
        }

        // The status checks ignore case. Only "pending" shows the check-status button, only
        // "successful" shows the receipt button, and "refunded" and "rejected" hide both. Any
        // other status shows the default colour and no icon.
        AppUtils.setTextColor(context, R.color.textColorPrimary, viewHolder.statusText);
        // These resets run before the status checks because a recycled holder still carries the
        // last row's colour, icon and buttons. Only the matching branch below changes them again.
        viewHolder.checkedImage.setImageDrawable(null);
        viewHolder.checkStatusLayout.setVisibility(View.GONE);
        viewHolder.receiptLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(transaction.status) && !transaction.status.equalsIgnoreCase("null")) {
            if (transaction.status.equalsIgnoreCase("refunded")) {
                AppUtils.setTextColor(context, R.color.colorWarning, viewHolder.statusText);
                // Refunded and pending both use ic_warning in the warning colour. Rejected uses
                // the same icon in the error colour, so only the colour sets it apart.
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorWarning, viewHolder.checkedImage);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("rejected")) {
                AppUtils.setTextColor(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorError, viewHolder.checkedImage);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("pending")) {
                AppUtils.setTextColor(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorWarning, viewHolder.checkedImage);
                // The check-status button is made visible only in this branch; its click handler
                // calls checkStatus with this row's transaction id.
                viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("successful")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorSuccess, viewHolder.checkedImage);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.VISIBLE);
            }
            // The status is shown exactly as received, so "PENDING" takes the pending branch and
            // is still displayed in capitals.
            viewHolder.statusText.setText(transaction.status);
        } else {
            viewHolder.statusText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.mobileNumber) && !transaction.mobileNumber.equalsIgnoreCase("null")) {
            viewHolder.mobileText.setText(transaction.mobileNumber);
        } else {
            viewHolder.mobileText.setText("");
        }

        // amount is a double shown through Double.toString, so 500 appears as "500.0". Values of
        // ten million or more switch to exponent form, e.g. 12345678 appears as "1.2345678E7".
        viewHolder.amountText.setText(Double.toString(transaction.amount));

        if (!TextUtils.isEmpty(transaction.aadhaarNumber) && !transaction.aadhaarNumber.equalsIgnoreCase("null")) {
            viewHolder.aadhaarText.setText(transaction.aadhaarNumber);
        } else {
            viewHolder.aadhaarText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.serviceCharge) && !transaction.serviceCharge.equalsIgnoreCase("null")) {
            viewHolder.serviceChargeText.setText(transaction.serviceCharge);
        } else {
            viewHolder.serviceChargeText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.commission) && !transaction.commission.equalsIgnoreCase("null")) {
            viewHolder.commissionText.setText(transaction.commission);
        } else {
            viewHolder.commissionText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.referenceNumber) && !transaction.referenceNumber.equalsIgnoreCase("null")) {
            viewHolder.refTxnText.setText(transaction.referenceNumber);
        } else {
            viewHolder.refTxnText.setText("");
        }

        // The pattern keeps at most two decimal places and drops trailing zeros: 3.456 formats as
        // "3.46" and 5.0 as "5". It is handed to setFormattedText together with the matching
        // role's commission and TDS strings.
        DecimalFormat format = new DecimalFormat("#.##");
        // Show the commission and TDS of the role the current user holds in this transaction
        AppUtils.appendAndLog(AppUtils.newBuilder("onBindViewHolder UserID : "), transaction.userId, tag);
        // The role checks run in a fixed order: agent, distributor, super distributor, master
        // distributor. Ids compare without regard to case, and if userId matches more than one
        // role, the last match wins. A role writes commission and TDS only when it matches and its
        // commission is non-empty; otherwise those two views stay blank. userId is
        // dereferenced, so it must be non-null whenever any role id is set.
        viewHolder.commissionReportText.setText("");
        // Clearing both views first keeps a recycled row from showing another transaction's
        // commission and TDS when no role matches here.
        viewHolder.tdsText.setText("");
        // The id is checked for null only; an empty id compares unequal to a non-empty userId and
        // is skipped. The TDS value goes to setFormattedText as it is, without the empty or "null"
        // checks that the commission passes.
        if (transaction.agentId != null) {
            AppUtils.appendAndLog(AppUtils.newBuilder("onBindViewHolder AgentId : "), transaction.agentId, tag);
            if (transaction.userId.compareToIgnoreCase(transaction.agentId) == 0) {
                if (transaction.agentCommission != null && !TextUtils.isEmpty(transaction.agentCommission) && !transaction.agentCommission.equalsIgnoreCase("null")) {
                    AppUtils.setFormattedText(transaction.agentCommission, format, viewHolder.commissionReportText);
                    AppUtils.setFormattedText(transaction.agentTds, format, viewHolder.tdsText);
                }
            }
        }
        // A match here replaces whatever the agent branch wrote. For example, userId "U7" with
        // agentId "u7" and distributorId "U7" ends with the distributor figures.
        if (transaction.distributorId != null) {
            AppUtils.appendAndLog(AppUtils.newBuilder("onBindViewHolder DistributorId : "), transaction.distributorId, tag);
            if (transaction.userId.compareToIgnoreCase(transaction.distributorId) == 0) {
                if (transaction.distributorCommission != null && !TextUtils.isEmpty(transaction.distributorCommission) && !transaction.distributorCommission.equalsIgnoreCase("null")) {
                    AppUtils.setFormattedText(transaction.distributorCommission, format, viewHolder.commissionReportText);
                    AppUtils.setFormattedText(transaction.distributorTds, format, viewHolder.tdsText);
                }
            }
        }
        if (transaction.superDistributorId != null) {
            AppUtils.appendAndLog(AppUtils.newBuilder("onBindViewHolder SuperDistributorId : "), transaction.superDistributorId, tag);
            if (transaction.userId.compareToIgnoreCase(transaction.superDistributorId) == 0) {
                if (transaction.superDistributorCommission != null && !TextUtils.isEmpty(transaction.superDistributorCommission) && !transaction.superDistributorCommission.equalsIgnoreCase("null")) {
                    AppUtils.setFormattedText(transaction.superDistributorCommission, format, viewHolder.commissionReportText);
                    AppUtils.setFormattedText(transaction.superDistributorTds, format, viewHolder.tdsText);
                }
            }
        }
        if (transaction.masterDistributorId != null) {
            AppUtils.appendAndLog(AppUtils.newBuilder("onBindViewHolder MasterDistributorId : "), transaction.masterDistributorId, tag);
            if (transaction.userId.compareToIgnoreCase(transaction.masterDistributorId) == 0) {
                if (transaction.masterDistributorCommission != null && !TextUtils.isEmpty(transaction.masterDistributorCommission) && !transaction.masterDistributorCommission.equalsIgnoreCase("null")) {
                    AppUtils.setFormattedText(transaction.masterDistributorCommission, format, viewHolder.commissionReportText);
                    AppUtils.setFormattedText(transaction.masterDistributorTds, format, viewHolder.tdsText);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the list must be non-null from construction on.
        return transactions.size();
    }

    /**
     * An inner, non-static class, so its click handlers can reach the adapter's transactions and
     * context. It listens itself only for the copy icon; the complaint, receipt and check-status
     * buttons get their own listeners in the constructor.
     */
    public class CashDepositViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView timeText, statusText, transactionIdText, mobileText, aadhaarText, amountText, refTxnText, serviceChargeText, commissionText, commissionReportText, tdsText;
        public AppCompatImageView transactionIdCopyIcon;
        public FrameLayout receiptLayout, checkStatusLayout, complainLayout;
        public ImageView checkedImage;

        public CashDepositViewHolder(View itemView) {
            super(itemView);

            // All views are looked up once per holder and reused for every row bound to it;
            // onBindViewHolder only changes their content.
            checkedImage = itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remark = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView amountLayout = itemView.findViewById(R.id.aeps_history_card_1);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            refTxnText = itemView.findViewById(R.id.aeps_history_txt_ref_txn);
            serviceChargeText = itemView.findViewById(R.id.aeps_history_txt_service_charge);
            commissionText = itemView.findViewById(R.id.aeps_history_txt_commision);
            commissionReportText = itemView.findViewById(R.id.aeps_report_txt_commision);
            tdsText = itemView.findViewById(R.id.aeps_report_txt_tds);

            transactionIdCopyIcon = itemView.findViewById(R.id.ivTransactionIdCopy);
            // Taps on the copy icon land in this holder's onClick below.
            transactionIdCopyIcon.setOnClickListener(this);

            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The complaint type is sent as the string form of 29, together with isService
                    // true.
                    String mServiceId = String.valueOf(29);
                    // getAdapterPosition returns NO_POSITION while the row is being removed or is
                    // not yet laid out. Reading the list then would throw, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String mVendorTxnId = transactions.get(getAdapterPosition()).transactionId;
                    String fragmentTag = CashDepositTransactionFragment.TAG;
                    // The intent is built from CashDepositTransactionFragment.appContext and
                    // started from its hostActivity. Both are static, so that fragment must have
                    // set them before any row is tapped. Request code 100 routes the result back
                    // to hostActivity's onActivityResult.
                    Intent intent = new Intent(CashDepositTransactionFragment.appContext, RaiseComplaintScreen.class);
                    Bundle bundle = AppUtils.bundleOf("complaintType", mServiceId, "isService", true);
                    bundle.putString("transactionId", mVendorTxnId);
                    intent.putExtras(bundle);
                    CashDepositTransactionFragment.hostActivity.startActivityForResult(intent, 100);
                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CashDepositReceiptDialog fragment = new CashDepositReceiptDialog();
                    Bundle bundle = new Bundle();
                    // The whole Transaction goes to the dialog as a Parcelable, with SendMore set
                    // to false.
                    bundle.putParcelable("Transaction", transactions.get(getAdapterPosition()));
                    bundle.putBoolean("SendMore", false);
                    fragment.setArguments(bundle);
                    // The cast throws ClassCastException unless the adapter's context is an
                    // AppCompatActivity.
                    fragment.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), tag);

                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A position of NO_POSITION (-1) makes the lookup throw. Like any other
                    // exception here, it is printed and the tap has no effect.
                    try {
                        String txnId = transactions.get(getAdapterPosition()).transactionId;
                        // The row's itemView is passed along with the id, so the static helper can
                        // find that row's button and progress bar.
                        CashDepositAdapter.checkStatus(CashDepositAdapter.this, txnId, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, not captured at bind time, so a row that has moved
            // since binding still copies its current transaction's id.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int id = v.getId();

            if (id == R.id.ivTransactionIdCopy) {
                String transactionId = transactions.get(position).transactionId;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The id is copied under the label from R.string.link, and a short toast then
                // confirms it.
                AppUtils.copyToClipboard(context, R.string.link, transactionId, clipboard);
                AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
            }

        }

    }

    //region:HELPER:checkStatus
    public static void checkStatus(CashDepositAdapter adapter, String txnId, View itemView) {
        // Hides this row's check-status button, shows its progress bar, then sends the status
        // request with a bearer token. The callback restores the two views when the reply comes.
        // Without a network, the views are restored at once and a no-internet dialog is shown
        // instead. Any exception along the way is printed.
        try {
            final FrameLayout flment = itemView.findViewById(R.id.flCheckStatus);
            final ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);
            // INVISIBLE rather than GONE keeps the button's space, so the row does not change size
            // while the progress bar shows.
            flment.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The SessionManager is built with the adapter's context before the static
            // getAccessToken call reads the token; the instance itself is not kept.
            new SessionManager(adapter.context);

            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            // No body parameters are sent; the transaction id travels in the query string.
            HashMap<String, String> params = new HashMap<>();

            // txnId is appended without encoding: "TX123" gives CHECK_STATUS_URL followed by
            // "?transactionid=TX123".
            String mURL = ApiUrls.CHECK_STATUS_URL + "?transactionid=" + txnId;
            Log.e(tag, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                // StatusCheckCallback receives the adapter, both views and the id, so it can
                // restore the row and report the result.
                ApiClient.sendRequest(adapter.context, mURL, 0, "", params, headerParams, new StatusCheckCallback(adapter, flment, progressBar, txnId));
            } else {
                // No request is made in this branch, so no callback will restore the views; they
                // are reset here before the dialog opens.
                flment.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Context context = adapter.context;
                DialogUtils.showMessageDialog(context, context.getResources().getString(R.string.no_internet), adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion:HELPER:checkStatus

}
