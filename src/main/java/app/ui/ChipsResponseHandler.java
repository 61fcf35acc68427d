/*
 * Turns a successful server response into filter chips on OttSubscriptionReportFragment. Parsed
 * items replace the host's chipItems, each becomes a styled Chip whose view id is the item's
 * numeric id, and the first one is checked. onError does nothing.
 */
package app.ui;

import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

public class ChipsResponseHandler implements ResponseCallback {
    public final OttSubscriptionReportFragment chipHost;

    public ChipsResponseHandler(OttSubscriptionReportFragment host) {
        this.chipHost = host;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            try {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    chipHost.chipItems.clear();
                    chipHost.chipItems = ResponseParser.parseChips(response.trim());
                    for (int i = 0; i < chipHost.chipItems.size(); i++) {
                        Chip entryChip = new Chip(chipHost.getActivity(), null);
                        ChipDrawable drawable = ChipDrawable.createFromResource(chipHost.getActivity(), R.xml.my_chip);
                        entryChip.setChipDrawable(drawable);
                        // 10 dp converted to pixels for the screen density; at density 2.0 this
                        // gives 20 px on each side.
                        int paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, chipHost.getResources().getDisplayMetrics());
                        entryChip.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                        entryChip.setText(chipHost.chipItems.get(i).name);
                        // The item id must parse as an int; otherwise NumberFormatException jumps
                        // to the catch, leaving the chips added so far in the group.
                        entryChip.setId(Integer.parseInt(chipHost.chipItems.get(i).id));
                        chipHost.chipGroup.addView(entryChip);
                    }
                    // An empty parsed list makes get(0) throw, which the catch below only prints.
                    chipHost.chipGroup.check(Integer.parseInt(chipHost.chipItems.get(0).id));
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
