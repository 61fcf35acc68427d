package app.transactions.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.aeps.payment.acceptance.model.PaymentCategory;
import app.transactions.RowAdapter;

/** The payment options, each with its icon; a tap picks one (none is picked at first). */
public class CategoryAdapter extends RowAdapter {
    public final ArrayList<PaymentCategory> categories;
    public int selectedPosition = -1;

    public CategoryAdapter(Context context, ArrayList<PaymentCategory> categories) {
        super(context);
        this.categories = categories;
    }

    /** The option picked, or null. */
    public PaymentCategory getSelectedCategory() {
        return selectedPosition < 0 ? null : categories.get(selectedPosition);
    }

    @Override
    protected String text(int position) {
        return categories.get(position).name;
    }

    @Override
    protected boolean selected(int position) {
        return position == selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(categories.get(position).icon, 0, 0, 0);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
