/*
 * A click handler for a CashDepositOtpFragment that gates on how long its pinView entry is. A
 * short entry takes the error path. Otherwise the else branch puts the sheet into a busy state and
 * posts OtpClearRunnable 400 ms later.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.common.CommonUtils;

import in.lorvitor.app.R;

public final class PinInputListener implements View.OnClickListener {

    /**
     * The sheet whose pinView, verifyButton and verifyProgress this listener reads and changes.
     */
    public final CashDepositOtpFragment owner;

    public PinInputListener(CashDepositOtpFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CashDepositOtpFragment sheet = this.owner;
        // The PIN needs at least 6 characters. Shorter input shakes and turns red, and
        // PinErrorResetRunnable runs 400 ms later.
        if (CommonUtils.getTextLength(sheet.pinView) < 6) {

            // A 5-character entry lands here, while exactly 6 characters takes the else branch.
            final Animation animShake = AnimationUtils.loadAnimation(sheet.getContext(), R.anim.shake);
            sheet.pinView.startAnimation(animShake);
            CommonUtils.tintView(sheet.pinView, Color.RED)
                    .postDelayed(new PinErrorResetRunnable(sheet), 400);

        } else {

            // Blanks the button label while verifyProgress is shown, and OtpClearRunnable is
            // posted through the object setVisibilityView returns.
            sheet.verifyButton.setText("");
            CommonUtils.setVisibilityView(sheet.verifyProgress, View.VISIBLE)
                    .postDelayed(new OtpClearRunnable(sheet), 400);
        }
    }
}
