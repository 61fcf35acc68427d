/*
 * Watches the other date field of the khata ledger screen. When both dates hold text it shows the
 * shimmer placeholder in place of the list and no-data views, saves both dates in the
 * dash-separated form from AppUtils.formatDateIsoDash onto the activity, and queues
 * KhataLedgerActivity.loadLedger on the UI thread; KhataLedgerResponseCallback then decides what
 * the screen shows.
 */
package app.ui.handlers;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.CommonUtils;
import app.util.AppUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.KhataLedgerActivity;

/**
 * Second date field watcher with the same behaviour as
 * {@link KhataLedgerFilterWatcher}: reloads the ledger for the entered
 * date range, 400 ms after the text changes.
 */
public class KhataLedgerFilterWatcherAlt implements TextWatcher {

    private final KhataLedgerActivity ledgerActivity;

    public KhataLedgerFilterWatcherAlt(KhataLedgerActivity activity) {
        this.ledgerActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty start or end date stops here and shows the Fill_all_fields toast, on every
        // change while either field is blank.
        if (!CommonUtils.isEmptyField(ledgerActivity.startDateText) && !CommonUtils.isEmptyField(ledgerActivity.endDateText)) {
            //progress View set-up
            ledgerActivity.noDataLayout.setVisibility(View.GONE);
            ledgerActivity.recyclerView2.setVisibility(View.GONE);
            ledgerActivity.layoutManager.setVisibility(View.VISIBLE);
            ledgerActivity.layoutManager.startShimmer();
            // Stored on the activity so the runnable below, and any later reload, uses the
            // formatted values.
            ledgerActivity.startDate = AppUtils.formatDateIsoDash(ledgerActivity.startDateText.getText().toString().trim());
            ledgerActivity.endDate = AppUtils.formatDateIsoDash(ledgerActivity.endDateText.getText().toString().trim());
            //update the list
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KhataLedgerActivity.loadLedger(ledgerActivity, ledgerActivity.ledgerId, ledgerActivity.startDate, ledgerActivity.endDate);
                }
            }, 400);
        } else {
            Toast.makeText(ledgerActivity, ledgerActivity.getResources().getString(R.string.Fill_all_fields), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) { }
}
