package app.model;

/** A khata account as the receivable and payable lists show it (keys = field names); totalDue is what it owes or is owed. */
public class KhataAccountItem {
    public String accountId;
    public String name;
    public String mobile;
    public String email;
    public double totalDue;
}
