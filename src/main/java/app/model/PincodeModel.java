package app.model;

/** A pincode model as the server's JSON carries it (keys = field names). */
public class PincodeModel {
    public String code;
    public String id;
    public String name;
    public String pinCode;
    public String pincode;
    public String relationship;
}
