package app.ui;

/** The delayed first load of the micro-ATM transactions, as {@link InitialLoadRunnable}. */
public class MicroAtmLoadRunnable extends InitialLoadRunnable {

    public MicroAtmLoadRunnable(ScreenHost owner) {
        super(owner);
    }
}
