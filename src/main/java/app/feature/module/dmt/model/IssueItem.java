package app.feature.module.dmt.model;

/** An issue a complaint can be about; listed under a complaint type or a service type. */
public class IssueItem {
    public String id, name, complaintType, serviceType;
}
