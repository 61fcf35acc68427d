/*
 * Binds card transaction history items to rows from search_card_history_row. Each row shows the
 * date, transaction id, narration, currency, both amounts and a debit or credit flag. The holder
 * finds the seven text views once, and each bind writes them from the item at that position,
 * colouring the flag by its value.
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

import app.model.cardhistory.response.data.SearchCardHistoryItem;
import app.helper.AppUtils;

public class SearchCardHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * List indexed by bind position; getItemCount returns its size, so an empty list shows no
     * rows.
     */
    public ArrayList<SearchCardHistoryItem> searchCardModelList;

    public SearchCardHistoryAdapter(Context context, ArrayList<SearchCardHistoryItem> searchCardModelList){
        this.context = context;
        this.searchCardModelList = searchCardModelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchCardHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.search_card_history_row,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Item fetched by adapter position. The text fields are set without null checks, and a
        // TextView shows a null string as empty.
        SearchCardHistoryItem data = searchCardModelList.get(position);

        ((SearchCardHistoryViewHolder) holder).dateView.setText(data.date);
        ((SearchCardHistoryViewHolder) holder).transactionIdView.setText(data.transactionId);
        ((SearchCardHistoryViewHolder) holder).narrationView.setText(data.narration);
        ((SearchCardHistoryViewHolder) holder).currencyView.setText(data.currency);
        // Both amounts go through an AppUtils builder started from an empty string instead of a
        // direct setText.
        AppUtils.appendAndSetText(AppUtils.newStringBuilder(""), data.amount, ((SearchCardHistoryViewHolder) holder).amountView);
        AppUtils.appendAndSetText(AppUtils.newStringBuilder(""), data.localAmount, ((SearchCardHistoryViewHolder) holder).localAmountView);

        // The flag comparison ignores case, so "c" or "C" shows in green_text and "d" or "D" in
        // the error colour, with the flag text shown as received. Context.getColor requires API
        // level 23 or higher.
        if(data.debitCreditFlag.equalsIgnoreCase("C")) {
            ((SearchCardHistoryViewHolder) holder).debitCreditFlagView.setText(data.debitCreditFlag);
            ((SearchCardHistoryViewHolder) holder).debitCreditFlagView.setTextColor(context.getColor(R.color.green_text));
        } else if(data.debitCreditFlag.equalsIgnoreCase("D")) {
            ((SearchCardHistoryViewHolder) holder).debitCreditFlagView.setText(data.debitCreditFlag);
            ((SearchCardHistoryViewHolder) holder).debitCreditFlagView.setTextColor(context.getColor(R.color.colorError));
        }

    }

    @Override
    public int getItemCount() {
        return searchCardModelList.size();
    }

    /**
     * Holds the seven plain TextViews found by their txt_ ids when the row is inflated.
     */
    public class SearchCardHistoryViewHolder extends RecyclerView.ViewHolder{
        public TextView dateView;
        public TextView transactionIdView;
        public TextView narrationView;
        public TextView currencyView;
        public TextView amountView;
        public TextView localAmountView;
        public TextView debitCreditFlagView;


        public SearchCardHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.txt_date);
            transactionIdView = itemView.findViewById(R.id.txt_tnxId);
            narrationView = itemView.findViewById(R.id.txt_narration);
            currencyView = itemView.findViewById(R.id.txt_tnxcurr);
            amountView = itemView.findViewById(R.id.txt_tnxAmt);
            localAmountView = itemView.findViewById(R.id.txt_tnxAmtInLocalCurr);
            debitCreditFlagView = itemView.findViewById(R.id.txt_dbOrCrFlg);
        }
    }
}
