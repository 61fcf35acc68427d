package app.core.bbps.module.model;

/** Whether a complaint type (by id) is about a service; the issues of a service are listed under its id. */
public class IssueMapping {
    public String complaintType;
    public Boolean isService;
}
