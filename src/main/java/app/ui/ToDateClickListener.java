package app.ui;

/** The date picker of a report screen's date field, as {@link FromDateClickListener}. */
public class ToDateClickListener extends FromDateClickListener {

    public ToDateClickListener(ScreenHost owner) {
        super(owner);
    }
}
