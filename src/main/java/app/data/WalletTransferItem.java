package app.data;

/** A wallet transfer as the transfer history lists it, keys = field names. */
public class WalletTransferItem {
    public String transactionId;
    public String dateTime;
    public String mobileNumber;
    public String amount;
    public String compCode;
    public String remark;
    public String name;
    public String date;
    public String status;
    public String reference;

    public WalletTransferItem(String name, String date, String amount, String status, String remark, String reference) {
        this.name = name;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.remark = remark;
        this.reference = reference;
    }
}
