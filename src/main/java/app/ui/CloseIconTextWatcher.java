/*
 * Shows a close icon at the end of a cash collection support search field while a change inserts
 * characters, and removes it otherwise.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * TextWatcher for close icon in search box of CashCollectionSupportFragment.
 */
public class CloseIconTextWatcher implements TextWatcher {
  public final CashCollectionSupportFragment fragment;

  public CloseIconTextWatcher(CashCollectionSupportFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // count is the number of characters inserted by this change, not the field length: deleting
    // one character from "abc" gives count 0 and clears the icon though two characters remain.
    if (count > 0) {
      fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
              CashCollectionSupportFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
    } else if (count == 0) {
      fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
