package app.aeps.report;

import app.aeps.model.District;

/** The chosen district; the distributor chosen before (of another district) is cleared. */
public class DistrictSelectHandler implements DistrictSelectListener {
    public final BillPaymentFragment fragment;

    public DistrictSelectHandler(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(District district) {
        fragment.selectedDistrict = district;
        BillPaymentFragment.etDistrict.setText(district.name);
        fragment.selectedDistributor = null;
        BillPaymentFragment.etDistributor.setText("");
    }
}
