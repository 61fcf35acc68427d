package app.ui;

/** The date picker of a report screen's date field, as {@link FromDateClickListener}. */
public class ToDateClickListener2 extends FromDateClickListener {

    public ToDateClickListener2(ScreenHost owner) {
        super(owner);
    }
}
