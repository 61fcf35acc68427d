package in.lorvitor.app.activity;

/** Host of mobile recharge, opened by the home card 9, menu 9 and the notification links (part recharge). */
public class MobileRechargeDashboard extends ServiceHostActivity {
}
