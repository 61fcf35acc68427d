package app.ui;

/** A tap on the business PAN card's image, as {@link LogoImageClickListener}. */
public final class PanImageClickListener extends LogoImageClickListener {
    public PanImageClickListener(PanRegisterFragment fragment) {
        super(fragment, fragment.panRequestCode);
    }
}
