package app.ui;

import android.view.View;

/** Touches on a search field, as {@link SearchTouchListener}. */
public class SearchTouchListener2 extends SearchTouchListener {


    public SearchTouchListener2(ScreenHost owner, View root) {
        super(owner);
    }

}
