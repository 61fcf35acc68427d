package app.ui;

/** The Raise Complaint button of the online-seller complaints, as {@link RaiseComplaintClickListener}. */
public class RaiseComplaintClickListener3 extends RaiseComplaintClickListener {
    public RaiseComplaintClickListener3(OnlineSellerSupportFragment owner) {
        super(owner);
    }
}
