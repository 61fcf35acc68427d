package app.aeps.report;

import app.aeps.model.State;

/** The chosen state: the billers of that state are loaded and the biller chosen before is cleared. */
public class StateSelectHandler implements StateSelectListener {
    public final BillPaymentFragment fragment;

    public StateSelectHandler(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateSelected(State state) {
        fragment.selectedState = state;
        BillPaymentFragment.etState.setText(state.name);
        fragment.fetchBillers();
        fragment.resetSelection();
    }
}
