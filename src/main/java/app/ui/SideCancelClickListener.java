package app.ui;

/** The cross on the side photo, as FrontCancelClickListener. */
public class SideCancelClickListener extends FrontCancelClickListener {

    public SideCancelClickListener(UploadsFragment fragment) {
        super(fragment, "Side", fragment.ivSide);
    }
}
