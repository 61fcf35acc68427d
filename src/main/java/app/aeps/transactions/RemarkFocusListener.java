package app.aeps.transactions;

import android.view.View;

/** Trims the remark when its field loses focus. */
public final class RemarkFocusListener implements View.OnFocusChangeListener {
    public final LandeLixMainFragment fragment;

    public RemarkFocusListener(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String remark = String.valueOf(fragment.remarkEditText.getText());
        if (!hasFocus && !remark.equals(remark.trim())) fragment.remarkEditText.setText(remark.trim());
    }
}
