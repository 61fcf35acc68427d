package app.ui;

/** A tap on a complaint of the linked-wallet complaints, as {@link ItemClickListener}. */
public class ScrollStateListener extends ItemClickListener {

    public ScrollStateListener(ScreenHost owner) {
        super(owner);
    }
}
