package app.model;

/** A row of the mobile-recharge report as the server's JSON carries it (keys = field names). */
public class ReportItem {
    public String transactionId, time, status, aadhaar;
    public double amount, commission;
}
