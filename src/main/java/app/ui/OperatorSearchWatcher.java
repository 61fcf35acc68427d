package app.ui;

import android.text.Editable;

/** The operator sheet's search: filters the operators by name as the text changes. */
public class OperatorSearchWatcher extends AfterTextWatcher {
    public final OperatorBottomSheet sheet;

    public OperatorSearchWatcher(OperatorBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void afterTextChanged(Editable s) {
        sheet.operatorAdapter.getFilter().filter(s.toString());
    }
}
