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

import app.model.CashCollectionReportItem;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Adapter for cash collection report rows. It holds the caller's list by reference.
 */
public class CashCollectionReportAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<CashCollectionReportItem> items;

    public CashCollectionReportAdapter(Context context, ArrayList<CashCollectionReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CashCollectionHolder.
        CashCollectionHolder cashCollectionHolder = (CashCollectionHolder) holder;
        CashCollectionReportItem item = items.get(position);

        // Null, empty and the literal text "null" in any case show as blank. A recycled row
        // therefore never keeps an earlier item's text.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")) {
            cashCollectionHolder.transactionIdText.setText(item.transactionId);
        } else {
            cashCollectionHolder.transactionIdText.setText("");
        }
        if (!TextUtils.isEmpty(item.dateTime) && !item.dateTime.equalsIgnoreCase("null")) {
            cashCollectionHolder.dateTimeText.setText(item.dateTime);
        } else {
            cashCollectionHolder.dateTimeText.setText("");
        }
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {

            // The else-if chain ends in a fallback, so every non-empty status sets both colour and
            // icon. An unknown status gets black with the check icon. Refunded and Initiated use
            // the same success styling as Successful.
            if (item.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, cashCollectionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(cashCollectionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, cashCollectionHolder.statusIcon);
            }

            else if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, cashCollectionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(cashCollectionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, cashCollectionHolder.statusIcon);
            }

           else  if (item.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, cashCollectionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(cashCollectionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, cashCollectionHolder.statusIcon);
            }

            else if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, cashCollectionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(cashCollectionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, cashCollectionHolder.statusIcon);
            }

            else if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, cashCollectionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(cashCollectionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, cashCollectionHolder.statusIcon);
            }

            else if (item.status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, cashCollectionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(cashCollectionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, cashCollectionHolder.statusIcon);
            }

            else {
                AppUtils.setTextColorRes(context, R.color.black, cashCollectionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(cashCollectionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.black, cashCollectionHolder.statusIcon);
            }

            cashCollectionHolder.statusText.setText(item.status);
            cashCollectionHolder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            cashCollectionHolder.statusText.setText("");
            cashCollectionHolder.statusIcon.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.mobile) && !item.mobile.equalsIgnoreCase("null")) {
            cashCollectionHolder.mobileText.setText(item.mobile);
        } else {
            cashCollectionHolder.mobileText.setText("");
        }

        // The amount is parsed only to test that it is above zero, and the original string is
        // shown unchanged, so "100.50" displays as "100.50". Values like "0.00" or "-5" show
        // blank. Text that does not parse throws NumberFormatException and is blanked in the
        // catch.
        try {
            if (!TextUtils.isEmpty(item.amount) && !item.amount.equalsIgnoreCase("null")) {
                double amt = Double.parseDouble(item.amount);
                if (amt > 0) {
                    cashCollectionHolder.amountText.setText(item.amount);
                    cashCollectionHolder.amountRupeeText.setText(cashCollectionHolder.amountRupeeLabel);
                } else {
                    cashCollectionHolder.amountText.setText("");
                    cashCollectionHolder.amountRupeeText.setText("");
                }
            } else {
                cashCollectionHolder.amountText.setText("");
                cashCollectionHolder.amountRupeeText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();

            cashCollectionHolder.amountText.setText("");
            cashCollectionHolder.amountRupeeText.setText("");
        }
        if (!TextUtils.isEmpty(item.billerType) && !item.billerType.equalsIgnoreCase("null")) {
            cashCollectionHolder.billerTypeText.setText(item.billerType);
        } else {
            cashCollectionHolder.billerTypeText.setText("");
        }
        if (!TextUtils.isEmpty(item.billerName) && !item.billerName.equalsIgnoreCase("null")) {
            cashCollectionHolder.billerNameText.setText(item.billerName);
        } else {
            cashCollectionHolder.billerNameText.setText("");
        }

        // Commission follows the same rule as amount: "2.5" shows as "2.5" and "0" shows blank.
        // Unparseable text is caught and blanked.
        try {
            if (!TextUtils.isEmpty(item.commission) && !item.commission.equalsIgnoreCase("null")) {
                double com = Double.parseDouble(item.commission);
                if (com > 0) {
                    cashCollectionHolder.commissionText.setText(item.commission);
                } else {
                    cashCollectionHolder.commissionText.setText("");
                }
            } else {
                cashCollectionHolder.commissionText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();

            cashCollectionHolder.commissionText.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CashCollectionHolder(LayoutInflater.from(context).inflate(R.layout.cash_collection_report_recycler_adapter, parent, false));
    }

    public class CashCollectionHolder extends RecyclerView.ViewHolder {

        public ImageView statusIcon;
        public MaterialTextView dateTimeText, statusText, transactionIdText,
                mobileText, amountText, billerTypeText, billerNameText, commissionText, amountRupeeText;
        private CharSequence amountRupeeLabel;

        /**
         * userNameText is looked up but not kept in a field.
         */
        public CashCollectionHolder(@NonNull View itemView) {
            super(itemView);

            dateTimeText = itemView.findViewById(R.id.tvCashCollectionRecyclerDateTime);
            statusText = itemView.findViewById(R.id.tvCashCollectionRecyclerStatus);
            transactionIdText = itemView.findViewById(R.id.tvCashCollectionRecyclerTransactionId);
            MaterialTextView userNameText = itemView.findViewById(R.id.tvCashCollectionRecyclerUserName);
            mobileText = itemView.findViewById(R.id.tvCashCollectionMobNo);
            amountText = itemView.findViewById(R.id.tvCashCollectionRecyclerAmount);
            statusIcon = itemView.findViewById(R.id.ivCashCollectionImgCheck);
            billerTypeText = itemView.findViewById(R.id.tvCashCollectionRecyclerBillerType);
            billerNameText = itemView.findViewById(R.id.tvCashCollectionRecyclerBillerName);
            commissionText = itemView.findViewById(R.id.tvCashCollectionRecyclerCommission);
            amountRupeeText = itemView.findViewById(R.id.tvCashCollectionRecyclerAmountRupee);
            amountRupeeLabel = amountRupeeText.getText();
        }
    }
}
