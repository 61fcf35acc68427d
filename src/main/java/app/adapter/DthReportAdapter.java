/*
 * Shows a list of DTH transaction report rows in a RecyclerView, with one inflated row layout per
 * ReportItem. onCreateViewHolder inflates the row, and ReportViewHolder looks up its views once
 * and also saves the status view's original text colors and icon. onBindViewHolder copies the
 * item's fields into those views and then styles the status line: it first restores the saved
 * defaults, then picks an error, warning or success color and icon from the status text. The
 * adapter reads the caller's list directly, so that list must not change without the matching
 * notify call.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

import app.model.ReportResponse;
import app.util.AppUtils;

import java.util.ArrayList;

public class DthReportAdapter extends RecyclerView.Adapter<DthReportAdapter.ReportViewHolder> {

    public Context context;
    public ArrayList<ReportResponse.Data.ReportItem> items;

    public DthReportAdapter(Context context, ArrayList<ReportResponse.Data.ReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the list passed to the constructor, which is kept by
        // reference and not copied.
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ReportViewHolder holder, final int position) {
        ReportResponse.Data.ReportItem item = items.get(position);
        holder.transactionIdText.setText(item.transactionId);
        holder.dthAmountText.setText(item.dthAmount);
        // Mobile number and net amount go through an AppUtils builder that starts from empty text,
        // and its toString result is what the view shows; the other fields are set directly.
        holder.mobileNoText.setText(AppUtils.newBuilder("").append(item.mobile).toString());
        holder.timeText.setText(item.time);
        holder.netAmountText.setText(AppUtils.newBuilder("").append(item.netAmount).toString());
        holder.sourceText.setText(item.source);
        holder.dthDisAmountText.setText(item.dthDisAmount);
        holder.nameText.setText(item.name);
        // Start from the row's original color and icon so nothing carries over from a recycled row.
        holder.statusText.setTextColor(holder.defaultStatusColors);
        holder.checkedIcon.setImageDrawable(holder.defaultIcon);
        holder.checkedIcon.clearColorFilter();
        // An empty status and the literal text "null" in any letter case both count as no status.
        // Matching below ignores case, so "FAILED" and "failed" take the same branch, and since
        // the five strings differ, at most one branch runs.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            if (item.status.equalsIgnoreCase("Failed")) {
                // Failed, Rejected and Refunded all get the error color and warning icon, and
                // Pending gets the warning color with the same icon. Only Successful gets the
                // success color and check icon. Glide loads the icon into the view, and the tint
                // is then set through AppUtils in the same color as the text.
                AppUtils.setTextColorRes(context, R.color.colorError, holder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, holder.checkedIcon);
            }
            if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, holder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, holder.checkedIcon);
            }
            if (item.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, holder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, holder.checkedIcon);
            }
            if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, holder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, holder.checkedIcon);
            }
            if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorError, holder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, holder.checkedIcon);
            }
            // Status text that matches no branch is still shown, with the row's original color and
            // icon.
            holder.statusText.setText(item.status);
        } else {
            // Only the text is cleared here. Color and icon stay at the row's original ones.
            holder.statusText.setText("");
        }

    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the RecyclerView, which adds the view itself when the holder is used.
        View view = LayoutInflater.from(context).inflate(R.layout.dth_row_report, parent, false);
        return new ReportViewHolder(view);
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText;
        public MaterialTextView transactionIdText;
        public MaterialTextView nameText;
        public MaterialTextView sourceText;
        public MaterialTextView dthAmountText;
        public MaterialTextView dthDisAmountText;
        public MaterialTextView mobileNoText;
        public MaterialTextView netAmountText;
        public MaterialTextView statusText;
        public ImageView checkedIcon;
        public ColorStateList defaultStatusColors;
        public Drawable defaultIcon;

        public ReportViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.aeps_report_txt_time);
            transactionIdText = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            nameText = itemView.findViewById(R.id.aeps_report_txt_name);
            sourceText = itemView.findViewById(R.id.aeps_report_txt_source);
            dthDisAmountText = itemView.findViewById(R.id.aeps_report_txt_dthDisAmount);
            netAmountText = itemView.findViewById(R.id.aeps_report_txt_netAmount);
            dthAmountText = itemView.findViewById(R.id.aeps_report_txt_dthAmount);
            statusText = itemView.findViewById(R.id.aeps_report_txt_status);
            checkedIcon = itemView.findViewById(R.id.aeps_report_img_checked);
            mobileNoText = itemView.findViewById(R.id.aeps_report_txt_mobile_no);
            // These are captured from the freshly inflated layout before any binding changes them,
            // so they hold the layout's own status colors and icon that onBindViewHolder puts back
            // at the start of each bind.
            defaultStatusColors = statusText.getTextColors();
            defaultIcon = checkedIcon.getDrawable();
        }
    }
}
