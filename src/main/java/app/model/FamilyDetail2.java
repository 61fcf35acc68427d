package app.model;

/** The agent's network counters: active, inactive, KYC pending and new partners. */
public class FamilyDetail2 {

    public String activeCount;
    public String inactiveCount;
    public String kycPendingCount;
    public String newPartnerCount;
}
