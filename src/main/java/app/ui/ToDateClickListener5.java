package app.ui;

/** The to-date field of the linked-wallet complaints, as {@link ToDateClickListener}. */
public class ToDateClickListener5 extends ToDateClickListener {

    public ToDateClickListener5(ScreenHost owner) {
        super(owner);
    }
}
