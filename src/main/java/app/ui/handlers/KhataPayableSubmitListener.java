/*
 * Validates the new khata entry form on KhataPayableNewEntryActivity, with rules chosen by
 * transactionType ("Purchase" or "Payment"). It then copies the field values into the activity's
 * fields, converts the dates with AppUtils.formatDateIsoDash, and calls the static
 * submitKhataPayable. Checks run in a fixed order and stop at the first failure, which shows a
 * field error and moves focus there. Any other transaction type makes the click do nothing.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;
import common.helper.UiHelper;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.KhataPayableNewEntryActivity;

/**
 * Click listener that validates and submits a new KhataPayableNewEntryActivity entry.
 */
public class KhataPayableSubmitListener implements View.OnClickListener {

    private final KhataPayableNewEntryActivity activity;

    public KhataPayableSubmitListener(KhataPayableNewEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Compared ignoring case. Values such as "Sale" match neither branch, and a null
        // transactionType throws a NullPointerException that nothing here catches.
        if (activity.transactionType.equalsIgnoreCase("Purchase")) {
            // The nested else chain reports only one field per click. For example, an empty amount
            // hides any service or remark error until the amount is entered.
            boolean isValid = true;

            if (UiHelper.isEmpty(activity.amountField)) {
                isValid = false;
                UiHelper.showFieldError(activity, R.string.Please_enter_amount, activity.amountField);
                activity.amountField.requestFocus();
            } else if (UiHelper.parseAmount(activity.amountField) == 0.0 || UiHelper.parseAmount(activity.amountField) == 0.0) {
                isValid = false;
                UiHelper.showFieldError(activity, R.string.Please_enter_valid_amount, activity.amountField);
                activity.amountField.requestFocus();
            } else {
                // Clears an error left on the amount field by an earlier click, once the amount
                // passes.
                activity.amountField.setError(null);
                if (UiHelper.isEmpty(activity.serviceField)) {
                    isValid = false;
                    UiHelper.showFieldError(activity, R.string.Please_enter_service, activity.serviceField);
                    activity.serviceField.requestFocus();
                } else if (UiHelper.getLength(activity.serviceField) < 3) {
                    isValid = false;
                    UiHelper.showFieldError(activity, R.string.Service_should_contain_minimum_3_letters, activity.serviceField);
                    activity.serviceField.requestFocus();
                } else {
                    activity.serviceField.setError(null);
                    if (UiHelper.isEmpty(activity.remarkField)) {
                        isValid = false;
                        UiHelper.showFieldError(activity, R.string.Please_enter_remark, activity.remarkField);
                        activity.remarkField.requestFocus();
                    }
                }
            }
            if (isValid) {
                // The values are stored on the activity fields first, and those same fields are
                // then passed as arguments to submitKhataPayable.
                activity.amount = activity.amountField.getText().toString();
                activity.service = activity.serviceField.getText().toString();
                activity.remark = activity.remarkField.getText().toString();
                // Both dates are trimmed before conversion; the Purchase due date comes from the
                // due-date field.
                activity.formattedDate = AppUtils.formatDateIsoDash(activity.dateField.getText().toString().trim());
                activity.formattedDueDate = AppUtils.formatDateIsoDash(activity.dueDateField.getText().toString().trim());
                // A purchase has no mode or reference check, so both are sent as empty strings.
                activity.mode = "";
                activity.reference = "";

                KhataPayableNewEntryActivity.submitKhataPayable(activity, activity.khataId, activity.transactionType, activity.amount,
                        activity.service, activity.mode, activity.formattedDate, activity.formattedDueDate, activity.remark, activity.reference);
            }
        } else if (activity.transactionType.equalsIgnoreCase("Payment")) {
            // Same order as Purchase, but mode is validated in place of service. The reference
            // field is never validated and may be empty.
            boolean isValid = true;

            if (UiHelper.isEmpty(activity.amountField)) {
                isValid = false;
                UiHelper.showFieldError(activity, R.string.Please_enter_amount, activity.amountField);
                activity.amountField.requestFocus();
            } else if (UiHelper.parseAmount(activity.amountField) == 0.0 || UiHelper.parseAmount(activity.amountField) == 0.0) {
                isValid = false;
                UiHelper.showFieldError(activity, R.string.Please_enter_valid_amount, activity.amountField);
                activity.amountField.requestFocus();
            } else {
                activity.amountField.setError(null);
                if (UiHelper.isEmpty(activity.modeField)) {
                    isValid = false;
                    UiHelper.showFieldError(activity, R.string.Please_enter_mode, activity.modeField);
                    activity.modeField.requestFocus();
                } else if (UiHelper.getLength(activity.modeField) < 3) {
                    isValid = false;
                    UiHelper.showFieldError(activity, R.string.Mode_should_contain_minimum_3_letters, activity.modeField);
                    activity.modeField.requestFocus();
                } else {
                    activity.modeField.setError(null);
                    if (UiHelper.isEmpty(activity.remarkField)) {
                        isValid = false;
                        UiHelper.showFieldError(activity, R.string.Please_enter_remark, activity.remarkField);
                        activity.remarkField.requestFocus();
                    }
                }
            }
            if (isValid) {
                activity.amount = activity.amountField.getText().toString();
                activity.mode = activity.modeField.getText().toString();
                activity.remark = activity.remarkField.getText().toString();
                // The reference is sent exactly as typed, which may be an empty string.
                activity.reference = activity.referenceField.getText().toString();
                activity.formattedDate = AppUtils.formatDateIsoDash(activity.dateField.getText().toString().trim());
                // For payments the due date does not come from dueDateField. It is today's date
                // from getCurrentDateDayMonthName, passed through the same converter.
                activity.formattedDueDate = AppUtils.formatDateIsoDash(AppUtils.getCurrentDateDayMonthName());
                // A payment has no service, so an empty string is sent in that argument position.
                activity.service = "";

                // Argument order matches the Purchase call, with empty strings filling the
                // positions that do not apply to this type.
                KhataPayableNewEntryActivity.submitKhataPayable(activity, activity.khataId, activity.transactionType, activity.amount,
                        activity.service, activity.mode, activity.formattedDate, activity.formattedDueDate, activity.remark, activity.reference);
            }
        }
    }
}
