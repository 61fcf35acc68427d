package app.ui;

import android.view.View;

/** Touches on the online-seller complaints' search field, as {@link SearchTouchListener}. */
public class OnlineSellerSupportSearchTouchListener extends SearchTouchListener {
    public OnlineSellerSupportSearchTouchListener(OnlineSellerSupportFragment owner, View root) {
        super(owner, root);
    }
}
