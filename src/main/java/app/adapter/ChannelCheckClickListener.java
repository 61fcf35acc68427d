package app.adapter;

import android.view.View;

/** A tap on a ChannelAdapter card: that card becomes the one selected and the listener is told. */
public class ChannelCheckClickListener implements View.OnClickListener {
    public final ChannelAdapter.ChannelViewHolder holder;

    public ChannelCheckClickListener(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ChannelAdapter adapter = (ChannelAdapter) holder.getBindingAdapter();
        int position = holder.getAdapterPosition();
        if (adapter == null || position == -1) return;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        adapter.listener.onChannelSelected(adapter.channels.get(position));
    }
}
