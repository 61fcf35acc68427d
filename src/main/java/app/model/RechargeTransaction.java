package app.model;

/** A recharge transaction as the server's JSON carries it (keys = field names). */
public class RechargeTransaction {
    public String aadhaar;
    public double amount;
    public double discount;
    public String mobile;
    public String status;
    public String time;
    public String transactionId;
}
