package app.aeps.main;

import android.view.View;

/** Trims the remark when its field loses focus. */
public final class RemarkFocusListener implements View.OnFocusChangeListener {
    final AepsMainFragment fragment;

    public RemarkFocusListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String remark = String.valueOf(fragment.remarkEdit.getText());
        if (!hasFocus && !remark.equals(remark.trim())) fragment.remarkEdit.setText(remark.trim());
    }
}
