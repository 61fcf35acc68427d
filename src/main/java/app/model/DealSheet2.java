package app.model;

/** One commission slab of the BBPS deal sheet: the biller category, how the value is given and the value. */
public class DealSheet2 extends JsonParcelable {

    public static final Creator<DealSheet2> CREATOR = creator(DealSheet2.class);

    public String category;
    public String valueIn;
    public double value;
}
