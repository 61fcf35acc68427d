/*
 * Each text change reloads the owning fragment's report once both date inputs are non-empty;
 * otherwise it shows a fill-all-fields toast. The before and after callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;
import in.lorvitor.app.R;

public class DetailsTextWatcher implements TextWatcher {
   public final AepsSellerReportFragment owner;

   public DetailsTextWatcher(AepsSellerReportFragment fragment) {
      this.owner = fragment;
   }

   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Both dates must be filled before fetching. The error and list views are hidden and the
      // shimmer placeholder is started first, so only the loading state shows while fetchReport
      // runs.
      if (!AppUtils.isEmpty(owner.fromDateInput) && !AppUtils.isEmpty(owner.toDateInput)) {
         owner.errorLayout.setVisibility(View.GONE);
         owner.recyclerView.setVisibility(View.GONE);
         owner.shimmerLayout.setVisibility(View.VISIBLE);
         owner.shimmerLayout.startShimmer();
         owner.fetchReport();
      } else {
         AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, Toast.LENGTH_SHORT);
      }

   }

   public void afterTextChanged(Editable editable) {
   }

   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }
}
