/*
 * Click handler that opens the AppUtils transaction status dialog with the warning title and the
 * vector_insurance_warning message, passing 0 as the last argument; it reads and changes no state
 * on the activity.
 */
package app.ui.handlers;

import android.view.View;

import app.util.AppUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

/**
 * Shows the vector insurance warning dialog.
 */
public class VectorInsuranceWarningListener implements View.OnClickListener {

    private final VectorDetailsActivity vectorActivity;

    public VectorInsuranceWarningListener(VectorDetailsActivity activity) {
        this.vectorActivity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.showTransactionStatusDialog(
                vectorActivity,
                vectorActivity.getString(R.string.warning),
                vectorActivity.getString(R.string.vector_insurance_warning),
                0
        );
    }
}
