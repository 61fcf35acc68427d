package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Touches on a search field: a tap on the close icon at the end of the field clears the search,
 * hides the keyboard and tells the screen ({@link ScreenHost#onSearch} with "").
 * Other touches go on to the field.
 */
public class SearchTouchListener implements View.OnTouchListener {

    public final ScreenHost owner;

    public SearchTouchListener(ScreenHost owner) {
        this.owner = owner;
    }

    public SearchTouchListener(ScreenHost owner, View root) {
        this(owner);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !(v instanceof TextView)) {
            return false;
        }
        TextView field = (TextView) v;
        Drawable end = field.getCompoundDrawables()[2];
        if (end == null || event.getX() < field.getWidth() - field.getPaddingRight() - end.getBounds().width()) {
            return false;
        }
        field.setText("");
        InputMethodManager keyboard = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
        owner.onSearch("");
        return true;
    }
}
