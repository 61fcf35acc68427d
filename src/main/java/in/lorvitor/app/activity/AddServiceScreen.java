package in.lorvitor.app.activity;

/** Host of the services shop, opened by the home card 16, menu 16 and the notification links (part loan-shop-downloads). */
public class AddServiceScreen extends ServiceHostActivity {
}
