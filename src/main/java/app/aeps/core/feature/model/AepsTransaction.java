package app.aeps.core.feature.model;

/** One row of the AEPS report. */
public class AepsTransaction {
    public final String transactionId, rrn, transactionType, status, source, aadhaarNumber, date, amount, tds,
            userName, commission;

    public AepsTransaction(String transactionId, String rrn, String transactionType, String status, String source,
                           String aadhaarNumber, String date, String amount, String tds, String userName,
                           String commission) {
        this.transactionId = transactionId;
        this.rrn = rrn;
        this.transactionType = transactionType;
        this.status = status;
        this.source = source;
        this.aadhaarNumber = aadhaarNumber;
        this.date = date;
        this.amount = amount;
        this.tds = tds;
        this.userName = userName;
        this.commission = commission;
    }
}
