package app.ui;

/** A tap on the interior photo's slot: the camera or gallery choice for slot 3. */
public class InteriorImageClickListener extends FrontImageClickListener {

    public InteriorImageClickListener(UploadsFragment fragment) {
        super(fragment, 3);
    }
}
