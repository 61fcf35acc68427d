package app.ui;

/** The Raise Complaint button of the MediBuddy complaints, as {@link RaiseComplaintClickListener}. */
public class MediBuddyRaiseComplaintClickListener extends RaiseComplaintClickListener {
    public MediBuddyRaiseComplaintClickListener(MediBuddySupportFragment owner) {
        super(owner);
    }
}
