package app.ui;

/** The delayed first load of a screen, as {@link InitialLoadRunnable}. */
public class LoadTransactionsRunnable extends InitialLoadRunnable {

    public LoadTransactionsRunnable(ScreenHost owner) {
        super(owner);
    }
}
