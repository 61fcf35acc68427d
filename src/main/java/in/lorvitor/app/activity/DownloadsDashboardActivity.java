package in.lorvitor.app.activity;

/** Host of downloads, opened from the menu (101) (part loan-shop-downloads). */
public class DownloadsDashboardActivity extends ServiceHostActivity {
}
