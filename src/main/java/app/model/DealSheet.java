package app.model;

/** One commission slab of the micro-ATM deal sheet: the amount range, how the value is given (percent or flat) and the value. */
public class DealSheet extends JsonParcelable {

    public static final Creator<DealSheet> CREATOR = creator(DealSheet.class);

    public String amountRange;
    public String valueIn;
    public double value;
}
