package app.model;

/**
 * A bank account of the agent (withdrawal accounts, the company's deposit accounts) as the server's JSON
 * carries it (keys = field names); handed to the next screen in a Bundle as "BankAccount".
 */
public class WalletAccount extends JsonParcelable {
    public int accountId;
    public String accountName;
    public String accountNumber;
    public String bankName;
    public String ifscCode;
    /** Shown to the downline (accepts their payments). */
    public boolean paymentAccept;
    public boolean selfAccount;
    /** Whether its downline visibility can be changed here, and whether it is shown. */
    public boolean selectable;
    public boolean selected;

    public static final Creator<WalletAccount> CREATOR = creator(WalletAccount.class);
}
