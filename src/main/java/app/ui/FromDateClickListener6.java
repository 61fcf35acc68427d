package app.ui;

/** The from-date field of the withdrawal report, as {@link FromDateClickListener}. */
public class FromDateClickListener6 extends FromDateClickListener {

    public FromDateClickListener6(ScreenHost owner) {
        super(owner);
    }
}
