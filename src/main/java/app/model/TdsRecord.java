package app.model;

/** A TDS exemption letter the agent can download (keys = field names): its financial year and the agent's customer id. */
public class TdsRecord {
    public String year;
    public String customerId;
}
