package app.model;

/**
 * A saving account opened through the agent (keys = field names): the transaction list's row and the
 * receipt's details. The receipt list travels to the receipt screen in a Bundle.
 */
public class SavingAccountTransactionItem extends JsonParcelable {

    public static final Creator<SavingAccountTransactionItem> CREATOR = creator(SavingAccountTransactionItem.class);

    public String transactionId;
    public String insertedOn;
    public String status;
    public String mobile;
    public String bank;
    public String accountNumber;
    public String ifsc;
    public String type;
    public String amount;
    public String referenceId;
    public String customerName;
    public String mobileNumber;
    public String customerId;
    public String ifscCode;
    public String branchCode;
    public String branchName;
    public String description;
    public String dateTime;

    /** The name the transaction search matches: the customer's. */
    public String getName() {
        return customerName;
    }
}
