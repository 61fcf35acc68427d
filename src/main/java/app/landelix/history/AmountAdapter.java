package app.landelix.history;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import app.aeps.transactions.AmountSelectListener;
import app.data.AmountItem;

import java.util.ArrayList;

/** The amount chips of the Aadhaar Pay form: each shows its label; a tap hands its amount to the listener. */
public class AmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<AmountItem> items;
    public final AmountSelectListener listener;

    public AmountAdapter(Context context, ArrayList<AmountItem> items, AmountSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Chip chip = new Chip(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 8, 0);
        chip.setLayoutParams(params);
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AmountItem item = items.get(position);
        Chip chip = (Chip) holder.itemView;
        chip.setText(item.label);
        chip.setOnClickListener(v -> listener.select(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
