package app.model;

/**
 * A wallet top-up request (an offline deposit or a pending gateway payment) as the server's JSON carries it
 * (keys = field names); handed to the proof upload in a Bundle as "Product".
 */
public class CashCollectionItem extends JsonParcelable {
    public int id;
    public String transactionId;
    public String dateTime;
    public String time;
    public String transactionDate;
    public String status;
    public String customerName;
    public String mobile;
    public String mobileNo;
    public String aadhaar;
    public double amount;
    public double serviceCharge;
    public String referenceNo;
    public String paymode;
    public String paymentMode;
    public String remark;
    public String remarks;
    public String createdBy;
    /** A slip is still to be uploaded; the gateway has processed the payment. */
    public boolean proofRequired;
    public boolean processed;

    public static final Creator<CashCollectionItem> CREATOR = creator(CashCollectionItem.class);

    public CashCollectionItem() {
    }

    public CashCollectionItem(int id, String transactionId, String transactionDate, String customerName, String mobileNo,
                              double amount, String status, String referenceNo, String paymentMode, String remarks,
                              String createdBy) {
        this.id = id;
        this.transactionId = transactionId;
        this.transactionDate = transactionDate;
        this.customerName = customerName;
        this.mobileNo = mobileNo;
        this.amount = amount;
        this.status = status;
        this.referenceNo = referenceNo;
        this.paymentMode = paymentMode;
        this.remarks = remarks;
        this.createdBy = createdBy;
    }
}
