package app.listener;

import app.model.AmountItem;

/** Told which card of an amount list (ChannelAdapter) was chosen. */
public interface ChannelSelectListener {
    void onChannelSelected(AmountItem item);
}
