/*
 * Fills report rows with transaction id, time, status, Aadhaar number, amount and comments from a
 * list of report items. The status decides both the status text colour and an icon loaded through
 * Glide. Any status outside the five known ones, or none at all, restores the style the layout
 * started with. Because RecyclerView reuses row holders, every field and style is written on every
 * bind, including blank values, so nothing from a previous row remains.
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

import app.helper.UiHelper;
import app.model.AepsReportItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class WalletReportAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<AepsReportItem> items;

    public WalletReportAdapter(Context context, ArrayList<AepsReportItem> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wallet_report_row, parent, false);
        return new WalletReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WalletReportViewHolder.
        WalletReportViewHolder mHolder=(WalletReportViewHolder)holder;
        AepsReportItem mItem=items.get(position);
        // Null, empty, or the literal "null" in any case is shown as blank text.
        if(!TextUtils.isEmpty(mItem.transactionId) && !mItem.transactionId.equalsIgnoreCase("null"))
        {
            mHolder.transactionIdText.setText(mItem.transactionId);
        }else
            mHolder.transactionIdText.setText("");

        if(!TextUtils.isEmpty(mItem.time) && !mItem.time.equalsIgnoreCase("null"))
        {
            mHolder.timeText.setText(mItem.time);
        }else
            mHolder.timeText.setText("");

        // Status names are matched ignoring case, so "failed" and "Failed" both take the error
        // styling. Failed and Rejected use the error colour with a warning icon, and Pending uses
        // the warning colour with the same icon. Successful and Refunded use the success colour
        // with a check icon. In each case the icon load is started before its tint is applied.
        if(!TextUtils.isEmpty(mItem.status) && !mItem.status.equalsIgnoreCase("null"))
        {
            if(mItem.status.equalsIgnoreCase("Failed"))
            {
                UiHelper.setTextColorRes(context, R.color.colorError, mHolder.statusText);

                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.checkedIcon);
                UiHelper.setTintRes(context,R.color.colorError,mHolder.checkedIcon);
            }
            else if(mItem.status.equalsIgnoreCase("Rejected"))
            {
                UiHelper.setTextColorRes(context, R.color.colorError, mHolder.statusText);

                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.checkedIcon);
                UiHelper.setTintRes(context, R.color.colorError, mHolder.checkedIcon);
            }
            else if(mItem.status.equalsIgnoreCase("Pending"))
            {
                UiHelper.setTextColorRes(context, R.color.colorWarning, mHolder.statusText);

                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.checkedIcon);
                UiHelper.setTintRes(context,R.color.colorWarning,mHolder.checkedIcon);
            }
            else if(mItem.status.equalsIgnoreCase("Successful"))
            {
                UiHelper.setTextColorRes(context, R.color.colorSuccess, mHolder.statusText);

                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.checkedIcon);
                UiHelper.setTintRes(context,R.color.colorSuccess,mHolder.checkedIcon);
            }
            else if(mItem.status.equalsIgnoreCase("Refunded"))
            {
                UiHelper.setTextColorRes(context, R.color.colorSuccess, mHolder.statusText);

                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.checkedIcon);
                UiHelper.setTintRes(context,R.color.colorSuccess,mHolder.checkedIcon);
            }
            else
            {
                // An unrecognised status such as "Processing" is still displayed, but with the
                // layout's default colour and no icon.
                resetStatusStyle(mHolder);
            }
            // The status is displayed as received, so its original casing shows whichever branch
            // styled it.
            mHolder.statusText.setText(mItem.status);
        }else {
            resetStatusStyle(mHolder);
            mHolder.statusText.setText("");
        }

        if(!TextUtils.isEmpty(mItem.aadharNo)  && !mItem.aadharNo.equalsIgnoreCase("null"))
        {
            mHolder.aadhaarText.setText(mItem.aadharNo);
        }else
            mHolder.aadhaarText.setText("");

        // Only a positive amount is shown; 0.0 or a negative value leaves the field blank.
        // Positive values print as Double.toString does, so 150 becomes "150.0".
        if(mItem.amount>0)
        {
            mHolder.amountText.setText(Double.toString(mItem.amount));
        }else {
            mHolder.amountText.setText("");
        }

        if(!TextUtils.isEmpty(mItem.comments) && !mItem.comments.equalsIgnoreCase("null"))
        {
            mHolder.commentsText.setText(mItem.comments);
        }else {
            mHolder.commentsText.setText("");
        }
    }

    /**
     * Undoes status styling for rows whose status is unknown or blank. It restores the text
     * colours captured when the holder was built, cancels any Glide load still aimed at the icon
     * so a late result cannot appear in a reused row, and removes the image.
     */
    private void resetStatusStyle(WalletReportViewHolder mHolder) {
        mHolder.statusText.setTextColor(mHolder.defaultStatusColors);
        Glide.with(context).clear(mHolder.checkedIcon);
        mHolder.checkedIcon.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public class WalletReportViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView timeText,statusText,transactionIdText,aadhaarText,amountText,commentsText;
        public ImageView checkedIcon;
        /**
         * Captured from the freshly inflated layout before any bind changes the colour, so it
         * holds the layout's own default for resetStatusStyle to restore.
         */
        public ColorStateList defaultStatusColors;

        public WalletReportViewHolder(View itemView) {

            super(itemView);

            timeText=(MaterialTextView)itemView.findViewById(R.id.aeps_report_txt_time);
            statusText=(MaterialTextView)itemView.findViewById(R.id.aeps_report_txt_status);
            defaultStatusColors=statusText.getTextColors();
            transactionIdText=(MaterialTextView)itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userNameText = (MaterialTextView) itemView.findViewById(R.id.aeps_report_txt_user_name);
            aadhaarText=(MaterialTextView)itemView.findViewById(R.id.aeps_report_txt_aadhaar);
            amountText=(MaterialTextView)itemView.findViewById(R.id.aeps_report_txt_amount);
            commentsText=(MaterialTextView)itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            checkedIcon=(ImageView)itemView.findViewById(R.id.aeps_report_img_checked);


        }
    }
}
