package app.model;

/** A row of the credit-card bill report (keys = field names). */
public class CreditCardReportItem {
    public String transactionId;
    public String dateTime;
    public String status;
    public String mobileNo;
    public String cardNo;
    public String amount;
    public String gst;
    public String vendorMessage;
    public String bankRrn;
    public String serviceCharge;
}
