/*
 * Renders prepaid transaction report rows. Eight text fields are copied straight from each entry,
 * and the status field drives the status text colour and a status icon. Failed, Rejected and
 * Refunded use the error colour with a warning icon, Pending uses the warning colour with the
 * warning icon, and Successful uses the success colour with a check icon, all matched ignoring
 * case. Each holder saves the status view's original text colours, so a row recycled from a
 * coloured status can be reset.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import app.helper.AppUtils;
import app.model.PrepaidReportResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PrepaidReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference; it must be non-null because getItemCount reads its size.
     */
    public ArrayList<PrepaidReportResponse.PrepaidReportData.PrepaidReport> items;

    public PrepaidReportAdapter(Context context, ArrayList<PrepaidReportResponse.PrepaidReportData.PrepaidReport> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrepaidReportViewHolder prepaidReportViewHolder = (PrepaidReportViewHolder) holder;

        PrepaidReportResponse.PrepaidReportData.PrepaidReport item = items.get(position);

        // These eight fields are set on every bind. A null value shows as empty text, so recycled
        // rows never keep text from an earlier entry.
        prepaidReportViewHolder.timeView.setText(item.time);
        prepaidReportViewHolder.transactionIdView.setText(item.transactionId);
        prepaidReportViewHolder.sourceView.setText(item.source);
        prepaidReportViewHolder.cardRefNoView.setText(item.cardRefNo);
        prepaidReportViewHolder.prepaidAmountView.setText(item.prepaidAmount);
        prepaidReportViewHolder.transactionTypeView.setText(item.transactionType);
        prepaidReportViewHolder.commissionView.setText(item.commission);
        prepaidReportViewHolder.tdsView.setText(item.tds);

        // An empty status or the literal text "null" clears the status text, restores the default
        // status colour and hides the icon.
        prepaidReportViewHolder.checkedIcon.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {

            // Matching ignores case. For example, status "failed" gives error-coloured text and
            // the warning icon tinted with the error colour.
            if (item.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColor(context, R.color.colorError, prepaidReportViewHolder.statusView);
                // DiskCacheStrategy.ALL lets Glide keep both the source and the transformed image
                // on disk for later rows.
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(prepaidReportViewHolder.checkedIcon);

                AppUtils.setImageColor(context,R.color.colorError, prepaidReportViewHolder.checkedIcon);
            } else if (item.status.equalsIgnoreCase("Rejected")){

                AppUtils.setTextColor(context, R.color.colorError, prepaidReportViewHolder.statusView);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(prepaidReportViewHolder.checkedIcon);

                AppUtils.setImageColor(context,R.color.colorError, prepaidReportViewHolder.checkedIcon);

            } else if (item.status.equalsIgnoreCase("Pending")){
                // Pending is the only status shown in the warning colour; it still uses the
                // warning icon.
                AppUtils.setTextColor(context, R.color.colorWarning, prepaidReportViewHolder.statusView);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(prepaidReportViewHolder.checkedIcon);

                AppUtils.setImageColor(context,R.color.colorWarning, prepaidReportViewHolder.checkedIcon);
            } else if (item.status.equalsIgnoreCase("Successful")){
                // Successful is the only status that gets the check-circle icon and the success
                // colour.
                AppUtils.setTextColor(context, R.color.colorSuccess, prepaidReportViewHolder.statusView);
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(prepaidReportViewHolder.checkedIcon);

                AppUtils.setImageColor(context,R.color.colorSuccess, prepaidReportViewHolder.checkedIcon);
            } else if (item.status.equalsIgnoreCase("Refunded")){

                // Refunded is drawn the same way as Failed and Rejected: error colour and warning
                // icon.
                AppUtils.setTextColor(context, R.color.colorError, prepaidReportViewHolder.statusView);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(prepaidReportViewHolder.checkedIcon);

                AppUtils.setImageColor(context,R.color.colorError, prepaidReportViewHolder.checkedIcon);

            } else {
                // Restores the colour the layout gave the status view, undoing any colour left by
                // an earlier bind of this holder.
                prepaidReportViewHolder.statusView.setTextColor(prepaidReportViewHolder.defaultStatusColors);
                prepaidReportViewHolder.checkedIcon.setVisibility(View.INVISIBLE);
            }

            // A status that matches none of the branches still gets its text shown, with the
            // default colour and no icon.
            prepaidReportViewHolder.statusView.setText(item.status);
        } else {
            prepaidReportViewHolder.statusView.setText("");
            prepaidReportViewHolder.statusView.setTextColor(prepaidReportViewHolder.defaultStatusColors);
            prepaidReportViewHolder.checkedIcon.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.prepaid_report_row, parent, false);
        return new PrepaidReportViewHolder(view);
    }

    public class PrepaidReportViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView, transactionIdView, sourceView, cardRefNoView, prepaidAmountView, transactionTypeView,
            commissionView, tdsView, statusView;

        public ImageView checkedIcon;

        /**
         * Captured in the constructor before any bind changes the colour, so it holds the layout's
         * original colours. It is final so a bound colour can never replace it.
         */
        private final ColorStateList defaultStatusColors;

        public PrepaidReportViewHolder(@NonNull View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.aeps_report_txt_time);
            transactionIdView = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            sourceView = itemView.findViewById(R.id.aeps_report_txt_source);
            cardRefNoView = itemView.findViewById(R.id.aeps_report_txt_cardRefNo);
            prepaidAmountView = itemView.findViewById(R.id.aeps_report_txt_prepaidAmount);
            transactionTypeView = itemView.findViewById(R.id.aeps_report_txt_transaction_type);
            commissionView = itemView.findViewById(R.id.aeps_report_txt_commission);
            tdsView = itemView.findViewById(R.id.aeps_report_txt_tds);
            statusView = itemView.findViewById(R.id.aeps_report_txt_status);
            // getTextColors returns the whole ColorStateList, so every state's colour is restored,
            // not just the default one.
            defaultStatusColors = statusView.getTextColors();
            checkedIcon = itemView.findViewById(R.id.aeps_report_img_checked);
        }
    }

}
