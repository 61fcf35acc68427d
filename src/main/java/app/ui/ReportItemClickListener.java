package app.ui;

/** A tap on a row of a screen's list, as {@link ItemClickListener}. */
public class ReportItemClickListener extends ItemClickListener {

    public ReportItemClickListener(ScreenHost owner) {
        super(owner);
    }
}
