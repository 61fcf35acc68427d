package in.lorvitor.app.activity;

/** Host of the KYC steps, opened by the home's KYC gate and menu 5001 with the extras processId, isKycRejected and B2BUser (part account). */
public class KycNewActivity extends ServiceHostActivity {
}
