/*
 * Lists insurance report entries in a RecyclerView, one insurance_report_row per
 * InsuranceReportItem, showing transaction id, time, status, policy, customer details, amount, TDS
 * and commission. The holder finds every view once and records the status text's starting colors.
 * onBindViewHolder first puts the status text and icon back into that neutral state and then
 * styles them for the row's status. Text fields go blank for null, empty or "null" values. The
 * adapter keeps the caller's list by reference, so changes to it need the usual RecyclerView
 * notify calls.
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

import app.entity.InsuranceReportItem;

import java.util.ArrayList;

public class InsuranceReportAdapter2 extends RecyclerView.Adapter {
    public Context context;
    /**
     * Shared with the caller rather than copied; item count and binding read it live.
     */
    public ArrayList<InsuranceReportItem> items;

    public InsuranceReportAdapter2(Context context, ArrayList<InsuranceReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates InsuranceReportViewHolder.
        InsuranceReportViewHolder viewHolder = (InsuranceReportViewHolder) holder;
        InsuranceReportItem item = this.items.get(position);
        // Null, empty or "null" in any case shows as empty text. The explicit clear stops a reused
        // holder from showing the previous row's value.
        if (TextUtils.isEmpty(item.transactionId) || item.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionId.setText("");
        } else {
            viewHolder.transactionId.setText(item.transactionId);
        }
        if (TextUtils.isEmpty(item.time) || item.time.equalsIgnoreCase("null")) {
            viewHolder.time.setText("");
        } else {
            viewHolder.time.setText(item.time);
        }
        // Reset before styling, because holders are reused. Without it, a row with a missing or
        // unmatched status would keep the color, icon and tint left by the row bound earlier. The
        // color is restored from defaultStatusColors, captured when the holder was built.
        viewHolder.status.setTextColor(viewHolder.defaultStatusColors);
        viewHolder.checkedIcon.setImageDrawable(null);
        viewHolder.checkedIcon.clearColorFilter();
        // A blank or "null" status keeps the reset state: empty text, default color, no icon.
        if (TextUtils.isEmpty(item.status) || item.status.equalsIgnoreCase("null")) {
            viewHolder.status.setText("");
        } else {
            // Status words match ignoring case. Failed and Rejected get colorError with
            // ic_warning, Pending gets colorWarning with ic_warning, and Successful and Refunded
            // get colorSuccess with the check icon. Initiated gets textColorPrimary with the check
            // icon. Any other word, such as "Processing", matches no branch, so it is shown in the
            // default color with no icon.
            if (item.status.equalsIgnoreCase("Failed")) {
                MaterialTextView materialTextView = viewHolder.status;
                materialTextView.setTextColor(this.context.getResources().getColor(R.color.colorError));
                // Glide loads the drawable resource into the icon. The tint is set on the
                // ImageView itself, so it applies to whichever drawable Glide places there, and
                // one drawable can serve several statuses in different colors.
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                ImageView imageView = viewHolder.checkedIcon;
                imageView.setColorFilter(this.context.getResources().getColor(R.color.colorError));
            } else if (item.status.equalsIgnoreCase("Rejected")) {
                MaterialTextView materialTextView2 = viewHolder.status;
                materialTextView2.setTextColor(this.context.getResources().getColor(R.color.colorError));
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                ImageView imageView2 = viewHolder.checkedIcon;
                imageView2.setColorFilter(this.context.getResources().getColor(R.color.colorError));
            } else if (item.status.equalsIgnoreCase("Pending")) {
                MaterialTextView materialTextView3 = viewHolder.status;
                materialTextView3.setTextColor(this.context.getResources().getColor(R.color.colorWarning));
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                ImageView imageView3 = viewHolder.checkedIcon;
                imageView3.setColorFilter(this.context.getResources().getColor(R.color.colorWarning));
            } else if (item.status.equalsIgnoreCase("Successful")) {
                MaterialTextView materialTextView4 = viewHolder.status;
                materialTextView4.setTextColor(this.context.getResources().getColor(R.color.colorSuccess));
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                ImageView imageView4 = viewHolder.checkedIcon;
                imageView4.setColorFilter(this.context.getResources().getColor(R.color.colorSuccess));
            } else if (item.status.equalsIgnoreCase("Refunded")) {
                MaterialTextView materialTextView5 = viewHolder.status;
                materialTextView5.setTextColor(this.context.getResources().getColor(R.color.colorSuccess));
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                ImageView imageView5 = viewHolder.checkedIcon;
                imageView5.setColorFilter(this.context.getResources().getColor(R.color.colorSuccess));
            } else if (item.status.equalsIgnoreCase("Initiated")) {
                MaterialTextView materialTextView6 = viewHolder.status;
                materialTextView6.setTextColor(this.context.getResources().getColor(R.color.textColorPrimary));
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                ImageView imageView6 = viewHolder.checkedIcon;
                imageView6.setColorFilter(this.context.getResources().getColor(R.color.textColorPrimary));
            }
            // The status is displayed exactly as received, in its original case, even when no
            // branch matched.
            viewHolder.status.setText(item.status);
        }
        if (TextUtils.isEmpty(item.policyName) || item.policyName.equalsIgnoreCase("null")) {
            viewHolder.policyName.setText("");
        } else {
            viewHolder.policyName.setText(item.policyName);
        }
        if (TextUtils.isEmpty(item.customerName) || item.customerName.equalsIgnoreCase("null")) {
            viewHolder.customerName.setText("");
        } else {
            viewHolder.customerName.setText(item.customerName);
        }
        if (TextUtils.isEmpty(item.customerMobile) || item.customerMobile.equalsIgnoreCase("null")) {
            viewHolder.customerMobile.setText("");
        } else {
            viewHolder.customerMobile.setText(item.customerMobile);
        }
        if (TextUtils.isEmpty(item.customerEmail) || item.customerEmail.equalsIgnoreCase("null")) {
            viewHolder.customerEmail.setText("");
        } else {
            viewHolder.customerEmail.setText(item.customerEmail);
        }
        if (TextUtils.isEmpty(item.tds) || item.tds.equalsIgnoreCase("null")) {
            viewHolder.tds.setText("");
        } else {
            viewHolder.tds.setText(item.tds);
        }
        if (TextUtils.isEmpty(item.amount) || item.amount.equalsIgnoreCase("null")) {
            viewHolder.amount.setText("");
        } else {
            viewHolder.amount.setText(item.amount);
        }
        if (TextUtils.isEmpty(item.commission) || item.commission.equalsIgnoreCase("null")) {
            viewHolder.commission.setText("");
            // The return only exits early; commission is the last field, so nothing after it is
            // skipped.
            return;
        }
        viewHolder.commission.setText(item.commission);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InsuranceReportViewHolder(LayoutInflater.from(this.context).inflate(R.layout.insurance_report_row, parent, false));
    }

    /**
     * Holds one row's views, looked up once when the row is inflated so binding needs no repeated
     * findViewById.
     */
    public class InsuranceReportViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView amount;
        public ImageView checkedIcon;
        public MaterialTextView commission;
        public MaterialTextView customerEmail;
        public MaterialTextView customerMobile;
        public MaterialTextView customerName;
        public MaterialTextView policyName;
        public MaterialTextView status;
        public MaterialTextView tds;
        public MaterialTextView time;
        public MaterialTextView transactionId;
        private ColorStateList defaultStatusColors;

        public InsuranceReportViewHolder(View itemView) {
            super(itemView);
            this.time = itemView.findViewById(R.id.aeps_report_txt_time);
            this.status = itemView.findViewById(R.id.aeps_report_txt_status);
            // Read straight after status is found and before any binding changes it, so these are
            // the layout's own colors that the reset in onBindViewHolder goes back to.
            this.defaultStatusColors = this.status.getTextColors();
            this.transactionId = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            this.policyName = itemView.findViewById(R.id.aeps_report_txt_policy_name);
            this.customerName = itemView.findViewById(R.id.aeps_report_txt_cust_name);
            this.customerMobile = itemView.findViewById(R.id.aeps_report_txt_cust_mobile);
            this.customerEmail = itemView.findViewById(R.id.aeps_report_txt_cust_email);
            this.amount = itemView.findViewById(R.id.aeps_report_txt_amount);
            this.commission = itemView.findViewById(R.id.aeps_report_txt_commission);
            this.tds = itemView.findViewById(R.id.aeps_report_txt_tds);
            this.checkedIcon = itemView.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
