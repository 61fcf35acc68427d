package app.aeps.report;

import android.view.View;

import app.aeps.model.District;
import app.aeps.util.ResponseListener;
import app.util.ResponseParser;

/** Answer of the district list (LPG): the districts, and the district and distributor fields become required. */
public class DistrictListCallback implements ResponseListener {
    public final BillPaymentFragment fragment;

    public DistrictListCallback(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        fragment.districts = ResponseParser.list(response, District.class);
        fragment.fieldsLocked = true;
        fragment.districtLayout.setVisibility(View.VISIBLE);
        fragment.distributorLayout.setVisibility(View.VISIBLE);
    }
}
