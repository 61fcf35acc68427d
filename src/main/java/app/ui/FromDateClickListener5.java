package app.ui;

/** The date picker of the MediBuddy complaints' from date, as {@link FromDateClickListener}. */
public class FromDateClickListener5 extends FromDateClickListener {
    public FromDateClickListener5(MediBuddySupportFragment owner) {
        super(owner);
    }
}
