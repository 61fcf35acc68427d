package app.aeps.model;

/** A biller input as the server's JSON carries it (keys = field names); a bill screen hands the filled ones on. */
public class BillerInput extends app.model.JsonParcelable {

    public static final Creator<BillerInput> CREATOR = creator(BillerInput.class);

    public String dataType;
    public int maxLength;
    public int minLength;
    public String paramName;
    public int parameterId;
    public String value;
    public boolean isOptional;
}
