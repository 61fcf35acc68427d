/*
 * Shows a deal sheet in a RecyclerView, one row per DealSheet item, with its amount range, its
 * value-unit text and its numeric value. Text fields are trimmed. Any exception while binding is
 * printed, and that row is left partly filled instead of the list crashing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.DealSheet;

public class MatmDealSheetAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DealSheet> items;

    public MatmDealSheetAdapter(Context context, ArrayList<DealSheet> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MatmDealSheetViewHolder viewHolder = (MatmDealSheetViewHolder) holder;

        try {
            DealSheet dealSheet = items.get(position);

            // Null text fields are cleared, so a recycled row does not keep the previous
            // item's text. Non-null values are trimmed.
            if (dealSheet.amountRange != null) {
                viewHolder.amountRangeText.setText(dealSheet.amountRange.trim());
            } else {
                viewHolder.amountRangeText.setText("");
            }

            if (dealSheet.valueIn != null) {
                viewHolder.valueInText.setText(dealSheet.valueIn.trim());
            } else {
                viewHolder.valueInText.setText("");
            }

            // The value is converted to double and printed with Double.toString, so 10 shows as
            // "10.0" and 2.5 shows as "2.5".
            viewHolder.valueText.setText(Double.toString(dealSheet.value));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's context for the inflater and does not attach to the parent, because
        // RecyclerView adds the row itself.
        return new MatmDealSheetViewHolder(LayoutInflater.from(context).inflate(R.layout.row_matm_dealsheet, parent, false));
    }

    public class MatmDealSheetViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView amountRangeText, valueInText, valueText;

        public MatmDealSheetViewHolder(View itemView) {
            super(itemView);

            amountRangeText = itemView.findViewById(R.id.tvAmountRange);
            valueInText = itemView.findViewById(R.id.tvValueIn);
            valueText = itemView.findViewById(R.id.tvValue);
        }
    }
}
