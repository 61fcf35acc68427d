package app.model;

/** The refer-and-earn programme (keys = field names): the reward per referral (amount, isAmount: rupees or coins) for the home banner; for the dialog its title, what the referrer and the referred get (primary / secondary value and flag), the counts of signed-up and qualified referrals and the terms (footer). */
public class ReferEarn {

    public String amount;
    public String isAmount;
    public String title;
    public String primaryFlag;
    public String primaryValue;
    public String secondaryFlag;
    public String secondaryValue;
    public String thirdValue;
    public String fourthValue;
    public String footer;
}
