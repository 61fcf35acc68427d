/*
 * Backs a navigation drawer list in which each row shows a DashboardItem's title and, when the
 * item has one, its icon resource. The inflater is created once from the constructor's context and
 * reused for every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.model.DashboardItem;

import java.util.Collections;
import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * The constructor always overwrites this empty-list default, so the list passed in must be
     * non-null.
     */
    public List<DashboardItem> items = Collections.emptyList();

    public NavDrawerAdapter(Context context, List<DashboardItem> items) {
        // Created once here so onCreateViewHolder reuses it for every row.
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates NavDrawerViewHolder.
        NavDrawerViewHolder navDrawerViewHolder = (NavDrawerViewHolder) holder;

        DashboardItem itemSlider = items.get(position);

        navDrawerViewHolder.titleView.setText(itemSlider.title);

        // With no icon the image view is cleared, so a reused row doesn't keep its previous icon.
        if (null != itemSlider.icon) {
            // icon is a reference type checked against null, and it is unboxed into the int
            // resource id that setImageResource takes.
            navDrawerViewHolder.iconView.setImageResource(itemSlider.icon);
        } else {
            navDrawerViewHolder.iconView.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row; parent only supplies layout
        // params.
        View view = inflater.inflate(R.layout.row_nav_drawer, parent, false);
        return new NavDrawerViewHolder(view);
    }

    public class NavDrawerViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView titleView;
        public ImageView iconView;

        public NavDrawerViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvNavDrawerItemTitle);
            iconView = itemView.findViewById(R.id.imgNavDrawerItemIcon);
        }
    }

}
