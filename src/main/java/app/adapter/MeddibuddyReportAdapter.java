/*
 * Binds history report rows, each a MeddibuddyHistoryResponse.ReportItem, into a RecyclerView. The
 * holder finds the row's views once and stores the status text's layout colours. onBindViewHolder
 * sets ten text fields directly, then resets the status colour and icon and sets them again only
 * for known statuses. That reset keeps a reused row from keeping the colour or icon of the item it
 * showed before.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

import app.data.meddibuddy.MeddibuddyHistoryResponse;
import common.util.UiHelper;

public class MeddibuddyReportAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Row data, kept by reference; its size is the row count.
     */
    public ArrayList<MeddibuddyHistoryResponse.ReportItem> items;

    public MeddibuddyReportAdapter(Context context,
                                   ArrayList<MeddibuddyHistoryResponse.ReportItem> meddibuddyHistoryReportModelArrayList) {
        this.context = context;
        this.items = meddibuddyHistoryReportModelArrayList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MeddibuddyReportViewHolder viewHolder = (MeddibuddyReportViewHolder) holder;
        MeddibuddyHistoryResponse.ReportItem model = items.get(position);

        // These ten fields are set without checks. A null value shows as empty text, but the
        // literal text "null" is shown as it is.
        viewHolder.transactionIdText.setText(model.transactionId);
        viewHolder.payModeText.setText(model.payMode);
        viewHolder.mobileNoText.setText(model.mobileNo);
        viewHolder.timeText.setText(model.time);
        viewHolder.amountText.setText(model.amount);
        viewHolder.commissionText.setText(model.commission);
        viewHolder.sourceText.setText(model.source);
        viewHolder.tdsText.setText(model.tds);
        viewHolder.nameText.setText(model.name);
        viewHolder.emailText.setText(model.email);

        // Status is cleared when it is null, empty or the text "null". Any unknown status gets
        // the default text colour and no icon.
        Glide.with(context).clear(viewHolder.checkedImage);
        // Restores the colours captured in the holder constructor before any status colour is
        // applied.
        viewHolder.statusText.setTextColor(viewHolder.defaultStatusColors);
        if (!TextUtils.isEmpty(model.status) && !model.status.equalsIgnoreCase("null")) {

            // Matching ignores case. Failed, Rejected and Refunded use the error colour with the
            // warning icon, Pending uses the warning colour with the warning icon, and Successful
            // uses the success colour with the check icon.
            if (model.status.equalsIgnoreCase("Failed")) {
                UiHelper.setTextColor(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(viewHolder.checkedImage);
                UiHelper.setImageTint(context, R.color.colorError, viewHolder.checkedImage);

            } else if (model.status.equalsIgnoreCase("Rejected")) {
                UiHelper.setTextColor(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(viewHolder.checkedImage);
                UiHelper.setImageTint(context, R.color.colorError, viewHolder.checkedImage);
            } else if (model.status.equalsIgnoreCase("Pending")) {
                UiHelper.setTextColor(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(viewHolder.checkedImage);
                UiHelper.setImageTint(context, R.color.colorWarning, viewHolder.checkedImage);
            } else if (model.status.equalsIgnoreCase("Successful")) {
                UiHelper.setTextColor(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(viewHolder.checkedImage);
                UiHelper.setImageTint(context, R.color.colorSuccess, viewHolder.checkedImage);
            } else if (model.status.equalsIgnoreCase("Refunded")) {
                UiHelper.setTextColor(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(viewHolder.checkedImage);
                UiHelper.setImageTint(context, R.color.colorError, viewHolder.checkedImage);
            }

            // Unknown statuses keep the default colour and the cleared icon, but their text is
            // still shown unchanged.
            viewHolder.statusText.setText(model.status);
        } else {
            viewHolder.statusText.setText("");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflater from the adapter context. The row is not attached, because RecyclerView
        // attaches it.
        return new MeddibuddyReportViewHolder(LayoutInflater.from(context).inflate(R.layout.meddibuddy_report_row, parent, false));
    }

    public class MeddibuddyReportViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView timeText, transactionIdText, nameText, payModeText, sourceText,
                commissionText, tdsText, amountText, statusText;
        public ImageView checkedImage;
        public MaterialTextView mobileNoText, emailText;
        /**
         * Text colours of statusText as defined in the layout, restored at the start of every
         * bind.
         */
        private final ColorStateList defaultStatusColors;

        public MeddibuddyReportViewHolder(View itemView) {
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
            // This must be read right after the lookup and before any bind tints the view;
            // otherwise the stored default would be a status colour.
            defaultStatusColors = statusText.getTextColors();
            checkedImage = itemView.findViewById(R.id.aeps_report_img_checked);
            mobileNoText = itemView.findViewById(R.id.aeps_report_txt_mobile_no);
            emailText = itemView.findViewById(R.id.aeps_report_txt_emaildId);
        }
    }
}
