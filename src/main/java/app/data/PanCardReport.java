package app.data;

/** A row of the PAN card report as the server's JSON carries it (keys = field names). */
public class PanCardReport {
    public String transactionId, time, status;
    public double aadhaar, amount, commission;
}
