package app.aeps.report;

import app.aeps.model.Distributor;

/** What the bill form hands the LPG distributor chosen on the distributor picker to. */
public interface DistributorSelectListener {
    void onDistributorSelected(Distributor distributor);
}
