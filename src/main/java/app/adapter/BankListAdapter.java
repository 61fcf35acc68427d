/*
 * Shows a list of banks, each row holding a name and a logo loaded by Glide, and supports
 * filtering. The adapter keeps the full list in items and the shown list in filteredItems. Binding
 * and the item count both read filteredItems, so whatever list is placed there decides which rows
 * appear. getFilter hands a new BankFilter this adapter, and each logo load reports to a
 * LogoLoadListener built on this adapter.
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

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.List;

import util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.model.Bank;

public class BankListAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    public List<Bank> items;
    public List<Bank> filteredItems;

    public BankListAdapter(Context context, List<Bank> items) {
        this.context = context;
        this.items = items;
        // Both fields start as the same list object, so every bank is shown until a new list is
        // assigned to filteredItems, and until then a change to one list is a change to the other.
        filteredItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_rv_item_bank_list, parent, false);
        return new BankViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewHolder viewHolder = (BankViewHolder) holder;
        final Bank bank = filteredItems.get(position);

        viewHolder.nameText.setText(bank.name);

        AppUtils.appendAndLog(AppUtils.builder("onBindViewHolder BLogoUrl: "), bank.logoUrl, "Volley");
        Glide.with(context)
                .load(bank.logoUrl)
                .placeholder(R.drawable.ic_blank_circle)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new LogoLoadListener(this))
                .into(viewHolder.logoImage);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new BankFilter(this);
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoImage;
        public MaterialTextView nameText;

        public BankViewHolder(View itemView) {
            super(itemView);

            logoImage = itemView.findViewById(R.id.img_rv_bottom_sheet_bank);
            nameText = itemView.findViewById(R.id.txt_rv_bottom_sheet_bank);
        }
    }

}
