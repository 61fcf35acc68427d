package app.aeps.main;

import android.view.View;

/** The Aadhaar field's end icon: clears the number. */
public final class AadhaarIconListener implements View.OnClickListener {
    final AepsMainFragment fragment;

    public AadhaarIconListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.aadhaarEdit.setText("");
    }
}
