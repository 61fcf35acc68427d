package app.model;

/** A amount item as the server's JSON carries it (keys = field names). */
public class AmountItem {
    public String name;
    public String value;
}
