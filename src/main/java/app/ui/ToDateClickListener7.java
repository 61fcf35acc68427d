package app.ui;

/** The date picker of the online-seller complaints' to date, as {@link FromDateClickListener}. */
public class ToDateClickListener7 extends FromDateClickListener {
    public ToDateClickListener7(OnlineSellerSupportFragment owner) {
        super(owner);
    }
}
