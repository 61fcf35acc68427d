/*
 * Fills SavingAccountReportFragment's status chip group from a status-list reply. On success it
 * replaces the fragment's statuses list, adds one styled chip per status with the status id as its
 * view id, then checks the first status. Transport errors and failure replies leave the group
 * unchanged.
 */
package app.ui;

import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

public class ChipLoadCallback implements ResponseCallback {
    public final SavingAccountReportFragment chipFragment;

    public ChipLoadCallback(SavingAccountReportFragment fragment) {
        this.chipFragment = fragment;
    }

    @Override
    public void onSuccessResponse(String response) {
        try {
            if (response != null) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    this.chipFragment.statuses.clear();
                    // The parsed list replaces the field, so clear() empties only the old list;
                    // the loop and the check below read the new one.
                    this.chipFragment.statuses = ResponseParser.parseStatusList(response.trim());

                    for (int i = 0; i < this.chipFragment.statuses.size(); i++) {
                        Chip chip = new Chip(this.chipFragment.getActivity(), null);

                        chip.setChipDrawable(ChipDrawable.createFromResource(this.chipFragment.getActivity(), R.xml.my_chip));

                        // Converts 10 dp to pixels for the current screen, giving 20 px at a
                        // density of 2.0, and applies that value on all four sides.
                        int gapDp = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.chipFragment.getResources().getDisplayMetrics());
                        chip.setPadding(gapDp, gapDp, gapDp, gapDp);

                        chip.setText(this.chipFragment.statuses.get(i).name);
                        // The view id equals the status id, so a checked chip's id is its status
                        // id; a non-numeric id throws, ending the loop in the catch.
                        chip.setId(Integer.parseInt(this.chipFragment.statuses.get(i).id));
                        this.chipFragment.chipGroup.addView(chip);
                    }

                    // Checks the chip of the first status; an empty list makes get(0) throw, which
                    // the catch prints.
                    this.chipFragment.chipGroup.check(
                            Integer.parseInt(this.chipFragment.statuses.get(0).id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // chip load errors are silently ignored
    }
}
