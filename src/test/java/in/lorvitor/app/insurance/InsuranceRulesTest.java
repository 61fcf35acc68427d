package in.lorvitor.app.insurance;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.insurance.InsuranceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.Reply;
import stub.server.StandInServer;

/** The rules the insurance jobs rest on: the customer lookup, the policy form's checks and OTP, the Micro FD customer's age, the photo. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aShortMobileNumberIsNotLookedUpAndAnInsuredCustomerIsNotOfferedASecondPolicy() throws Exception {
        Activity host = card(server, "INSURANCE", 34, R.string.vector_insurance);
        type(host, R.id.m_edt_mobile, "98123");
        tap(host, R.id.btnMobileNxt);
        waitFor(() -> shows(host, text(R.string.please_enter_valid_mobile_number)));
        assertTrue(server.insurance.enquiries.isEmpty());

        issued(server, CUSTOMER, "Kiran");
        type(host, R.id.m_edt_mobile, CUSTOMER);
        tap(host, R.id.btnMobileNxt);
        assertTrue(dialogTexts("Already insured").contains("Kiran Kale holds vector policy VP100001"));
    }

    @Test
    public void thePolicyFormWantsTheNomineeAndNoPreExistingDisease() throws Exception {
        Activity form = vectorForm(server);
        fill(form);
        ((EditText) form.findViewById(R.id.et_vector_nominee_name)).setText("");
        tap(form, R.id.btnGeneratePolicy);
        snackbar(form, text(R.string.please_enter_nominee_name_msg));
        type(form, R.id.et_vector_nominee_name, "Meera Patil");
        tap(form, R.id.btnGeneratePolicy);
        waitFor(() -> shows(form, text(R.string.please_select_nominee_relationship_msg)));
        declare(form, R.string.select_mother);
        tap(form, R.id.rb_vector_pre_existing_yes);
        dialog(text(R.string.vector_insurance_warning));
        tap(form, R.id.btnGeneratePolicy);
        dialog(text(R.string.vector_insurance_warning));
        assertNull(server.insurance.otpSentTo(CUSTOMER));
    }

    @Test
    public void aWrongOtpIssuesNoPolicy() throws Exception {
        verify(server, vectorForm(server), R.string.select_son, sent -> sent.equals("000000") ? "111111" : "000000");
        dialog("Invalid OTP");
        assertTrue(server.insurance.policies.isEmpty());
        assertEquals(12500.50, server.accounts.balance, 0.001);
    }

    @Test
    public void aPolicyOtpReplyWithoutStatus200SaysSoAndGivesTheButtonBack() throws Exception {
        server.on("/api/generate-otp", call -> Reply.json(200, new JSONObject().put("status", 500)));
        Activity form = vectorForm(server);
        fill(form);
        declare(form, R.string.select_spouse);
        tap(form, R.id.btnGeneratePolicy);
        dialog(text(R.string.something_wrong));
        assertTrue(form.findViewById(R.id.btnGeneratePolicy).isEnabled());
    }

    @Test
    public void aMicroFdCustomerOver55IsRefused() throws Exception {
        Activity host = card(server, "SURAKSHA_KHATA", 25, R.string.suraksha_khata);
        tap(host, R.id.btnApply);
        customer(host, 1950);
        tap(host, R.id.btnDmtNewRegistration);
        TextInputLayout dob = host.findViewById(R.id.txt_lyt_details_edt_dob);
        assertEquals(text(R.string.age_validity_msg), String.valueOf(dob.getError()));
        assertTrue(host.findViewById(R.id.btnSubmit) == null && server.insurance.deposits.isEmpty());
    }

    @Test
    public void anAyushmanBharatRegistrationWithoutPhotoIsNotMade() {
        Activity host = card(server, "AYUSHMAN_BHARAT", 35, R.string.Ayushman_bharat);
        type(host, R.id.etAyushmanBharatName, "Lata Jadhav");
        type(host, R.id.etAyushmanBharatMobileNo, CUSTOMER);
        type(host, R.id.etAyushmanBharatEmailId, "lata@mail.example");
        tap(host, R.id.btAyushmanBharatRegister);
        assertTrue(dialogTexts(text(R.string.error)).contains(text(R.string.File_not_found)));
        assertTrue(server.insurance.registrations.isEmpty() && server.helpProfile.documents.isEmpty());
    }
}
