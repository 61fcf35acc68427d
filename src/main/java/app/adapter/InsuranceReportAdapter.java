/*
 * Displays insurance transaction report rows. Binding copies nine item fields straight into text
 * views. It then resets the status text color and clears any Glide image on the status icon before
 * choosing a color and an icon from the status string. Failed and Rejected use the error color
 * with a warning icon, Pending the warning color with a warning icon, Successful and Refunded the
 * success color with a check icon, and Initiated the primary text color with a check icon. The
 * reset matters because holders are reused across positions.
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

import app.model.InsuranceReportResponse.InsuranceReportData.InsuranceReportItem;
import app.util.AppUtils;

/**
 * The context is kept as given and is used for inflation, for Glide requests and for color lookups
 * through AppUtils.
 */
public class InsuranceReportAdapter extends RecyclerView.Adapter {
    public Context context;

    public ArrayList<InsuranceReportItem> items;

    public InsuranceReportAdapter(Context context, ArrayList<InsuranceReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InsuranceReportAdapter.InsuranceViewHolder itemHolder = (InsuranceReportAdapter.InsuranceViewHolder) holder;

        InsuranceReportItem item = items.get(position);

        // These nine fields are set with no blank or "null" check, so a literal "null" from the
        // item appears as that text, while a null reference shows as empty because TextView treats
        // null text as empty.
        itemHolder.nameText.setText(item.name);
        itemHolder.transactionIdText.setText(item.transactionId);
        itemHolder.sourceText.setText(item.source);
        itemHolder.amountText.setText(item.amount);
        itemHolder.commissionText.setText(item.commission);
        itemHolder.tdsText.setText(item.tds);
        itemHolder.timeText.setText(item.time);
        itemHolder.vendorMsgText.setText(item.vendorMsg);
        itemHolder.insuranceTypeText.setText(item.insuranceType);

        // Clearing the icon and restoring the default color first means that a row reused from,
        // say, a Failed item does not keep its red warning icon when the new item has a blank or
        // unrecognized status.
        Glide.with(context).clear(itemHolder.checkedImage);
        AppUtils.setTextColorRes(context, R.color.textColorPrimary, itemHolder.statusText);
        // A blank status, or the text "null" in any case, leaves the status text empty and, after
        // the reset above, shows no icon.
        if (TextUtils.isEmpty(item.status) || item.status.equalsIgnoreCase("null")) {
            itemHolder.statusText.setText("");
        } else {
            // The branches compare case-insensitively and are tried in order; the first match
            // picks the text color, the icon and its tint, and the tint always uses the same color
            // as the text.
            if (item.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorError, itemHolder.checkedImage);
            } else if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorError, itemHolder.checkedImage);
            } else if (item.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorWarning, itemHolder.checkedImage);
            } else if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, itemHolder.checkedImage);
            } else if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, itemHolder.checkedImage);
            } else if (item.status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColorRes(context, R.color.textColorPrimary, itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.textColorPrimary, itemHolder.checkedImage);
            }
            // Any non-blank status is shown as received, including one that matches no branch,
            // which then keeps the primary color and has no icon.
            itemHolder.statusText.setText(item.status);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row comes from report_insurance_row, inflated without attaching so that RecyclerView
        // can add it to the parent.
        InsuranceViewHolder itemHolder = new InsuranceViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.report_insurance_row,
                parent,
                false
            )
        );

        return itemHolder;
    }

    /**
     * A static nested holder, so it holds no reference to the adapter; it looks up each view once
     * by id when it is created.
     */
    public static class InsuranceViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText, amountText, statusText, transactionIdText, nameText, sourceText, commissionText, insuranceTypeText, tdsText, vendorMsgText;
        public ImageView checkedImage;

        public InsuranceViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.aeps_report_txt_time);
            amountText = itemView.findViewById(R.id.aeps_report_txt_amount);
            statusText = itemView.findViewById(R.id.aeps_report_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            nameText = itemView.findViewById(R.id.aeps_report_txt_name);
            sourceText = itemView.findViewById(R.id.aeps_report_txt_source);
            commissionText = itemView.findViewById(R.id.aeps_report_insurance_txt_commission);
            insuranceTypeText = itemView.findViewById(R.id.aeps_report_txt_insurance_type);
            tdsText = itemView.findViewById(R.id.aeps_report_insurance_txt_tds);
            vendorMsgText = itemView.findViewById(R.id.aeps_report_txt_insurance_vendor_msg);
            checkedImage = itemView.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
