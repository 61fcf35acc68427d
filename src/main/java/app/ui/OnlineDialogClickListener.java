/*
 * Click handler that dismisses the fragment's progress helper, hides its offline notes and writes
 * the online string resource into its payment field.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class OnlineDialogClickListener implements View.OnClickListener {

    public final LicHomeFragment mFragment;

    public OnlineDialogClickListener(LicHomeFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.progressHelper.dismiss();
        mFragment.offlineNotes.setVisibility(View.GONE);
        mFragment.paymentEdit.setText(mFragment.context.getResources().getString(R.string.online));
    }
}
