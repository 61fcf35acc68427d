package app.model;

/** An Ayushman Bharat registration request as the server's JSON carries it (keys = field names). */
public class RequestItem {
    public String status, name, mobile, email, showPortal;
}
