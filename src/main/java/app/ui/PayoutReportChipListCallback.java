package app.ui;

import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Builds one chip per period returned by the server and checks the first one.
 */
public class PayoutReportChipListCallback implements ResponseCallback {

    public final PayoutReportFragment2 fragment;

    public PayoutReportChipListCallback(PayoutReportFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String reponsePayoutReport) {
        if (reponsePayoutReport != null) {
            try {
                Log.e("onSuccessResponse: ", reponsePayoutReport);
                if (ResponseParser.isSuccess(reponsePayoutReport)) {
                    fragment.periods.clear();
                    // Any exception, such as a non-numeric id or an empty list at get(0), is
                    // caught below and leaves whatever chips were already added.
                    fragment.periods = ResponseParser.parseOptions(reponsePayoutReport.trim());
                    for (int i = 0; i < fragment.periods.size(); i++) {
                        Chip chip = new Chip(fragment.getActivity(), null);
                        chip.setChipDrawable(ChipDrawable.createFromResource(fragment.getActivity(), R.xml.my_chip));
                        // Converts 10 dp to pixels for the current screen. At density 2.0 this is
                        // 20 px.
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, fragment.getResources().getDisplayMetrics());
                        chip.setPadding(padding, padding, padding, padding);
                        chip.setText(fragment.periods.get(i).name);
                        // The server id becomes the view id, so the ids must be numeric and unique
                        // within the group.
                        chip.setId(Integer.parseInt(fragment.periods.get(i).id));
                        fragment.chipGroup.addView(chip);
                    }
                    fragment.chipGroup.check(Integer.parseInt(fragment.periods.get(0).id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String error) {

    }
}
