/*
 * Fills rows of a saving-account report from SavingAccountReportItem entries. Each row is inflated
 * from saving_account_report_recycler_adapter, and the holder caches its text views, status icon
 * and the rupee label text the layout starts with. onBindViewHolder blanks any string field that
 * is empty or the literal "null". It colours and picks an icon for the status, and shows the
 * amount and rupee label only for a positive amount. The list is the caller's own instance, not a
 * copy.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.SavingAccountReportItem;
import common.util.CommonUtils;

public class SavingAccountReportAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<SavingAccountReportItem> transactions;

    public SavingAccountReportAdapter(Context context, ArrayList<SavingAccountReportItem> transactions) {

        this.context = context;

        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only builds SavingAccountViewHolder.
        SavingAccountViewHolder viewHolder = (SavingAccountViewHolder) holder;

        SavingAccountReportItem transaction = transactions.get(position);

        // An empty value, or the text "null" in any case such as "NULL", shows as blank. Every
        // text field below follows this same rule.
        if (!TextUtils.isEmpty(transaction.transactionId) && !transaction.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionIdText.setText(transaction.transactionId);
        } else {
            viewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.dateTime) && !transaction.dateTime.equalsIgnoreCase("null")) {
            viewHolder.dateTimeText.setText(transaction.dateTime);
        } else {
            viewHolder.dateTimeText.setText("");
        }

        // Status matching ignores case. Failed and Rejected get the error colour and warning icon,
        // and Pending gets the warning colour and warning icon. Successful, Refunded and Initiated
        // get the success colour and check icon, and any other value such as "Processing" gets
        // black with the check icon.
        if (!TextUtils.isEmpty(transaction.status) && !transaction.status.equalsIgnoreCase("null")) {
            if (transaction.status.equalsIgnoreCase("Failed")) {
                CommonUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);

                // Glide loads the drawable resource into the status image, and the tint call that
                // follows sets its colour.
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusImage);

                CommonUtils.setImageTintRes(context, R.color.colorError, viewHolder.statusImage);
            } else if (transaction.status.equalsIgnoreCase("Rejected")) {
                CommonUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusImage);

                CommonUtils.setImageTintRes(context, R.color.colorError, viewHolder.statusImage);
            } else if (transaction.status.equalsIgnoreCase("Pending")) {
                CommonUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusImage);

                CommonUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.statusImage);
            } else if (transaction.status.equalsIgnoreCase("Successful")) {
                CommonUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusImage);

                CommonUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusImage);

            } else if (transaction.status.equalsIgnoreCase("Refunded")) {
                CommonUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusImage);

                CommonUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusImage);

            } else if (transaction.status.equalsIgnoreCase("Initiated")) {
                CommonUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusImage);

                CommonUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusImage);

            } else {
                CommonUtils.setTextColorRes(context, R.color.black, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusImage);

                CommonUtils.setImageTintRes(context, R.color.black, viewHolder.statusImage);
            }

            // The status is shown exactly as received, so "failed" keeps its lower case but still
            // gets the error colour.
            viewHolder.statusText.setText(transaction.status);
        } else {
            viewHolder.statusText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.mobileNumber) && !transaction.mobileNumber.equalsIgnoreCase("null")) {
            viewHolder.mobileNumberText.setText(transaction.mobileNumber);
        } else {
            viewHolder.mobileNumberText.setText("");
        }

        // Double.parseDouble throws on text such as "1,200" or "abc". The catch then blanks both
        // the amount and the rupee label.
        try {
            if (!TextUtils.isEmpty(transaction.amount) && !transaction.amount.equalsIgnoreCase("null")) {
                // Only positive amounts are shown
                if (Double.parseDouble(transaction.amount) > 0) {
                    viewHolder.amountText.setText(transaction.amount);
                    // The label is restored from the holder's copy because other binds of this
                    // recycled holder may have set it to empty text.
                    viewHolder.amountRupeeText.setText(viewHolder.amountRupeeLabel);
                } else {
                    viewHolder.amountText.setText("");
                    viewHolder.amountRupeeText.setText("");
                }
            } else {
                viewHolder.amountText.setText("");
                viewHolder.amountRupeeText.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            viewHolder.amountText.setText("");
            viewHolder.amountRupeeText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.accountNumber) && !transaction.accountNumber.equalsIgnoreCase("null")) {
            viewHolder.accountNumberText.setText(transaction.accountNumber);
        } else {
            viewHolder.accountNumberText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.ifscCode) && !transaction.ifscCode.equalsIgnoreCase("null")) {
            viewHolder.ifscCodeText.setText(transaction.ifscCode);
        } else {
            viewHolder.ifscCodeText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.tds) && !transaction.tds.equalsIgnoreCase("null")) {
            viewHolder.tdsText.setText(transaction.tds);
        } else {
            viewHolder.tdsText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.source) && !transaction.source.equalsIgnoreCase("null")) {
            viewHolder.sourceText.setText(transaction.source);
        } else {
            viewHolder.sourceText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.type) && !transaction.type.equalsIgnoreCase("null")) {
            viewHolder.typeText.setText(transaction.type);
        } else {
            viewHolder.typeText.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated without attaching it to the parent; the RecyclerView attaches it
        // itself.
        return new SavingAccountViewHolder(LayoutInflater.from(context).inflate(R.layout.saving_account_report_recycler_adapter, parent, false));
    }

    public class SavingAccountViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView transactionIdText, dateTimeText, statusText, mobileNumberText, amountText, accountNumberText, ifscCodeText,
                tdsText, amountRupeeText, typeText, sourceText;

        public ImageView statusImage;

        /**
         * This holds the rupee view's text as it was in the inflated layout, before any bind could
         * blank it.
         */
        public CharSequence amountRupeeLabel;

        public SavingAccountViewHolder(@NonNull final View v) {
            super(v);

            typeText = v.findViewById(R.id.tvSavingAccountType);

            dateTimeText = v.findViewById(R.id.tvSavingAccountRecyclerDateTime);

            statusText = v.findViewById(R.id.tvSavingAccountRecyclerStatus);

            transactionIdText = v.findViewById(R.id.tvSavingAccountRecyclerTransactionId);

            sourceText = v.findViewById(R.id.tvSavingAccountSource);

            mobileNumberText = v.findViewById(R.id.tvSavingAccountRecyclerMobileNumber);

            amountText = v.findViewById(R.id.tvSavingAccountAmount);

            statusImage = v.findViewById(R.id.ivSavingAccountImgCheck);

            accountNumberText = v.findViewById(R.id.tvSavingAccountAccountNumber);

            ifscCodeText = v.findViewById(R.id.tvSavingAccountIFSCCode);

            tdsText = v.findViewById(R.id.tvSavingAccountTds);

            amountRupeeText = v.findViewById(R.id.tvSavingAccountRecyclerAmountRupee);

            // This must run here, once, straight after the lookup and before any bind. A later
            // read could capture an empty string set by a bind with no amount.
            amountRupeeLabel = amountRupeeText.getText();
        }
    }
}
