package app.model;

/** A bank2 as the server's JSON carries it (keys = field names). */
public class Bank2 {
    public String bankCode;
    public String bankName;
    public String ifsc;
    public String name;
}
