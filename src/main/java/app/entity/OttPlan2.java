package app.entity;

import java.util.ArrayList;

import app.data.OttOperator;
import app.data.OttPlan;

/**
 * An item of the OTT answers: an operator group of the subscription home (categoryItems, bannerItems:
 * the plans), or the outcome of a plan purchase (status "1" when done, message, planId: the id of the
 * subscription it started).
 */
public class OttPlan2 {
    public ArrayList<OttOperator> categoryItems;
    public ArrayList<OttPlan> bannerItems;
    public String status;
    public String message;
    public String planId;
}
