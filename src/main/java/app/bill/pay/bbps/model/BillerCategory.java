package app.bill.pay.bbps.model;

import app.model.JsonParcelable;

/**
 * A bill payment category as the category list carries it (keys = field names); electricityFlag "1"
 * marks the electricity category. The grid sets iconResId; the bill form receives it as "Category".
 */
public class BillerCategory extends JsonParcelable {

    public static final Creator<BillerCategory> CREATOR = creator(BillerCategory.class);

    public int id;
    public String categoryName;
    public String electricityFlag = "0";
    public int iconResId;
}
