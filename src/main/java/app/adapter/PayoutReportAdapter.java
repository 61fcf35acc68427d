/*
 * Shows payout report entries in a RecyclerView, one row per PayoutReportItem. onBindViewHolder
 * fills each text view from the item. It treats null, empty and the literal text "null" (any case)
 * alike and writes an empty string for them, so a recycled row does not keep a previous entry's
 * text. Status also picks a text color, icon and icon tint, and amount decides whether the
 * currency label is shown. The holder captures that label from the inflated layout so a row
 * blanked for one entry can show it again for the next.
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

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.PayoutReportItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import common.ui.UiHelper;

public class PayoutReportAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<PayoutReportItem> items;

    public PayoutReportAdapter(Context context, ArrayList<PayoutReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.payout_report_recycler_adapter, parent, false);
        return new PayoutReportViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PayoutReportViewHolder, for any
        // viewType.
        PayoutReportViewHolder viewHolder = (PayoutReportViewHolder) holder;
        PayoutReportItem item = items.get(position);




        // Every text field follows this pattern: a real value is shown, and anything else is
        // cleared explicitly, since the holder may carry text from an earlier position.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionIdView.setText(item.transactionId);
        }
        else {
            viewHolder.transactionIdView.setText("");
        }



        if (!TextUtils.isEmpty(item.dateTime) && !item.dateTime.equalsIgnoreCase("null")) {
            viewHolder.dateTimeView.setText(item.dateTime);
        }
        else {
            viewHolder.dateTimeView.setText("");
        }




        // Status matching is case-insensitive. Failed and Rejected get the error color with the
        // warning icon, and Pending gets the warning color with the same icon. Successful,
        // Refunded and Initiated get the success color with the check icon, and any other text
        // gets black with the check icon.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            if (item.status.equalsIgnoreCase("Failed")) {
                UiHelper.setTextColorRes(context, R.color.colorError, viewHolder.statusView);
                // Each branch sets three things together: the status text color, the icon drawable
                // loaded through Glide with all disk caching, and the icon's tint in the same
                // color as the text.
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIconView);
                UiHelper.setImageTintRes(context, R.color.colorError, viewHolder.statusIconView);

            } else if (item.status.equalsIgnoreCase("Rejected")) {
                UiHelper.setTextColorRes(context, R.color.colorError, viewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIconView);
                UiHelper.setImageTintRes(context, R.color.colorError, viewHolder.statusIconView);

            } else if (item.status.equalsIgnoreCase("Pending")) {
                UiHelper.setTextColorRes(context, R.color.colorWarning, viewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIconView);
                UiHelper.setImageTintRes(context, R.color.colorWarning, viewHolder.statusIconView);

            } else if (item.status.equalsIgnoreCase("Successful")) {
                UiHelper.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIconView);
                UiHelper.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusIconView);
            }
            else if (item.status.equalsIgnoreCase("Refunded")) {
                UiHelper.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIconView);
                UiHelper.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusIconView);
            }
            else if (item.status.equalsIgnoreCase("Initiated")) {
                UiHelper.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIconView);
                UiHelper.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusIconView);
            }
            else {
                UiHelper.setTextColorRes(context, R.color.black, viewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIconView);
                UiHelper.setImageTintRes(context, R.color.black, viewHolder.statusIconView);

            }
            // The raw status string is shown as given, so "PENDING" stays upper-case even though
            // it matched "Pending".
            viewHolder.statusView.setText(item.status);

        }
        else {
            // Only the text is cleared for a missing status; color, icon and tint are left as the
            // holder last had them.
            viewHolder.statusView.setText("");
        }




        if (!TextUtils.isEmpty(item.mobileNumber) && !item.mobileNumber.equalsIgnoreCase("null")) {
            viewHolder.mobileNumberView.setText(item.mobileNumber);
        }
        else {
            viewHolder.mobileNumberView.setText("");
        }



        // The try covers Double.parseDouble, which throws NumberFormatException for text such as
        // "12,000"; that case blanks both views like a missing amount.
        try {

            if (!TextUtils.isEmpty(item.amount) && !item.amount.equalsIgnoreCase("null")) {
                // Only positive amounts are shown: "0" and "-25" both parse but fail this test,
                // which blanks the amount and its label.
                if (Double.parseDouble(item.amount) > 0 ) {
                    // The original string is shown, not the parsed number, so "150.50" stays
                    // "150.50". rupeeAmountView is reset to its inflated label on this path.
                    viewHolder.amountView.setText(item.amount);
                    viewHolder.rupeeAmountView.setText(viewHolder.rupeeAmountLabel);
                } else {
                    viewHolder.amountView.setText("");
                    viewHolder.rupeeAmountView.setText("");
                }
            }
            else {
                viewHolder.amountView.setText("");
                viewHolder.rupeeAmountView.setText("");
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            viewHolder.amountView.setText("");
            viewHolder.rupeeAmountView.setText("");
        }






        // GST and source use the same null-text rule as the fields above.
        if (!TextUtils.isEmpty(item.gst) && !item.gst.equalsIgnoreCase("null")) {
            viewHolder.gstView.setText(item.gst);
        }
        else {
            viewHolder.gstView.setText("");
        }



        if (!TextUtils.isEmpty(item.source) && !item.source.equalsIgnoreCase("null")) {
            viewHolder.sourceView.setText(item.source);
        }
        else {
            viewHolder.sourceView.setText("");
        }


    }


    @Override
    public int getItemCount() {
        // The row count is the whole items list, read each time, so the list must be non-null.
        return items.size();
    }

    public class PayoutReportViewHolder extends RecyclerView.ViewHolder {


        public MaterialTextView dateTimeView;
        public MaterialTextView statusView;
        public MaterialTextView transactionIdView;
        public MaterialTextView sourceView;
        public MaterialTextView mobileNumberView;
        public MaterialTextView amountView;
        public ImageView statusIconView;
        public MaterialTextView gstView;
        public MaterialTextView rupeeAmountView;
        /**
         * Label text that the layout inflates into rupeeAmountView, kept so bind can restore it
         * after that view was set to empty for a non-positive amount.
         */
        private CharSequence rupeeAmountLabel;


        public PayoutReportViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each view is found once when the holder is created and reused on every rebind.
            dateTimeView = itemView.findViewById(R.id.tvPayoutReportRecyclerDateTime);
            statusView = itemView.findViewById(R.id.tvPayoutReportRecyclerStatus);
            transactionIdView = itemView.findViewById(R.id.tvPayoutReportRecyclerTransactionId);
            sourceView = itemView.findViewById(R.id.tvPayoutReportSource);
            mobileNumberView = itemView.findViewById(R.id.tvPayoutReportRecyclerMobileNumber);
            amountView = itemView.findViewById(R.id.tvPayoutReportAmount);
            statusIconView = itemView.findViewById(R.id.ivPayoutReportImgCheck);
            gstView = itemView.findViewById(R.id.tvPayoutReportGst);
            rupeeAmountView = itemView.findViewById(R.id.tvPayoutReportRecyclerAmountRupee);
            // Read here, before any bind, so it is the layout's own text and not a value left by
            // an earlier row.
            rupeeAmountLabel = rupeeAmountView.getText();
        }
    }
}
