/*
 * Checks the account number field of BusinessDetailsFragment when it loses focus, setting an error
 * on its layout while the text is shorter than nine characters and clearing the error otherwise.
 */
package app.ui;

import android.view.View;

import app.common.UiHelpers;

import in.lorvitor.app.R;

public class AccountNumberFocusListener implements View.OnFocusChangeListener {
  public final BusinessDetailsFragment owner;

  public AccountNumberFocusListener(BusinessDetailsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
      // Eight characters set the error and nine or more clear it. Gaining focus changes nothing,
      // so the error stays visible while the user edits.
      if (UiHelpers.textLength(owner.accountNumberInput) < 9) {

        UiHelpers.setLayoutError(owner.context, R.string.valid_account_number, owner.accountNumberLayout);

      } else {
        owner.accountNumberLayout.setError(null);
      }
    }
  }
}
