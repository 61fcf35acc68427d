package app.model;

/** The charge of a withdrawal channel (IMPS / NEFT) for an amount slab ("100-24999"), keys = field names. */
public class ChannelCharge {
    public String channel;
    public String charge;
    public String slab;
}
