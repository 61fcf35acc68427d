package app.aeps.sdk.core.model;

/** One AEPS channel as get-active-channels lists it; clickable is "true" while its eKYC is open. */
public class ChannelInfo {
    public String channelId, channelName, resendOtpFlag, isXml, fType;
    public String clickable = "false";
}
