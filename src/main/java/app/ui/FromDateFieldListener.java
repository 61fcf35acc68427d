package app.ui;

/** The date picker of the MediBuddy report's from date, as {@link FromDateClickListener}. */
public class FromDateFieldListener extends FromDateClickListener {
    public FromDateFieldListener(MediBuddyReportFragment owner) {
        super(owner);
    }
}
