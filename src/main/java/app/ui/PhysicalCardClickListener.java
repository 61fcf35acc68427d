package app.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;
import common.net.NetworkUtils;
import common.util.AppUtils;
import in.lorvitor.app.R;

/**
 * The Process button of the virtual card form: checks the form as the physical card form does (the holder
 * 18 to 100 years old, a valid mobile number, PAN and e-mail, a pin code looked up, an amount), then sends the
 * holder's KYC; PhysicalCardCallback sends the card's processing with the payload the answer carries.
 */
public class PhysicalCardClickListener implements View.OnClickListener {
    public final PrepaidVirtualFragment owner;

    public PhysicalCardClickListener(PrepaidVirtualFragment owner) {
        this.owner = owner;
    }

    /** The whole years from birth to today. */
    public static int age(Calendar birth) {
        Calendar today = Calendar.getInstance();
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH), birthMonth = birth.get(Calendar.MONTH);
        return todayMonth < birthMonth || (todayMonth == birthMonth
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) ? years - 1 : years;
    }

    /** The first field that fails its check, shown in a snackbar; 0 when the form is complete. */
    private int invalidField() {
        if (AppUtils.isInputEmpty(owner.nameOnCardEdit)) return R.string.please_enter_card_name;
        if (AppUtils.isInputEmpty(owner.fullNameEdit)) return R.string.please_enter_name;
        if (AppUtils.isInputEmpty(owner.dateOfBirthEdit)) return R.string.please_select_date_of_birth;
        int age = age(owner.calendar);
        if (age < 18 || age > 100) return R.string.age_should_in_between_18_to_100;
        if (AppUtils.isInputEmpty(owner.genderEdit)) return R.string.please_select_gender;
        if (AppUtils.isInputEmpty(owner.mobileEdit)) return R.string.please_enter_mobile_number;
        if (!EmailValidator.isValidMobile(owner.mobileEdit.getText().toString())) return R.string.please_enter_valid_mobile_number;
        if (AppUtils.isInputEmpty(owner.panEdit)) return R.string.please_enter_pan;
        if (!EmailValidator.isValidPan(owner.panEdit.getText().toString())) return R.string.please_enter_valid_pan;
        if (AppUtils.isInputEmpty(owner.emailEdit)) return R.string.please_enter_mail;
        if (!EmailValidator.isValidEmailInput(owner.emailEdit)) return R.string.please_enter_valid_mail;
        if (AppUtils.isInputEmpty(owner.addressEdit)) return R.string.please_enter_address;
        if (owner.items == null || owner.items.isEmpty()) return R.string.enter_valid_pin_code;
        if (AppUtils.isInputEmpty(owner.amountEdit)) return R.string.Please_enter_amount;
        return 0;
    }

    @Override
    public void onClick(View v) {
        int invalid = invalidField();
        if (invalid != 0) {
            owner.showSnackbar(owner.context.getString(invalid));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            AppUtils.showMessage(owner.context, R.string.no_internet, owner.context, 0);
            return;
        }
        try {
            JSONObject body = new JSONObject().put("full_name", owner.fullNameEdit.getText().toString())
                    .put("name_on_card", owner.nameOnCardEdit.getText().toString())
                    .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(owner.calendar.getTime()))
                    .put("gender", owner.value).put("mobile", owner.mobileEdit.getText().toString())
                    .put("email", owner.emailEdit.getText().toString()).put("address", owner.addressEdit.getText().toString())
                    .put("pin_code", owner.items.get(0).pinCode).put("pan", owner.panEdit.getText().toString())
                    .put("amount", owner.amountEdit.getText().toString());
            new SessionManager(owner.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            owner.submitButton.setEnabled(false);
            owner.submitButton.setText("");
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.progressDialog.show();
            ApiClient.request(owner.context, ApiUrls.prepaidKycUrl, 1, body.toString(), new HashMap<>(), headers,
                    new PhysicalCardCallback(owner));
        } catch (JSONException e) {
            AppUtils.logException(e, AppUtils.newBuilder("prePaidKyc: "), owner.tag);
        }
    }
}
