/*
 * Shows PAN card transactions as cards and handles the actions on each card. onBindViewHolder
 * fills the texts and treats an empty value or the literal text "null" as blank. It colors the
 * status and uses it to pick which action buttons show. It shows a commission only when the login
 * id matches one of the role ids on the transaction. Each TransactionViewHolder wires its own
 * click handlers: the copy icon puts the transaction id on the clipboard, and the complain button
 * opens RaiseComplaintScreen for a result through the activity held statically by
 * PanCardTransactionFragment. Both handlers read the row position at click time.
 */
package app.adapter;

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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.ui.PanCardTransactionFragment;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import java.text.DecimalFormat;
import java.util.ArrayList;

import util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.entity.PanCardTransaction;

public class PanCardTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Tag under which the id comparisons in onBindViewHolder are logged.
     */
    public static final String TAG = "l1";
    public Context context;
    /**
     * Kept by reference; binding, the complaint click and the copy click all index this same list
     * by adapter position.
     */
    public ArrayList<PanCardTransaction> transactions;

    public PanCardTransactionAdapter(Context context, ArrayList<PanCardTransaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_pan_card_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
        PanCardTransaction pan_card_transaction = transactions.get(position);

        // An empty value and the text "null" in any case both show as blank; setting "" in the
        // else branch matters because a reused row would otherwise keep the previous transaction's
        // text.
        if (!TextUtils.isEmpty(pan_card_transaction.transactionId)
                && !pan_card_transaction.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionIdText.setText(pan_card_transaction.transactionId);
        } else {
            viewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(pan_card_transaction.time)
                && !pan_card_transaction.time.equalsIgnoreCase("null")) {
            viewHolder.timeText.setText(pan_card_transaction.time);
        } else {
            viewHolder.timeText.setText("");
        }


        // Each status check ignores case and stands on its own. Only these five values change
        // color or icon, or hide an action. Any other value shows the text in the primary color
        // with no icon and both actions.
        AppUtils.setTextColorRes(context, R.color.textColorPrimary, viewHolder.statusText);
        // Color and icon are reset before the status checks because holders are reused; without
        // this, a row whose status matches none of the five values would keep the last row's color
        // and icon.
        Glide.with(context).clear(viewHolder.statusIcon);
        if (!TextUtils.isEmpty(pan_card_transaction.status)
                && !pan_card_transaction.status.equalsIgnoreCase("null")) {
            // Both actions are shown first and the branches below only hide them, so each status
            // starts from the full set on a reused row.
            viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
            viewHolder.receiptLayout.setVisibility(View.VISIBLE);

            // Refunded and rejected both hide both actions and differ only in color: a "Refunded"
            // row is warning-colored and a "REJECTED" row error-colored, each with the warning
            // icon.
            if (pan_card_transaction.status.equalsIgnoreCase("refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorWarning, viewHolder.statusIcon);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
            }

            if (pan_card_transaction.status.equalsIgnoreCase("rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorError, viewHolder.statusIcon);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
            }

            // Pending keeps check status visible but hides the receipt, the reverse of successful
            // below.
            if (pan_card_transaction.status.equalsIgnoreCase("pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorWarning, viewHolder.statusIcon);
                viewHolder.receiptLayout.setVisibility(View.GONE);
            }

            // Successful hides check status but leaves the receipt, so "Successful" shows a
            // success-colored check icon with only the receipt and complain actions.
            if (pan_card_transaction.status.equalsIgnoreCase("successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorSuccess, viewHolder.statusIcon);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            // Initiated gets the check icon in the primary color and hides check status, leaving
            // the receipt action.
            if (pan_card_transaction.status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColorRes(context, R.color.textColorPrimary, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.textColorPrimary, viewHolder.statusIcon);
                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            // The raw status is shown, so its case is kept even though matching ignores case.
            viewHolder.statusText.setText(pan_card_transaction.status);
        } else {
            viewHolder.statusText.setText("");
            viewHolder.checkStatusLayout.setVisibility(View.GONE);
            viewHolder.receiptLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(pan_card_transaction.couponType)
                && !pan_card_transaction.couponType.equalsIgnoreCase("null")) {
            viewHolder.couponTypeText.setText(pan_card_transaction.couponType);
        } else {
            viewHolder.couponTypeText.setText("");
        }

        if (!TextUtils.isEmpty(pan_card_transaction.applicationNo)
                && !pan_card_transaction.applicationNo.equalsIgnoreCase("null")) {
            viewHolder.applicationNoText.setText(pan_card_transaction.applicationNo);
        } else {
            viewHolder.applicationNoText.setText("");
        }


        if (!TextUtils.isEmpty(pan_card_transaction.refTxn)
                && !pan_card_transaction.refTxn.equalsIgnoreCase("null")) {
            viewHolder.refTxnText.setText(pan_card_transaction.refTxn);
        } else {
            viewHolder.refTxnText.setText("");
        }

        // The amount is printed with Double.toString, not the formatter, so 150 shows as "150.0".
        viewHolder.amountText.setText(Double.toString(pan_card_transaction.amount));

        // The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, so 10.50
        // would format as "10.5"; it is passed to each commission call below.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        AppUtils.appendAndLog(AppUtils.builder("onBindViewHolder UserId: "), pan_card_transaction.userId, TAG);

        // Cleared first so a row whose login id matches no role shows no commission rather than a
        // reused one.
        viewHolder.commissionText.setText("");
        // Show the commission of whichever role's id matches the login id
        if (pan_card_transaction.agentId != null) {
            AppUtils.appendAndLog(AppUtils.builder("onBindViewHolder AgentId: ").append(pan_card_transaction.loginId).append(" - "), pan_card_transaction.agentId,
                    TAG);
            // Ids are matched ignoring case. The four checks run in the order agentId, distId,
            // sDistId, mDistId, and each may overwrite the text, so if the login id equals both
            // agentId and mDistId, the mDistCommission is shown. loginId must be non-null once any
            // role id is set.
            if (pan_card_transaction.loginId.compareToIgnoreCase(pan_card_transaction.agentId) == 0) {
                if (pan_card_transaction.agentCommission != null) {
                    // A commission that is empty or the text "null" leaves the field blank from
                    // the reset above, even when the ids match.
                    if(!TextUtils.isEmpty(pan_card_transaction.agentCommission)
                            && !pan_card_transaction.agentCommission.equalsIgnoreCase("null")) {
                        AppUtils.setFormattedAmount(pan_card_transaction.agentCommission, decimalFormat,
                                viewHolder.commissionText);
                    }
                }
            }
        }

        if (pan_card_transaction.distId != null) {
            AppUtils.appendAndLog(AppUtils.builder("onBindViewHolder DistId: ").append(pan_card_transaction.loginId).append(" - "), pan_card_transaction.distId,
                    TAG);
            if (pan_card_transaction.loginId.compareToIgnoreCase(pan_card_transaction.distId) == 0) {
                if (pan_card_transaction.distCommission != null) {
                    if(!TextUtils.isEmpty(pan_card_transaction.distCommission)
                            && !pan_card_transaction.distCommission.equalsIgnoreCase("null")) {
                        AppUtils.setFormattedAmount(pan_card_transaction.distCommission, decimalFormat,
                                viewHolder.commissionText);
                    }
                }
            }
        }

        if (pan_card_transaction.sDistId != null) {
            AppUtils.appendAndLog(AppUtils.builder("onBindViewHolder SDistId: ").append(pan_card_transaction.loginId).append(" - "), pan_card_transaction.sDistId,
                    TAG);
            if (pan_card_transaction.loginId.compareToIgnoreCase(pan_card_transaction.sDistId) == 0) {
                if (pan_card_transaction.sDistCommission != null) {
                    if(!TextUtils.isEmpty(pan_card_transaction.sDistCommission)
                            && !pan_card_transaction.sDistCommission.equalsIgnoreCase("null")) {
                        AppUtils.setFormattedAmount(pan_card_transaction.sDistCommission, decimalFormat,
                                viewHolder.commissionText);
                    }
                }
            }
        }

        if (pan_card_transaction.mDistId != null) {
            AppUtils.appendAndLog(AppUtils.builder("onBindViewHolder mDistId: ").append(pan_card_transaction.loginId).append(" - "), pan_card_transaction.mDistId,
                    TAG);
            if (pan_card_transaction.loginId.compareToIgnoreCase(pan_card_transaction.mDistId) == 0) {
                if (pan_card_transaction.mDistCommission != null) {
                    if(!TextUtils.isEmpty(pan_card_transaction.mDistCommission)
                            && !pan_card_transaction.mDistCommission.equalsIgnoreCase("null")) {
                        AppUtils.setFormattedAmount(pan_card_transaction.mDistCommission, decimalFormat,
                                viewHolder.commissionText);
                    }
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // Every transaction in the list gets a row; an empty list shows none.
        return transactions.size();
    }

    /**
     * Holds one card's views and handles its clicks; as an inner class it reads the adapter's
     * context and transactions directly.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView statusIcon;
        public MaterialTextView timeText, statusText;
        public MaterialTextView transactionIdText;
        public MaterialTextView amountText, refTxnText;
        public MaterialTextView commissionText, applicationNoText, couponTypeText;
        public AppCompatImageView transactionIdCopyButton;
        public FrameLayout checkStatusLayout;
        public FrameLayout receiptLayout;
        public FrameLayout complainLayout;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            statusIcon = itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout history_card_ll_1 = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView history_card_card_1 = itemView.findViewById(R.id.aeps_history_card_1);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar pbProgress = itemView.findViewById(R.id.pbProgress);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            refTxnText = itemView.findViewById(R.id.aeps_history_txt_ref_txn);
            couponTypeText = itemView.findViewById(R.id.aeps_history_txt_coupon_type);
            applicationNoText = itemView.findViewById(R.id.aeps_history_txt_application_no);
            commissionText = itemView.findViewById(R.id.aeps_history_txt_commission);
            transactionIdCopyButton = itemView.findViewById(R.id.ivTransactionIdCopy);
            // The holder itself handles copy clicks, which onClick below dispatches by view id.
            transactionIdCopyButton.setOnClickListener(this);

            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The complaint type is the fixed value 24, sent as a string together with
                    // isService set to true.
                    String complaintType = String.valueOf(24);
                    // Position is read at click time, not bind time, so it follows the item after
                    // inserts or moves. During removal it is -1, and the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // getAdapter reaches the enclosing adapter from inside the anonymous listener,
                    // where this would mean the listener.
                    String transactionId =
                            getAdapter().transactions.get(position).transactionId;
                    String title = PanCardTransactionFragment.title;

                    // The intent and the result request use the context and activity kept in
                    // static fields of PanCardTransactionFragment, not the adapter's context, so
                    // that fragment must have set them before any complain click; request code 100
                    // marks the result when it returns to that activity.
                    Intent complaintIntent = new Intent(PanCardTransactionFragment.context, RaiseComplaintScreen.class);
                    Bundle bundle = AppUtils.bundleOf("complaintType", complaintType, "isService", true);
                    bundle.putString("transactionId", transactionId);
                    complaintIntent.putExtras(bundle);
                    PanCardTransactionFragment.activity.startActivityForResult(complaintIntent, 100);


                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }

        @Override
        public void onClick(View view) {
            // Read at click time; NO_POSITION means the row is leaving the list and there is
            // nothing to act on.
            int transaction_position = getAdapterPosition();
            if (transaction_position == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the copy icon is registered with this listener, so it is the one case handled.
            switch (view.getId()) {

                case R.id.ivTransactionIdCopy:
                    String transactionId = transactions.get(transaction_position).transactionId;
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The id is copied under the label from R.string.link, then a toast with
                    // R.string.Transaction_Id_Copied is shown.
                    AppUtils.copyToClipboard(context, R.string.link, transactionId, clipboard);
                    AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, 0);
                    break;

            }
        }

        /**
         * Returns the enclosing adapter instance, giving anonymous listeners a name for it.
         */
        final PanCardTransactionAdapter getAdapter() {
            return PanCardTransactionAdapter.this;
        }
    }
}
