/*
 * Lists LIC report transactions in a RecyclerView, using one row layout for all items.
 * onBindViewHolder copies nine item fields straight into text views and then styles the status.
 * First it clears any image Glide loaded into the recycled row and resets the status text to the
 * primary colour. Then it picks a colour and icon by the status value, matched in any letter case.
 * Icons are loaded through Glide into the row's image view and tinted to the same colour as the
 * status text.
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

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.module.lic.LicReportResponse.LicReportItem;
import util.common.AppUtils;

/**
 * Raw adapter type, so onBindViewHolder receives a plain ViewHolder and casts it to
 * LicReportViewHolder, the only holder onCreateViewHolder creates.
 */
public class LicReportAdapter
        extends RecyclerView.Adapter {

    public Context context;
    /**
     * The caller's list is kept by reference; getItemCount and onBindViewHolder read it on each
     * call.
     */
    public ArrayList<LicReportItem> items;

    public LicReportAdapter(Context context, ArrayList<LicReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new LicReportViewHolder(LayoutInflater.from(context).inflate(R.layout.lic_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LicReportViewHolder vh = (LicReportViewHolder) holder;
        final LicReportItem item = items.get(position);

        // These nine fields are set as given, without the empty or "null" checks applied to the
        // status below.
        vh.transactionIdText.setText(item.transactionId);
        vh.payModeText.setText(item.payMode);
        vh.mobileNoText.setText(item.mobileNo);
        vh.timeText.setText(item.time);
        vh.amountText.setText(item.amount);
        vh.commissionText.setText(item.commission);
        vh.sourceText.setText(item.source);
        vh.tdsText.setText(item.tds);
        vh.nameText.setText(item.name);

        // An empty status or the literal text "null" clears the status text, with no icon.
        Glide.with(context).clear(vh.checkedImage);
        // The reset happens before branching because rows are recycled: without it a row with an
        // empty or unmatched status would keep the colour and icon of the item it showed before.
        AppUtils.setTextColor(context, R.color.textColorPrimary, vh.statusText);
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {

            // Failed and Rejected use the error colour with the warning icon. Pending uses the
            // warning colour with the same icon. Successful and Refunded use the success colour
            // with the check icon. Unmatched statuses get the primary text colour and no icon.
            if (item.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColor(context, R.color.colorError, vh.statusText);
                // DiskCacheStrategy.ALL lets Glide keep both the source and the transformed image
                // in its disk cache, so later rows with the same icon load from cache.
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vh.checkedImage);
                // Tinting the image view makes the icon take the same colour as the status text.
                AppUtils.setImageTint(context, R.color.colorError, vh.checkedImage);
            } else if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColor(context, R.color.colorError, vh.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vh.checkedImage);
                AppUtils.setImageTint(context, R.color.colorError, vh.checkedImage);
            } else if (item.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColor(context, R.color.colorWarning, vh.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vh.checkedImage);
                AppUtils.setImageTint(context, R.color.colorWarning, vh.checkedImage);
            } else if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, vh.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vh.checkedImage);
                AppUtils.setImageTint(context, R.color.colorSuccess, vh.checkedImage);
            } else if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, vh.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vh.checkedImage);
                AppUtils.setImageTint(context, R.color.colorSuccess, vh.checkedImage);
            }

            // Shown as stored, so "FAILED" keeps its capitals while being coloured like Failed.
            vh.statusText.setText(item.status);
        } else {
            vh.statusText.setText("");
        }
    }

    /**
     * Holds the row's nine text views and status image, found once when the holder is created.
     */
    public class LicReportViewHolder
            extends RecyclerView.ViewHolder {

        public MaterialTextView timeText, transactionIdText, nameText, payModeText,
                sourceText, commissionText, tdsText, amountText, statusText;
        public ImageView checkedImage;
        public MaterialTextView mobileNoText;

        public LicReportViewHolder(final View itemView) {

            super(itemView);
            timeText = itemView.findViewById(R.id.aeps_report_txt_time);
            transactionIdText = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            nameText = itemView.findViewById(R.id.aeps_report_txt_name);
            payModeText = itemView.findViewById(R.id.aeps_report_txt_payMode);
            sourceText = itemView.findViewById(R.id.aeps_report_txt_source);
            commissionText = itemView.findViewById(R.id.aeps_report_txt_commission);
            tdsText = itemView.findViewById(R.id.aeps_report_txt_tds);
            amountText = itemView.findViewById(R.id.aeps_report_txt_amount);
            statusText = itemView.findViewById(R.id.aeps_report_txt_status);
            checkedImage = itemView.findViewById(R.id.aeps_report_img_checked);
            mobileNoText = itemView.findViewById(R.id.aeps_report_txt_mobile_no);
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size is read directly.
        return items.size();
    }
}
