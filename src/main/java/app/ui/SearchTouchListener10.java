package app.ui;

import android.view.View;

/** Touches on the online-seller complaints' search field, as {@link SearchTouchListener}. */
public class SearchTouchListener10 extends SearchTouchListener {
    public SearchTouchListener10(OnlineSellerSupportFragment owner, View root) {
        super(owner, root);
    }
}
