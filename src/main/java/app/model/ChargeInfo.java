package app.model;

/** A charge info as the server's JSON carries it (keys = field names). */
public class ChargeInfo {
    public String amount;
    public double charge;
    public String chargeCode;
    public String chargeId;
    public String chargeType;
    public double chargeValue;
    public int code;
    public int id;
    public int modeId;
    public int serviceId;
    public int status;
    public String type;
    public double value;
}
