package app.aeps.main;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.aeps.util.DateUtils;

/** The keyboard's search action on the complaints: searches the typed text within the dates and status. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AepsSupportFragment fragment;
    final View rootView;

    public SearchEditorActionListener(AepsSupportFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        AepsSupportFragment.searchActive = true;
        fragment.loadComplaints(true, v.getText().toString().trim(),
                DateUtils.toApiDate(fragment.fromDate.getText().toString().trim()),
                DateUtils.toApiDate(fragment.toDate.getText().toString().trim()),
                fragment.mapChipToStatus(fragment.statusChipGroup.getCheckedChipId()));
        DateUtils.hideKeyboard(AepsSupportFragment.hostActivity, rootView);
        return true;
    }
}
