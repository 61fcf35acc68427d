/*
 * Lists insurance transaction records, one row each, with a status colour and icon, a copy button
 * for the transaction ID and a complaint button. Each TransactionViewHolder wires its click
 * handlers once, when it is created. At tap time, each handler reads its record from items using
 * the holder's current adapter position. The copy handler reaches the adapter through getAdapter.
 * Binding first resets the status colour and icon and then styles them for the record's status,
 * because holders are reused across rows.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import app.model.LicResponse;
import app.ui.TransactionHistoryFragment;

import common.base.util.helper.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Indexed by adapter position. onBindViewHolder and both click handlers read from this list,
     * so changes to it must be matched by the adapter's notify calls.
     */
    public ArrayList<LicResponse.Data.TransactionRecord> items;

    public TransactionHistoryAdapter(Context context, ArrayList<LicResponse.Data.TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_transaction_record, parent, false);
        return new TransactionViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
        final LicResponse.Data.TransactionRecord item = items.get(position);

        transactionHolder.insuranceSourceText.setText(item.insuranceSource);
        transactionHolder.insuranceTypeText.setText(item.insuranceType);
        transactionHolder.transactionIdText.setText(item.transactionId);
        // Premium and amount are appended to a builder that starts empty, so values that are not
        // text are shown in their string form.
        transactionHolder.insurancePremiumText.setText(AppUtils.newStringBuilder("").append(item.insurancePremium).toString());
        transactionHolder.amountText.setText(AppUtils.newStringBuilder("").append(item.amount).toString());
        transactionHolder.mobileNoText.setText(item.mobileNo);
        transactionHolder.customerNameText.setText(item.customerName);
        transactionHolder.timeText.setText(item.time);

        // The colour is set back to the default and any Glide request on the icon is cleared
        // before styling. Otherwise a recycled holder would keep the colour and icon of the row it
        // showed before.
        AppUtils.setTextColor(context, R.color.textColorPrimary, transactionHolder.statusText);
        Glide.with(context).clear(transactionHolder.checkedImage);
        // A status that is null, empty or the literal text "null" in any case counts as missing
        // and goes to the else branch.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            // The checks are separate and case-insensitive, and at most one of them can match.
            // "refunded" and "pending" get the warning colour and warning icon, and "rejected"
            // gets the error colour with the same icon. "successful" gets the success colour with
            // the check icon, and "Initiated" gets the default colour with the check icon. Any
            // other status, such as "failed", keeps the reset colour and no icon but still shows
            // its text.
            if (item.status.equalsIgnoreCase("refunded")) {
                AppUtils.setTextColor(context, R.color.colorWarning, transactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorWarning, transactionHolder.checkedImage);
            }
            if (item.status.equalsIgnoreCase("rejected")) {
                AppUtils.setTextColor(context, R.color.colorError, transactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorError, transactionHolder.checkedImage);
            }
            if (item.status.equalsIgnoreCase("pending")) {
                AppUtils.setTextColor(context, R.color.colorWarning, transactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorWarning, transactionHolder.checkedImage);
            }
            if (item.status.equalsIgnoreCase("successful")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, transactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorSuccess, transactionHolder.checkedImage);
            }
            if (item.status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColor(context, R.color.textColorPrimary, transactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionHolder.checkedImage);
                AppUtils.setTint(context, R.color.textColorPrimary, transactionHolder.checkedImage);
            }
            transactionHolder.statusText.setText(item.status);
        } else {
            // An empty or "null" status only clears the text; the colour and icon were reset above.
            transactionHolder.statusText.setText("");
        }

    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView customerNameText, mobileNoText, transactionIdText, insuranceTypeText, insurancePremiumText,
                insuranceSourceText, timeText, amountText, statusText;
        public ImageView checkedImage, copyImage;
        public FrameLayout complainLayout;

        public TransactionViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.aeps_history_txt_time);
            statusText = view.findViewById(R.id.aeps_history_txt_status);
            amountText = view.findViewById(R.id.aeps_history_txt_amount);
            transactionIdText = view.findViewById(R.id.aeps_history_txt_transaction_id);
            customerNameText = view.findViewById(R.id.aeps_history_txt_customer_name);
            mobileNoText = view.findViewById(R.id.aeps_history_txt_mobile_no);
            insuranceTypeText = view.findViewById(R.id.aeps_history_txt_insurance_type);
            insurancePremiumText = view.findViewById(R.id.aeps_history_txt_insurance_premium_amount);
            insuranceSourceText = view.findViewById(R.id.aeps_history_txt_insurance_source);
            checkedImage = view.findViewById(R.id.aeps_history_img_checked);
            copyImage = view.findViewById(R.id.ivTransactionIdCopy);

            complainLayout = view.findViewById(R.id.flComplain);
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every transaction row uses the same fixed complaint type, the string "25".
                    String complaintType = String.valueOf(25);
                    int position = getAdapterPosition();
                    // The position is read at tap time. A row with no position is ignored, so
                    // items is never indexed with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String transactionID = items.get(position).transactionId;

                    // The intent is built from TransactionHistoryFragment's static context, not the
                    // adapter's. The result returns to that fragment's host activity with request
                    // code 100.
                    Intent intent = new Intent(TransactionHistoryFragment.appContext, AddComplaintActivity.class);
                    Bundle bundle = AppUtils.createBundle("complaintType", complaintType, "isService", true);
                    bundle.putString("transactionId", transactionID);
                    bundle.putBoolean("IS_HELP_CENTER", false);
                    bundle.putString("SCREENSHOT_PATH", "");
                    intent.putExtras(bundle);
                    TransactionHistoryFragment.hostActivity.startActivityForResult(intent, 100);
                }
            });

            // The copy handler is given this holder rather than a position, so it finds the row
            // only when the button is tapped.
            copyImage.setOnClickListener(new CopyTransactionIdListener(this));
        }

        /**
         * Gives CopyTransactionIdListener access to the enclosing adapter's context and items. The
         * method is package-private, so only code in app.adapter can call it.
         */
        final TransactionHistoryAdapter getAdapter() {
            return TransactionHistoryAdapter.this;
        }
    }
}
