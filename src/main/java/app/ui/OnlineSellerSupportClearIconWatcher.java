package app.ui;

/** The close icon of the online-seller complaints' search field, as {@link SearchTextWatcher}. */
public class OnlineSellerSupportClearIconWatcher extends SearchTextWatcher {
    public OnlineSellerSupportClearIconWatcher(OnlineSellerSupportFragment owner) {
        super(() -> owner.searchView);
    }
}
