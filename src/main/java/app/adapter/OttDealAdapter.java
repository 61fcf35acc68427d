/*
 * Lists OTT deal rows in a RecyclerView, one OttDeal per row from the list given at construction.
 * onCreateViewHolder inflates the row layout with the stored context, and OttDealViewHolder finds
 * the operator, valueIn and commission views. onBindViewHolder writes operator and valueIn
 * directly and passes commission to AppUtils.setFormattedText.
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

public class OttDealAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Not copied; the list is read by index on each bind, and its size sets the row count, so it
     * must be non-null.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.OttDeal> items;



    public OttDealAdapter(Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.OttDeal> items) {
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
        OttDealViewHolder dealViewHolder = (OttDealViewHolder) holder;

        UserDealResponse.WalletReportData.WalletReport.OttDeal ottDeal= this.items.get(i);

        // Operator and valueIn are shown without filtering; a null value leaves its TextView
        // empty.
        dealViewHolder.operator.setText(ottDeal.operator);
        dealViewHolder.valueIn.setText(ottDeal.valueIn);
        // Commission is written through AppUtils.setFormattedText, starting from a builder created
        // with an empty string.
        AppUtils.setFormattedText(AppUtils.newBuilder(""), ottDeal.commission, dealViewHolder.commission);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dealsheet_row_layout, parent, false);
        return new OttDealViewHolder(view);
    }

    public class OttDealViewHolder extends RecyclerView.ViewHolder {
        public TextView operator,valueIn,commission;

        public OttDealViewHolder(@NonNull View itemView) {
            super(itemView);

            operator= itemView.findViewById(R.id.txtOperator);
            commission= itemView.findViewById(R.id.txtCommision);
            valueIn= itemView.findViewById(R.id.txtValueIn);
        }
    }
}
