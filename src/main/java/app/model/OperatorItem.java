package app.model;

/** A mobile or DTH operator as the server's JSON carries it (keys = field names). */
public class OperatorItem {
    public int id;
    public String name, logo, operatorCode;
    /** The plan a DTH recharge of this operator is made on. */
    public int planId;
}
