/*
 * Shows a list of ledger entries in a RecyclerView, with one inflated row per KhataLedgerEntry.
 * onCreateViewHolder inflates a row, and the holder looks up its six text views once.
 * onBindViewHolder then copies six string fields into those views, blanking any that are empty,
 * null or the literal text "null". The adapter reads the caller's list directly, so the count and
 * each bind reflect whatever that list holds at the time.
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

import app.model.KhataLedgerEntry;

/**
 * Extends the raw RecyclerView.Adapter, so each bind casts the generic holder back to
 * KhataLedgerHolder; the cast holds because onCreateViewHolder only returns that type.
 */
public class KhataLedgerAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Holds the caller's list by reference; RecyclerView redraws after changes to it only once the
     * owner calls one of the adapter's notify methods.
     */
    public ArrayList<KhataLedgerEntry> items;

    public KhataLedgerAdapter(Context context, ArrayList<KhataLedgerEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KhataLedgerHolder khataLedgerHolder = (KhataLedgerHolder) holder;
        KhataLedgerEntry item = items.get(position);

        // Each field uses the same test: TextUtils.isEmpty is true for null and "", and
        // equalsIgnoreCase also rejects a literal "null" or "NULL". The else branch sets "" so a
        // recycled row never keeps text from its previous entry.
        if (!TextUtils.isEmpty(items.get(position).transactionType) && !items.get(position).transactionType.equalsIgnoreCase("null")) {
            khataLedgerHolder.transactionTypeText.setText(items.get(position).transactionType);
        } else {
            khataLedgerHolder.transactionTypeText.setText("");
        }
        if (!TextUtils.isEmpty(item.serviceMode) && !item.serviceMode.equalsIgnoreCase("null")) {
            khataLedgerHolder.serviceModeText.setText(item.serviceMode);
        } else {
            khataLedgerHolder.serviceModeText.setText("");
        }
        if (!TextUtils.isEmpty(item.txnDate) && !item.txnDate.equalsIgnoreCase("null")) {
            khataLedgerHolder.txnDateText.setText(item.txnDate);
        } else {
            khataLedgerHolder.txnDateText.setText("");
        }
        if (!TextUtils.isEmpty(item.dueDate) && !item.dueDate.equalsIgnoreCase("null")) {
            khataLedgerHolder.dueDateText.setText(item.dueDate);
        } else {
            khataLedgerHolder.dueDateText.setText("");
        }
        if (!TextUtils.isEmpty(item.remark) && !item.remark.equalsIgnoreCase("null")) {
            khataLedgerHolder.remarkText.setText(item.remark);
        } else {
            khataLedgerHolder.remarkText.setText("");
        }
        if (!TextUtils.isEmpty(items.get(position).amount) && !items.get(position).amount.equalsIgnoreCase("null")) {
            khataLedgerHolder.amountText.setText(items.get(position).amount);
        } else {
            khataLedgerHolder.amountText.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params while RecyclerView
        // adds it to the parent itself.
        return new KhataLedgerHolder(LayoutInflater.from(context).inflate(R.layout.layout_khata_ledger_adapter, parent, false));
    }

    public class KhataLedgerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView transactionTypeText, serviceModeText, txnDateText, dueDateText, amountText, remarkText;

        public KhataLedgerHolder(@NonNull View itemView) {
            super(itemView);

            // Lookups run once per holder, not on every bind.
            transactionTypeText = itemView.findViewById(R.id.tvKhataLedgerRecyclerTransactionType);
            serviceModeText = itemView.findViewById(R.id.tvKhataLedgerRecyclerServiceMode);
            txnDateText = itemView.findViewById(R.id.tvKhataLedgerRecyclerTxnDate);
            dueDateText = itemView.findViewById(R.id.tvKhataLedgerRecyclerDueDate);
            amountText = itemView.findViewById(R.id.tvKhataLedgerRecyclerAmount);
            remarkText = itemView.findViewById(R.id.tvKhataLedgerRecyclerRemark);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            int id = view.getId();
        }
    }
}
