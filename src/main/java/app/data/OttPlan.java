package app.data;

/**
 * An OTT plan (keys = field names). A plan built from another one for the plan screen also reads as
 * planId (its id) and planAmount (its price).
 */
public class OttPlan {
    public String id;
    public String operatorId;
    public String planName;
    public String price;
    public String validity;
    public String description;
    public String benefits;
    public String planAmount;
    public String planId;

    public OttPlan() {
    }

    public OttPlan(String id, String operatorId, String planName, String price, String validity, String description, String benefits) {
        this.id = this.planId = id;
        this.operatorId = operatorId;
        this.planName = planName;
        this.price = this.planAmount = price;
        this.validity = validity;
        this.description = description;
        this.benefits = benefits;
    }
}
