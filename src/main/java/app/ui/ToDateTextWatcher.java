package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import common.util.AppUtils;

public class ToDateTextWatcher implements TextWatcher {

    public final AepsSupportFragment host;

    public ToDateTextWatcher(AepsSupportFragment host){
        this.host=host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reports reload on each change only when both dates are filled; otherwise a toast asks
        // for all fields.
        if (!AppUtils.isViewEmpty(host.fromDateView) && !AppUtils.isViewEmpty(host.toDateView)) {

            // This also sets the static fetchAllFlag to false for the whole fragment, not just
            // this call.
            Boolean fetchAll = AepsSupportFragment.fetchAllFlag = Boolean.FALSE;

            String searchText = AppUtils.getSearchText(host.searchView);

            String fromDate = AppUtils.getTrimmedText(host.fromDateView);

            String toDate = AppUtils.getTrimmedText(host.toDateView);

            // The status code comes from whichever status chip is checked.
            host.loadReports(fetchAll, searchText, fromDate, toDate, host.chipToStatusCode(host.statusChips.getCheckedChipId()));

        } else {
            AppUtils.showToast(AepsSupportFragment.attachedContext, R.string.Fill_all_fields, AepsSupportFragment.attachedContext, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
