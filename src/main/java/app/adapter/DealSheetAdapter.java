/*
 * Lists deal rows in a RecyclerView, binding each item's value and commission text into a row
 * inflated from medi_dealsheet_row_layout. onCreateViewHolder builds a DealSheetViewHolder for any
 * viewType, which is what lets onBindViewHolder cast without checking.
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

import java.util.ArrayList;

import app.model.UserDealResponse;
import common.ui.UiHelper;

public class DealSheetAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The constructor stores this reference without copying it, and the row count reads its size,
     * so it must be non-null and changes to it need a notify call before they appear.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.MediBuddyDeal> items;



    public DealSheetAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.MediBuddyDeal> items) {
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
        DealSheetViewHolder viewHolder = (DealSheetViewHolder)holder ;

        UserDealResponse.WalletReportData.WalletReport.MediBuddyDeal item = items.get(position);

        viewHolder.valueView.setText(item.value);
        // Commission goes through UiHelper starting from an empty builder, while value is set on
        // its view directly.
        UiHelper.appendAndSetText(UiHelper.newBuilder(""), item.commission, viewHolder.commissionView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.medi_dealsheet_row_layout, parent, false);
        return new DealSheetViewHolder(v);
    }

    public class DealSheetViewHolder extends RecyclerView.ViewHolder {
        public TextView valueView;
        public TextView commissionView;

        public DealSheetViewHolder(@NonNull View itemView) {
            super(itemView);
             // Both views are looked up once per holder and reused on every rebind.
             valueView = itemView.findViewById(R.id.txtValueIn);
             commissionView = itemView.findViewById(R.id.txtCommision);
        }
    }
}
