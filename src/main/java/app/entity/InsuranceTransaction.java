package app.entity;

/** An insurance transaction as the server's JSON carries it (keys = field names), with the commission of each role. */
public class InsuranceTransaction {
    public String transactionId, time, status, customerName, mobileNo, insuranceType;
    public double amount;
    public String userId, agentId, agentCommission, distId, distCommission, superDistId, superDistCommission, masterDistId,
            masterDistCommission;
}
