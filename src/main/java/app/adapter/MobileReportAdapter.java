/*
 * Fills report rows from ReportItem records, one row per item in the stored list. Each bind writes
 * every text field and resets the status colour and icon, because RecyclerView reuses holders that
 * still carry the previous row's content. Text fields show blank for an empty value or the literal
 * word "null". The status value selects a text colour and an icon, and amounts are printed with
 * Double.toString.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import app.model.ReportItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class MobileReportAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ReportItem> items;

    public MobileReportAdapter(Context context, ArrayList<ReportItem> images) {
        this.context = context;
        // The caller's list is kept as is, and getItemCount and onBindViewHolder read it directly
        // with no filtering.
        items = images;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder bvh = (ReportViewHolder) holder;
        ReportItem report = items.get(position);

        // An empty value and the word "null" in any letter case both give blank text, so a missing
        // value from the source never shows as the word itself. Time, status and aadhaar use the
        // same test.
        if (TextUtils.isEmpty(report.transactionId) || report.transactionId.equalsIgnoreCase("null")) {
            bvh.transactionIdText.setText("");
        } else {
            bvh.transactionIdText.setText(report.transactionId);
        }

        if (TextUtils.isEmpty(report.time) || report.time.equalsIgnoreCase("null")) {
            bvh.timeText.setText("");
        } else {
            bvh.timeText.setText(report.time);
        }

        // The colour and icon are reset before branching. Otherwise a recycled row whose status is
        // blank or unmatched would keep the previous row's red or green colour and icon.
        bvh.statusText.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
        bvh.checkedIcon.setImageDrawable(null);
        if (TextUtils.isEmpty(report.status) || report.status.equalsIgnoreCase("null")) {
            bvh.statusText.setText("");
        } else {
            // Status text colour and icon follow the transaction status
            if (report.status.equalsIgnoreCase("Failed")) {
                // Failed and Rejected get identical treatment: the warning icon, with both the
                // text and the icon tinted in the error colour. Matching ignores case, so "FAILED"
                // lands here too.
                bvh.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(bvh.checkedIcon);
                bvh.checkedIcon.setColorFilter(context.getResources().getColor(R.color.colorError));
            } else if (report.status.equalsIgnoreCase("Rejected")) {
                bvh.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(bvh.checkedIcon);
                bvh.checkedIcon.setColorFilter(context.getResources().getColor(R.color.colorError));
            } else if (report.status.equalsIgnoreCase("Pending")) {
                // Pending reuses the warning icon but takes the warning colour instead of the
                // error colour.
                bvh.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(bvh.checkedIcon);
                bvh.checkedIcon.setColorFilter(context.getResources().getColor(R.color.colorWarning));
            } else if (report.status.equalsIgnoreCase("Successful")) {
                // Successful and Refunded both show the check icon, with the text and icon tinted
                // in the success colour.
                bvh.statusText.setTextColor(context.getResources().getColor(R.color.colorSuccess));
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(bvh.checkedIcon);
                bvh.checkedIcon.setColorFilter(context.getResources().getColor(R.color.colorSuccess));
            } else if (report.status.equalsIgnoreCase("Refunded")) {
                bvh.statusText.setTextColor(context.getResources().getColor(R.color.colorSuccess));
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(bvh.checkedIcon);
                bvh.checkedIcon.setColorFilter(context.getResources().getColor(R.color.colorSuccess));
            }

            // The status text is shown as given even when it matches none of the five names. In
            // that case it keeps the primary colour and the cleared icon set above.
            bvh.statusText.setText(report.status);
        }

        if (TextUtils.isEmpty(report.aadhaar) || report.aadhaar.equalsIgnoreCase("null")) {
            bvh.aadhaarText.setText("");
        } else {
            bvh.aadhaarText.setText(report.aadhaar);
        }

        // Zero or negative amounts show blank. A positive amount of 250 prints as "250.0".
        if (report.amount > 0) {
            bvh.amountText.setText(Double.toString(report.amount));
        } else {
            bvh.amountText.setText("");
        }

        // Commission has no such check, so zero prints as "0.0" and a negative value keeps its
        // sign.
        bvh.commissionText.setText(Double.toString(report.commission));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params, while RecyclerView
        // itself attaches the view.
        return new ReportViewHolder(LayoutInflater.from(context).inflate(R.layout.mobile_report_row, parent, false));
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText;
        public MaterialTextView statusText;
        public MaterialTextView transactionIdText;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public MaterialTextView commissionText;

        public ImageView checkedIcon;
        public ReportViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once, when the holder is created, and every later bind reuses
            // these references.
            this.timeText = (MaterialTextView) itemView.findViewById(R.id.aeps_report_txt_time);
            this.statusText = (MaterialTextView) itemView.findViewById(R.id.aeps_report_txt_status);
            this.transactionIdText = (MaterialTextView) itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userNameText = (MaterialTextView) itemView.findViewById(R.id.aeps_report_txt_user_name);
            this.aadhaarText = (MaterialTextView) itemView.findViewById(R.id.aeps_report_txt_aadhaar);
            this.amountText = (MaterialTextView) itemView.findViewById(R.id.aeps_report_txt_amount);
            this.commissionText = (MaterialTextView) itemView.findViewById(R.id.aeps_report_txt_commission);

            this.checkedIcon = (ImageView) itemView.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
