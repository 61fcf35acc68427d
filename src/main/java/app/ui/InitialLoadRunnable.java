package app.ui;

/**
 * The first load of a list or report screen, posted about 400 ms after its shimmer is shown: runs
 * the screen's {@link ScreenHost#loadData}.
 */
public class InitialLoadRunnable implements Runnable {

    public final ScreenHost owner;

    public InitialLoadRunnable(ScreenHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadData();
    }
}
