package app.model;

/** A downline's withdrawal request as the server's JSON carries it (keys = field names). */
public class WithdrawRequestItem {
    public String id;
    public String type;
    public String transactionId;
    public String dateTime;
    public String amount;
    public String comment;
}
