package app.core.bbps.module.model;

/** An amount a fetched bill may be paid with: its name ("Total Bill Amount", "Minimum Amount Due", ...) and value. */
public class BillAmountOption {
    public String name;
    public String value;
}
