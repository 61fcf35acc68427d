/*
 * Fills the rows of a wallet deal sheet with each item's top-up, valueIn and commission. Top-up
 * and valueIn are set directly on their views. The commission goes through
 * AppUtils.appendAndSetText, starting from an empty builder.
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

import in.lorvitor.app.R;

import app.helper.AppUtils;
import app.model.UserDealResponse;

import java.util.ArrayList;

public class WalletDealSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference; it must be non-null because getItemCount reads its size.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.WalletDealItem> items;

    public WalletDealSheetAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.WalletDealItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates WalletDealSheetViewHolder.
        WalletDealSheetViewHolder viewHolder = (WalletDealSheetViewHolder) holder;

        UserDealResponse.WalletReportData.WalletReport.WalletDealItem walletItem = items.get(position);

        TextView percent = viewHolder.commissionView;
        // The commission is written first. Each call targets a different view, so the order of the
        // three writes doesn't change the result.
        AppUtils.appendAndSetText(AppUtils.newStringBuilder(""), walletItem.commission, percent);

        viewHolder.topUpView.setText(walletItem.topUp);
        viewHolder.valueInView.setText(walletItem.valueIn);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the stored context with attachToRoot false, so RecyclerView attaches the
        // row itself.
        View view =  LayoutInflater.from(context).inflate(R.layout.wallet_dealsheet_row_layout, parent, false);
        return new WalletDealSheetViewHolder(view);
    }

    public class WalletDealSheetViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once in the constructor and reused on every bind of this holder.
         */
        public TextView topUpView, valueInView, commissionView;

        public WalletDealSheetViewHolder(@NonNull View itemView) {
            super(itemView);

            topUpView = itemView.findViewById(R.id.txtTopUp);
            valueInView = itemView.findViewById(R.id.txtValueIn);
            commissionView = itemView.findViewById(R.id.txtCommision);
        }
    }

}
