package app.adapter;

/** A tap on a ChannelAdapter row's item view, as {@link ChannelCheckClickListener}. */
public class ChannelItemClickListener extends ChannelCheckClickListener {
    public ChannelItemClickListener(ChannelAdapter.ChannelViewHolder holder) {
        super(holder);
    }
}
