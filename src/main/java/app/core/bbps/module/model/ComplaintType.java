package app.core.bbps.module.model;

/**
 * A row of the complaint type list: a complaint type or service (serviceType "0"), or an issue of
 * the type or service whose id is its serviceType.
 */
public class ComplaintType {
    public String id;
    public String name;
    public String serviceType;

    /** The name, as a picker lists it. */
    @Override
    public String toString() {
        return name;
    }
}
