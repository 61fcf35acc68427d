package app.aeps.model;

/** An LPG distributor of a district as the distributor list carries it (keys = field names). */
public class Distributor {
    public int id;
    public String name;
    public int districtId;
}
