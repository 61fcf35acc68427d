package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Once six digits stand in a pin code field, the form looks the pin code up. */
public class PinCodeTextWatcher implements TextWatcher {

    /** A form that fills its area or city from a pin code. */
    public interface Host {
        void onPinCodeEntered(String pinCode);
    }

    public final Host owner;

    public PinCodeTextWatcher(Host owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String pinCode = s.toString().trim();
        if (pinCode.matches("\\d{6}")) {
            owner.onPinCodeEntered(pinCode);
        }
    }
}
