package app.ui;

/** A tap on a row of a screen's list, as {@link ItemClickListener}. */
public class SupportItemClickListener extends ItemClickListener {

    public SupportItemClickListener(ScreenHost owner) {
        super(owner);
    }
}
