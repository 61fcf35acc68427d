package app.model;

/** An income range the customer form offers (keys = field names): its id, sent as the income, and its name. */
public class IncomeRange extends JsonParcelable {

    public static final Creator<IncomeRange> CREATOR = creator(IncomeRange.class);

    public String id;
    public String billerName;

    /** The name the income sheet's search matches. */
    public String getProviderName() {
        return billerName;
    }
}
