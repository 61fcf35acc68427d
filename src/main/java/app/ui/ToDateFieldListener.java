package app.ui;

/** The date picker of the MediBuddy report's to date, as {@link FromDateClickListener}. */
public class ToDateFieldListener extends FromDateClickListener {
    public ToDateFieldListener(MediBuddyReportFragment owner) {
        super(owner);
    }
}
