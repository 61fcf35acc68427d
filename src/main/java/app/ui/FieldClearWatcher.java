package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/** Show or hide the clear icon in the search field. */
public class FieldClearWatcher implements TextWatcher {

                public final FieldFragment host;

                public FieldClearWatcher(FieldFragment host) { this.host = host; }

                @Override public void beforeTextChanged(CharSequence cs, int s, int c, int a) {}
                /**
                 * The suppression covers Resources.getDrawable(int), which loads the drawable
                 * without a theme.
                 */
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override public void onTextChanged(final CharSequence text, int start, int before, int count) {
                    // count is the number of characters this edit inserted, so the field length is used instead.
                    // A non-empty field shows the icon, and an empty field removes it.
                    if (text.length() > 0) {
                        host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, host.context.getResources().getDrawable(R.drawable.ic_close), null);
                    } else {
                        host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
                @Override public void afterTextChanged(Editable s) {}
            }
