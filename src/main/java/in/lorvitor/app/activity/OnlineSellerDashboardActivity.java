package in.lorvitor.app.activity;

/** Host of the online seller, opened by the home card 40 (part p-medi-seller-ott). */
public class OnlineSellerDashboardActivity extends ServiceHostActivity {
}
