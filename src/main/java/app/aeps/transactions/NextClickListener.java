package app.aeps.transactions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import app.aeps.sdk.core.util.AadhaarValidator;
import app.data.ScannerType;

import in.lorvitor.app.landelix.R;
import in.lorvitor.app.landelix.scanner.FingerPrintScreen;

/**
 * Next on the Aadhaar Pay form: checks the customer's Aadhaar (check digit), mobile (10 digits from 6 to 9),
 * amount (100 to 10 000), bank and consent; then the agent picks the scanner and FingerPrintScreen captures
 * the finger and sends the payment. The checks also serve the fields' focus listeners.
 */
public final class NextClickListener implements View.OnClickListener {
    public final LandeLixMainFragment fragment;
    public final View rootView;

    public NextClickListener(LandeLixMainFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    static String text(EditText field) {
        return String.valueOf(field.getText()).trim();
    }

    static String aadhaarError(LandeLixMainFragment f) {
        return AadhaarValidator.isValid(text(f.aadhaarEditText).replace("-", "")) ? null : f.getString(R.string.aadhaarError);
    }

    static String mobileError(LandeLixMainFragment f) {
        return text(f.contactEditText).matches("^[6789]\\d{9}$") ? null : f.getString(R.string.mobileError);
    }

    static String amountError(LandeLixMainFragment f) {
        String amount = text(f.amountEditText);
        if (amount.isEmpty()) return f.getString(R.string.amountError);
        long value = Long.parseLong(amount);
        return value < 100 ? f.getString(R.string.amountMinError) : value > 10000 ? f.getString(R.string.amountMaxError) : null;
    }

    static String bankError(LandeLixMainFragment f) {
        return TextUtils.isEmpty(text(LandeLixMainFragment.bankEditText)) ? f.getString(R.string.spinnerError) : null;
    }

    /** Shows error on layout (or clears it); whether there was none. */
    static boolean check(TextInputLayout layout, String error) {
        layout.setError(error);
        return error == null;
    }

    @Override
    public void onClick(View v) {
        final LandeLixMainFragment f = fragment;
        boolean valid = check(f.aadhaarLayout, aadhaarError(f)) & check(f.contactLayout, mobileError(f))
                & check(f.amountLayout, amountError(f)) & check(f.bankLayout, bankError(f));
        if (!valid) return;
        if (!f.checkBox.isChecked()) {
            Toast.makeText(f.context, R.string.consentError, Toast.LENGTH_SHORT).show();
            return;
        }
        ScannerType.pick(f.requireActivity(), scanner -> {
            Intent intent = new Intent(f.context, FingerPrintScreen.class);
            intent.putExtra("aadhar_number", text(f.aadhaarEditText).replace("-", ""));
            intent.putExtra("mobile", text(f.contactEditText));
            intent.putExtra("Scanner_Type", scanner.id);
            intent.putExtra("amount", text(f.amountEditText));
            intent.putExtra("bank_id", LandeLixMainFragment.bankId);
            intent.putExtra("bank_name", LandeLixMainFragment.bankName);
            intent.putExtra("Remark", text(f.remarkEditText));
            f.startActivity(intent);
        });
    }
}
