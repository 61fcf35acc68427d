package app.ui;

import common.util.AppUtils;

/** 200 ms after the relationship sheet opens: focus and keyboard on its search field. */
public class RelationshipSheetEarlyRunnable implements Runnable {
    public final RelationshipSheet sheet;

    public RelationshipSheetEarlyRunnable(RelationshipSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        sheet.searchEdit.requestFocus();
        AppUtils.showKeyboard(sheet.searchEdit, sheet.context);
    }
}
