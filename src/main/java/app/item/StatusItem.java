package app.item;

/** The status row of a linked-wallet top-up confirmation: statusId "1" when it went through. */
public class StatusItem {
    public String statusId;
    public String message;
    public String transactionId;
}
