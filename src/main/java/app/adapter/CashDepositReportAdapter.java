/*
 * Binds cash-deposit report rows from a list of ReportItem objects into a RecyclerView.
 * onCreateViewHolder inflates the row layout, and the holder looks up its text and image views
 * once; onBindViewHolder then copies each field of the item at the position into those views. Each
 * text field is shown only when it is non-empty and not the literal text "null" in any case;
 * otherwise it is cleared, so a reused row does not show an older item's value. The status also
 * picks a text colour and an icon, and the amount is shown only when it parses to a positive
 * number.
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

import app.entity.ReportItem;
import common.util.UiHelper;

public class CashDepositReportAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, load status icons with Glide and resolve colours.
     */
    public Context context;
    /**
     * Backing list, kept by reference. Its size is the row count, so changes to it appear only
     * after the adapter is notified.
     */
    public ArrayList<ReportItem> items;

    public CashDepositReportAdapter(Context context,
                                    ArrayList<ReportItem> cashDepositReportModelArrayList) {
        this.context = context;
        this.items = cashDepositReportModelArrayList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates CashDepositViewHolder.
        CashDepositViewHolder viewHolder = (CashDepositViewHolder) holder;
        ReportItem model = items.get(position);

        // This check repeats for each text field: null, "", "null" and "NULL" all clear the view.
        // For example, a transactionId of "null" shows blank and "TX12" shows TX12.
        if (!TextUtils.isEmpty(model.transactionId) && !model.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionIdText.setText(model.transactionId);
        } else {
            viewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(model.time) && !model.time.equalsIgnoreCase("null")) {
            viewHolder.timeText.setText(model.time);
        } else {
            viewHolder.timeText.setText("");
        }

        if (!TextUtils.isEmpty(model.status) && !model.status.equalsIgnoreCase("null")) {

            // Status matching ignores case. Failed and Rejected use the error colour with the
            // warning icon, Pending uses the warning colour with the warning icon, and Successful
            // and Refunded use the success colour with the check icon. Any other non-empty status
            // only sets the text.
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
                UiHelper.setTextColor(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(viewHolder.checkedImage);
                UiHelper.setImageTint(context, R.color.colorSuccess, viewHolder.checkedImage);
            }

            // The status is shown as received. For example, "pending" stays lower case while still
            // getting the Pending colour.
            viewHolder.statusText.setText(model.status);

        } else {
            viewHolder.statusText.setText("");
        }

        if (!TextUtils.isEmpty(model.commission) && !model.commission.equalsIgnoreCase("null")) {
            viewHolder.commissionText.setText(model.commission);
        } else {
            viewHolder.commissionText.setText("");
        }

        // Amount uses the same empty and "null" checks and is then parsed as a number.
        // Non-numeric text throws, and nothing here catches it. Zero or negative amounts show
        // blank, e.g. "0.00" shows nothing and "150.5" shows "150.5".
        if (!TextUtils.isEmpty(model.amount) && !model.amount.equalsIgnoreCase("null")
                && Double.parseDouble(model.amount) > 0) {
            viewHolder.amountText.setText(model.amount);
        } else {
            viewHolder.amountText.setText("");
        }

        // commision and commission are two separate item fields bound to two separate views. Both
        // follow the same empty and "null" rule.
        if (!TextUtils.isEmpty(model.commision) && !model.commision.equalsIgnoreCase("null")) {
            viewHolder.commisionText.setText(model.commision);
        } else {
            viewHolder.commisionText.setText("");
        }

        if (!TextUtils.isEmpty(model.tds) && !model.tds.equalsIgnoreCase("null")) {
            viewHolder.tdsText.setText(model.tds);
        } else {
            viewHolder.tdsText.setText("");
        }

        if (!TextUtils.isEmpty(model.aadhaar) && !model.aadhaar.equalsIgnoreCase("null")) {
            viewHolder.aadhaarText.setText(model.aadhaar);
        } else {
            viewHolder.aadhaarText.setText("");
        }

        if (!TextUtils.isEmpty(model.aadhaarNo) && !model.aadhaarNo.equalsIgnoreCase("null")) {
            viewHolder.aadhaarNoText.setText(model.aadhaarNo);
        } else {
            viewHolder.aadhaarNoText.setText("");
        }

        if (!TextUtils.isEmpty(model.rrn) && !model.rrn.equalsIgnoreCase("null")) {
            viewHolder.rrnText.setText(model.rrn);
        } else {
            viewHolder.rrnText.setText("");
        }

        if (!TextUtils.isEmpty(model.vendorMsg) && !model.vendorMsg.equalsIgnoreCase("null")) {
            viewHolder.vendorMsgText.setText(model.vendorMsg);
        } else {
            viewHolder.vendorMsgText.setText("");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and does not attach to the parent, because
        // RecyclerView adds the row itself.
        return new CashDepositViewHolder(LayoutInflater.from(context).inflate(R.layout.cash_deposit_report_row, parent, false));
    }

    /**
     * Holds one row's views, looked up once when the row is created and reused on every bind.
     */
    public class CashDepositViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView timeText, statusText, transactionIdText, commisionText, aadhaarNoText, tdsText,
                rrnText, vendorMsgText, aadhaarText, amountText, commissionText;
        public ImageView checkedImage;

        public CashDepositViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.aeps_report_txt_time);
            statusText = itemView.findViewById(R.id.aeps_report_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userNameText = itemView.findViewById(R.id.aeps_report_txt_user_name);
            commisionText = itemView.findViewById(R.id.aeps_report_txt_commision);
            aadhaarNoText = itemView.findViewById(R.id.aeps_report_txt_aadhaar_no);
            tdsText = itemView.findViewById(R.id.aeps_report_txt_tds);
            rrnText = itemView.findViewById(R.id.aeps_report_txt_rrn);
            vendorMsgText = itemView.findViewById(R.id.aeps_report_txt_vendor_msg);
            aadhaarText = itemView.findViewById(R.id.aeps_report_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_report_txt_amount);
            commissionText = itemView.findViewById(R.id.aeps_report_txt_commission);
            // Status icon, which onBindViewHolder fills through Glide for the five known statuses.
            checkedImage = itemView.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
