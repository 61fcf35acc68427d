package app.aeps.transactions;

import android.view.View;

/** The Aadhaar field's end icon: clears the Aadhaar number and its error. */
public final class AadhaarClearListener implements View.OnClickListener {
    public final LandeLixMainFragment fragment;

    public AadhaarClearListener(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.aadhaarEditText.setText("");
        fragment.aadhaarLayout.setError(null);
    }
}
