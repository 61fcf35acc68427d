/*
 * Debounces PAN entry in AddressFragment. Each change clears the selection flag and the field's
 * icon and error, shows an error at once for long invalid text, and cancels the pending check.
 * Each completed edit then schedules a new check 500 ms later, which fetches the PAN details only
 * when the PAN is valid.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import app.common.UiHelpers;

import app.util.EmailValidator;

import in.lorvitor.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class PanCardTextWatcher implements TextWatcher {

    public Timer panCheckTimer;
    public final AddressFragment panFragment;

    public PanCardTextWatcher(AddressFragment panFragment) {
        this.panFragment = panFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.e(panFragment.logTag, "onTextChanged: PAN Card No");
        panFragment.isBusinessPinSelected = false;
        panFragment.panNoLayout.setEndIconDrawable(null);
        panFragment.panNoLayout.setError(null);
        // Ten or more characters that fail isValidPan are flagged right away; nine or fewer are
        // never flagged while typing.
        if (UiHelpers.textLength(panFragment.panNoEdt) > 9 && !EmailValidator.isValidPan(panFragment.panNoEdt.getText().toString().trim())) {
            UiHelpers.setLayoutError(panFragment.context, R.string.valid_pan_card_space, panFragment.panNoLayout);
        }
        // Cancelling the earlier timer means only the last edit within 500 ms leads to a check.
        if (panCheckTimer != null) {
            panCheckTimer.cancel();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e(panFragment.logTag, "afterTextChanged: PAN Card No");
        panCheckTimer = new Timer();
        // The task runs on the Timer's own background thread, not the UI thread, and reads the
        // field text as it is at that moment.
        panCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (EmailValidator.isValidPan(panFragment.panNoEdt.getText().toString().trim())) {
                    AddressFragment.fetchPanDetails(panFragment);
                }
            }
        }, 500);
    }
}
