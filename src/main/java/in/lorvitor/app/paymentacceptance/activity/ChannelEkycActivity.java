package in.lorvitor.app.paymentacceptance.activity;

import in.lorvitor.app.activity.ServiceHostActivity;

/** Host of the payment-acceptance channel eKYC, opened by the home card 23 while the QR flag is 0 (part payacc). */
public class ChannelEkycActivity extends ServiceHostActivity {
}
