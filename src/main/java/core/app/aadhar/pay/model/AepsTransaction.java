package core.app.aadhar.pay.model;

/**
 * An Aadhaar Pay payment as the initiate answer carries it (keys = field names): transactionStatus names its
 * status (Successful, Pending, Rejected) and status is 1 when it succeeded.
 */
public class AepsTransaction extends app.model.JsonParcelable {

    public static final Creator<AepsTransaction> CREATOR = creator(AepsTransaction.class);

    public String transactionId;
    public String transactionStatus;
    public int status;
    public String amount;
    public String aadharNumber;
    public String mobile;
    public String bankName;
    public String bankRrn;
    public String insertedOn;
    public String message;
}
