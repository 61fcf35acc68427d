package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;
import in.lorvitor.app.R;

/**
 * Each text change reloads the payout report for owner.reportDays, but only while both date fields
 * hold text. Otherwise it only toasts "Fill all fields".
 */
public class PayoutReportToDateWatcher implements TextWatcher {
   public final PayoutReportFragment2 owner;

   public PayoutReportToDateWatcher(PayoutReportFragment2 fragment) {
      this.owner = fragment;
   }

   public void onTextChanged(CharSequence text, int start, int before, int count) {
      if (!AppUtils.isEmpty(this.owner.etFromDate) && !AppUtils.isEmpty(this.owner.etToDate)) {
         // The error panel and list are hidden and the shimmer shown before loading starts.
         this.owner.errorLayout.setVisibility(View.GONE);
         this.owner.recyclerView.setVisibility(View.GONE);
         this.owner.shimmerLayout.setVisibility(View.VISIBLE);
         this.owner.shimmerLayout.startShimmer();
         this.owner.loadPayoutReport(this.owner.reportDays);
      } else {
         AppUtils.showToast(this.owner.context, R.string.Fill_all_fields, this.owner.context, Toast.LENGTH_SHORT);
      }

   }

   public void afterTextChanged(Editable editable) {
   }

   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }
}
