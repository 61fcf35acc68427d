package app.entity;

/** A pan card transaction as the server's JSON carries it (keys = field names). */
public class PanCardTransaction {
    public String date;
    public String transactionId, time, status, couponType, applicationNo, refTxn, userId, loginId;
    public double amount;
    /** The commission of each role in the agent's chain, by the role's user id. */
    public String agentId, agentCommission, distId, distCommission, sDistId, sDistCommission, mDistId, mDistCommission;
}
