/*
 * Shows top-up categories as a single-choice set of cards, with at most one highlighted by white
 * text and icon. selectedPosition holds the chosen index. onBindViewHolder compares it with each
 * row's position to set the checked state and colours, and getSelectedCategory turns it into an
 * item. Click listeners are attached to each card and row on every bind.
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

import java.util.ArrayList;

import app.model.TopUpCategoryItem;
import app.util.AppUtils;

public class TopupCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String TAG = TopupCategoryAdapter.class.getSimpleName();
    public Context context;
    public ArrayList<TopUpCategoryItem> categories;

    /**
     * Index of the chosen category, starting at the first; -1 means none is selected.
     */
    public int selectedPosition = 0;

    public TopupCategoryAdapter(Context context, ArrayList<TopUpCategoryItem> categories) {
        this.context = context;
        this.categories = categories;
        // An empty list at construction starts with no selection, so getSelectedCategory returns
        // null instead of reading index 0 of an empty list.
        if (categories.isEmpty()) {
            selectedPosition = -1;
        }
    }

    public TopUpCategoryItem getSelectedCategory() {
        // Returns the item at selectedPosition, or null when it is -1.
        if (selectedPosition != -1) {
            return categories.get(selectedPosition);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        TopUpCategoryItem category = categories.get(position);

        // With no selection every row is drawn unchecked, with primary-colour text and icon.
        if (selectedPosition == -1) {
            if (viewHolder.cardView.isChecked()) {
                viewHolder.cardView.toggle();
            }
            viewHolder.cardView.setChecked(false);
            AppUtils.setTextColorRes(context, R.color.textColorPrimary, viewHolder.nameView);
            viewHolder.iconView.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
        } else {
            // Compares against the holder's adapter position; e.g. selectedPosition 2 makes only
            // the third row checked and white while the others get primary colours.
            if (selectedPosition == viewHolder.getAdapterPosition()) {
                if (!viewHolder.cardView.isChecked()) {
                    viewHolder.cardView.toggle();
                }
                viewHolder.cardView.setChecked(true);
                AppUtils.setTextColorRes(context, android.R.color.white, viewHolder.nameView);
                viewHolder.iconView.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
            } else {
                if (viewHolder.cardView.isChecked()) {
                    viewHolder.cardView.toggle();
                }
                viewHolder.cardView.setChecked(false);
                AppUtils.setTextColorRes(context, R.color.textColorPrimary, viewHolder.nameView);
                viewHolder.iconView.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        }

        viewHolder.nameView.setText(category.name);
        viewHolder.iconView.setImageResource(category.iconRes);

        // New listeners for the card and for the whole row are built on every bind, each given
        // this holder.
        viewHolder.cardView.setOnClickListener(new TopupCategoryCardClickListener(viewHolder));
        viewHolder.itemView.setOnClickListener(new TopupCategoryItemClickListener(viewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_topup_category, parent, false);

        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public MaterialCardView cardView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvChannelName);
            iconView = itemView.findViewById(R.id.imgIcon);
            cardView = itemView.findViewById(R.id.cvParent);
        }
    }
}
