/*
 * Binds a list of TransactionItem3 records to RecyclerView rows, inflating one sale_report_row per
 * item. RecyclerView calls onCreateViewHolder to build a ServiceViewHolder, which looks up the
 * row's views once. It then calls onBindViewHolder to copy one item's fields into those views each
 * time a row is shown or reused. Text fields that are empty or hold the literal text "null" are
 * shown blank, except the card number, which falls back to a not-available string. The status
 * field also picks the status text color and an icon loaded through Glide.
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

import app.model.TransactionItem3;

import java.util.ArrayList;

public class SaleReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
	public ArrayList<TransactionItem3> items;

    public SaleReportAdapter(Context context, ArrayList<TransactionItem3> list) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so getItemCount and binding read
        // whatever that list holds when they run.
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which attaches the row itself later.
        return new ServiceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.sale_report_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ServiceViewHolder serviceViewHolder = (ServiceViewHolder) viewHolder;
		// The position indexes straight into items, which is in range because getItemCount reports
		// items.size().
		TransactionItem3 item = this.items.get(i);
        // A field counts as absent when it is null, empty, or the text "null" in any case. isEmpty
        // is checked first, so equalsIgnoreCase is never called on a null value. Every text field
        // below uses the same test.
        if (TextUtils.isEmpty(item.transactionId) || item.transactionId.equalsIgnoreCase("null")) {
            serviceViewHolder.tvTransactionId.setText("");
        } else {
            serviceViewHolder.tvTransactionId.setText(item.transactionId);
        }

        if (TextUtils.isEmpty(item.dateTime) || item.dateTime.equalsIgnoreCase("null")) {
            serviceViewHolder.timeText.setText("");
        } else {
            serviceViewHolder.timeText.setText(item.dateTime);
        }

        // Rows are recycled, so the color and icon a previous item set must be undone first.
        // Without this, a reused row that showed a Failed item would keep the error color and
        // warning icon for an item with no status or an unmatched one.
        serviceViewHolder.statusText.setTextColor(serviceViewHolder.defaultStatusColors);
        serviceViewHolder.img_Status.setImageDrawable(null);
        serviceViewHolder.img_Status.clearColorFilter();
        if (TextUtils.isEmpty(item.status) || item.status.equalsIgnoreCase("null")) {
			serviceViewHolder.statusText.setText("");
        } else {
            // Matching is case-insensitive. Failed and Rejected use the error color, Pending uses
            // the warning color, and Successful and Refunded use the success color with the check
            // icon. Any other status sets its text with the default color and no icon.
            if (item.status.equalsIgnoreCase("Failed")) {
                serviceViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorError));
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(serviceViewHolder.img_Status);
                serviceViewHolder.img_Status.setColorFilter(this.context.getResources().getColor(R.color.colorError));
            } else if (item.status.equalsIgnoreCase("Rejected")) {
                serviceViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorError));
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(serviceViewHolder.img_Status);
                serviceViewHolder.img_Status.setColorFilter(this.context.getResources().getColor(R.color.colorError));
            } else if (item.status.equalsIgnoreCase("Pending")) {
                serviceViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorWarning));
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(serviceViewHolder.img_Status);
                serviceViewHolder.img_Status.setColorFilter(this.context.getResources().getColor(R.color.colorWarning));
            } else if (item.status.equalsIgnoreCase("Successful")) {
                serviceViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorSuccess));
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(serviceViewHolder.img_Status);
                serviceViewHolder.img_Status.setColorFilter(this.context.getResources().getColor(R.color.colorSuccess));
            } else if (item.status.equalsIgnoreCase("Refunded")) {
                serviceViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorSuccess));
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(serviceViewHolder.img_Status);
                serviceViewHolder.img_Status.setColorFilter(this.context.getResources().getColor(R.color.colorSuccess));
            }
			serviceViewHolder.statusText.setText(item.status);
        }

        if (TextUtils.isEmpty(item.mobileNumber) || item.mobileNumber.equalsIgnoreCase("null")) {
            serviceViewHolder.mobileNumberText.setText("");
        } else {
            serviceViewHolder.mobileNumberText.setText(item.mobileNumber);
        }

        // Unlike the other text fields, a missing card number shows the NA string resource instead
        // of a blank.
        if (TextUtils.isEmpty(item.cardNumber) || item.cardNumber.equalsIgnoreCase("null")) {
            serviceViewHolder.cardNumberText.setText(
					this.context.getResources().getString(R.string.NA));
        } else {
            serviceViewHolder.cardNumberText.setText(item.cardNumber);
        }

        if (TextUtils.isEmpty(item.mobile) || item.mobile.equalsIgnoreCase("null")) {
            serviceViewHolder.aadhaarText.setText("");
        } else {
            serviceViewHolder.aadhaarText.setText(item.mobile);
        }

        // Only a positive amount is shown, through Double.toString. For example, 150 shows as
        // "150.0", while 0 or a negative amount leaves the field blank.
        if (item.amount>0) {
            serviceViewHolder.amountText.setText(Double.toString(item.amount));
        } else {
            serviceViewHolder.amountText.setText("");
        }
        // The discount is always shown, even when zero. A discount of 0 displays as "0.0".
        serviceViewHolder.commissionText.setText(Double.toString(item.discount));
    }

    @Override
    public int getItemCount() {
		return this.items.size();
    }

    /**
     * Holds the row's views, which are looked up once when the row is inflated so binding does not
     * search the layout again.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
		public ImageView img_Status;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public MaterialTextView cardNumberText;
        public MaterialTextView commissionText;
		public MaterialTextView mobileNumberText;
        public MaterialTextView timeText;
        public MaterialTextView tvTransactionId;
		public MaterialTextView statusText;
		private final ColorStateList defaultStatusColors;

		public ServiceViewHolder(View view) {
            super(view);
			this.timeText = (MaterialTextView) view.findViewById(R.id.aeps_report_txt_time);
            this.statusText = (MaterialTextView) view.findViewById(R.id.aeps_report_txt_status);
            // Captured before any binding has changed it, so it holds the layout's own text
            // colors. onBindViewHolder restores these colors for statuses that are not matched.
            this.defaultStatusColors = this.statusText.getTextColors();
            this.tvTransactionId = (MaterialTextView) view.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView tvUserName = (MaterialTextView) view.findViewById(R.id.aeps_report_txt_user_name);
            this.aadhaarText = (MaterialTextView) view.findViewById(R.id.aeps_report_txt_aadhaar);
            this.amountText = (MaterialTextView) view.findViewById(R.id.aeps_report_txt_amount);
            this.commissionText = (MaterialTextView) view.findViewById(R.id.aeps_report_txt_commission);
            this.img_Status = (ImageView) view.findViewById(R.id.aeps_report_img_checked);
			this.mobileNumberText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_mobile_number);
			this.cardNumberText = (MaterialTextView) view.findViewById(R.id.aeps_history_txt_card_number);
        }
    }
}
