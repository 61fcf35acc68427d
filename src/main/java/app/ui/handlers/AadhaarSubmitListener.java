/*
 * Handles the eKYC submit click. The Aadhaar entry is trimmed and stripped of dashes, its digits
 * are run through a Verhoeff check, and the entry is accepted only with a zero checksum and
 * exactly 12 digits. A valid number whose consent box is unticked gets a custom alert dialog. A
 * valid, consented number hides the keyboard, blanks and disables the submit button, shows the
 * progress bar and posts an EkycDelayedTask 400 ms later. An invalid number puts aadhaarError on
 * tilAadhaar.
 */
package app.ui.handlers;

import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.EkycActivity;

import app.aeps.main.AlertOkListener;
import app.util.AadhaarChecksum;
import app.util.AppUtils;

import java.util.Objects;

public final class AadhaarSubmitListener implements android.view.View.OnClickListener {
    public final EkycActivity activity;

    public AadhaarSubmitListener(EkycActivity ekycActivity) {
        this.activity = ekycActivity;
    }

    @Override
    public final void onClick(View view) {
        final EkycActivity ekycActivity = activity;
        Editable text = ekycActivity.etAadhaar.getText();
        Objects.requireNonNull(text);
        // trim() runs before the dash removal, so "1234-5678-9012" becomes "123456789012" before
        // the digit loop.
        String aadhaar = text.toString().trim().replace("-", "");
        Log.e("EkycActivity", "checkValidation: AADHAR length :" + aadhaar.length());
        // Each character is parsed on its own into one int, so digits holds one entry per
        // character of aadhaar.
        int[] digits = new int[aadhaar.length()];
        for (int i = 0; i < aadhaar.length(); i++) {
            int next = i + 1;
            digits[i] = Integer.parseInt(aadhaar.substring(i, next));
        }
        // The checksum walks the number from its last character, so reversed[0] is the rightmost
        // digit entered.
        int[] reversed = new int[digits.length];
        for (int i3 = 0; i3 < digits.length; i3++) {
            reversed[i3] = digits[(digits.length - 1) - i3];
        }
        // Verhoeff checksum over the reversed digits
        int check = 0;
        for (int i5 = 0; i5 < reversed.length; i5++) {
            // The permutation table repeats every 8 positions, hence i5 % 8. Length is
            // checked below together with the checksum.
            check = AadhaarChecksum.MULTIPLICATION_TABLE[check][AadhaarChecksum.PERMUTATION_TABLE[i5 % 8][reversed[i5]]];
        }
        boolean valid = check == 0 && aadhaar.length() == 12;
        boolean proceed = false;
        if (valid) {
            if (!ekycActivity.cbConsent.isChecked()) {
                String message = ekycActivity.getString(R.string.consentError);
                ViewGroup viewGroup = (ViewGroup) ekycActivity.findViewById(android.R.id.content);
                // The alert layout is inflated against the activity's content view with
                // attachToRoot false, so it is handed to the dialog and not added to the content
                // view.
                View dialogView = LayoutInflater.from(ekycActivity).inflate(R.layout.custom_alert, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(ekycActivity);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                ((TextView) dialogView.findViewById(R.id.txtAlertMsg)).setText(message);
                ((Button) dialogView.findViewById(R.id.btnOk)).setOnClickListener(new AlertOkListener(dialog));
                dialog.show();
            } else {
                proceed = true;
            }
            if (proceed) {
                AppUtils.toggleKeyboard(ekycActivity.context);
                // Clearing the text and disabling the button leaves the progress bar as the only
                // indicator and stops further clicks on the button.
                ekycActivity.btnSubmit.setText("");
                ekycActivity.btnSubmit.setEnabled(false);
                // The view returned by AppUtils.setVisibility is the one posted to, so
                // EkycDelayedTask runs through the progress bar 400 ms after the click.
                AppUtils.setVisibility(ekycActivity.progressBar, View.VISIBLE).postDelayed(new EkycDelayedTask(ekycActivity), 400L);
                return;
            }
            return;
        }
        // Reached for any entry that fails the checksum or the 12-digit rule; the consent box is
        // not checked in that case.
        ekycActivity.tilAadhaar.setError(ekycActivity.getResources().getText(R.string.aadhaarError));
    }
}
