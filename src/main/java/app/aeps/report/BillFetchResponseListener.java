package app.aeps.report;

import android.content.Intent;
import android.view.View;

import app.aeps.util.JsonParser;
import app.util.ResponseCallback;

import in.lorvitor.app.bbps.R;
import in.lorvitor.app.bbps.activity.BBPSFetchPayBills;

/**
 * Answer of a bill fetch: the bill opens on BBPSFetchPayBills (request code 674, whose result the
 * form turns into the receipt); a refusal shows its message on the form.
 */
public class BillFetchResponseListener implements ResponseCallback {
    public final BillPaymentFragment fragment;
    public final String customerNumber;

    public BillFetchResponseListener(BillPaymentFragment fragment, String customerNumber) {
        this.fragment = fragment;
        this.customerNumber = customerNumber;
    }

    /** The form's button back to Fetch or Pay, without the progress. */
    static void ready(BillPaymentFragment fragment) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.fetchButton.setEnabled(true);
        fragment.fetchButton.setText(fragment.isFetchMode ? R.string.Fetch : R.string.Pay);
    }

    @Override
    public void onSuccess(String response) {
        ready(fragment);
        if (!JsonParser.isSuccess(response)) {
            fragment.showSnackbar(JsonParser.getErrorMessage(response));
            return;
        }
        Intent bill = new Intent(fragment.context, BBPSFetchPayBills.class)
                .putExtra("BillDetails", response)
                .putExtra("Category", fragment.category.categoryName)
                .putExtra("CustomerNumber", customerNumber)
                .putExtra("BBPSBillerID", Integer.parseInt(fragment.selectedBiller.billerId))
                .putExtra("BillerName", fragment.selectedBiller.billerName)
                .putParcelableArrayListExtra("BillerInputs", fragment.billerInputs);
        fragment.startActivityForResult(bill, 674);
    }

    @Override
    public void onError(String message) {
        ready(fragment);
        fragment.showSnackbar(message);
    }
}
