package app.model;

/** A history item as the server's JSON carries it (keys = field names). */
public class HistoryItem {
    public String message;
    public String status;
    public String value;
}
