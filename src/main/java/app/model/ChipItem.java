package app.model;

/** A chip item as the server's JSON carries it (keys = field names). */
public class ChipItem {
    public String a;
    public String b;
    public String code;
    public String id;
    public String name;
    public String title;
}
