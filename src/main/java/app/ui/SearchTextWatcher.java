package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * A {@link TextWatcher} that shows a close icon at the end of the host's search field while
 * characters are being added.
 */
public class SearchTextWatcher implements TextWatcher {

  // The fragment that owns the search field.
  public final AepsSupportFragment host;

  public SearchTextWatcher(AepsSupportFragment host) {
    this.host = host;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    // Nothing to do before the text changes.
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // count is the number of characters inserted and is never negative, so every change takes one
    // of the two branches. A pure deletion has count 0 and removes the icon even when text
    // remains.
    if (count > 0) {
      // Characters were added: show the close icon at the end of the field.
      host.searchView.setCompoundDrawablesWithIntrinsicBounds(
          null,
          null,
          AepsSupportFragment.attachedContext.getResources().getDrawable(R.drawable.ic_close),
          null);
    } else if (count == 0) {
      // Nothing was added by this change: remove all compound drawables.
      host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Nothing to do after the text changes.
  }
}
