package app.model;

/** One point of the network chart (a period label) with the active and inactive members of the agent's network, and the further figures of the row (keys = field names). */
public class FamilyDetailChart {

    public String label;
    public String activeCount;
    public String inactiveCount;
    public String fourthValue;
    public String fifthValue;
    public String sixthValue;
    public String seventhValue;
    public String eighthValue;
    public String ninthValue;

    public FamilyDetailChart(String label, String activeCount, String inactiveCount, String fourthValue, String fifthValue,
            String sixthValue, String seventhValue, String eighthValue, String ninthValue) {
        this.label = label;
        this.activeCount = activeCount;
        this.inactiveCount = inactiveCount;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.eighthValue = eighthValue;
        this.ninthValue = ninthValue;
    }
}
