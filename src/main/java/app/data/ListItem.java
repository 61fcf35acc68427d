package app.data;

/** A list item as the server's JSON carries it (keys = field names). */
public class ListItem {
    public String message;
    public String status;
}
