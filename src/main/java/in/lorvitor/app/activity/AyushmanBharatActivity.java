package in.lorvitor.app.activity;

/** Host of Ayushman Bharat, opened by the home card 35 (part insurance). */
public class AyushmanBharatActivity extends ServiceHostActivity {
}
