/*
 * Checks the account holder name when its input loses focus, clearing the layout's error if
 * AppUtils.isInvalidName accepts the name and showing the enter-valid-name error otherwise.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import support.util.AppUtils;

public class AccountHolderFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment owner;

    public AccountHolderFocusListener(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean b) {

        // Runs only on focus loss; gaining focus leaves any shown error in place.
        if (!b) {

            if (!AppUtils.isInvalidName(owner.accountHolderInput))

                owner.accountHolderLayout.setError(null);

            else {
                AppUtils.showInputError(owner.context, R.string.enter_valid_account_holder_name, owner.accountHolderLayout);
            }
        }
    }
}
