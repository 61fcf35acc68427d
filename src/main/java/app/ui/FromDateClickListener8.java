package app.ui;

/** The date picker of the online-seller complaints' from date, as {@link FromDateClickListener}. */
public class FromDateClickListener8 extends FromDateClickListener {
    public FromDateClickListener8(OnlineSellerSupportFragment owner) {
        super(owner);
    }
}
