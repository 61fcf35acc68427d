package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.api.ApiUrls;
import app.common.CommonUtils;

import in.lorvitor.app.R;

/** The Deposit button of the cash deposit's OTP sheet: with the full OTP entered it makes the deposit, else the OTP shakes. */
public final class PinLengthClickListener implements View.OnClickListener {

    public final CashDepositOtpFragment sheet;

    public PinLengthClickListener(CashDepositOtpFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.getTextLength(sheet.pinView) < 6) {
            sheet.pinView.startAnimation(AnimationUtils.loadAnimation(sheet.getContext(), R.anim.shake));
            CommonUtils.tintView(sheet.pinView, Color.RED).postDelayed(new PinErrorResetRunnable(sheet), 400);
        } else {
            sheet.depositButton.setText("");
            sheet.depositProgress.setVisibility(View.VISIBLE);
            sheet.send(ApiUrls.CASH_DEPOSIT_URL, new CashDepositResponseCallback(sheet));
        }
    }
}
