/*
 * Fills the report fragment's chip group from a status-list response. Each parsed status becomes a
 * chip whose text is its name and whose view id is its numeric id, and the first status is then
 * checked.
 */
package app.ui;

import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

public class ChipListResponseListener implements ResponseCallback {
    public final CashCollectionReportFragment fragment;

    public ChipListResponseListener(CashCollectionReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccessResponse(String response) {


        if (response != null) {
            try {

                Log.e("onSuccessResponse: ", response);
                if (!ResponseParser.isSuccess(response)) {
                    return;
                }

                // The old list is emptied and then replaced by the parsed one, so the fragment
                // ends up holding only the new statuses.
                fragment.statuses.clear();
                fragment.statuses = ResponseParser.parseStatusList(response.trim());
                for (int i = 0; i < fragment.statuses.size(); i++) {
                    Chip chip = new Chip(fragment.getActivity(), null);
                    ChipDrawable chipDrawable = ChipDrawable.createFromResource(fragment.getActivity(), R.xml.my_chip);
                    chip.setChipDrawable(chipDrawable);
                    // Converts 10 dp to pixels for this screen, for example 30 px at a density of
                    // 3.0, and applies it to all four sides.
                    int paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            10, fragment.getResources().getDisplayMetrics());
                    chip.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);

                    chip.setText(fragment.statuses.get(i).name);
                    // The id must parse as an integer; a non-numeric id throws, the catch below
                    // prints it, and the chips added before it stay in place.
                    chip.setId(Integer.parseInt(fragment.statuses.get(i).id));
                    fragment.chipGroup.addView(chip);

                }
                // An empty status list makes get(0) throw, which is caught and printed, so no chip
                // is checked.
                fragment.chipGroup.check(Integer.parseInt(fragment.statuses.get(0).id));
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(String error) {

    }
}
