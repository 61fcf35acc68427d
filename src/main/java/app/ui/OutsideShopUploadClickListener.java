package app.ui;

/** The shop's outside photo of the online-seller form, as {@link PanUploadClickListener}. */
public class OutsideShopUploadClickListener extends PanUploadClickListener {
    public OutsideShopUploadClickListener(RegisterFragment fragment) {
        super(fragment, 2);
    }
}
