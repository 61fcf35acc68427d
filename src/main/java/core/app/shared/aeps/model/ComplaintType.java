package core.app.shared.aeps.model;

/** A complaint type; the issue types of a service are the types whose parentId is that service's id. */
public class ComplaintType {
    public final String id, parentId, name;

    public ComplaintType(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
