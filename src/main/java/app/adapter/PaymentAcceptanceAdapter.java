/*
 * Shows each payment acceptance entry of a wallet report as one row of a RecyclerView.
 * onCreateViewHolder inflates the row layout, and PaymentAcceptanceViewHolder looks up its three
 * text views once per row view. onBindViewHolder then fills those views from the entry at the
 * given position in the list passed to the constructor.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.UserDealResponse;

import common.helper.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PaymentAcceptanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<UserDealResponse.WalletReportData.WalletReport.PaymentAcceptance> items;
    public Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so items must not be null, and the row
     * count reflects whatever that list holds when the RecyclerView next asks.
     */
    public PaymentAcceptanceAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.PaymentAcceptance> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        PaymentAcceptanceViewHolder holder = (PaymentAcceptanceViewHolder) viewHolder;
        UserDealResponse.WalletReportData.WalletReport.PaymentAcceptance paymentAcceptance = items.get(position);
        holder.modeText.setText(paymentAcceptance.mode);
        // Mode and value go straight to their views, while the service charge goes through
        // AppUtils.appendAndSetText with a new empty builder made on every bind.
        AppUtils.appendAndSetText(AppUtils.newStringBuilder(""), paymentAcceptance.serviceCharge, holder.chargeText);
        holder.valueText.setText(paymentAcceptance.value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to the RecyclerView.
        View mView = inflater.inflate(R.layout.payment_acceptance_dealsheet_row_fragment, parent, false);
        return new PaymentAcceptanceViewHolder(mView);
    }

    public class PaymentAcceptanceViewHolder extends RecyclerView.ViewHolder {

        public TextView modeText, valueText, chargeText;

        public PaymentAcceptanceViewHolder(View itemView) {
            super(itemView);

            modeText = itemView.findViewById(R.id.txtPayMode);
            valueText = itemView.findViewById(R.id.txtValueIn);
            chargeText = itemView.findViewById(R.id.txtServiceCharge);

        }
    }

}
