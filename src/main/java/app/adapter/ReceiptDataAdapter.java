/*
 * Shows receipt details as rows of key and value pairs, one row from row_receipt_data_item_cc per
 * ReceiptDataItem, with the key in the title view and the value in the value view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.ReceiptDataItem;

public class ReceiptDataAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ReceiptDataItem> receiptdataItems;

    public ReceiptDataAdapter(Context context, ArrayList<ReceiptDataItem> receiptdataItems){
        this.context = context;
        this.receiptdataItems = receiptdataItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReceiptDataViewHolder(LayoutInflater.from(context).inflate(R.layout.row_receipt_data_item_cc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Key and value are passed straight to setText with no blank or "null" filtering, so the
        // literal text "null" is shown as is, while a null reference shows as empty.
        ReceiptDataItem data = receiptdataItems.get(position);

        ((ReceiptDataViewHolder) holder).titleView.setText(data.key);
        ((ReceiptDataViewHolder) holder).valueView.setText(data.value);
    }

    @Override
    public int getItemCount() {
        return receiptdataItems.size();
    }

    /**
     * Caches the title and value views once per inflated row so binding does not search the view
     * tree again.
     */
    public class ReceiptDataViewHolder extends RecyclerView.ViewHolder{
        public MaterialTextView titleView, valueView;

        public ReceiptDataViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            valueView = itemView.findViewById(R.id.tvValue);
        }
    }
}
