/*
 * Binds a list of deal sheet report items to RecyclerView rows. onCreateViewHolder inflates the
 * row layout and the holder looks up its four text views once; onBindViewHolder fills three of
 * them directly from one item and passes the commission to AppUtils for the fourth. getItemCount
 * reports the list size.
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

import common.util.AppUtils;

import app.api.dealsheet.DealSheetResponse.Data.ReportItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

@SuppressWarnings("ConstantConditions")
public class BankAccountDealsheetAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference, so after the caller changes it the adapter must be notified,
     * or the count and the bound rows drift apart.
     */
    public Context context;
    public ArrayList<ReportItem> items;

    public BankAccountDealsheetAdapter(Context context, ArrayList<ReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BankAccountDealsheetViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.bank_account_dealsheet_row_layout,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        BankAccountDealsheetViewHolder dealsheetViewHolder = (BankAccountDealsheetViewHolder) holder;
        ReportItem item = items.get(position);

        dealsheetViewHolder.transactionTypeView.setText(item.transactionType);
        dealsheetViewHolder.bankView.setText(item.bankName);
        dealsheetViewHolder.valueView.setText(item.valueIn);

        // Unlike the three fields above, the commission is not set with setText; it goes to
        // AppUtils.appendAndSetText together with a builder from AppUtils.newBuilder and the
        // commission view.
        AppUtils.appendAndSetText(AppUtils.newBuilder(""),item.commission,dealsheetViewHolder.commissionView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BankAccountDealsheetViewHolder extends RecyclerView.ViewHolder{
        public TextView transactionTypeView,bankView,valueView,commissionView;

        public BankAccountDealsheetViewHolder(@NonNull View itemView) {
            super(itemView);

            transactionTypeView = itemView.findViewById(R.id.txtTnxType);
            bankView = itemView.findViewById(R.id.txtBank);
            valueView = itemView.findViewById(R.id.txtValueIn);
            commissionView = itemView.findViewById(R.id.txtCommision);
        }
    }
}
