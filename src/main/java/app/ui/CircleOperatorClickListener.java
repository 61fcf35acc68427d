package app.ui;

import android.os.Bundle;
import android.view.View;

import app.util.EmailValidator;
import common.util.Helpers;

import in.lorvitor.app.R;

/**
 * Opens the plan sheet for the entered number once operator and circle are selected.
 */
public final class CircleOperatorClickListener implements View.OnClickListener {

    public final MobileRechargeFragment owner;

    @Override
    public final void onClick(View view) {
        boolean circleReady = false;
        // Checks run in order: mobile, operator, circle. Only the first failure shows a message,
        // and the sheet opens only when all three pass.
        boolean mobileReady = EmailValidator.isValid(owner.mobileField.getText().toString().trim());

        if (!mobileReady) Helpers.showMessage(owner.context, R.string.mobileError, owner);
        else if (MobileRechargeFragment.tagField == null) Helpers.showMessage(owner.context, R.string.Select_Operator, owner);
        else if (MobileRechargeFragment.planField == null) Helpers.showMessage(owner.context, R.string.Select_Circle, owner);
        else circleReady = true;

        if (circleReady) {
            PlanBottomSheet modal = new PlanBottomSheet();
            Bundle bundle = new Bundle();
            // The circle keys are read from planField and the operator keys from tagField. Both
            // are static on MobileRechargeFragment, so they persist across instances.
            bundle.putInt("CircleID", MobileRechargeFragment.planField.id);
            bundle.putInt("OperatorID", MobileRechargeFragment.tagField.id);
            bundle.putString("CircleName", MobileRechargeFragment.planField.name);
            bundle.putString("OperatorName", MobileRechargeFragment.tagField.name);
            modal.setArguments(bundle);
            // Shown through the child fragment manager, so the sheet belongs to this
            // MobileRechargeFragment.
            modal.show(owner.getChildFragmentManager(), MobileRechargeFragment.TAG);
        }
    }

	public CircleOperatorClickListener(MobileRechargeFragment owner) {
		this.owner = owner;
	}

}
