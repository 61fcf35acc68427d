package app.aeps.model;

/** A district of a state as the district list carries it (keys = field names). */
public class District {
    public int id;
    public String name;
    public int stateId;
}
