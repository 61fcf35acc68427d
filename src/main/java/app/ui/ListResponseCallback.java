package app.ui;

import android.view.View;

import app.adapter.TdsLetterAdapter;
import app.model.TdsRecord;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Fills the TDS exemption letters (one a financial year) from the server's answer and shows the
 * list, the no-data state or the warning state. Every path ends with the shimmer hidden.
 */
public class ListResponseCallback implements ResponseCallback {

    public final TdsExemptionLetterFragment owner;

    public ListResponseCallback(TdsExemptionLetterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        owner.exemptionLetters.clear();
        owner.downloadItems.clear();
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        owner.exemptionLetters = ResponseParser.list(response, TdsRecord.class);
        if (owner.exemptionLetters.isEmpty()) {
            showState(R.drawable.ic_no_data, owner.context.getString(R.string.No_Data_Found), owner.context.getString(R.string.no_data));
            return;
        }
        stopShimmer();
        owner.errorLayout.setVisibility(View.GONE);
        owner.letterRecycler.setVisibility(View.VISIBLE);
        owner.downloadItems.addAll(owner.exemptionLetters);
        owner.letterAdapter = new TdsLetterAdapter(owner.downloadItems, owner.getActivity());
        owner.letterRecycler.setAdapter(owner.letterAdapter);
    }

    @Override
    public void onError(String error) {
        showState(R.drawable.ic_warning, owner.context.getString(R.string.Error_Occurred), error);
    }

    void stopShimmer() {
        owner.shimmerLayout.stopShimmer();
        owner.shimmerLayout.setVisibility(View.GONE);
    }

    /** The error panel with its picture and texts in place of the list. */
    void showState(int image, String title, String message) {
        stopShimmer();
        owner.letterRecycler.setVisibility(View.GONE);
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.showMessage(owner.context.getResources().getDrawable(image), title, message);
    }
}
