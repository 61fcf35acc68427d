package app.ui;

/** The GST image of the online-seller form, as {@link PanUploadClickListener}. */
public class GstUploadClickListener extends PanUploadClickListener {
    public GstUploadClickListener(RegisterFragment fragment) {
        super(fragment, 1);
    }
}
