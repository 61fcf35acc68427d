package app.transactions;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dmt.listener.OptionSelectListener;
import app.dmt.model.RegistrationOption;

/** The beneficiary form's options ("Register and Send", "Register"); none is picked at first. */
public class OptionAdapter extends RowAdapter {
    public final ArrayList<RegistrationOption> options;
    public final OptionSelectListener listener;
    public int selectedPosition = -1;

    public OptionAdapter(Context context, ArrayList<RegistrationOption> options, OptionSelectListener listener) {
        super(context);
        this.options = options;
        this.listener = listener;
    }

    @Override
    protected String text(int position) {
        return options.get(position).title;
    }

    @Override
    protected boolean selected(int position) {
        return position == selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onSelect(options.get(selectedPosition));
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
