package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number field as it is typed: the digits in fours joined by the screen's separator
 * (which the screen strips again before sending).
 */
public class CardNumberWatcher implements TextWatcher {

    /** A card payment screen: the character it puts between the groups of four digits. */
    public interface Host {
        char cardNumberSeparator();
    }

    public final Host owner;
    public boolean formatting;

    public CardNumberWatcher(Host owner) {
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
        if (formatting) {
            return;
        }
        String grouped = group(s.toString(), owner.cardNumberSeparator());
        if (!grouped.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
    }

    /** The digits of text in groups of four joined by separator. */
    public static String group(String text, char separator) {
        String digits = text.replaceAll("\\D", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(separator);
            }
            grouped.append(digits.charAt(i));
        }
        return grouped.toString();
    }
}
