package app.data;

/** A response item as the server's JSON carries it (keys = field names). */
public class ResponseItem {
    public String status;
    public String token;
}
