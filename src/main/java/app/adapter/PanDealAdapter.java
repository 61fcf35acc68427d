/*
 * Shows report items as rows, one per item, each with a pan type, a commission and a value. The
 * constructor keeps the given list by reference and indexes it directly by position. Because of
 * this, a caller that changes that list must notify the adapter before the next layout. One row
 * layout is inflated for every view type.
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
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PanDealAdapter extends RecyclerView.Adapter{
    public Context context;
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.ReportItem> items;

    public PanDealAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.ReportItem> items) {
        this.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.pan_dealsheet_row_layout,parent,false);
        return new DealViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DealViewHolder.
        DealViewHolder dealViewHolder=(DealViewHolder) holder;
        UserDealResponse.WalletReportData.WalletReport.ReportItem item=items.get(position);
        dealViewHolder.panTypeText.setText(item.panType);
        // The commission goes through AppUtils, starting from an empty builder, instead of a
        // direct setText like the other two fields.
        AppUtils.appendAndSetText(AppUtils.newBuilder(""),item.commission,dealViewHolder.commissionText);
        dealViewHolder.valueInText.setText(item.value);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    public class DealViewHolder extends RecyclerView.ViewHolder{
        public TextView panTypeText;
        public TextView valueInText;
        public TextView commissionText;
        public DealViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three views are looked up once per holder, so each bind only sets text.
            panTypeText=itemView.findViewById(R.id.txtPanType);
            valueInText=itemView.findViewById(R.id.txtValueIn);
            commissionText=itemView.findViewById(R.id.txtCommision);
        }
    }
}
