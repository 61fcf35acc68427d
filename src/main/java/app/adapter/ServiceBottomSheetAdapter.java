/*
 * Lists CustomerItem names in a bottom-sheet RecyclerView with a Filter over them. Binding and
 * counting use filteredItems, which is initially the same list object as items. getFilter returns
 * a new ServiceNameFilter built around this adapter on each call, and rows are inflated from
 * service_adapter_bottom_sheet.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model.CustomerItem;

public class ServiceBottomSheetAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<CustomerItem> items;
    /**
     * Positions from the RecyclerView index this list; it must be non-null because getItemCount
     * reads its size.
     */
    public List<CustomerItem> filteredItems;


    public ServiceBottomSheetAdapter(Context context, ArrayList<CustomerItem> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    @Override
    public Filter getFilter() {
        return new ServiceNameFilter(this);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.service_adapter_bottom_sheet, parent, false);
        return new ServiceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ServiceViewHolder.
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        CustomerItem item = filteredItems.get(position);
        // Shows the name with surrounding whitespace trimmed; a null name throws.
        viewHolder.nameView.setText(item.name.toString().trim());
    }


    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView nameView;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView stateImageView = itemView.findViewById(R.id.imgStateIcon);
            // The name text lands in the layout's tvStateName view.
            nameView = itemView.findViewById(R.id.tvStateName);
        }
    }
}
