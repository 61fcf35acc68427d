/*
 * Shows a mixed list of quick actions in a RecyclerView. CardItem entries become icon-and-title
 * rows, and ViewMoreItem entries become a separate "view more" row. getItemViewType maps each
 * entry's class to type 0 or 1, onCreateViewHolder builds the layout and holder for that number,
 * and onBindViewHolder switches on the holder's type to cast the entry back. All three methods
 * must use the same numbers, so adding an item kind means changing each of them.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.main.core.model.CardItem;
import app.model.ViewMoreItem;

import in.lorvitor.app.R;

import java.util.List;

public class QuickActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as Object so that both item kinds can share one list; their order here is their
     * on-screen order.
     */
    public List<Object> items;

    // Allow vector drawables to be loaded from resources on older platforms
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public QuickActionAdapter(Context context, List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls the other methods, which
        // read items without a null check.
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is CardItem, 1 is ViewMoreItem, and -1 is anything else, including a null entry,
        // because instanceof is false for null.
        if (items.get(position) instanceof CardItem)
            return 0;
        if (items.get(position) instanceof ViewMoreItem)
            return 1;

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the type stored in the holder, so each cast below matches the holder class
        // onCreateViewHolder built for that type.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                QuickActionViewHolder actionViewHolder = (QuickActionViewHolder) holder;
                CardItem cardItem = (CardItem) items.get(position);
                if (cardItem != null) {
                    actionViewHolder.title.setText(cardItem.name);
                    actionViewHolder.icon.setImageResource(cardItem.icon);
                }
                break;
            case 1:
                ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) holder;
                ViewMoreItem viewMoreItem = (ViewMoreItem) items.get(position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null when viewType is neither 0 nor 1, so null is what is returned for type -1.
        RecyclerView.ViewHolder viewHolder = null;
        View mView;
        switch (viewType) {
            case 0:
                mView = AppUtils.inflate(parent, R.layout.quick_action_row, parent, false);
                viewHolder = new QuickActionViewHolder(mView);
                break;
            case 1:
                mView = AppUtils.inflate(parent, R.layout.view_more_row, parent, false);
                viewHolder = new ViewMoreViewHolder(mView);
                break;
        }
        return viewHolder;
    }

    /**
     * A static nested class, so the holders keep no reference to the adapter.
     */
    public static class QuickActionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public QuickActionViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvName);
            icon = itemView.findViewById(R.id.imgActionIcon);
            ImageView background = itemView.findViewById(R.id.imgActionBackground);
            CardView cardView = itemView.findViewById(R.id.card_view);
            LinearLayout cardLayout = itemView.findViewById(R.id.llMain);
        }
    }

    public static class ViewMoreViewHolder extends RecyclerView.ViewHolder {

        public ViewMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView icon = itemView.findViewById(R.id.imgActionIcon);
        }
    }
}
