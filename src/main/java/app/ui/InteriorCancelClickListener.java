package app.ui;

/** The cross on the interior photo, as FrontCancelClickListener. */
public class InteriorCancelClickListener extends FrontCancelClickListener {

    public InteriorCancelClickListener(UploadsFragment fragment) {
        super(fragment, "Interior", fragment.ivInterior);
    }
}
