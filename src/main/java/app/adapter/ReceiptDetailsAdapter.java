/*
 * Lists detail items as rows of a title and a value. The list passed in is kept by reference and
 * indexed directly by position. One row layout is inflated for every view type.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.data.DetailItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class ReceiptDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DetailItem> items;

    public ReceiptDetailsAdapter(Context context, ArrayList<DetailItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_receipt_details_item, parent, false);
        return new ReceiptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ReceiptViewHolder.
        ReceiptViewHolder viewHolder = (ReceiptViewHolder) holder;
        DetailItem item = items.get(position);
        // Falls back to the label only when the title is null. For example, a null title with
        // label "Amount" shows "Amount", while an empty title shows as empty.
        viewHolder.titleText.setText(item.title != null ? item.title : item.label);
        viewHolder.valueText.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView titleText, valueText;

        public ReceiptViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            valueText = itemView.findViewById(R.id.tvValue);
        }
    }
}
