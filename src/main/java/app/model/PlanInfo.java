package app.model;

/** A mobile recharge plan of an operator and circle, grouped by plan type; handed on in a Bundle. */
public class PlanInfo extends JsonParcelable {
    public static final Creator<PlanInfo> CREATOR = creator(PlanInfo.class);
    public int planTypeId;
    public String planTypeName;
    public double amount;
    public String data, validity, description;
}
