package app.ui;

import android.os.Bundle;
import android.view.View;

/** The nominee relationship field (and its box): opens the relationship sheet on the relationships loaded for the form. */
public class RelationshipEditClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public RelationshipEditClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RelationshipSheet sheet = new RelationshipSheet(fragment.selectionListener);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DataList", fragment.stateList);
        sheet.setArguments(bundle);
        sheet.show(fragment.getChildFragmentManager(), AccountFragment.TAG);
    }
}
