package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.UserDealResponse.WalletReportData.WalletReport.DealSheetItem;
import util.common.AppUtils;

/**
 * Shows one row per deal-sheet entry, with a commission and its value-in text.
 */
public class OnlineSellerDealSheetAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<DealSheetItem> items;

    public OnlineSellerDealSheetAdapter(Context context, ArrayList<DealSheetItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must not be null, or this call throws NullPointerException.
        return this.items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DealSheetItem dealSheetItem = this.items.get(position);
        // Commission goes through AppUtils.appendAndSetText with the prefix that
        // AppUtils.getPrefix("") returns. valueIn is set unchanged.
        AppUtils.appendAndSetText(AppUtils.getPrefix(""), dealSheetItem.commission, ((DealSheetViewHolder) holder).commissionText);
        ((DealSheetViewHolder) holder).valueInText.setText(dealSheetItem.valueIn);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DealSheetViewHolder(LayoutInflater.from(this.context).inflate(R.layout.os_dealsheet_row_layout, parent, false));
    }

    public class DealSheetViewHolder extends RecyclerView.ViewHolder {
        public TextView valueInText;
        public TextView commissionText;

        public DealSheetViewHolder(View itemView) {
            super(itemView);
            this.valueInText = itemView.findViewById(R.id.txtValueIn);
            this.commissionText = itemView.findViewById(R.id.txtCommision);
        }
    }
}
