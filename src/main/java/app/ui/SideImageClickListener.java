package app.ui;

/** A tap on the side photo's slot: the camera or gallery choice for slot 2. */
public class SideImageClickListener extends FrontImageClickListener {

    public SideImageClickListener(UploadsFragment fragment) {
        super(fragment, 2);
    }
}
