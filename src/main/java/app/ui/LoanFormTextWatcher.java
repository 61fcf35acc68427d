/*
 * Reloads the AEPS report list on each text change, using the current search text, both date
 * fields and the status code of the checked chip, as long as both dates are filled. Otherwise it
 * shows a fill-all-fields toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.AppUtils;
import in.lorvitor.app.R;

public class LoanFormTextWatcher implements TextWatcher {

    public final AepsSupportFragment loanForm;

    public LoanFormTextWatcher(AepsSupportFragment loanForm) {
        this.loanForm = loanForm;
    }

    @Override
    public void onTextChanged(CharSequence cs, int i, int i2, int i3) {
        if (!AppUtils.isEmpty(loanForm.fromDate) && !AppUtils.isEmpty(loanForm.toDate)) {
            // The flag is static, so clearing it affects every instance of the fragment.
            AepsSupportFragment.fetchAllFlag = false;
            loanForm.loadReports(AepsSupportFragment.fetchAllFlag, AppUtils.getSearchText(loanForm.searchEditText),
                    AppUtils.getFieldText(loanForm.fromDate),
                    AppUtils.getFieldText(loanForm.toDate),
                    loanForm.chipToStatusCode(loanForm.statusChips.getCheckedChipId()));
        } else {
            // This toast repeats on each keystroke while a date is empty.
            AppUtils.showToast(AepsSupportFragment.attachedContext, R.string.Fill_all_fields, AepsSupportFragment.attachedContext, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
