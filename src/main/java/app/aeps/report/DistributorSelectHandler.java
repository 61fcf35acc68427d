package app.aeps.report;

import app.aeps.model.Distributor;

/** The chosen LPG distributor. */
public class DistributorSelectHandler implements DistributorSelectListener {
    public final BillPaymentFragment fragment;

    public DistributorSelectHandler(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistributorSelected(Distributor distributor) {
        fragment.selectedDistributor = distributor;
        BillPaymentFragment.etDistributor.setText(distributor.name);
    }
}
