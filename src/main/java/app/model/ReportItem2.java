package app.model;

/** A report item2 as the server's JSON carries it (keys = field names). */
public class ReportItem2 {
    public String aadhaarNumber;
    public String agentCommission;
    public String agentId;
    public String amount;
    public String commission;
    public String dateTime;
    public String distCommission;
    public String distId;
    public String masterDistCommission;
    public String masterDistId;
    public String mobile;
    public String mobileNo;
    public String name;
    public String refTxn;
    public int serviceCharge;
    public String source;
    public String status;
    public String superDistCommission;
    public String superDistId;
    public String tds;
    public String time;
    public String topUpType;
    public String transactionId;
    public String userId;
}
