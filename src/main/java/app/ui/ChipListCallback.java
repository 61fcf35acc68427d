/*
 * Turns a report-type response into a row of selectable chips on the host fragment. On a success
 * response, the host's reportTypes list is replaced by the parsed types, one Chip per type is
 * added to the host's chip group, and the first chip is checked. Errors are ignored, and any
 * exception is only printed.
 */
package app.ui;

import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ChipListCallback implements ResponseCallback {

    public final PayoutReportFragment host;

    public ChipListCallback(PayoutReportFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccessResponse(String response) {

        if(response !=null) {
            try {

                Log.e("onSuccessResponse: ", response);
                if(ResponseParser.isSuccess(response)) {

                    host.reportTypes.clear();
                    host.reportTypes = ResponseParser.parseReportTypes(response.trim());

                    for (int n = 0; n < host.reportTypes.size(); n++) {

                        Chip chip = new Chip(host.getActivity(), null);
                        chip.setChipDrawable(ChipDrawable.createFromResource(host.getActivity(), R.xml.my_chip));
                        // 10dp is converted to pixels for the current screen, e.g. 20px at density
                        // 2.0. It is recomputed on every pass of the loop.
                        int paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, host.getResources().getDisplayMetrics());
                        chip.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                        chip.setText(host.reportTypes.get(n).name);

                        // The chip id is the type's id parsed as an int, so a non-numeric value throws
                        // and ends up in the catch below.
                        chip.setId(Integer.parseInt(host.reportTypes.get(n).id));
                        host.report_types_ChipGroup.addView(chip);
                    }

                    // Checks the first type's chip by its id. An empty list makes get(0) throw,
                    // and the catch below swallows it.
                    host.report_types_ChipGroup.check(Integer.parseInt(host.reportTypes.get(0).id));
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
