/*
 * Renders wallet top-up report rows from ReportItem2 records. Binding fills the transaction id,
 * mobile number, name, top-up type, source, commission and TDS, using "-" for blank or "null"
 * values, but leaves the date and status empty in that case. The status picks a text color, an
 * icon and an icon tint, falling back to black with a check icon for unknown values. The amount is
 * shown only when it parses as a number above zero, and the rupee label beside it is shown or
 * hidden along with it.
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

import app.model.ReportItem2;
import app.util.AppUtils;

/**
 * The list is kept by reference and read by position on each bind, so getItemCount follows its
 * current size.
 */
public class WalletTopupReportAdapter extends RecyclerView.Adapter {
    public Context context;

    public ArrayList<ReportItem2> items;

    public WalletTopupReportAdapter(Context context, ArrayList<ReportItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always returning this holder type.
        WalletTopupViewHolder itemHolder = (WalletTopupViewHolder) holder;

        // The item is read once here and reused for every field below.
        ReportItem2 item = items.get(position);

        // A value counts as missing when it is null, empty, or the text "null" in any case; a
        // missing transactionId then shows "-".
        if(TextUtils.isEmpty(item.transactionId)|| item.transactionId.equalsIgnoreCase("null")){
            itemHolder.transactionIdText.setText("-");
        }else{
            itemHolder.transactionIdText.setText(item.transactionId);
        }

        // Unlike most fields, a missing date shows an empty string rather than "-".
        if(TextUtils.isEmpty(item.dateTime)|| item.dateTime.equalsIgnoreCase("null")){
            itemHolder.dateTimeText.setText("");
        }else{
            itemHolder.dateTimeText.setText(item.dateTime);
        }

        // A missing status empties the text and clears the Glide icon, but leaves the text color
        // from whatever this holder showed before.
        if(TextUtils.isEmpty(item.status)|| item.status.equalsIgnoreCase("null")){
            itemHolder.statusText.setText("");
            Glide.with(context).clear(itemHolder.checkImage);
        }else{
                   // Status matching is case-insensitive and tried in order: Failed and Rejected
                   // give the error color with a warning icon, Pending gives the warning color
                   // with a warning icon, and Successful, Refunded and Initiated give the success
                   // color with a check icon.
                   if(item.status.equalsIgnoreCase("Failed")){
                AppUtils.setTextColorRes(context,R.color.colorError,itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkImage);
                AppUtils.setImageTintRes(context,R.color.colorError,itemHolder.checkImage);
            }else if(item.status.equalsIgnoreCase("Rejected")){
                AppUtils.setTextColorRes(context,R.color.colorError,itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkImage);
                AppUtils.setImageTintRes(context,R.color.colorError,itemHolder.checkImage);
            }
            else if(item.status.equalsIgnoreCase("Pending")){
                AppUtils.setTextColorRes(context,R.color.colorWarning,itemHolder.statusText);
                       Glide.with(context).load(R.drawable.ic_warning)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkImage);
                AppUtils.setImageTintRes(context,R.color.colorWarning,itemHolder.checkImage);
            }
            else if(item.status.equalsIgnoreCase("Successful")){
                AppUtils.setTextColorRes(context,R.color.colorSuccess,itemHolder.statusText);
                       Glide.with(context).load(R.drawable.ic_check_circle_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkImage);
                AppUtils.setImageTintRes(context,R.color.colorSuccess,itemHolder.checkImage);
            }
            else if(item.status.equalsIgnoreCase("Refunded")){
                AppUtils.setTextColorRes(context,R.color.colorSuccess,itemHolder.statusText);
                       Glide.with(context).load(R.drawable.ic_check_circle_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkImage);
                AppUtils.setImageTintRes(context,R.color.colorSuccess,itemHolder.checkImage);
            }
            else if(item.status.equalsIgnoreCase("Initiated")){
                AppUtils.setTextColorRes(context,R.color.colorSuccess,itemHolder.statusText);
                       Glide.with(context).load(R.drawable.ic_check_circle_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkImage);
                AppUtils.setImageTintRes(context,R.color.colorSuccess,itemHolder.checkImage);
            }
            else{
                // Any other non-blank status still gets a check icon, tinted black like its text,
                // so every present status shows an icon.
                AppUtils.setTextColorRes(context,R.color.black,itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemHolder.checkImage);
                AppUtils.setImageTintRes(context,R.color.black,itemHolder.checkImage);
            }
            // The status text is written after the branches, in its original case.
            itemHolder.statusText.setText(item.status);
        }

        if(TextUtils.isEmpty(item.mobileNo)|| item.mobileNo.equalsIgnoreCase("null")){
            itemHolder.mobileNoText.setText("-");
        }else{
            itemHolder.mobileNoText.setText(item.mobileNo);
        }

        if(TextUtils.isEmpty(item.name)|| item.name.equalsIgnoreCase("null")){
            itemHolder.nameText.setText("-");
        }else{
            itemHolder.nameText.setText(item.name);
        }

        // The try guards Double.parseDouble: text such as "12,50" or "abc" throws
        // NumberFormatException, and the catch turns that into "-" with the rupee label hidden.
        try{
            if(TextUtils.isEmpty(item.amount) || item.amount.equalsIgnoreCase("null")){
                itemHolder.amountText.setText("-");
                itemHolder.amountRupeeText.setVisibility(View.GONE);
            }else{
                double amountDoub = Double.parseDouble(item.amount);
                // Only amounts above zero are shown, so "0", "0.00" and "-5" all give "-". The
                // original string is displayed, not the parsed number, so "12.50" stays "12.50"
                // rather than becoming 12.5.
                if(amountDoub>0){
                    itemHolder.amountText.setText(item.amount);
                    itemHolder.amountRupeeText.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.amountText.setText("-");
                    itemHolder.amountRupeeText.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            // Any exception in the amount block, not only a parse failure, ends here and leaves
            // the amount hidden.
            e.printStackTrace();
            itemHolder.amountText.setText("-");
            itemHolder.amountRupeeText.setVisibility(View.GONE);
        }

        // Top-up type, source, commission and TDS follow the same "-" rule as the transaction id.
        if(TextUtils.isEmpty(item.topUpType)|| item.topUpType.equalsIgnoreCase("null")){
            itemHolder.topUpTypeText.setText("-");
        }else{
            itemHolder.topUpTypeText.setText(item.topUpType);
        }

        if(TextUtils.isEmpty(item.source)|| item.source.equalsIgnoreCase("null")){
            itemHolder.sourceText.setText("-");
        }else{
            itemHolder.sourceText.setText(item.source);
        }

        if(TextUtils.isEmpty(item.commission)|| item.commission.equalsIgnoreCase("null")){
            itemHolder.commissionText.setText("-");
        }else{
            itemHolder.commissionText.setText(item.commission);
        }

        if(TextUtils.isEmpty(item.tds)|| item.tds.equalsIgnoreCase("null")){
            itemHolder.tdsText.setText("-");
        }else{
            itemHolder.tdsText.setText(item.tds);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated unattached so that RecyclerView can add it to the parent
        // itself.
        WalletTopupViewHolder itemHolder = new WalletTopupViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.wallet_topup_paytm_report_recycler_adapter,
                parent,
                false
            )
        );

        return itemHolder;
    }

    /**
     * Inner holder that looks up the row's views once by id, including the separate rupee label
     * that the amount logic shows and hides.
     */
    public class WalletTopupViewHolder extends RecyclerView.ViewHolder{
        public MaterialTextView dateTimeText, statusText, transactionIdText, nameText, mobileNoText,
            topUpTypeText, amountRupeeText, amountText, sourceText, commissionText, tdsText;
        public ImageView checkImage;

        public WalletTopupViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTimeText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerDateTime);
            statusText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerStatus);
            transactionIdText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerTransactionId);
            nameText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerName);
            mobileNoText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerMobileNo);
            topUpTypeText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerTopUpType);
            amountText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerAmount);
            sourceText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerSource);
            checkImage = itemView.findViewById(R.id.ivWalletTopupPaytmReportImgCheck);
            commissionText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerCommission);
            amountRupeeText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerAmountRupee);
            tdsText = itemView.findViewById(R.id.tvWalletTopupPaytmReportRecyclerTds);
        }
    }
}
