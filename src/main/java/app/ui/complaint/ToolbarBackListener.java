package app.ui.complaint;

import in.lorvitor.app.bbps.activity.BBPSFetchPayBills;

/** The fetched bill's back arrow: back to the bill form, unpaid. */
public class ToolbarBackListener extends ComplaintBackListener {
    public ToolbarBackListener(BBPSFetchPayBills screen) {
        super(screen);
    }
}
