package app.model;

/** A bank as the server's JSON carries it (keys = field names). */
public class Bank {
    public String logoUrl;
    public String name;
    public String walletName;
}
