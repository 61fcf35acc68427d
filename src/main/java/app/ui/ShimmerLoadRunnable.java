package app.ui;

/** The delayed first load of the sale transactions, as {@link InitialLoadRunnable}. */
public class ShimmerLoadRunnable extends InitialLoadRunnable {

    public ShimmerLoadRunnable(ScreenHost owner) {
        super(owner);
    }
}
