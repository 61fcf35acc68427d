package app.ui;

/** The shop's inside photo of the online-seller form, as {@link PanUploadClickListener}. */
public class InsideShopUploadClickListener extends PanUploadClickListener {
    public InsideShopUploadClickListener(RegisterFragment fragment) {
        super(fragment, 3);
    }
}
