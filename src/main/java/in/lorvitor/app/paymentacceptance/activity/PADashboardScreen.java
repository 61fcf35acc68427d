package in.lorvitor.app.paymentacceptance.activity;

import in.lorvitor.app.activity.ServiceHostActivity;

/** Host of payment acceptance (link, UPI QR), opened by the home card 23 with paymentAcceptanceFlag (part payacc). */
public class PADashboardScreen extends ServiceHostActivity {
}
