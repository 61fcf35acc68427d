package app.ui;

/** The delayed first load of the MediBuddy transactions, as {@link InitialLoadRunnable}. */
public class LoadTopRunnable extends InitialLoadRunnable {
    public LoadTopRunnable(MediBuddyTransactionFragment owner) {
        super(owner);
    }
}
