package app.aeps.report;

import app.aeps.model.District;

/** What the bill form hands the district chosen on the district picker to. */
public interface DistrictSelectListener {
    void onDistrictSelected(District district);
}
