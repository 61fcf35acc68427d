/*
 * Shows cash collection deals as RecyclerView rows. onCreateViewHolder inflates one row layout per
 * holder, and the holder caches its four TextViews once. onBindViewHolder then copies the biller
 * type, biller name, value and commission of the deal at a position into those views. The row
 * count comes straight from the list's size.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.UserDealResponse;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class CashCollectionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Kept by reference, not copied, so the caller's list and this adapter see the same items;
     * getItemCount and onBindViewHolder read it on each call.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.CashCollectionDeal> items;

    public CashCollectionAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.CashCollectionDeal> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashCollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.cash_collection_dealsheet_row_layout, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        CashCollectionViewHolder cashCollectionViewHolder = (CashCollectionViewHolder) holder;
        UserDealResponse.WalletReportData.WalletReport.CashCollectionDeal cashCollectionDeal = items.get(position);
        cashCollectionViewHolder.billerTypeText.setText(cashCollectionDeal.billerType);
        cashCollectionViewHolder.billerNameText.setText(cashCollectionDeal.billerName);
        cashCollectionViewHolder.valueText.setText(cashCollectionDeal.value);
        // The commission goes through AppUtils with a fresh empty builder rather than a direct
        // setText.
        AppUtils.appendAndSetText(AppUtils.newStringBuilder(""), cashCollectionDeal.commission, cashCollectionViewHolder.commissionText);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CashCollectionViewHolder extends RecyclerView.ViewHolder {

        public TextView billerTypeText, billerNameText, valueText, commissionText;

        public CashCollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looking the views up once here spares a findViewById on every bind.
            billerTypeText = itemView.findViewById(R.id.txtBillerType);
            billerNameText = itemView.findViewById(R.id.txtBillerName);
            valueText = itemView.findViewById(R.id.txtValueIn);
            commissionText = itemView.findViewById(R.id.txtCommision);
        }
    }
}
