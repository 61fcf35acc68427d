package app.model;

/**
 * A card transaction of the POS device as its receipt shows it (keys = field names): the payment's
 * details (app.data.TransactionDetails) with the terminal's and the card's.
 */
public class TransactionDetails extends app.entity.TransactionDetails {

    public static final Creator<TransactionDetails> CREATOR = creator(TransactionDetails.class);

    public String transactionType;
    public String statusCode;
    public String statusDescription;
    public String compCode;
    public String mid;
    public String tid;
    public String batchNo;
    public String invoiceNo;
    public String authCode;
    public String rrn;
    public String cardType;
    public String applIdentifier;
    public String applName;
    public String balanceInfo;
    public String serviceType;
    public String remark;
    public String paymentMode;
    public String openingBalance;
    public String closingBalance;
}
