package app.dmt.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The keyboard's action key on the complaint search: hides the keyboard and searches. */
public class ComplaintSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ComplaintReportFragment fragment;
    public final View root;

    public ComplaintSearchEditorActionListener(ComplaintReportFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        FromDateTextWatcher.search(fragment);
        return true;
    }
}
