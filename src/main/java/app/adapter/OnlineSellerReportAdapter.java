/*
 * Lists online seller report items in a RecyclerView, one online_seller_report_row per
 * OnlineSellerReportItem. Each row shows transaction id, pay mode, mobile, time, amount,
 * commission, source, TDS, customer name, email and a status with a colored icon. The holder finds
 * all views once and keeps the status text's initial colors so binding can restore them.
 * onBindViewHolder copies the plain fields straight into their views, then styles the status and
 * icon by matching the status word. The list passed to the constructor is used by reference.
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

import app.model.OnlineSellerReportResponse.Data.OnlineSellerReportItem;

import java.util.ArrayList;

public class OnlineSellerReportAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference; getItemCount and onBindViewHolder read whatever the caller's list holds
     * at that moment.
     */
    public ArrayList<OnlineSellerReportItem> items;

    public OnlineSellerReportAdapter(Context context, ArrayList<OnlineSellerReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every branch sets item to the same object as item2, so the final setText reads the
        // current row.
        OnlineSellerReportItem item;
        // The cast holds because onCreateViewHolder only creates OnlineSellerReportViewHolder.
        OnlineSellerReportViewHolder viewhHolder = (OnlineSellerReportViewHolder) holder;
        OnlineSellerReportItem item2 = this.items.get(position);
        // These fields get no blank check, so the text "null" would be displayed as written, and
        // whatever value arrives replaces the recycled row's old text.
        viewhHolder.transactionId.setText(item2.transactionId);
        viewhHolder.payMode.setText(item2.payMode);
        viewhHolder.mobileNo.setText(item2.mobileNo);
        viewhHolder.time.setText(item2.time);
        viewhHolder.amount.setText(item2.amount);
        viewhHolder.commission.setText(item2.commission);
        viewhHolder.source.setText(item2.source);
        viewhHolder.tds.setText(item2.tds);
        viewhHolder.customerName.setText(item2.customerName);
        viewhHolder.emailId.setText(item2.emailId);
        // Status is matched ignoring case, so "FAILED" and "failed" take the same branch. A blank
        // status, or the text "null", clears the text, restores its default color and hides the icon.
        if (TextUtils.isEmpty(item2.status) || item2.status.equalsIgnoreCase("null")) {
            item = item2;
            viewhHolder.status.setText("");
            viewhHolder.status.setTextColor(viewhHolder.statusDefaultColors);
            // INVISIBLE keeps the icon's space in the layout, so the row keeps its shape while the
            // icon is hidden.
            viewhHolder.checkedIcon.setVisibility(View.INVISIBLE);
        } else {
            // Shown again before matching, because a recycled holder may have had its icon hidden
            // by an earlier row. The fallback branch below hides it again for unknown words.
            viewhHolder.checkedIcon.setVisibility(View.VISIBLE);
            // Failed, Rejected and Refunded get colorError with ic_warning, Pending gets
            // colorWarning with ic_warning, and Successful gets colorSuccess with the check icon.
            // Here Refunded is styled as an error, unlike in InsuranceReportAdapter2.
            if (item2.status.equalsIgnoreCase("Failed")) {
                MaterialTextView materialTextView = viewhHolder.status;
                materialTextView.setTextColor(this.context.getResources().getColor(R.color.colorError));
                // The tint is set on the ImageView, so it applies to whatever drawable Glide
                // places in it.
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewhHolder.checkedIcon);
                ImageView imageView = viewhHolder.checkedIcon;
                imageView.setColorFilter(this.context.getResources().getColor(R.color.colorError));
                item = item2;
            } else {
                if (item2.status.equalsIgnoreCase("Rejected")) {
                    MaterialTextView materialTextView2 = viewhHolder.status;
                    materialTextView2.setTextColor(this.context.getResources().getColor(R.color.colorError));
                    Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewhHolder.checkedIcon);
                    ImageView imageView2 = viewhHolder.checkedIcon;
                    imageView2.setColorFilter(this.context.getResources().getColor(R.color.colorError));
                    item = item2;
                } else {
                    if (item2.status.equalsIgnoreCase("Pending")) {
                        MaterialTextView materialTextView3 = viewhHolder.status;
                        materialTextView3.setTextColor(this.context.getResources().getColor(R.color.colorWarning));
                        Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewhHolder.checkedIcon);
                        ImageView imageView3 = viewhHolder.checkedIcon;
                        imageView3.setColorFilter(this.context.getResources().getColor(R.color.colorWarning));
                        item = item2;
                    } else {
                        if (item2.status.equalsIgnoreCase("Successful")) {
                            MaterialTextView materialTextView4 = viewhHolder.status;
                            materialTextView4.setTextColor(this.context.getResources().getColor(R.color.colorSuccess));
                            item = item2;
                            Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewhHolder.checkedIcon);
                            ImageView imageView4 = viewhHolder.checkedIcon;
                            imageView4.setColorFilter(this.context.getResources().getColor(R.color.colorSuccess));
                        } else {
                            item = item2;
                            if (item.status.equalsIgnoreCase("Refunded")) {
                                MaterialTextView materialTextView5 = viewhHolder.status;
                                materialTextView5.setTextColor(this.context.getResources().getColor(R.color.colorError));
                                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewhHolder.checkedIcon);
                                ImageView imageView5 = viewhHolder.checkedIcon;
                                imageView5.setColorFilter(this.context.getResources().getColor(R.color.colorError));
                            } else {
                                // Any other word, such as "Initiated", falls back to the default
                                // colors and a hidden icon, yet the word itself is still shown
                                // below.
                                viewhHolder.status.setTextColor(viewhHolder.statusDefaultColors);
                                viewhHolder.checkedIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
            // The status is displayed as received, keeping its original case.
            viewhHolder.status.setText(item.status);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnlineSellerReportViewHolder(LayoutInflater.from(this.context).inflate(R.layout.online_seller_report_row, parent, false));
    }

    public class OnlineSellerReportViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkedIcon;
        public MaterialTextView commission;
        public MaterialTextView customerName;
        public MaterialTextView emailId;
        public MaterialTextView mobileNo;
        public MaterialTextView payMode;
        public MaterialTextView source;
        public MaterialTextView status;
        public MaterialTextView time;
        public MaterialTextView transactionId;
        public MaterialTextView tds;
        public MaterialTextView amount;
        public ColorStateList statusDefaultColors;

        public OnlineSellerReportViewHolder(View itemView) {
            super(itemView);
            this.time = itemView.findViewById(R.id.aeps_report_txt_time);
            this.transactionId = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            this.customerName = itemView.findViewById(R.id.aeps_report_txt_name);
            this.payMode = itemView.findViewById(R.id.aeps_report_txt_payMode);
            this.source = itemView.findViewById(R.id.aeps_report_txt_source);
            this.commission = itemView.findViewById(R.id.aeps_report_txt_commission);
            this.tds = itemView.findViewById(R.id.aeps_report_txt_tds);
            this.amount = itemView.findViewById(R.id.aeps_report_txt_amount);
            this.status = itemView.findViewById(R.id.aeps_report_txt_status);
            // Captured right after status is found, before binding changes its color, so it holds
            // the layout's own colors for the reset branches to restore.
            this.statusDefaultColors = this.status.getTextColors();
            this.checkedIcon = itemView.findViewById(R.id.aeps_report_img_checked);
            this.mobileNo = itemView.findViewById(R.id.aeps_report_txt_mobile_no);
            this.emailId = itemView.findViewById(R.id.aeps_report_txt_emaildId);
        }
    }
}
