/*
 * Shows a list of icon-and-title choices as checkable cards, with at most one card drawn as
 * selected, tracked by selectedPosition. Binding compares that index with the holder's adapter
 * position. The matching row gets a checked card with white text and icon. Every other row, and
 * every row when the index is -1, gets an unchecked card with the primary text color. Each bind
 * also attaches fresh CheckClickListener and ItemClickListener objects, built around the holder,
 * to the card and to the whole row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import in.lorvitor.app.R;

import app.data.SingleChoiceItem;
import app.listener.ItemSelectListener;
import app.util.AppUtils;

import java.util.ArrayList;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.ChoiceViewHolder> {
    public String tag = SingleChoiceAdapter.class.getSimpleName();
    /**
     * Starts at 0, so the first item shows as selected before any click, while -1 draws every row
     * unselected.
     */
    public int selectedPosition = 0;
    public Context context;
    public ArrayList<SingleChoiceItem> items;
    public ItemSelectListener listener;

    public SingleChoiceAdapter(Context context, ArrayList<SingleChoiceItem> items, ItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceViewHolder holder, final int position) {
        final SingleChoiceItem responseItem = items.get(position);
        // The checked state is toggled only when it differs from the wanted one and is then set
        // explicitly, so the card ends in the wanted state whatever a recycled holder showed
        // before.
        if (selectedPosition == -1) {
            if (holder.card.isChecked()) {
                holder.card.toggle();
            }
            holder.card.setChecked(false);
            AppUtils.setTextColorRes(context, R.color.textColorPrimary, holder.title);
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
        } else if (selectedPosition == holder.getAdapterPosition()) {
            if (!holder.card.isChecked()) {
                holder.card.toggle();
            }
            holder.card.setChecked(true);
            AppUtils.setTextColorRes(context, android.R.color.white, holder.title);
            // SRC_ATOP tints the icon's opaque pixels with the given color while keeping its
            // shape, so the same icon resource serves both selected and unselected rows.
            holder.icon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        } else {
            if (holder.card.isChecked()) {
                holder.card.toggle();
            }
            holder.card.setChecked(false);
            AppUtils.setTextColorRes(context, R.color.textColorPrimary, holder.title);
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);

        }

        holder.title.setText(responseItem.title);
        holder.icon.setImageResource(responseItem.iconRes);
        holder.card.setOnClickListener(new CheckClickListener(holder));
        holder.itemView.setOnClickListener(new ItemClickListener(holder));
    }

    @NonNull
    @Override
    public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_single_choice_item, parent, false);
        return new ChoiceViewHolder(view);
    }

    public class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public MaterialCardView card;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvChannelName);
            icon = itemView.findViewById(R.id.imgIcon);
            card = itemView.findViewById(R.id.cvParent);
        }
    }
}
