/*
 * Text watcher for LicReportFragment that reloads its report on each text change. When both date
 * fields are filled, it shows the shimmer and calls loadTransactions; otherwise it shows a toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.AppUtils;

import in.lorvitor.app.R;

public class ReportInputWatcher implements TextWatcher {
    
    public final LicReportFragment owner;
    
    public ReportInputWatcher(LicReportFragment m){
        owner = m;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // onTextChanged fires on every edit, so each change made while both fields are filled
        // starts another loadTransactions. Emptying a field shows the Fill_all_fields toast
        // instead.
        if(!AppUtils.isEmpty(owner.fromDateInput) && !AppUtils.isEmpty(owner.toDateInput)){

            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();

            owner.loadTransactions();
        }
        else{
            AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context,0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
