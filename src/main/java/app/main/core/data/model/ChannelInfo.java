package app.main.core.data.model;

/** One service channel (bank/provider route) the home screen offers for a service. */
public class ChannelInfo {
    public String id;
    public String name;
    public String fType;
    public String resendOtpFlag;
}
