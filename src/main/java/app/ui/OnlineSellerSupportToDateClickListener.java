package app.ui;

/** The date picker of the online-seller complaints' to date, as {@link FromDateClickListener}. */
public class OnlineSellerSupportToDateClickListener extends FromDateClickListener {
    public OnlineSellerSupportToDateClickListener(OnlineSellerSupportFragment owner) {
        super(owner);
    }
}
