/*
 * Lists credit card deal rows in a RecyclerView, one CreditDeal per row from the list given at
 * construction. onCreateViewHolder inflates the row layout with the stored context, and
 * CreditCardDealViewHolder finds its three text views. onBindViewHolder writes amount and
 * serviceChargeIn directly and passes serviceCharge to AppUtils.setFormattedText.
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

import app.common.AppUtils;
import app.model.UserDealResponse;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class CreditCardDealAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Not copied; getItemCount and onBindViewHolder read this list directly, so it must be
     * non-null.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.CreditDeal> items;



    public CreditCardDealAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.CreditDeal> items) {
        this.context = context;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        CreditCardDealViewHolder dealViewHolder = (CreditCardDealViewHolder) holder;

        // The deal is taken from the list by the position RecyclerView passes in.
        UserDealResponse.WalletReportData.WalletReport.CreditDeal creditDeal= this.items.get(i);

        // Values are set as they arrive, with no filtering for empty or "null" text; a null field
        // leaves the TextView empty.
        dealViewHolder.amount.setText(creditDeal.amount);

        dealViewHolder.serviceChargeIn.setText(creditDeal.serviceChargeIn);
        // Unlike the two fields above, serviceCharge is written through AppUtils.setFormattedText,
        // starting from a builder created with an empty string.
        AppUtils.setFormattedText(AppUtils.newBuilder(""), creditDeal.serviceCharge, dealViewHolder.serviceCharge);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.creditcard_dealsheet_row_layout, parent, false);
        return new CreditCardDealViewHolder(view);
    }

    public class CreditCardDealViewHolder extends RecyclerView.ViewHolder {
        public TextView amount,serviceChargeIn,serviceCharge;

        public CreditCardDealViewHolder(@NonNull View itemView) {
            super(itemView);

            amount= itemView.findViewById(R.id.txtAmount);
            serviceCharge= itemView.findViewById(R.id.txtServiceCharge);
            serviceChargeIn= itemView.findViewById(R.id.txtServiceChargeIn);
        }
    }
}
