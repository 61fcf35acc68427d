package app.ui;

/** The first load of the withdrawal accounts, as {@link InitialLoadRunnable}. */
public class ShowLoaderTask extends InitialLoadRunnable {

    public ShowLoaderTask(ScreenHost owner) {
        super(owner);
    }
}
