package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Writes the card expiry as MM/YY: the slash goes in after the month. */
public class ExpiryWatcher implements TextWatcher {
    public final CardPaymentFragment fragment;
    public boolean formatting;

    public ExpiryWatcher(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        String digits = s.toString().replace("/", "");
        String shown = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2, Math.min(4, digits.length())) : digits;
        if (!shown.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), shown);
            formatting = false;
        }
    }
}
