/*
 * Fills the rows of an insurance deal sheet with each deal's insurance type, its valueIn text and
 * its commission. The type and valueIn are set directly on their views. The commission goes
 * through AppUtils.appendAndSetText with a builder started from empty text.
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

public class InsuranceDealSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference; it must be non-null because getItemCount reads its size.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.InsuranceDeal> items;

    public InsuranceDealSheetAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.InsuranceDeal> items) {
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
        // The cast holds because onCreateViewHolder only creates InsuranceDealSheetViewHolder.
        InsuranceDealSheetViewHolder viewHolder = (InsuranceDealSheetViewHolder) holder;

        UserDealResponse.WalletReportData.WalletReport.InsuranceDeal insuranceDeal = items.get(position);

        viewHolder.insuranceTypeView.setText(insuranceDeal.insuranceType);
        viewHolder.valueInView.setText(insuranceDeal.valueIn);

        // Unlike the other two fields, the commission is written through AppUtils rather than set
        // directly. The builder starts from empty text.
        TextView percent = viewHolder.commissionView;
        AppUtils.appendAndSetText(AppUtils.newStringBuilder(""), insuranceDeal.commission, percent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the stored context. attachToRoot is false so RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.insurance_deal_sheet_row_layout, parent, false);
        return new InsuranceDealSheetViewHolder(view);
    }

    public class InsuranceDealSheetViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder and reused on every bind of that holder.
         */
        public TextView insuranceTypeView, valueInView, commissionView;

        public InsuranceDealSheetViewHolder(@NonNull View itemView) {
            super(itemView);

            insuranceTypeView = itemView.findViewById(R.id.txtInsuranceType);
            valueInView = itemView.findViewById(R.id.txtValueIn);
            commissionView = itemView.findViewById(R.id.txtCommision);

        }
    }

}
