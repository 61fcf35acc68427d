package app.main.core.data.model;

/**
 * The agent's registration on one service channel (its channel and status). app.entity.aeps.AepsUser
 * extends it; ResponseParser hands out instances of that one, so they read under both names.
 */
public class AepsUser {
    public String channelId;
    public String status;
    public String statusText;
    public String active;
}
