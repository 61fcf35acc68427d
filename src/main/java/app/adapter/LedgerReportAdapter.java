/*
 * Binds a list of ledger entries to rows inflated from ledger_report_row, one row per list
 * element. onCreateViewHolder inflates a row, and the nested holder looks up its text views once.
 * onBindViewHolder then copies each string field of the entry at the given position into those
 * views. Blank values, and the literal text "null" in any letter case, show as empty text. Debit
 * and credit share one amount view, and its label and colour show which of the two is displayed.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.data.LedgerEntry;
import app.helper.AppUtils;

public class LedgerReportAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Backing list read by position on every bind and sized by getItemCount. The adapter keeps the
     * caller's list reference rather than a copy, so RecyclerView shows changes to it only after
     * the adapter is notified.
     */
    public ArrayList<LedgerEntry> ledgerEntries;
    public LedgerReportAdapter(Context context, ArrayList<LedgerEntry> ledgerEntries){
        this.context = context;
        this.ledgerEntries = ledgerEntries;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LedgerReportViewHolder(LayoutInflater.from(context).inflate(R.layout.ledger_report_row,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LedgerEntry data = ledgerEntries.get(position);

        // Each field guarded this way is left untouched when null. Otherwise it is set to its
        // text, or to empty text when it is blank or spells null, for example "NULL".
        if(data.transactionId != null) {
            if(!TextUtils.isEmpty(data.transactionId) && !data.transactionId.equalsIgnoreCase("null"))
                ((LedgerReportViewHolder) holder).transactionIdView.setText(data.transactionId);
            else
                ((LedgerReportViewHolder) holder).transactionIdView.setText("");
        }

        // Time has no separate null check because TextUtils.isEmpty treats null as empty, so a
        // null time also clears the view.
        if(!TextUtils.isEmpty(data.time) && !data.time.equalsIgnoreCase("null"))
            ((LedgerReportViewHolder) holder).timeView.setText(data.time);
        else
            ((LedgerReportViewHolder) holder).timeView.setText("");

        if(data.balance != null) {
            if(!TextUtils.isEmpty(data.balance) && !data.balance.equalsIgnoreCase("null"))
                ((LedgerReportViewHolder) holder).balanceView.setText(data.balance);
            else
                ((LedgerReportViewHolder) holder).balanceView.setText("");
        }

        if(data.service != null) {
            if(!TextUtils.isEmpty(data.service) && !data.service.equalsIgnoreCase("null"))
                ((LedgerReportViewHolder) holder).serviceView.setText(data.service);
            else
                ((LedgerReportViewHolder) holder).serviceView.setText("");
        }

        if(data.txnType != null) {
            if(!TextUtils.isEmpty(data.txnType) && !data.txnType.equalsIgnoreCase("null"))
                ((LedgerReportViewHolder) holder).txnTypeView.setText(data.txnType);
            else
                ((LedgerReportViewHolder) holder).txnTypeView.setText("");
        }

        // Debit decides the shared amount view. A non-empty debit labels it Dr and colours it with
        // the error colour, while an empty debit string switches the label to Cr and shows the
        // credit in the success colour. For example, debit "150.00" shows Dr 150.00, and debit ""
        // with credit "200.00" shows Cr 200.00. A debit of "null" keeps the Dr label but clears
        // the amount.
        if(data.debit != null) {
            if(!TextUtils.isEmpty(data.debit)) {
                AppUtils.setTextRes(context, R.string.Dr, ((LedgerReportViewHolder) holder).debitCreditLabelView);

                if (!TextUtils.isEmpty(data.debit) && !data.debit.equalsIgnoreCase("null")) {
                    ((LedgerReportViewHolder) holder).debitCreditView.setText(data.debit);
                    AppUtils.setTextColorRes(context, R.color.colorError, ((LedgerReportViewHolder) holder).debitCreditView);
                } else
                    ((LedgerReportViewHolder) holder).debitCreditView.setText("");
            } else {
                AppUtils.setTextRes(context, R.string.Cr, ((LedgerReportViewHolder) holder).debitCreditLabelView);

                if(data.credit != null) {
                    if (!TextUtils.isEmpty(data.credit) && !data.credit.equalsIgnoreCase("null")) {
                        ((LedgerReportViewHolder) holder).debitCreditView.setText(data.credit);
                        AppUtils.setTextColorRes(context, R.color.colorSuccess, ((LedgerReportViewHolder) holder).debitCreditView);
                    } else
                        ((LedgerReportViewHolder) holder).debitCreditView.setText("");
                }
            }
        }

        if(data.remark != null) {
            if(!TextUtils.isEmpty(data.remark) && !data.remark.equalsIgnoreCase("null"))
                ((LedgerReportViewHolder) holder).remarkView.setText(data.remark);
            else
                ((LedgerReportViewHolder) holder).remarkView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return ledgerEntries.size();
    }

    /**
     * Looks up all eight text views once per inflated row so later binds avoid repeated
     * findViewById calls. The explicit casts throw ClassCastException if a layout id is not a
     * MaterialTextView.
     */
    public class LedgerReportViewHolder extends RecyclerView.ViewHolder{
        public MaterialTextView timeView;
        public MaterialTextView transactionIdView;
        public MaterialTextView serviceView;
        public MaterialTextView txnTypeView;
        public MaterialTextView debitCreditLabelView;
        public MaterialTextView debitCreditView;
        public MaterialTextView remarkView;
        public MaterialTextView balanceView;

        public LedgerReportViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = (MaterialTextView) itemView.findViewById(R.id.report_txt_time);
            transactionIdView = (MaterialTextView) itemView.findViewById(R.id.report_txt_transaction_id);
            serviceView = (MaterialTextView) itemView.findViewById(R.id.report_txt_service);
            txnTypeView = (MaterialTextView) itemView.findViewById(R.id.report_txt_txn_type);
            debitCreditView = (MaterialTextView) itemView.findViewById(R.id.report_txt_debit_credit);
            remarkView = (MaterialTextView) itemView.findViewById(R.id.report_txt_remark);
            balanceView = (MaterialTextView) itemView.findViewById(R.id.report_txt_balance);
            debitCreditLabelView = (MaterialTextView) itemView.findViewById(R.id.report_label_debit_credit);
        }
    }
}
