package app.aeps.payment.acceptance.model;

import com.google.gson.annotations.SerializedName;

/** A channel get-active-channels lists as active for the agent. */
public class ChannelItem {
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("channel_name")
    public String channelName;
}
