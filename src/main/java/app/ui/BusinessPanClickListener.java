/*
 * On click, uploads the business PAN file whose path PanRegisterFragment stores, passing the fixed
 * argument 3. When the stored path is empty, it shows a toast asking the user to select the
 * business PAN instead.
 */
package app.ui;

import android.view.View;

import app.common.UiHelpers;

import in.lorvitor.app.R;

public class BusinessPanClickListener implements View.OnClickListener {
    public final PanRegisterFragment owner;

    public BusinessPanClickListener(PanRegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        System.out.println("stringImageBusinessPanPath:" + owner.panPath);

        if (!owner.panPath.equalsIgnoreCase("")) {

            PanRegisterFragment.uploadDocumentFile(owner, owner.panPath, 3);

        } else {

            UiHelpers.showToastMessage(owner.context, R.string.select_business_pan_msg, owner.context, 0);

        }

    }
}
