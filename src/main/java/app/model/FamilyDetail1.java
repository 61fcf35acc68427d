package app.model;

/** A network chart point as cached on the device, tagged with the user type it was fetched for ("0" all, "3", "4", "5"). */
public class FamilyDetail1 extends FamilyDetailChart {

    public String userType;

    public FamilyDetail1(String label, String activeCount, String inactiveCount, String fourthValue, String fifthValue,
            String sixthValue, String seventhValue, String eighthValue, String ninthValue, String userType) {
        super(label, activeCount, inactiveCount, fourthValue, fifthValue, sixthValue, seventhValue, eighthValue, ninthValue);
        this.userType = userType;
    }
}
