package app.ui;

import android.util.Log;
import android.view.View;

import app.adapter.SavingAccountAdapter;

import common.Helpers;

import in.lorvitor.app.R;

public class RelationPopupClickListener implements View.OnClickListener {
    public final SaveAccountHomeFragment fragment;

    public RelationPopupClickListener(SaveAccountHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.e(SaveAccountHomeFragment.TAG, "setPincodePopupList: ");

        if (fragment.relationshipPopup != null) {
            fragment.relationshipPopup.dismiss();
        }
        fragment.relationshipList.clear();
        Helpers.addResourceString(fragment.context, R.string.Father, fragment.relationshipList);
        fragment.relationshipList.add(fragment.context.getResources().getString(R.string.Husband));
        fragment.relationshipPopup = new b.b.e.f0(fragment.context);
        SavingAccountAdapter stateAdapter = new SavingAccountAdapter(fragment.getActivity(), fragment.relationshipList,  new PincodeItemClickHandler(fragment));
        fragment.relationshipPopup.u = fragment.houseOfEdit;
        fragment.relationshipPopup.p(stateAdapter);
        fragment.relationshipPopup.a();

    }
}
