package app.ui;

/** The date picker of a report screen's date field, as {@link FromDateClickListener}. */
public class FromDateClickListener2 extends FromDateClickListener {

    public FromDateClickListener2(ScreenHost owner) {
        super(owner);
    }
}
