package app.transactions;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dmt.model.ChannelItem;

/** The money-transfer channels; the first is picked until the user taps another. */
public class ChannelAdapter extends RowAdapter {
    public final ArrayList<ChannelItem> channels;
    public int selectedPosition;

    public ChannelAdapter(Context context, ArrayList<ChannelItem> channels) {
        super(context);
        this.channels = channels;
        selectedPosition = channels.isEmpty() ? -1 : 0;
    }

    @Override
    protected String text(int position) {
        return channels.get(position).name;
    }

    @Override
    protected boolean selected(int position) {
        return position == selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public ChannelItem getSelectedChannel() {
        return selectedPosition < 0 ? null : channels.get(selectedPosition);
    }

    public ChannelItem getSelectedItem() {
        return getSelectedChannel();
    }
}
