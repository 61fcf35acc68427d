/*
 * Renders credit card transaction report rows in a RecyclerView. The holder looks up eleven text
 * views and one status icon once per inflated row, and onBindViewHolder fills them from one
 * CreditCardReportItem. A field counts as missing when it is null, empty or the text "null". Most
 * missing fields show "-", while the date and status show an empty string. The status also picks a
 * text colour, an icon and an icon tint. The amount is parsed, so a value that is not positive, or
 * does not parse, shows "-" and hides the rupee sign.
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

import common.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.model.CreditCardReportItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

@SuppressWarnings("ConstantConditions")
public class CreditCardReportAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, for Glide loads and for colour lookups in AppUtils.
     */
    public Context context;
    /**
     * Held by reference; getItemCount and binding both read it directly.
     */
    public ArrayList<CreditCardReportItem> items;

    public CreditCardReportAdapter(Context context, ArrayList<CreditCardReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CreditCardReportViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.credit_card_report_recycler_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CreditCardReportViewHolder.
        CreditCardReportViewHolder creditCardReportViewHolder = (CreditCardReportViewHolder) holder;
        CreditCardReportItem item = items.get(position);

        // TextUtils.isEmpty is true for null, so a null field stops there before equalsIgnoreCase
        // is reached. The text "null" in any letter case is also treated as missing, and the same
        // test guards every field below.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null"))
            creditCardReportViewHolder.transactionIdView.setText(item.transactionId);
        else
            creditCardReportViewHolder.transactionIdView.setText("-");

        // A missing date shows blank rather than "-", unlike the other fields.
        if (!TextUtils.isEmpty(item.dateTime) && !item.dateTime.equalsIgnoreCase("null"))
            creditCardReportViewHolder.dateTimeView.setText(item.dateTime);
        else
            creditCardReportViewHolder.dateTimeView.setText("");

        // Status is matched ignoring case. Failed and Rejected get the error colour and warning
        // icon, and Pending gets the warning colour and warning icon. Successful, Refunded and
        // Initiated get the success colour and check icon, and any other value gets black with the
        // check icon. For example, "pending" takes the warning branch.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            if (item.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColor(context,R.color.colorError,creditCardReportViewHolder.statusView);
                // Glide loads the drawable resource into the icon, then setImageTint colours it
                // with the same colour as the status text, keeping each pair matched.
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(creditCardReportViewHolder.checkIconView);
                AppUtils.setImageTint(context,R.color.colorError,creditCardReportViewHolder.checkIconView);
            } else if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColor(context,R.color.colorError,creditCardReportViewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(creditCardReportViewHolder.checkIconView);
                AppUtils.setImageTint(context,R.color.colorError,creditCardReportViewHolder.checkIconView);
            } else if (item.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColor(context,R.color.colorWarning,creditCardReportViewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(creditCardReportViewHolder.checkIconView);
                AppUtils.setImageTint(context,R.color.colorWarning,creditCardReportViewHolder.checkIconView);
            } else if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColor(context,R.color.colorSuccess,creditCardReportViewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(creditCardReportViewHolder.checkIconView);
                AppUtils.setImageTint(context,R.color.colorSuccess,creditCardReportViewHolder.checkIconView);
            } else if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColor(context,R.color.colorSuccess,creditCardReportViewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(creditCardReportViewHolder.checkIconView);
                AppUtils.setImageTint(context,R.color.colorSuccess,creditCardReportViewHolder.checkIconView);
            } else if (item.status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColor(context,R.color.colorSuccess,creditCardReportViewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(creditCardReportViewHolder.checkIconView);
                AppUtils.setImageTint(context,R.color.colorSuccess,creditCardReportViewHolder.checkIconView);
            } else {
                AppUtils.setTextColor(context,R.color.black,creditCardReportViewHolder.statusView);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(creditCardReportViewHolder.checkIconView);
                AppUtils.setImageTint(context,R.color.black,creditCardReportViewHolder.checkIconView);
            }

            // The raw text is shown. For example, "FAILED" keeps its capitals even though the
            // case-insensitive match chose the error branch.
            creditCardReportViewHolder.statusView.setText(item.status);
        } else
            creditCardReportViewHolder.statusView.setText("");

        if (!TextUtils.isEmpty(item.mobileNo) && !item.mobileNo.equalsIgnoreCase("null"))
            creditCardReportViewHolder.mobileNoView.setText(item.mobileNo);
        else
            creditCardReportViewHolder.mobileNoView.setText("-");

        if (!TextUtils.isEmpty(item.cardNo) && !item.cardNo.equalsIgnoreCase("null"))
            creditCardReportViewHolder.cardNoView.setText(item.cardNo);
        else
            creditCardReportViewHolder.cardNoView.setText("-");

        // Double.parseDouble throws NumberFormatException on text such as "12,000" or "abc". The
        // catch then falls back to "-" with the rupee sign hidden, the same as a missing amount.
        try {
            if (!TextUtils.isEmpty(item.amount) && !item.amount.equalsIgnoreCase("null")) {
                // Only a strictly positive amount is shown with the rupee sign. For example,
                // "250.00" is shown as received, while "0" or "-5" shows "-". The original text is
                // displayed, not the parsed number.
                if (Double.parseDouble(item.amount) > 0) {
                    creditCardReportViewHolder.amountView.setText(item.amount);
                    creditCardReportViewHolder.amountRupeeView.setVisibility(View.VISIBLE);
                } else {
                    creditCardReportViewHolder.amountView.setText("-");
                    // GONE rather than INVISIBLE, so the hidden rupee sign takes up no space in
                    // the row.
                    creditCardReportViewHolder.amountRupeeView.setVisibility(View.GONE);
                }
            } else {
                creditCardReportViewHolder.amountView.setText("-");
                creditCardReportViewHolder.amountRupeeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            creditCardReportViewHolder.amountView.setText("-");
            creditCardReportViewHolder.amountRupeeView.setVisibility(View.GONE);
        }

        // The remaining fields follow the same missing-value rule and fall back to "-".
        if (!TextUtils.isEmpty(item.gst) && !item.gst.equalsIgnoreCase("null"))
            creditCardReportViewHolder.gstView.setText(item.gst);
        else
            creditCardReportViewHolder.gstView.setText("-");

        if (!TextUtils.isEmpty(item.vendorMessage) && !item.vendorMessage.equalsIgnoreCase("null"))
            creditCardReportViewHolder.vendorMessageView.setText(item.vendorMessage);
        else
            creditCardReportViewHolder.vendorMessageView.setText("-");

        if (!TextUtils.isEmpty(item.bankRrn) && !item.bankRrn.equalsIgnoreCase("null"))
            creditCardReportViewHolder.bankRrnView.setText(item.bankRrn);
        else
            creditCardReportViewHolder.bankRrnView.setText("-");

        if (!TextUtils.isEmpty(item.serviceCharge) && !item.serviceCharge.equalsIgnoreCase("null"))
            creditCardReportViewHolder.serviceChargeView.setText(item.serviceCharge);
        else
            creditCardReportViewHolder.serviceChargeView.setText("-");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder looks up each child view once per inflated row, so binding does not call
     * findViewById again.
     */
    public class CreditCardReportViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView dateTimeView, statusView, transactionIdView, serviceChargeView,
                mobileNoView, cardNoView, amountView, bankRrnView, gstView, amountRupeeView,
                vendorMessageView;
        public ImageView checkIconView;

        public CreditCardReportViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTimeView = itemView.findViewById(R.id.tvCreditCardReportRecyclerDateTime);
            statusView = itemView.findViewById(R.id.tvCreditCardReportRecyclerStatus);
            transactionIdView = itemView.findViewById(R.id.tvCreditCardReportRecyclerTransactionId);
            serviceChargeView = itemView.findViewById(R.id.tvCreditCardReportRecyclerServiceCharge);
            mobileNoView = itemView.findViewById(R.id.tvCreditCardReportRecyclerMobileNo);
            cardNoView = itemView.findViewById(R.id.tvCreditCardReportRecyclerCardNo);
            amountView = itemView.findViewById(R.id.tvCreditCardReportRecyclerAmount);
            bankRrnView = itemView.findViewById(R.id.tvCreditCardReportRecyclerBankRRN);
            // The only image in the row; it receives the status icon and tint chosen in
            // onBindViewHolder.
            checkIconView = itemView.findViewById(R.id.ivCreditCardReportImgCheck);
            gstView = itemView.findViewById(R.id.tvCreditCardReportRecyclerGst);
            // Shown or hidden together with the amount, depending on whether the amount parses as
            // positive.
            amountRupeeView = itemView.findViewById(R.id.tvCreditCardReportRecyclerAmountRupee);
            vendorMessageView = itemView.findViewById(R.id.tvCreditCardReportRecyclerVendorMessage);
        }
    }
}
