package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Opens the keyboard on the biller sheet's search field. */
public class BillerKeyboardRunnable implements Runnable {
    public final BillerBottomSheet sheet;

    public BillerKeyboardRunnable(BillerBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        ((InputMethodManager) sheet.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(sheet.searchInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
