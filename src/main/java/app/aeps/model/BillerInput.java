package app.aeps.model;

/** A biller input as the server's JSON carries it (keys = field names). */
public class BillerInput {
    public String dataType;
    public int maxLength;
    public int minLength;
    public String paramName;
    public int parameterId;
    public String value;
}
