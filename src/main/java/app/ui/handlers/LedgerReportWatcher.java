package app.ui.handlers;

import in.lorvitor.app.activity.LedgerReportScreen;

/**
 * The to date's watcher of the ledger report: reloads it as LedgerReportFormWatcher (the from date's) does.
 */
public class LedgerReportWatcher extends LedgerReportFormWatcher {

    public LedgerReportWatcher(LedgerReportScreen screen) {
        super(screen);
    }
}
