package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Opens the keyboard on a list sheet's search field. */
public class ShowKeyboardRunnable implements Runnable {
    public final EditText search;

    public ShowKeyboardRunnable(BillerDropdownSheet sheet) {
        this.search = sheet.searchField;
    }

    public ShowKeyboardRunnable(ServiceBottomSheet sheet) {
        this.search = sheet.searchEditText;
    }

    @Override
    public void run() {
        ((InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
    }
}
