/*
 * Lists DataItem names in a RecyclerView and exposes a Filter for them. Binding and counting read
 * filteredItems, which starts as the same list object as items, so the full list is shown until
 * something assigns a different list. getFilter hands out a new BillerNameFilter wrapping this
 * adapter on every call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model.DataItem;

public class RelationshipSavingAccountAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    public ArrayList<DataItem> items;
    /**
     * The list actually displayed; positions passed to onBindViewHolder index into it, not into
     * items.
     */
    public List<DataItem> filteredItems;

    public RelationshipSavingAccountAdapter(Context context, ArrayList<DataItem> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    @Override
    public Filter getFilter() {
        return new BillerNameFilter(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.relationship_saving_account_adapter, parent, false);
        return new BillerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BillerViewHolder.
        BillerViewHolder viewHolder = (BillerViewHolder) holder;
        DataItem item = filteredItems.get(position);

        // Trimming drops leading and trailing spaces, so " Savings " shows as "Savings"; a null
        // name throws here.
        viewHolder.nameView.setText(item.name.toString().trim());
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public class BillerViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView nameView;

        public BillerViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvBillerName);
        }
    }
}
