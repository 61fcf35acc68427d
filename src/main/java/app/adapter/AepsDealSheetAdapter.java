/*
 * Shows AepsDealSheetItem entries as RecyclerView rows inflated from row_aeps_dealsheet.
 * onCreateViewHolder inflates a row, and the nested holder looks up its three text views once.
 * onBindViewHolder then fills those views from the item at the given position. The list passed to
 * the constructor is kept by reference, so later changes the caller makes to that list show up in
 * getItemCount and in binding.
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

import app.data.AepsDealSheetItem;

public class AepsDealSheetAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<AepsDealSheetItem> items;

    public AepsDealSheetAdapter(Context context, ArrayList<AepsDealSheetItem> transactions) {

        this.context = context;

        this.items = transactions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DealSheetViewHolder
        // instances.
        DealSheetViewHolder viewHolder = (DealSheetViewHolder) holder;

        // If anything in binding throws, the stack trace is printed and the row keeps what it last
        // showed. A null item is one such case.
        try {
            AepsDealSheetItem item = items.get(position);

            // Null text fields are shown as empty text. Non-null ones are trimmed, so " 100-500
            // " shows as "100-500".
            if(!(item.amountRange == null)) {
                viewHolder.amountRangeText.setText(item.amountRange.trim());
            } else {
                viewHolder.amountRangeText.setText("");
            }
            if(!(item.valueIn == null)) {
                viewHolder.valueInText.setText(item.valueIn.trim());
            } else {
                viewHolder.valueInText.setText("");
            }
            // The double is printed in Java's default form, so 2.5 shows as "2.5" and 10 as
            // "10.0".
            viewHolder.valueText.setText(Double.toString(item.value));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new DealSheetViewHolder(LayoutInflater.from(context).inflate(R.layout.row_aeps_dealsheet, parent, false));
    }

    public class DealSheetViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView amountRangeText, valueInText, valueText;

        public DealSheetViewHolder(@NonNull final View v) {
            super(v);

            amountRangeText = v.findViewById(R.id.tvAmountRange);

            valueInText = v.findViewById(R.id.tvValueIn);

            valueText = v.findViewById(R.id.tvValue);
        }
    }

}
