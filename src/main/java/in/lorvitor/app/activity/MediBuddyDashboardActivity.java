package in.lorvitor.app.activity;

/** Host of MediBuddy plans, opened by the home card 43 (part p-medi-seller-ott). */
public class MediBuddyDashboardActivity extends ServiceHostActivity {
}
