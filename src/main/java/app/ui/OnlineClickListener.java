package app.ui;

/** The online card of the LIC payment form, as {@link OfflineClickListener}. */
public class OnlineClickListener extends OfflineClickListener {

    public OnlineClickListener(LicHomeFragment fragment) {
        super(fragment, 1);
    }
}
