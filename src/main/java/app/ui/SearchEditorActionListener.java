package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The search key of a search field's keyboard: hides the keyboard and hands the typed text
 * (trimmed) to {@link ScreenHost#onSearch}. Other editor actions are left to the field.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ScreenHost owner;

    public SearchEditorActionListener(ScreenHost owner, View root) {
        this.owner = owner;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
            return false;
        }
        InputMethodManager keyboard = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
        owner.onSearch(v.getText().toString().trim());
        return true;
    }
}
