package app.data;

/** An OTT operator of the subscription home (keys = field names); code picks its logo. */
public class OttOperator {
    public String id;
    public String name;
    public String code;
}
