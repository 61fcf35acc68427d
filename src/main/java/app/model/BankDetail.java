package app.model;

/** A bank account the agent added, with its verification status, as the server's JSON carries it (keys = field names). */
public class BankDetail {
    public String accountName;
    public String accountNumber;
    public String bankName;
    public String ifscCode;
    public String status;
}
