package app.ui;

/** A tap on the GSTN certificate's image, as {@link LogoImageClickListener}. */
public final class GstnImageClickListener extends LogoImageClickListener {
    public GstnImageClickListener(PanRegisterFragment fragment) {
        super(fragment, fragment.gstnRequestCode);
    }
}
