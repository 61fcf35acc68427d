package app.ui;

/** The close icon of the online-seller complaints' search field, as {@link SearchTextWatcher}. */
public class ClearIconWatcher11 extends SearchTextWatcher {
    public ClearIconWatcher11(OnlineSellerSupportFragment owner) {
        super(() -> owner.searchView);
    }
}
