package app.model;

/** A nominee relationship the customer form offers (keys = field names): its id, sent as relation_id, and its name. */
public class DataItem extends JsonParcelable {

    public static final Creator<DataItem> CREATOR = creator(DataItem.class);

    public String id;
    public String name;
}
