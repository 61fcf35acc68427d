package app.ui;

import android.os.Handler;
import android.view.View;

/** Touches on a search field, as {@link SearchTouchListener}. */
public class SearchTouchListener3 extends SearchTouchListener {

    public SearchTouchListener3(ScreenHost owner) {
        super(owner);
    }


    public SearchTouchListener3(ScreenHost owner, Handler handler, View root) {
        super(owner);
    }
}
