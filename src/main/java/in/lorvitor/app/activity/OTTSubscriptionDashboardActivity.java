package in.lorvitor.app.activity;

/** Host of OTT subscriptions, opened by the home card 39 (part p-medi-seller-ott). */
public class OTTSubscriptionDashboardActivity extends ServiceHostActivity {
}
