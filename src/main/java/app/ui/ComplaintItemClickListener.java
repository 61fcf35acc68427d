package app.ui;

/** A tap on a row of a screen's list, as {@link ItemClickListener}. */
public class ComplaintItemClickListener extends ItemClickListener {

    public ComplaintItemClickListener(ScreenHost owner) {
        super(owner);
    }
}
