package app.entity;

/** A row of the report of service 25 as the server's JSON carries it (keys = field names). */
public class InsuranceReportItem {
    public String transactionId, time, status, policyName, customerName, customerMobile, customerEmail, tds, amount, commission;
}
