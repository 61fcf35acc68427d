package app.model;

/** One criterion of the upgrade rating: what is measured, what the agent achieved and what gold and diamond ask. */
public class CriteriaDetails {

    public String particulars;
    public String achieved;
    public String gold;
    public String diamond;
}
