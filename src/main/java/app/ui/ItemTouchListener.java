package app.ui;

/** A tap on a MediBuddy complaint row, as {@link ItemClickListener}. */
public class ItemTouchListener extends ItemClickListener {
    public ItemTouchListener(MediBuddySupportFragment owner) {
        super(owner);
    }
}
