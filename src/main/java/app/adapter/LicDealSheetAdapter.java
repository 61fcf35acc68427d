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

import java.util.ArrayList;

/**
 * Binds deal sheet items to rows of lic_dealsheet_row_layout. The constructor keeps the caller's
 * list by reference and does not copy it.
 */
public class LicDealSheetAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.DealSheetItem2> items;

    public LicDealSheetAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.DealSheetItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DealSheetViewHolder viewHolder = (DealSheetViewHolder) holder;
        UserDealResponse.WalletReportData.WalletReport.DealSheetItem2 item = this.items.get(position);
        // Payment mode and value are set as received, with no check for empty or "null" text.
        viewHolder.paymentMode.setText(item.paymentMode);
        viewHolder.value.setText(item.value);
        // Concatenating with "" turns commission into text whatever its type. For example, 2.5
        // becomes "2.5", and a null reference becomes "null". The SetTextI18n suppression covers
        // this concatenated setText.
        viewHolder.commission.setText("" + item.commission);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DealSheetViewHolder(LayoutInflater.from(this.context).inflate(R.layout.lic_dealsheet_row_layout, parent, false));
    }

    public class DealSheetViewHolder extends RecyclerView.ViewHolder {
        public TextView commission;
        public TextView paymentMode;
        public TextView value;

        public DealSheetViewHolder(View itemView) {
            super(itemView);
            this.paymentMode = itemView.findViewById(R.id.txtPaymentMode);
            this.value = itemView.findViewById(R.id.txtValueIn);
            this.commission = itemView.findViewById(R.id.txtCommision);
        }
    }
}
