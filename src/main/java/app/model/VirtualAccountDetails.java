package app.model;

/** The agent's virtual account for bank-transfer top-ups, keys = field names. */
public class VirtualAccountDetails {
    public String beneficiaryName;
    public String accountNumber;
    public String ifscCode;
    public String bankName;
}
