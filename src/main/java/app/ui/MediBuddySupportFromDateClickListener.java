package app.ui;

/** The date picker of the MediBuddy complaints' from date, as {@link FromDateClickListener}. */
public class MediBuddySupportFromDateClickListener extends FromDateClickListener {
    public MediBuddySupportFromDateClickListener(MediBuddySupportFragment owner) {
        super(owner);
    }
}
