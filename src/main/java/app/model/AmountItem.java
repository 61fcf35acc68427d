package app.model;

/** A amount item as the server's JSON carries it (keys = field names). */
public class AmountItem {
    public String id;
    public String key;
    public String label;
    public String name;
    public String value;
}
