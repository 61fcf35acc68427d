package app.ui;

/** The to-date field of the withdrawal report, as {@link ToDateClickListener}. */
public class ToDateClickListener4 extends ToDateClickListener {

    public ToDateClickListener4(ScreenHost owner) {
        super(owner);
    }
}
