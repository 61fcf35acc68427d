package in.lorvitor.app.activity;

/** Host of the ledger report, opened from the menu (0) (part home-extras). */
public class LedgerReportScreen extends ServiceHostActivity {
}
