package app.ui;

/** The Raise Complaint button of the online-seller complaints, as {@link RaiseComplaintClickListener}. */
public class OnlineSellerRaiseComplaintClickListener extends RaiseComplaintClickListener {
    public OnlineSellerRaiseComplaintClickListener(OnlineSellerSupportFragment owner) {
        super(owner);
    }
}
