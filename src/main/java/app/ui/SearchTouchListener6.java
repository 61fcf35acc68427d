package app.ui;

import android.view.View;

/** The clear icon of the complaint list's search field, as {@link SearchTouchListener}. */
public class SearchTouchListener6 extends SearchTouchListener {

    public SearchTouchListener6(ScreenHost owner, View root) {
        super(owner, root);
    }
}
