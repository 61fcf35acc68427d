package app.main.core.model;

import java.io.Serializable;

/**
 * An issue a complaint can be about. It belongs to a service (serviceName, the service id) or to a
 * complaint type (complaintTypeName, its id); type is that id whichever it is. JSON keys are the
 * field names.
 */
public class IssueType implements Serializable {
    public String id;
    public String name;
    public String type;
    public String serviceName;
    public String complaintTypeName;
}
