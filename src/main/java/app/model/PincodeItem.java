package app.model;

/** A post office of the pincode search (JSON keys = field names): its pincode, id, name and "pincode - name". */
public class PincodeItem {
    public Long id;
    public long pincode;
    public long pinCode;
    public String name;
    public String mixName;
}
