package app.ui;

/** A tap on an OTT complaint row, as {@link ItemClickListener}. */
public class ReportClickListener extends ItemClickListener {
    public ReportClickListener(SupportReportsFragment owner) {
        super(owner);
    }
}
