package app.ui;

import android.text.Editable;

/** The relationship sheet's search: filters the list by name as the text changes. */
public class RelationshipSearchWatcher extends AfterTextWatcher {
    public final RelationshipSheet sheet;

    public RelationshipSearchWatcher(RelationshipSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void afterTextChanged(Editable s) {
        sheet.adapter.getFilter().filter(s.toString());
    }
}
