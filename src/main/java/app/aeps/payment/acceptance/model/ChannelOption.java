package app.aeps.payment.acceptance.model;

import com.google.gson.annotations.SerializedName;

/** The agent's registration on a channel as get-user-details answers it: its eKYC status and business name. */
public class ChannelOption {
    @SerializedName("channel_id")
    public String channelId;
    public String status;
    @SerializedName("business_name")
    public String businessName;
}
