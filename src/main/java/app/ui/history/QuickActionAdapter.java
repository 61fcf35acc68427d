package app.ui.history;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bill.pay.bbps.model.BillerCategory;

import java.util.ArrayList;

/** The biller categories of the bill payment grid: each its icon over its name. */
public class QuickActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<Object> items;

    public QuickActionAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 16, 8, 16);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillerCategory category = (BillerCategory) items.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(category.categoryName);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, category.iconResId, 0, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
