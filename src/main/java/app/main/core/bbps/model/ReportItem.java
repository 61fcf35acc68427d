package app.main.core.bbps.model;

/** A row of the bill payment report as the report answer carries it (keys = field names). */
public class ReportItem {
    public String transactionId;
    public String billerName;
    public String inputValue;
    public String amount;
    public String commission;
    public String status;
    public String time;
}
