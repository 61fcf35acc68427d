package app.model;

/** The joining-cashback programme as the agent stands in it: the transaction count window, the cashback, the targets (value, volume, days) and what is done so far (keys = field names). */
public class CashbackItem {

    public String minTransaction;
    public String maxTransaction;
    public String completedTransaction;
    public String termsCondition;
    public String cashbackValue;
    public String cashbackInAmount;
    public String value;
    public String volume;
    public String validTill;
    public String newValue;
    public String newTransactionVolume;
}
