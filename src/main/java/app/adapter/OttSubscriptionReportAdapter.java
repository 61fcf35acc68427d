/*
 * Binds OTT subscription report entries to rows from ott_subscription_report_recycler_adapter.
 * onCreateViewHolder inflates a row, and the holder caches its views plus the rupee label's
 * initial text. onBindViewHolder fills each text field, picks the status colour and icon, and
 * shows or hides the amount with its rupee label. Every text field falls back to empty text when
 * its value is null, blank or the word null in any case, so a recycled row does not keep a
 * previous entry's text. Status icons are loaded through Glide from drawable resources.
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

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.data.OttSubscriptionReport;
import app.helper.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class OttSubscriptionReportAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Entries indexed by bind position; the list's size is the row count.
     */
    public ArrayList<OttSubscriptionReport> usersDetailList;

    public OttSubscriptionReportAdapter(Context context, ArrayList<OttSubscriptionReport> usersDetailList){
        this.context = context;
        this.usersDetailList = usersDetailList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return new OttSubscriptionViewHolder(LayoutInflater.from(context).inflate(R.layout.ott_subscription_report_recycler_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OttSubscriptionReport data = usersDetailList.get(position);

        // Pattern repeated for each plain field: TextUtils.isEmpty covers both null and "", and
        // equalsIgnoreCase also filters the literal string "null", so "NULL" shows as blank.
        if(!TextUtils.isEmpty(data.transactionId) && !data.transactionId.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).transactionIdView.setText(data.transactionId);
        else
            ((OttSubscriptionViewHolder) holder).transactionIdView.setText("");

        if(!TextUtils.isEmpty(data.dateTime) && !data.dateTime.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).dateTimeView.setText(data.dateTime);
        else
            ((OttSubscriptionViewHolder) holder).dateTimeView.setText("");

        if(!TextUtils.isEmpty(data.operator) && !data.operator.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).operatorView.setText(data.operator);
        else
            ((OttSubscriptionViewHolder) holder).operatorView.setText("");

        if(!TextUtils.isEmpty(data.duration) && !data.duration.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).durationView.setText(data.duration);
        else
            ((OttSubscriptionViewHolder) holder).durationView.setText("");

        // Status drives both colour and icon. The comparisons ignore case, so "FAILED" and
        // "failed" both take the first branch.
        if(!TextUtils.isEmpty(data.status) && !data.status.equalsIgnoreCase("null")) {

            // Failed and Rejected both get the error colour on the text and as the icon tint, with
            // the warning drawable.
            if (data.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, ((OttSubscriptionViewHolder) holder).statusView);
                // Glide loads a drawable resource into checkIcon with DiskCacheStrategy.ALL. Every
                // status branch uses the same call, changing only the drawable.
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((OttSubscriptionViewHolder) holder).checkIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, ((OttSubscriptionViewHolder) holder).checkIcon);
            } else if (data.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, ((OttSubscriptionViewHolder) holder).statusView);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((OttSubscriptionViewHolder) holder).checkIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, ((OttSubscriptionViewHolder) holder).checkIcon);
            } else if (data.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, ((OttSubscriptionViewHolder) holder).statusView);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((OttSubscriptionViewHolder) holder).checkIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, ((OttSubscriptionViewHolder) holder).checkIcon);
            } else if (data.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, ((OttSubscriptionViewHolder) holder).statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((OttSubscriptionViewHolder) holder).checkIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, ((OttSubscriptionViewHolder) holder).checkIcon);
            } else if (data.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, ((OttSubscriptionViewHolder) holder).statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((OttSubscriptionViewHolder) holder).checkIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, ((OttSubscriptionViewHolder) holder).checkIcon);
            } else if (data.status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, ((OttSubscriptionViewHolder) holder).statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((OttSubscriptionViewHolder) holder).checkIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, ((OttSubscriptionViewHolder) holder).checkIcon);
            } else {
                AppUtils.setTextColorRes(context, R.color.black, ((OttSubscriptionViewHolder) holder).statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((OttSubscriptionViewHolder) holder).checkIcon);
                AppUtils.setImageTintRes(context, R.color.black, ((OttSubscriptionViewHolder) holder).checkIcon);
            }

            ((OttSubscriptionViewHolder) holder).statusView.setText(data.status);
        } else {
            ((OttSubscriptionViewHolder) holder).statusView.setText("");
        }

        if(!TextUtils.isEmpty(data.mobileNumber) && !data.mobileNumber.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).mobileNumberView.setText(data.mobileNumber);
        else
            ((OttSubscriptionViewHolder) holder).mobileNumberView.setText("");

        if(!TextUtils.isEmpty(data.email) && !data.email.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).emailView.setText(data.email);
        else
            ((OttSubscriptionViewHolder) holder).emailView.setText("");

        // The amount is parsed only to decide visibility; the original string is what gets
        // displayed, so "250.50" shows as written. A zero or negative value such as "0" or "-5"
        // blanks the amount and hides the rupee label with GONE so it takes no space.
        try {
            if(!TextUtils.isEmpty(data.amount) && !data.amount.equalsIgnoreCase("null")) {
                // Double.parseDouble throws NumberFormatException on text such as "12,000" or
                // "abc", and the catch below handles that the same way as a missing amount.
                if(Double.parseDouble(data.amount) > 0) {
                    ((OttSubscriptionViewHolder) holder).amountView.setText(data.amount);
                    ((OttSubscriptionViewHolder) holder).amountRupeeView.setText(((OttSubscriptionViewHolder) holder).amountRupeeText);
                    ((OttSubscriptionViewHolder) holder).amountRupeeView.setVisibility(View.VISIBLE);
                } else {
                    ((OttSubscriptionViewHolder) holder).amountView.setText("");
                    ((OttSubscriptionViewHolder) holder).amountRupeeView.setText("");
                    ((OttSubscriptionViewHolder) holder).amountRupeeView.setVisibility(View.GONE);
                }
            } else {
                ((OttSubscriptionViewHolder) holder).amountView.setText("");
                ((OttSubscriptionViewHolder) holder).amountRupeeView.setText("");
                ((OttSubscriptionViewHolder) holder).amountRupeeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The stack trace goes to the log and only the amount views are cleared. Execution
            // then continues, so the remaining fields of the row still bind.
            e.printStackTrace();
            ((OttSubscriptionViewHolder) holder).amountView.setText("");
            ((OttSubscriptionViewHolder) holder).amountRupeeView.setText("");
            ((OttSubscriptionViewHolder) holder).amountRupeeView.setVisibility(View.GONE);
        }

        // Commission, TDS and source follow the plain text pattern, with no numeric check.
        if(!TextUtils.isEmpty(data.commission) && !data.commission.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).commissionView.setText(data.commission);
        else
            ((OttSubscriptionViewHolder) holder).commissionView.setText("");

        if(!TextUtils.isEmpty(data.tds) && !data.tds.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).tdsView.setText(data.tds);
        else
            ((OttSubscriptionViewHolder) holder).tdsView.setText("");

        if(!TextUtils.isEmpty(data.source) && !data.source.equalsIgnoreCase("null"))
            ((OttSubscriptionViewHolder) holder).sourceView.setText(data.source);
        else
            ((OttSubscriptionViewHolder) holder).sourceView.setText("");
    }

    @Override
    public int getItemCount() {
        return usersDetailList.size();
    }

    /**
     * Inner holder that caches each row's views. The lookups without a cast rely on findViewById's
     * generic return type, so a layout widget of another type still fails with ClassCastException
     * when the holder is built.
     */
    public class OttSubscriptionViewHolder extends RecyclerView.ViewHolder{
        public MaterialTextView transactionIdView;
        public MaterialTextView dateTimeView;
        public MaterialTextView mobileNumberView;
        public MaterialTextView operatorView;
        public MaterialTextView durationView;
        public MaterialTextView sourceView;
        public MaterialTextView amountView;
        public MaterialTextView amountRupeeView;
        public MaterialTextView emailView;
        public MaterialTextView statusView;
        public MaterialTextView commissionView;
        public MaterialTextView tdsView;
        public ImageView checkIcon;
        /**
         * Rupee label text as defined in the layout, captured before any bind changes it.
         */
        private final CharSequence amountRupeeText;

        public OttSubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTimeView = ((MaterialTextView) itemView.findViewById(R.id.tvOTTSubscriptionReportRecyclerDateTime));
            statusView = ((MaterialTextView) itemView.findViewById(R.id.tvOTTSubscriptionReportRecyclerStatus));
            transactionIdView = ((MaterialTextView) itemView.findViewById(R.id.tvOTTSubscriptionReportRecyclerTransactionId));
            sourceView = ((MaterialTextView) itemView.findViewById(R.id.tvOTTSubscriptionReportSource));
            mobileNumberView = ((MaterialTextView) itemView.findViewById(R.id.tvOTTSubscriptionReportRecyclerMobileNumber));
            amountView = ((MaterialTextView) itemView.findViewById(R.id.tvOTTSubscriptionReportAmount));
            checkIcon = itemView.findViewById(R.id.ivOTTSubscriptionReportImgCheck);
            operatorView = itemView.findViewById(R.id.tvOTTSubscriptionReportOperator);
            durationView = itemView.findViewById(R.id.tvOTTSubscriptionReportDuration);
            commissionView = itemView.findViewById(R.id.tvOTTSubscriptionReportCommission);
            tdsView = itemView.findViewById(R.id.tvOTTSubscriptionReportTDS);
            emailView = itemView.findViewById(R.id.tvOTTSubscriptionReportEmailId);
            amountRupeeView = ((MaterialTextView) itemView.findViewById(R.id.tvOTTSubscriptionReportRecyclerAmountRupee));
            // Read here while the view still holds its inflated text, because onBindViewHolder may
            // later clear the label. Binding a positive amount restores the label from this copy.
            // Reading it during a bind instead would return "" for a row that had once shown a
            // zero amount.
            amountRupeeText = amountRupeeView.getText();
        }
    }
}
