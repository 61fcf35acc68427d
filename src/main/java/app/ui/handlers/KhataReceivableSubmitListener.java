/*
 * Checks the khata new-entry form for the activity's entryType, matched case-insensitively against
 * "Sale" or "Receipt". When the form is valid, it copies the inputs into fields on the activity
 * and calls the static submitEntry with them. Checks stop at the first failing field, which gets
 * an error message and focus. Sale needs an amount, a service of at least 3 characters, and a
 * remark, and takes both dates from the screen. Receipt needs an amount, a mode of at least 3
 * characters, and a remark, and uses today as the due date. Any other entryType makes the click do
 * nothing.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;
import common.util.CommonUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.KhataReceivableNewEntryActivity;

public class KhataReceivableSubmitListener implements View.OnClickListener {
    public final KhataReceivableNewEntryActivity activity;

    public KhataReceivableSubmitListener(KhataReceivableNewEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean stopFlag;
        // entryType must not be null, since equalsIgnoreCase is called on it.
        if (activity.entryType.equalsIgnoreCase("Sale")) {
            stopFlag = true;
            if (CommonUtils.isFieldEmpty(activity.amountInput)) {
                CommonUtils.showFieldError(activity, R.string.Please_enter_amount, activity.amountInput);
                activity.amountInput.requestFocus();
                stopFlag = false;
            } else {
                // Only an exact 0.0 returned by CommonUtils.parseDouble is rejected. For example,
                // a value that parses to 0.0 shows the valid-amount error, while one that parses
                // to 150.0 or -5.0 passes.
                if (CommonUtils.parseDouble(activity.amountInput) != 0.0 && CommonUtils.parseDouble(activity.amountInput) != 0.0) {
                    activity.amountInput.setError(null);

                    if (CommonUtils.isFieldEmpty(activity.serviceInput)) {
                        CommonUtils.showFieldError(activity, R.string.Please_enter_service, activity.serviceInput);
                        activity.serviceInput.requestFocus();
                        stopFlag = false;
                    } else if (CommonUtils.getTextLength(activity.serviceInput) < 3) {
                        CommonUtils.showFieldError(activity, R.string.Service_should_contain_minimum_3_letters, activity.serviceInput);
                        activity.serviceInput.requestFocus();
                        stopFlag = false;
                    } else {
                        activity.serviceInput.setError(null);

                        if (CommonUtils.isFieldEmpty(activity.remarkInput)) {
                            CommonUtils.showFieldError(activity, R.string.Please_enter_remark, activity.remarkInput);
                            activity.remarkInput.requestFocus();
                            stopFlag = false;
                        }
                    }
                } else {
                    CommonUtils.showFieldError(activity, R.string.Please_enter_valid_amount, activity.amountInput);
                    activity.amountInput.requestFocus();
                    stopFlag = false;
                }
            }

            if (stopFlag) {
                // The amount, service and remark are stored as typed, without trimming. Only the
                // date texts are trimmed before formatting.
                activity.amount  = activity.amountInput.getText().toString();
                activity.service = activity.serviceInput.getText().toString();
                activity.remark = activity.remarkInput.getText().toString();
                activity.entryDate = AppUtils.formatDateIsoDash(activity.entryDateText.getText().toString().trim());
                activity.dueDate = AppUtils.formatDateIsoDash(activity.dueDateText.getText().toString().trim());
                // A Sale has no mode or payment detail. These are set to empty strings so
                // submitEntry gets blanks instead of whatever the fields held before.
                activity.mode = "";
                activity.paymentDetail = "";
                // The values are also kept on the activity's fields, so they stay available after
                // the call.
                KhataReceivableNewEntryActivity.submitEntry(activity, activity.customerId, activity.entryType, activity.amount, activity.service, activity.mode, activity.entryDate, activity.dueDate, activity.remark, activity.paymentDetail);
            }
        } else if (activity.entryType.equalsIgnoreCase("Receipt")) {
            stopFlag = true;
            if (CommonUtils.isFieldEmpty(activity.amountInput)) {
                CommonUtils.showFieldError(activity, R.string.Please_enter_amount, activity.amountInput);
                activity.amountInput.requestFocus();
                stopFlag = false;
            } else {
                if (CommonUtils.parseDouble(activity.amountInput) != 0.0 && CommonUtils.parseDouble(activity.amountInput) != 0.0) {
                    activity.amountInput.setError(null);

                    if (CommonUtils.isFieldEmpty(activity.modeInput)) {
                        CommonUtils.showFieldError(activity, R.string.Please_enter_mode, activity.modeInput);
                        activity.modeInput.requestFocus();
                        stopFlag = false;
                    } else if (CommonUtils.getTextLength(activity.modeInput) < 3) {
                        CommonUtils.showFieldError(activity, R.string.Mode_should_contain_minimum_3_letters, activity.modeInput);
                        activity.modeInput.requestFocus();
                        stopFlag = false;
                    } else {
                        activity.modeInput.setError(null);

                        if (CommonUtils.isFieldEmpty(activity.remarkInput)) {
                            CommonUtils.showFieldError(activity, R.string.Please_enter_remark, activity.remarkInput);
                            activity.remarkInput.requestFocus();
                            stopFlag = false;
                        }
                    }
                } else {
                    CommonUtils.showFieldError(activity, R.string.Please_enter_valid_amount, activity.amountInput);
                    activity.amountInput.requestFocus();
                    stopFlag = false;
                }
            }

            if (stopFlag) {
                activity.amount  = activity.amountInput.getText().toString();
                activity.mode = activity.modeInput.getText().toString();
                activity.remark = activity.remarkInput.getText().toString();
                // The payment detail is not validated and may be empty.
                activity.paymentDetail = activity.paymentDetailInput.getText().toString();
                activity.entryDate = AppUtils.formatDateIsoDash(activity.entryDateText.getText().toString().trim());
                // The due date of a Receipt is always today. The text from
                // getCurrentDateDayMonthName goes through the same formatter as the on-screen
                // dates, so it must be in a form formatDateIsoDash accepts.
                activity.dueDate = AppUtils.formatDateIsoDash(AppUtils.getCurrentDateDayMonthName());
                // A Receipt carries no service, so service is set to an empty string before
                // submission.
                activity.service = "";
                KhataReceivableNewEntryActivity.submitEntry(activity, activity.customerId, activity.entryType, activity.amount, activity.service, activity.mode, activity.entryDate, activity.dueDate, activity.remark, activity.paymentDetail);
            }
        }
    }
}
