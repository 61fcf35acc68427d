package app.ui;

/** Edit beside the GST number, as {@link MobileEditClickListener}. */
public final class GstNoEditClickListener extends MobileEditClickListener {
    public GstNoEditClickListener(PanRegisterFragment fragment) {
        super(fragment.gstNoField, fragment.gstNoEditButton, fragment.gstNoSaveButton);
    }
}
