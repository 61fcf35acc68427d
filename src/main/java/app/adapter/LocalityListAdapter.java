/*
 * Shows locality items by name, one row from rv_locality_list per item, and gives each row a click
 * listener built from this adapter and that row's item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.locality.response.LocalityItem;

public class LocalityListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<LocalityItem> localityItems;
    public LocalityListAdapter(Context context, ArrayList<LocalityItem> localityItems){
        this.context = context;
        this.localityItems = localityItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocalityViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_locality_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both the text and the listener are set on every bind, so a recycled row reports the item
        // now at its position rather than the one it first showed.
        LocalityItem data = localityItems.get(position);

        ((LocalityViewHolder) holder).localityView.setText(data.name);

        ((LocalityViewHolder) holder).rowLayout.setOnClickListener(new LocalityClickListener(this, data));
    }

    @Override
    public int getItemCount() {
        return localityItems.size();
    }

    /**
     * Static nested class, so it holds no reference to an enclosing adapter. Clicks attach to the
     * whole RelativeLayout row, not just the text view.
     */
    public static class LocalityViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rowLayout;
        public TextView localityView;
        public LocalityViewHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl_vector_locality_layout);
            localityView = itemView.findViewById(R.id.rv_txt_locality);
        }
    }
}
