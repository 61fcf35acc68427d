package app.aeps.model;

/** A aeps transaction as the server's JSON carries it (keys = field names). */
public class AepsTransaction extends app.model.JsonParcelable {

    public static final Creator<AepsTransaction> CREATOR = creator(AepsTransaction.class);

    public String aadhaar;
    public String amount;
    public String createdAt;
    public String levelFourCommission;
    public String levelFourUserId;
    public String levelOneCommission;
    public String levelOneUserId;
    public String levelThreeCommission;
    public String levelThreeUserId;
    public String levelTwoCommission;
    public String levelTwoUserId;
    public String mobile;
    public String remark;
    public String status;
    public String transactionId;
    public String transactionType;
    public String userId;
    public String aadharNumber;
    public String agentCharge;
    public String agentGstOnCharge;
    public String agentGstReimbursed;
    public String agentId;
    public double agentProfit;
    public int apiProviderId;
    public String apiProviderTransactionId;
    public double balanceAmount;
    public String bankName;
    public String bankRrn;
    public String businessName;
    public double currentBalance;
    public String distributorCharge;
    public String distributorGstOnCharge;
    public String distributorGstReimbursed;
    public String distributorId;
    public double distributorProfit;
    public String insertedBy;
    public String insertedOn;
    public String masterDistributorCharge;
    public String masterDistributorGstOnCharge;
    public String masterDistributorGstReimbursed;
    public String masterDistributorId;
    public double masterDistributorProfit;
    public String message;
    public int statusId;
    public String statusName;
    public String superDistributorCharge;
    public String superDistributorGstOnCharge;
    public String superDistributorGstReimbursed;
    public String superDistributorId;
    public double superDistributorProfit;
    public String transactionSource;
    public String statusCode;
    public String superDistributorTds;
    public String masterDistributorTds;
    public String distributorTds;
    public String agentTds;
    public String discount;
    public String miniStatement;
    public String terminalId;
    public String customerName;
    public String stan;

    public AepsTransaction() {
    }

    /** A transaction of the report list; commissions go to levels one to four (super, master, distributor, agent). */
    public AepsTransaction(String transactionId, String statusCode, String bankRrn, String mobile, String bankName,
                           String balanceAmount, String transactionType, String message, String status, String aadhaar,
                           String createdAt, String amount, String superDistributorTds, String masterDistributorTds,
                           String distributorTds, String agentTds, String userId, String superDistributorId,
                           String masterDistributorId, String distributorId, String agentId,
                           String superDistributorCommission, String masterDistributorCommission,
                           String distributorCommission, String agentCommission, String currentBalance, String discount,
                           String miniStatement, String terminalId, String customerName, String stan) {
        this.transactionId = transactionId;
        this.statusCode = statusCode;
        this.bankRrn = bankRrn;
        this.mobile = mobile;
        this.bankName = bankName;
        this.balanceAmount = toDouble(balanceAmount);
        this.transactionType = transactionType;
        this.message = message;
        this.status = status;
        this.aadhaar = aadhaar;
        this.createdAt = createdAt;
        this.amount = amount;
        this.superDistributorTds = superDistributorTds;
        this.masterDistributorTds = masterDistributorTds;
        this.distributorTds = distributorTds;
        this.agentTds = agentTds;
        this.userId = userId;
        this.levelOneUserId = superDistributorId;
        this.levelTwoUserId = masterDistributorId;
        this.levelThreeUserId = distributorId;
        this.levelFourUserId = agentId;
        this.superDistributorId = superDistributorId;
        this.masterDistributorId = masterDistributorId;
        this.distributorId = distributorId;
        this.agentId = agentId;
        this.levelOneCommission = superDistributorCommission;
        this.levelTwoCommission = masterDistributorCommission;
        this.levelThreeCommission = distributorCommission;
        this.levelFourCommission = agentCommission;
        this.currentBalance = toDouble(currentBalance);
        this.discount = discount;
        this.miniStatement = miniStatement;
        this.terminalId = terminalId;
        this.customerName = customerName;
        this.stan = stan;
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
