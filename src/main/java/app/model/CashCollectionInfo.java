package app.model;

import java.util.ArrayList;

/** A cash collection info as the server's JSON carries it (keys = field names). */
public class CashCollectionInfo {
    public String amount;
    public String billDate;
    public String billerName;
    public String category;
    public String consumerId;
    public ArrayList<ReceiptDataItem> items;
    public String mobileNo;
    public ArrayList<ReceiptDataItem> receiptData;
    public String status;
    public String transactionDate;
    public String transactionId;
}
