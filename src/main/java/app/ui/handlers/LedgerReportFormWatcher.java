/*
 * Reloads the ledger report whenever watched date text changes. With either date blank it shows
 * the Fill_all_fields toast. Otherwise it hides the list and chips, starts the shimmer loader and
 * calls LedgerReportScreen.loadReport.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LedgerReportScreen;

public class LedgerReportFormWatcher implements TextWatcher {

    public final LedgerReportScreen screen;

    public LedgerReportFormWatcher(LedgerReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both dates are read from the screen rather than from s, so the same check works
        // whichever date field this watcher is attached to.
        if (screen.fromDate.getText().toString().trim().isEmpty()
                || screen.toDate.getText().toString().trim().isEmpty()) {
            Toast.makeText(screen.appContext,
                    screen.appContext.getResources().getString(R.string.Fill_all_fields),
                    Toast.LENGTH_SHORT).show();
        } else {
            screen.recyclerView2.setVisibility(View.GONE);
            screen.chipGroup.setVisibility(View.GONE);
            // The loader is shown and started before loadReport, so it is visible while the report
            // loads.
            screen.loadingView.setVisibility(View.VISIBLE);
            screen.loadingView.startShimmer();
            LedgerReportScreen.loadReport(screen);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
