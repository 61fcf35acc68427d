package app.model;

/** One commission slab of the BBPS deal sheet: the biller category, how the value is given and the value. */
public class BbpsDealSheet extends JsonParcelable {

    public static final Creator<BbpsDealSheet> CREATOR = creator(BbpsDealSheet.class);

    public String category;
    public String valueIn;
    public double value;
}
