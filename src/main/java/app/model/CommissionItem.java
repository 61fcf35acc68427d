package app.model;

/** One benefit row of the upgrade-rating dialog: what it is and its value on the gold and the diamond plan. */
public class CommissionItem {

    public String header;
    public String goldPlan;
    public String diamondPlan;
}
