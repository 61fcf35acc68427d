package app.core.bbps.module.model;

import java.util.ArrayList;

/** A fetched bill: its amount, dates, number, period, the customer's name and the amounts it may be paid with. */
public class BillDetails {
    public String amount;
    public String date;
    public String billNumber;
    public String billPeriod;
    public String customerName;
    public String dueDate;
    public ArrayList<BillAmountOption> amountOptions = new ArrayList<>();
}
