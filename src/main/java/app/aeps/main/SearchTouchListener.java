package app.aeps.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** A tap on the search field's end icon (when it has one) clears the search. */
public final class SearchTouchListener implements View.OnTouchListener {
    final Object fragment;
    final View rootView;

    public SearchTouchListener(TransactionsFragment fragment) {
        this.fragment = fragment;
        this.rootView = null;
    }

    public SearchTouchListener(AepsSupportFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText field = (EditText) v;
        Drawable end = field.getCompoundDrawablesRelative()[2];
        if (event.getAction() == MotionEvent.ACTION_UP && end != null
                && event.getX() >= field.getWidth() - field.getPaddingEnd() - end.getBounds().width()) {
            field.setText("");
            return true;
        }
        return false;
    }
}
