package in.lorvitor.app.activity;

/** Host of the notifications, opened by the home's bell with the extra NotificationList (part home-extras). */
public class NotificationScreen extends ServiceHostActivity {
}
