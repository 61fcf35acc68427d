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

import app.model.UserDealResponse.WalletReportData.WalletReport.DealSheetItem;
import common.util.CommonUtils;

/**
 * Shows one row per DealSheetItem: type, amount, commission and value-in, each as plain text. The
 * list is held by reference, so changes to it need a notify call before they appear.
 */
public class CashDepositDealSheetAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DealSheetItem> items;

    public CashDepositDealSheetAdapter(Context context, ArrayList<DealSheetItem> items) { this.context = context; this.items = items; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DealSheetViewHolder(LayoutInflater.from(context).inflate(R.layout.cashdeposit_dealsheet_row_layout, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DealSheetViewHolder.
        DealSheetViewHolder h = (DealSheetViewHolder) holder;
        DealSheetItem item = items.get(position);
        h.btnTnxType.setText(item.type);
        h.txtAmount.setText(item.amount);
        // the commission is appended to an empty builder and shown as text
        CommonUtils.appendAndSetText(CommonUtils.newBuilder(""), item.commission, h.txtCommision);
        h.txtValueIn.setText(item.valueIn);
    }

    @Override public int getItemCount() { return items.size(); }

    /**
     * Views are looked up once per holder, so binding does no findViewById work.
     */
    public class DealSheetViewHolder extends RecyclerView.ViewHolder {
        public TextView btnTnxType, txtAmount,txtValueIn, txtCommision;

        public DealSheetViewHolder(@NonNull View itemView) {
            super(itemView);
            btnTnxType = itemView.findViewById(R.id.txtTnxType);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtValueIn = itemView.findViewById(R.id.txtValueIn);
            txtCommision = itemView.findViewById(R.id.txtCommision);
        }
    }
}
