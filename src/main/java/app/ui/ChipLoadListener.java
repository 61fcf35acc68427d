/*
 * Handles the reply to a chip-list request made by WalletTopUpPaytmReportFragment. On a success
 * reply it parses the chip items into the fragment's chipItems list. It then builds one styled
 * Chip per item inside the fragment's chipGroup, using each item's code as the view id, and checks
 * the first item. Error replies are ignored.
 */
package app.ui;

import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ChipLoadListener implements ResponseCallback {
    public final WalletTopUpPaytmReportFragment owner;

    public ChipLoadListener(WalletTopUpPaytmReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    // Empties the list the field currently holds before the field is pointed at
                    // the newly parsed list.
                    owner.chipItems.clear();
                    owner.chipItems = ResponseParser.parseChips(response.trim());
                    for (int i = 0; i < owner.chipItems.size(); i++) {
                        Chip chip = new Chip(owner.getActivity(), null);
                        chip.setChipDrawable(ChipDrawable.createFromResource(owner.getActivity(),
                                R.xml.my_chip));

                        // 10 dp converted to pixels for the screen density. At density 2.0 this
                        // gives 20 px, which is applied to all four sides.
                        int paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                                owner.getResources().getDisplayMetrics());
                        chip.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);

                        chip.setText(owner.chipItems.get(i).title);
                        // The view id is the item's code parsed as an int, which lets the check()
                        // call below select a chip by code. A non-numeric code throws
                        // NumberFormatException, which the outer catch prints, and any chips added
                        // before it stay in the group. An empty parsed list makes get(0) throw the
                        // same way.
                        chip.setId(Integer.parseInt(owner.chipItems.get(i).code));
                        owner.chipGroup.addView(chip);
                    }
                    // Select the first chip by default
                    owner.chipGroup.check(Integer.parseInt(owner.chipItems.get(0).code));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Failures are neither shown to the user nor logged.
     */
    @Override
    public void onError(final String result) {
    }
}
