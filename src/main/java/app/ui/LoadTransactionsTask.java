package app.ui;

/** The first load of the pending top-ups, as {@link InitialLoadRunnable}. */
public class LoadTransactionsTask extends InitialLoadRunnable {

    public LoadTransactionsTask(ScreenHost owner) {
        super(owner);
    }
}
