package in.lorvitor.app.activity;

/** Host of the saving-account opening, opened by the home card 32 (BOM) with selectedBank (part saving). */
public class SavingAccountDashboard extends ServiceHostActivity {
}
