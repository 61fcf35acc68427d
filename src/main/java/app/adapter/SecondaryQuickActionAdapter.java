package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import app.main.core.model.CardItem;
import app.model.ViewMoreItem;

import in.lorvitor.app.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One list mixes two row kinds: CardItem rows as view type 0 and ViewMoreItem rows as view type 1.
 */
public class SecondaryQuickActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static {
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public List<Object> items;

    public SecondaryQuickActionAdapter(Context context, List<Object> items) {
        // The list is kept by reference, so later changes to it appear after a notify call.
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only view types 0 and 1 get a holder, so every item must be a CardItem or a
        // ViewMoreItem.
        switch (viewType) {
            case 0:
                View view = AppUtils.inflate(parent, R.layout.quick_action_row_for_secondary, parent, false);
                holder = new QuickActionViewHolder(view);
                break;

            case 1:
                view = AppUtils.inflate(parent, R.layout.view_more_row, parent, false);
                holder = new ViewMoreViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type came from getItemViewType for this position, so the casts below
        // match the item's class.
        int type = holder.getItemViewType();

        switch (type) {
            case 0:
                QuickActionViewHolder quickActionViewHolder = (QuickActionViewHolder) holder;
                CardItem cardItem = (CardItem) items.get(position);

                if (cardItem != null) {
                    quickActionViewHolder.nameView.setText(cardItem.name);
                    quickActionViewHolder.iconView.setImageResource(cardItem.icon);
                }
                break;
            case 1:
                // Nothing from ViewMoreItem is bound to the row.
                ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) holder;
                ViewMoreItem viewMoreItem = (ViewMoreItem) items.get(position);

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries and any other class get -1.
        if (items.get(position) instanceof CardItem) return 0;
        else if (items.get(position) instanceof ViewMoreItem) return 1;
        else return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class QuickActionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public QuickActionViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.tvName);
            iconView = (ImageView) view.findViewById(R.id.imgActionIcon);
            ImageView imgActionBackground = (ImageView)
                    view.findViewById(R.id.imgActionBackground);
            CardView cardView = (CardView) view.findViewById(R.id.card_view);
            LinearLayout llMain = (LinearLayout) view.findViewById(R.id.llMain);
        }
    }

    public static class ViewMoreViewHolder extends RecyclerView.ViewHolder {

        public ViewMoreViewHolder(View view) {
            super(view);

            ImageView actionIcon = (ImageView) view.findViewById(R.id.imgActionIcon);
        }
    }
}
