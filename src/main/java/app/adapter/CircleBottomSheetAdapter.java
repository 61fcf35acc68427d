/*
 * Shows a list of AmountItem values in a RecyclerView, one text row per item, inflating
 * row_circle_bottom_sheet for each holder and writing the item's value into its single text view
 * when the row is bound.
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

import app.model.AmountItem;

/**
 * Keeps the caller's list by reference, not a copy, so the row count and the row contents follow
 * whatever that list holds at bind time.
 */
public class CircleBottomSheetAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<AmountItem> items;

    public CircleBottomSheetAdapter(Context context, ArrayList<AmountItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CircleViewHolder itemHolder = (CircleViewHolder) holder;

        AmountItem item = items.get(position);

        // The value is written in its toString form.
        itemHolder.mobileCircleText.setText(item.value.toString());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false so that RecyclerView can add it to the
        // parent itself.
        CircleViewHolder itemHolder = new CircleViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_circle_bottom_sheet,
                parent,
                false
            )
        );

        return itemHolder;
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder{
        public MaterialTextView mobileCircleText;

        public CircleViewHolder(@NonNull View itemView) {
            super(itemView);
            mobileCircleText = itemView.findViewById(R.id.txt_rv_bottom_sheet_mobile_circle);
        }
    }
}
