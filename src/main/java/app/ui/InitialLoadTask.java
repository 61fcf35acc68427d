package app.ui;

/** The first load of the top-up history, as {@link InitialLoadRunnable}. */
public class InitialLoadTask extends InitialLoadRunnable {

    public InitialLoadTask(ScreenHost owner) {
        super(owner);
    }
}
