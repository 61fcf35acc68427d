package app.model;

/** One onboarding goal: its target, what is achieved and the reward (rupees or coins). */
public class OnboardReward {

    public String target;
    public String achieved;
    public String amount;
    public String isRupee;
}
