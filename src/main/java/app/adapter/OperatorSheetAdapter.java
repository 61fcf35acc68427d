/*
 * Lists operators in a bottom sheet, showing each one's name and a logo that Glide loads from its
 * logo value, and lets the list be narrowed through a Filter. The full list is kept in items.
 * getItemCount, getItem and onBindViewHolder all read filteredItems, which starts as the very same
 * list, so the rows show whatever filteredItems holds at the time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import app.model.OperatorItem;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.List;

public class OperatorSheetAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<OperatorItem> items;
    public List<OperatorItem> filteredItems;

    public OperatorSheetAdapter(Context context, ArrayList<OperatorItem> items) {
        this.context = context;
        this.items = items;
        filteredItems = items;
    }

    public OperatorItem getItem(int position) {
        // A position past the end returns null instead of throwing; a negative position still
        // reaches List.get.
        if (position >= filteredItems.size()) {
            return null;
        }
        return filteredItems.get(position);
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on every call, each one bound to this adapter.
        Filter filter = new OperatorFilter(this);
        return filter;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperatorViewHolder vh = (OperatorViewHolder) holder;
        OperatorItem item = filteredItems.get(position);
        vh.title.setText(item.name.toString());
        // The blank-circle placeholder shows until the logo loads, then Glide cross-fades the
        // loaded image in, and ImageLoadListener receives the outcome of the load.
        Glide
                .with(context)
                .load(item.logo)
                .placeholder(R.drawable.ic_blank_circle)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new ImageLoadListener(this))
                .into(vh.icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        return new OperatorViewHolder(LayoutInflater.from(context).inflate(R.layout.row_operator_bottom_sheet, parent, false));
    }

    // region Operator ViewHolder

    public class OperatorViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public MaterialTextView title;

        public OperatorViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.img_rv_bottom_sheet_mobile_operator);
            title = v.findViewById(R.id.txt_rv_bottom_sheet_mobile_operator);
        }
    }

    // endregion

}
