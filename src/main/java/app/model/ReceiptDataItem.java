package app.model;

/** A receipt data item as the server's JSON carries it (keys = field names). */
public class ReceiptDataItem {
    public String key;
    public String value;
}
