package app.ui;

/** Edit beside the business PAN, as {@link MobileEditClickListener}. */
public final class PanEditClickListener extends MobileEditClickListener {
    public PanEditClickListener(PanRegisterFragment fragment) {
        super(fragment.panField, fragment.panEditButton, fragment.panSaveButton);
    }
}
