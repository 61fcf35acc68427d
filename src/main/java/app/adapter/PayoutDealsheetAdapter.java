/*
 * Shows payout deal sheet items in a RecyclerView, one row per PayoutItem, with its amount range,
 * service charge and valueIn. onCreateViewHolder inflates payout_dealsheet_row_layout and the view
 * holder finds the three text views, which onBindViewHolder fills from the item at the same
 * position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import app.model.UserDealResponse;
import app.util.AppUtils;

import java.util.ArrayList;

public class PayoutDealsheetAdapter
        extends RecyclerView.Adapter
{

    public Context context;
    /**
     * Kept by reference; the row count is its size.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.PayoutItem> items;

    public PayoutDealsheetAdapter(Context context,
                                  ArrayList<UserDealResponse.WalletReportData.WalletReport.PayoutItem> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Suppresses the lint warning about setting text that is not a string resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        PayoutDealsheetViewHolder viewHolder = (PayoutDealsheetViewHolder) holder;

        UserDealResponse.WalletReportData.WalletReport.PayoutItem item = items.get(position);
        // Amount range and valueIn are set unchanged, with no fallback for empty values.
        viewHolder.amountRangeText.setText(item.amountRange);
        // The service charge goes through AppUtils, starting from a new empty builder, and that
        // helper sets the text view.
        AppUtils.appendAndSetText(AppUtils.newBuilder(""), item.serviceCharge,
                viewHolder.serviceChargeText);
        viewHolder.valueInText.setText(item.valueIn);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        return new PayoutDealsheetViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.payout_dealsheet_row_layout, parent, false));
    }

    public class PayoutDealsheetViewHolder
            extends RecyclerView.ViewHolder
    {
        public TextView amountRangeText, serviceChargeText, valueInText;


        public PayoutDealsheetViewHolder(View v)
        {
            super(v);
            amountRangeText = v.findViewById(R.id.txtAmountRange);
            serviceChargeText = v.findViewById(R.id.txtServiceCharge);
            valueInText = v.findViewById(R.id.txtValueIn);
        }

    }
}
