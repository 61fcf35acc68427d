package app.ui;

/** The date picker of the online-seller complaints' from date, as {@link FromDateClickListener}. */
public class OnlineSellerSupportFromDateClickListener extends FromDateClickListener {
    public OnlineSellerSupportFromDateClickListener(OnlineSellerSupportFragment owner) {
        super(owner);
    }
}
