package app.ui;

/** The delayed first load of the online-seller transactions, as {@link InitialLoadRunnable}. */
public class ShowShimmerRunnable extends InitialLoadRunnable {
    public ShowShimmerRunnable(SellerFragment owner) {
        super(owner);
    }
}
