package app.ui;

import android.text.Editable;

/** The circle sheet's search: filters the circles by name as the text changes. */
public class CircleSearchTextWatcher extends AfterTextWatcher {
    public final CircleBottomSheetFragment sheet;

    public CircleSearchTextWatcher(CircleBottomSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void afterTextChanged(Editable s) {
        sheet.adapter.getFilter().filter(s.toString());
    }
}
