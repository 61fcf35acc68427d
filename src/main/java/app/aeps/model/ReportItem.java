package app.aeps.model;

/** One row of the payment-acceptance report (JSON keys = field names). */
public class ReportItem {
    public String transactionId, transactionType, status, date, amount, mobile;
}
