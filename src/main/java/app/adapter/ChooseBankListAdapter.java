package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.BankDetails;

/**
 * Bank list that can be filtered by name. items holds the full list, and filteredItems holds what
 * is displayed.
 */
public class ChooseBankListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public List<BankDetails> items;
    public List<BankDetails> filteredItems;

    private class BankFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // equals("") matches only a String. An empty non-String CharSequence falls through to
            // filterBasedOnString, where the empty substring matches every name, so all banks are
            // still shown, as a copy.
            if (constraint == null || constraint.equals("")) {
                List<BankDetails> list = ChooseBankListAdapter.this.items;
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                filterResults = filterBasedOnString(constraint);
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering off the main thread and publishResults on it. The
            // displayed list is therefore swapped only here.
            ChooseBankListAdapter.this.filteredItems = (List) results.values;
            notifyDataSetChanged();
        }

        private FilterResults filterBasedOnString(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<BankDetails> matches = new ArrayList<>();
            Iterator it = ChooseBankListAdapter.this.items.iterator();
            while (it.hasNext()) {
                BankDetails bankDetails = (BankDetails) it.next();
                // Case-insensitive substring match, so "sbi" matches "SBI Bank". Every name must
                // be non-null, or this throws NullPointerException.
                if (bankDetails.name.toLowerCase().contains(String.valueOf(constraint).toLowerCase())) {
                    matches.add(bankDetails);
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }
    }

    public ChooseBankListAdapter(Context context, List<BankDetails> items2) {
        this.context = context;
        this.items = items2;
        // Both fields start as the same list, so every bank is shown until a filter runs. An empty
        // constraint also restores that same list, not a copy.
        this.filteredItems = items2;
    }

    @Override
    public Filter getFilter() {
        return new BankFilter();
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewHolder vh = (BankViewHolder) holder;
        BankDetails bankDetails = this.filteredItems.get(position);
        vh.nameText.setText(bankDetails.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(LayoutInflater.from(this.context).inflate(R.layout.bank_row_item, parent, false));
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public BankViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.tvBankName);
        }
    }
}
