package app.model;

/** One target-bonus slab of the agent: the service, its reward (rupees or coins) and the volume set against the volume done so far (keys = field names). */
public class BonusItem {

    public String serviceName;
    public String rewardAmount;
    public String isRupee;
    public String setVolume;
    public String currentVolume;
    public String termsCondition;
}
