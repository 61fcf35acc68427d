package app.entity;

import app.model.JsonParcelable;

/** One of the agent's notifications (keys = field names): its text, whether it is read, and where its link goes (redirectType "Browser" with redirectUrl, or "InApp" with serviceId). */
public class NotificationItem extends JsonParcelable {

    public static final Creator<NotificationItem> CREATOR = creator(NotificationItem.class);

    public String id;
    public String title;
    public String message;
    public String readStatus;
    public String redirectType;
    public String redirectUrl;
    public String serviceId;
}
