package app.data;

/** A amount item as the server's JSON carries it (keys = field names). */
public class AmountItem {
    public String id;
    public String title;
    public String key;
    public String label;
    public String name;
    public String value;
    /** The amount a chip of the Aadhaar Pay form puts in the amount field (label shows it). */
    public String amount;
}
