package app.ui;

/** The first load of the withdrawal report, as {@link InitialLoadRunnable}. */
public class LoadWithdrawRunnable extends InitialLoadRunnable {

    public LoadWithdrawRunnable(ScreenHost owner) {
        super(owner);
    }
}
