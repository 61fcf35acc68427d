package app.feature.module.dmt.model;

/** Which complaint types are about a service (their issues are keyed by service type). */
public class IssueMapping {
    public String complaintType;
    public boolean isService;
}
