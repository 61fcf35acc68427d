package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows the close icon at the end of searchView while it holds text, and removes it when it is
 * empty.
 */
public class InsuranceSupportClearIconWatcher implements TextWatcher {

    public final InputFieldFragment inputScreen;

    public InsuranceSupportClearIconWatcher(InputFieldFragment screen) { inputScreen =screen; }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            inputScreen.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, InputFieldFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            inputScreen.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
