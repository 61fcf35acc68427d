package app.model;

/** A bank2 as the server's JSON carries it (keys = field names). */
public class Bank2 extends JsonParcelable {
    public String id;
    public String bankCode;
    public String bankName;
    public String ifsc;
    public String name;

    public static final Creator<Bank2> CREATOR = creator(Bank2.class);
}
