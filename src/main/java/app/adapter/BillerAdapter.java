package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Biller;

import java.util.ArrayList;
import java.util.List;

/** The billers of a biller sheet by name; items are the rows shown, narrowed by the sheet's search. */
public class BillerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final Context context;
    public final ArrayList<Biller> billers;
    public ArrayList<Biller> items;

    public BillerAdapter(Context context, ArrayList<Biller> billers) {
        this.context = context;
        this.billers = billers;
        this.items = billers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).billerName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new BillerDropdownFilter(billers, this) {
            @Override
            protected String text(Object item) {
                return ((Biller) item).billerName;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void show(List<?> kept) {
                BillerAdapter.this.items = (ArrayList<Biller>) kept;
            }
        };
    }
}
