package in.lorvitor.app.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.MobileRegistrationFragment;
import app.ui.OtpVerifyBottomSheet;
import in.lorvitor.app.R;

/**
 * Sign-up of a new retailer, opened from the login screen: the contact details (MobileRegistrationFragment,
 * the SignUpContactFragment of the callbacks), their OTP sheet, and then the KYC documents, in container_body.
 * The one-page form's fields below (RegistrationClick, MobileAvailabilityCallback, InviteCodeResponseCallback
 * read them) have no view here: this host shows the contact details instead.
 */
public class RegistrationNewActivity extends AppCompatActivity {
    /** The invite code was checked and is valid; the partner, inserting user and user type a sign-up is made for. */
    public static boolean inviteCodeValid = false;
    public static String partnerId = "0", insertedById = "0", userTypeId = "0";

    public TextInputEditText mobileInput, passwordInput, pinInput, inviteInput;
    public TextInputLayout mobileNumberLayout, inviteCodeLayout, inviteLayout;
    public CheckBox termsCheckBox;
    public OtpVerifyBottomSheet otpDialog = new OtpVerifyBottomSheet();
    public String mobileNumber, password, loginPin, inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_new);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new MobileRegistrationFragment()).commit();
        }
    }
}
