package app.model;

/** An income range the customer form offers (keys = field names): its id, sent as the income, and its name. */
public class BillerItem2 extends JsonParcelable {

    public static final Creator<BillerItem2> CREATOR = creator(BillerItem2.class);

    public String id;
    public String billerName;

    /** The name the income sheet's search matches. */
    public String getProviderName() {
        return billerName;
    }
}
