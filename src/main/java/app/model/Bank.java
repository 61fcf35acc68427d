package app.model;

/** A bank as the server's JSON carries it (keys = field names). */
public class Bank extends JsonParcelable {
    public String logoUrl;
    public String name;
    public String walletName;

    public static final Creator<Bank> CREATOR = creator(Bank.class);
}
