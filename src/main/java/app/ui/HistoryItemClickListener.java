package app.ui;

/** A tap on a bank account of the bank account sheet, as {@link ItemClickListener}. */
public class HistoryItemClickListener extends ItemClickListener {

    public HistoryItemClickListener(ScreenHost owner) {
        super(owner);
    }
}
