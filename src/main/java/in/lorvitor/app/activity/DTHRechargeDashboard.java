package in.lorvitor.app.activity;

/** Host of DTH recharge, opened by the home card 11, menu 11 and the notification links (part recharge). */
public class DTHRechargeDashboard extends ServiceHostActivity {
}
