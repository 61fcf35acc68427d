package app.aeps.report;

import app.aeps.model.State;

/** What the bill form hands the state chosen on the state picker to. */
public interface StateSelectListener {
    void onStateSelected(State state);
}
