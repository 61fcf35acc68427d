package core.app.shared.aeps.model;

/** Which complaint type takes issues, and whether it is a service (its issues are its child types). */
public class IssueMapping {
    public final String complaintTypeId;
    public final Boolean isService;

    public IssueMapping(String complaintTypeId, Boolean isService) {
        this.complaintTypeId = complaintTypeId;
        this.isService = isService;
    }
}
