package app.ui;

/** The Raise Complaint button of the MediBuddy complaints, as {@link RaiseComplaintClickListener}. */
public class FabClickListener2 extends RaiseComplaintClickListener {
    public FabClickListener2(MediBuddySupportFragment owner) {
        super(owner);
    }
}
