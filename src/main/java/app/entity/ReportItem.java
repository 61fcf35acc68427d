package app.entity;

/** A report item as the server's JSON carries it (keys = field names). */
public class ReportItem {
    public String transactionId, time, status, amount, commission, commision, tds, aadhaar, aadhaarNo, rrn, vendorMsg;
}
