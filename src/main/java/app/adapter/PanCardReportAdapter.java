/*
 * Renders PAN card report entries as RecyclerView rows. Each bind reads one PanCardReport from the
 * shared list and fills the time, transaction id, status, aadhaar, amount and commission views
 * that the holder cached at creation. Text fields show blank for empty text and for the literal
 * string "null", and the status also picks a color and an icon. Numeric fields show blank when not
 * positive, except the commission, which is always written.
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

import app.data.PanCardReport;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PanCardReportAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<PanCardReport> reports;

    public PanCardReportAdapter(Context context, ArrayList<PanCardReport> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PanCardReportViewHolder(LayoutInflater.from(context).inflate(R.layout.pan_card_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PanCardReportViewHolder panCardReportViewHolder = (PanCardReportViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates PanCardReportViewHolder.
        PanCardReport report = reports.get(position);

        // Each branch writes text, even an empty string, because holders are recycled: skipping
        // the else would leave the previous row's value in the view. The word "null" in any case,
        // such as "NULL", counts as missing.
        if (!TextUtils.isEmpty(report.transactionId) && !report.transactionId.equalsIgnoreCase("null")) {
            panCardReportViewHolder.transactionIdText.setText(report.transactionId);
        } else {
            panCardReportViewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(report.time) && !report.time.equalsIgnoreCase("null")){
            panCardReportViewHolder.timeText.setText(report.time);
        }else {
            panCardReportViewHolder.timeText.setText("");
        }

        // Matching ignores case, so "failed" and "FAILED" both take the first branch. Failed and
        // Rejected use the error color with the warning icon, Pending uses the warning color with
        // the warning icon, and Successful and Refunded use the success color with the check icon.
        // Each branch sets text color, icon and tint together.
        if (!TextUtils.isEmpty(report.status) && !report.status.equalsIgnoreCase("null")){
            if (report.status.equalsIgnoreCase("Failed")){
                AppUtils.setTextColorRes(context, R.color.colorError, panCardReportViewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(panCardReportViewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorError, panCardReportViewHolder.statusIcon);
            } else if (report.status.equalsIgnoreCase("Rejected")){
                AppUtils.setTextColorRes(context, R.color.colorError, panCardReportViewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(panCardReportViewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorError, panCardReportViewHolder.statusIcon);
            } else if (report.status.equalsIgnoreCase("Pending")){
                AppUtils.setTextColorRes(context, R.color.colorWarning, panCardReportViewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(panCardReportViewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorWarning, panCardReportViewHolder.statusIcon);
            } else if (report.status.equalsIgnoreCase("Successful")){
                AppUtils.setTextColorRes(context, R.color.colorSuccess, panCardReportViewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(panCardReportViewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorSuccess, panCardReportViewHolder.statusIcon);
            } else if (report.status.equalsIgnoreCase("Refunded")){
                AppUtils.setTextColorRes(context, R.color.colorSuccess, panCardReportViewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(panCardReportViewHolder.statusIcon);
                AppUtils.setImageTint(context, R.color.colorSuccess, panCardReportViewHolder.statusIcon);
            }
            // A status outside the five names still shows its text, but no branch above ran for
            // it, so the text color and icon stay as the recycled view last had them.
            panCardReportViewHolder.statusText.setText(report.status);
        } else {
            // With no status only the text is cleared; the color and icon are left as they were.
            panCardReportViewHolder.statusText.setText("");
        }

        // Zero or negative values show blank. The number is shown whole, without ".0" or an
        // exponent. For the amount below, Double.toString gives forms like "1500.0", and from
        // ten million upward scientific form, for example 1.0E7.
        if (report.aadhaar > 0){
            // The cast to long drops any fraction, so 123456789012.0 shows as 123456789012 rather
            // than 1.23456789012E11.
            panCardReportViewHolder.aadhaarText.setText(Long.toString((long) report.aadhaar));
        } else {
            panCardReportViewHolder.aadhaarText.setText("");
        }

        if (report.amount > 0){
            panCardReportViewHolder.amountText.setText(Double.toString(report.amount));
        } else {
            panCardReportViewHolder.amountText.setText("");
        }

        // Unlike the amount, the commission has no sign check: 0 shows as "0.0" and 12.5 as
        // "12.5".
        panCardReportViewHolder.commissionText.setText(Double.toString(report.commission));
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so it follows changes made through the shared reports
        // field.
        return reports.size();
    }

    public class PanCardReportViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView timeText, transactionIdText, aadhaarText, amountText, commissionText, statusText;
        public ImageView  statusIcon;

        public PanCardReportViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder looks up each view once; onBindViewHolder then only sets content.
            timeText = itemView.findViewById(R.id.aeps_report_txt_time);
            statusText = itemView.findViewById(R.id.aeps_report_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userNameText = itemView.findViewById(R.id.aeps_report_txt_user_name);
            aadhaarText = itemView.findViewById(R.id.aeps_report_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_report_txt_amount);
            commissionText = itemView.findViewById(R.id.aeps_report_txt_commission);
            statusIcon = itemView.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
