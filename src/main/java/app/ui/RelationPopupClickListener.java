/*
 * Opens a relationship picker anchored to houseOfEdit. Any popup still open is dismissed, and the
 * shared relationships list is rebuilt with exactly two entries, Father then Husband. A new
 * ListPopupWindow shows them through SavingAccountAdapter, whose item clicks go to
 * PincodeItemClickHandler.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import app.adapter.SavingAccountAdapter;

import common.Helpers;

import in.lorvitor.app.R;

public class RelationPopupClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public RelationPopupClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.e(AccountFragment.TAG, "setPincodePopupList: ");

        if (fragment.relationshipPopup != null) {
            fragment.relationshipPopup.dismiss();
        }
        // Clearing first keeps repeated clicks from adding Father and Husband again each time.
        fragment.relationships.clear();
        Helpers.addResourceString(fragment.context, R.string.Father, fragment.relationships);
        fragment.relationships.add(fragment.context.getResources().getString(R.string.Husband));
        fragment.relationshipPopup = new ListPopupWindow(fragment.context);
        SavingAccountAdapter stateAdapter = new SavingAccountAdapter(fragment.getActivity(), fragment.relationships,  new PincodeItemClickHandler(fragment));
        fragment.relationshipPopup.setAnchorView(fragment.houseOfEdit);
        fragment.relationshipPopup.setAdapter(stateAdapter);
        fragment.relationshipPopup.show();

    }
}
