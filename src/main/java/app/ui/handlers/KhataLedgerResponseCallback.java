/*
 * Response callback that fills the khata ledger list and picks one of three screen states: the
 * list with its header, the no-data layout with a no-data message, or the same layout with a
 * warning message. It shares the activity's ledgerList and ledgerAdapter and sets the visibility
 * of recyclerView2, headerLayout, noDataLayout and the shimmer view layoutManager, which
 * KhataLedgerFilterWatcher switched on before the load.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import app.adapter.KhataLedgerAdapter;
import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.KhataLedgerActivity;

/**
 * Fills the khata ledger list from the server response, or shows the
 * no-data / error layout.
 */
public class KhataLedgerResponseCallback implements ResponseCallback {

    private final KhataLedgerActivity ledgerActivity;

    public KhataLedgerResponseCallback(KhataLedgerActivity activity) {
        this.ledgerActivity = activity;
    }

    @Override
    public void onSuccess(String mResponse) {
        try {
            // Clearing and notifying first removes the old rows at once, so a response that fails
            // to parse does not leave the previous date range's entries on screen.
            ledgerActivity.ledgerList.clear();
            if (ledgerActivity.ledgerAdapter != null) {
                ledgerActivity.ledgerAdapter.notifyDataSetChanged();
            }
            // This resets the loading state to an empty visible list before any branch runs; every
            // branch below sets its own final visibility, except a failure response with no
            // parsable message.
            ledgerActivity.noDataLayout.setVisibility(View.GONE);
            ledgerActivity.recyclerView2.setVisibility(View.VISIBLE);
            ledgerActivity.layoutManager.setVisibility(View.GONE);
            ledgerActivity.layoutManager.stopShimmer();
            Log.e("onSuccessResponse: ", String.valueOf(mResponse));
            // A null or blank body is treated like an empty list and shows the no-data message,
            // not an error.
            if (mResponse != null && !mResponse.trim().isEmpty()) {
                if (ResponseParser.isSuccess(mResponse)) {
                    ledgerActivity.ledgerList.clear();
                    // Entries are parsed as KhataLedgerEntry; any exception from parsing goes to
                    // the catch, which shows the something_wrong warning.
                    ledgerActivity.ledgerList.addAll(ResponseParser.list(mResponse, app.model.KhataLedgerEntry.class));
                    if (ledgerActivity.ledgerList.size() != 0) {
                        if (ledgerActivity.layoutManager.isShimmerStarted()) {
                            ledgerActivity.layoutManager.stopShimmer();
                            ledgerActivity.layoutManager.setVisibility(View.GONE);
                        }
                        ledgerActivity.noDataLayout.setVisibility(View.GONE);
                        ledgerActivity.recyclerView2.setVisibility(View.VISIBLE);
                        ledgerActivity.headerLayout.setVisibility(View.VISIBLE);
                        // A new adapter is built on every successful load; it wraps the same
                        // ledgerList instance that the top of onSuccess clears and notifies on the
                        // next response.
                        ledgerActivity.ledgerAdapter = new KhataLedgerAdapter(ledgerActivity, ledgerActivity.ledgerList);
                        ledgerActivity.recyclerView2.setAdapter(ledgerActivity.ledgerAdapter);
                    } else {
                        if (ledgerActivity.layoutManager.isShimmerStarted()) {
                            ledgerActivity.layoutManager.stopShimmer();
                            ledgerActivity.layoutManager.setVisibility(View.GONE);
                        }
                        ledgerActivity.headerLayout.setVisibility(View.GONE);
                        ledgerActivity.recyclerView2.setVisibility(View.GONE);
                        ledgerActivity.noDataLayout.setVisibility(View.VISIBLE);
                        ledgerActivity.showMessage(ledgerActivity.getResources().getDrawable(R.drawable.ic_no_data), ledgerActivity.getResources().getString(R.string.No_Data_Found), ledgerActivity.getResources().getString(R.string.no_data));
                    }
                } else {
                    String message = ResponseParser.parseErrorMessage(mResponse);
                    // When no error message can be parsed, the screen keeps the state set at the
                    // top: the list visible but empty and no message.
                    if (message != null) {
                        ledgerActivity.layoutManager.stopShimmer();
                        ledgerActivity.layoutManager.setVisibility(View.GONE);
                        ledgerActivity.recyclerView2.setVisibility(View.GONE);
                        ledgerActivity.noDataLayout.setVisibility(View.VISIBLE);
                        ledgerActivity.headerLayout.setVisibility(View.GONE);
                        ledgerActivity.showMessage(ledgerActivity.getResources().getDrawable(R.drawable.ic_warning), ledgerActivity.getResources().getString(R.string.Error_Occurred), message);
                    }
                }
            } else {
                Log.e(KhataLedgerActivity.TAG, "onSuccess: null response");
                if (ledgerActivity.layoutManager.isShimmerStarted()) {
                    ledgerActivity.layoutManager.stopShimmer();
                    ledgerActivity.layoutManager.setVisibility(View.GONE);
                }
                ledgerActivity.headerLayout.setVisibility(View.GONE);
                ledgerActivity.recyclerView2.setVisibility(View.GONE);
                ledgerActivity.noDataLayout.setVisibility(View.VISIBLE);
                ledgerActivity.showMessage(ledgerActivity.getResources().getDrawable(R.drawable.ic_no_data), ledgerActivity.getResources().getString(R.string.No_Data_Found), ledgerActivity.getResources().getString(R.string.no_data));
            }
        } catch (Exception e) {
            // Any exception in the steps above ends in the warning layout with the generic
            // something_wrong text.
            e.printStackTrace();
            if (ledgerActivity.layoutManager.isShimmerStarted()) {
                ledgerActivity.layoutManager.stopShimmer();
                ledgerActivity.layoutManager.setVisibility(View.GONE);
            }
            ledgerActivity.headerLayout.setVisibility(View.GONE);
            ledgerActivity.recyclerView2.setVisibility(View.GONE);
            ledgerActivity.noDataLayout.setVisibility(View.VISIBLE);
            ledgerActivity.showMessage(ledgerActivity.getResources().getDrawable(R.drawable.ic_warning), ledgerActivity.getResources().getString(R.string.Error_Occurred), ledgerActivity.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String mResponse) {
        CommonUtils.logValue("onErrorResponse: ", mResponse, KhataLedgerActivity.TAG);
        // A null error shows the something_wrong text instead.
        if (mResponse == null) mResponse = ledgerActivity.getResources().getString(R.string.something_wrong);
        // Unlike onSuccess, the list and adapter are not cleared here, so entries from an earlier
        // load stay in ledgerList while recyclerView2 is hidden.
        if (ledgerActivity.layoutManager.isShimmerStarted()) {
            ledgerActivity.layoutManager.stopShimmer();
            ledgerActivity.layoutManager.setVisibility(View.GONE);
        }
        ledgerActivity.headerLayout.setVisibility(View.GONE);
        ledgerActivity.recyclerView2.setVisibility(View.GONE);
        ledgerActivity.noDataLayout.setVisibility(View.VISIBLE);
        ledgerActivity.showMessage(ledgerActivity.getResources().getDrawable(R.drawable.ic_warning), ledgerActivity.getResources().getString(R.string.Error_Occurred), mResponse);
    }
}
