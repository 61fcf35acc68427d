package app.ui;

/** The from-date field of the linked-wallet complaints, as {@link FromDateClickListener}. */
public class FromDateClickListener7 extends FromDateClickListener {

    public FromDateClickListener7(ScreenHost owner) {
        super(owner);
    }
}
