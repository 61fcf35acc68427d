package app.ui;

/** The delayed first load of a screen, as {@link InitialLoadRunnable}. */
public class DelayedLoadRunnable extends InitialLoadRunnable {

    public DelayedLoadRunnable(ScreenHost owner) {
        super(owner);
    }
}
