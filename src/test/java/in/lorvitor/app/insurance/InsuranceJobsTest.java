package in.lorvitor.app.insurance;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.helpprofile.HelpProfileScreens.item;
import static in.lorvitor.app.helpprofile.HelpProfileScreens.pickPicture;
import static in.lorvitor.app.insurance.InsuranceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;
import in.lorvitor.app.activity.RaiseComplaintScreen;
import in.lorvitor.app.activity.WebBrowserScreen;
import stub.server.StandInServer;

/** Jobs O1-O7, each from its home card after the test granted the service on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void o1MotorInsuranceOpensThePartnersPage() throws Exception {
        Activity page = next(card(server, "INSURANCE", 34, R.string.two_wheeler));
        WebView web = page.findViewById(R.id.motor_webView);
        String url = server.url() + "/partner/motor/MI500001";
        waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(new String(new URL(url).openStream().readAllBytes()).contains("agent " + server.accounts.name));

        Activity host = card(server, "INSURANCE", 34, R.string.vector_insurance);
        tap(host, text(R.string.motor_insurance));
        WebView tab = host.findViewById(R.id.motor_webView);
        waitFor(() -> (server.url() + "/partner/motor/MI500002").equals(shadowOf(tab).getLastLoadedUrl()));
    }

    @Test
    public void o2AVectorPolicyIsIssuedAfterTheCustomersOtp() throws Exception {
        Activity form = vectorForm(server);
        Dialog otp = verify(server, form, R.string.select_spouse, sent -> sent);
        dialog("Policy VP100001 issued to Suresh Patil");
        assertEquals("[\"Farmer\",\"PNQ\",\"Mr\",\"15/01/1990\",\"Suresh\",\"Patil\",\"suresh@mail.example\",\"Camp\",\"4 Station Road, Pune\","
                + "\"4 Station Road, Pune\",\"Meera Patil\",\"Spouse\",\"411001\",\"Male\",\"MH\",\"" + CUSTOMER + "\",\"PUNE\",\"IN\"]",
                server.insurance.policies.get(0).getJSONArray("proposal").toString().replace("\\/", "/"));
        assertEquals(12500.50 - 499 + 49.90 - 2.50, server.accounts.balance, 0.001);
        assertTrue(((EditText) form.findViewById(R.id.et_vector_first_name)).getText().length() == 0 && !otp.isShowing());
    }

    @Test
    public void o3TheInsurancesAreListedSearchedAndComplainedAbout() throws Exception {
        server.accounts.grant("SURAKSHA_KHATA");
        Activity host = card(server, "INSURANCE", 34, R.string.vector_insurance);
        issued(server, "9812300022", "Ravi");
        String id = issued(server, CUSTOMER, "Kiran");
        tap(host, text(R.string.insurance_tab_transactions));
        List<String> shown = texts(rows(host, R.id.rvHistory, 2).getChildAt(0));
        assertTrue(shown.contains(id) && shown.contains("Kiran Kale") && shown.contains("Vector Insurance") && shown.contains("49.9"));
        tap(rows(host, R.id.rvHistory, 2).getChildAt(0), text(R.string.aeps_complain));
        Intent complaint = nextIntent(host);
        assertEquals(RaiseComplaintScreen.class.getName(), complaint.getComponent().getClassName());
        assertEquals(id, complaint.getStringExtra("transactionId"));

        Activity service = card(server, "SURAKSHA_KHATA", 25, R.string.suraksha_khata);
        tap(service, text(R.string.insurance_tab_transactions));
        rows(service, R.id.rvHistory, 2);
        EditText search = service.findViewById(R.id.aeps_transaction_search_view);
        search.setText("Ravi");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(texts(rows(service, R.id.rvHistory, 1)).contains("9812300022"));
        tap(rows(service, R.id.rvHistory, 1).getChildAt(0), text(R.string.aeps_complain));
        Intent form = nextIntent(service);
        assertEquals(AddComplaintActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("25", form.getStringExtra("complaintType"));
    }

    @Test
    public void o4TheReportsShowThePoliciesSold() throws Exception {
        server.accounts.grant("SURAKSHA_KHATA");
        Activity host = card(server, "INSURANCE", 34, R.string.vector_insurance);
        String id = issued(server, CUSTOMER, "Kiran");
        tap(host, text(R.string.insurance_tab_report));
        List<String> shown = texts(rows(host, R.id.rv_aeps_report, 1));
        assertTrue(shown.contains(id) && shown.contains("Policy VP100001 issued") && shown.contains("499.00"));
        type(host, R.id.aeps_report_from_date, today());
        type(host, R.id.aeps_report_to_date, today());
        tap(host, text(R.string.aeps_pending));
        rows(host, R.id.rv_aeps_report, 0);

        Activity service = card(server, "SURAKSHA_KHATA", 25, R.string.suraksha_khata);
        tap(service, text(R.string.insurance_tab_report));
        assertTrue(texts(rows(service, R.id.rv_aeps_report, 1)).contains("Vector Insurance"));
    }

    @Test
    public void o5TheComplaintsAboutInsurancesAreListed() throws Exception {
        Activity host = card(server, "INSURANCE", 34, R.string.vector_insurance);
        String id = issued(server, CUSTOMER, "Kiran");
        post(server, "/api/raise-complaint", "{\"service_id\":25,\"transaction_id\":\"" + id
                + "\",\"issue_type\":{\"issue_id\":251},\"comments\":\"Policy not received\"}");
        tap(host, text(R.string.insurance_tab_complaints));
        type(host, R.id.aeps_support_from_date, today());
        type(host, R.id.aeps_support_to_date, today());
        List<String> shown = texts(rows(host, R.id.rv_aeps_support_complaints, 1));
        assertTrue(shown.contains("HC1001") && shown.contains(id));
    }

    @Test
    public void o6AnAyushmanBharatRegistrationWithPhotoIsApprovedAndOpensThePortal() throws Exception {
        Activity host = card(server, "AYUSHMAN_BHARAT", 35, R.string.Ayushman_bharat);
        waitFor(() -> shows(host, text(R.string.no_request_made)));
        type(host, R.id.etAyushmanBharatName, "Lata Jadhav");
        type(host, R.id.etAyushmanBharatMobileNo, CUSTOMER);
        type(host, R.id.etAyushmanBharatEmailId, "lata@mail.example");
        tap(host, R.id.ivAyushmanBharatImageUpload);
        pickPicture(host);
        tap(host, R.id.btAyushmanBharatRegister);
        tapDialog("Registration of Lata Jadhav submitted for approval", text(R.string.Okay));
        waitFor(() -> shows(host, "Pending"));
        assertTrue(server.helpProfile.documents.get(server.insurance.registrations.get(0).getInt("documentId")).length > 0);

        Activity again = card(server, "AYUSHMAN_BHARAT", 35, R.string.Ayushman_bharat);
        waitFor(() -> shows(again, "Approved"));
        tap(again, text(R.string.insurance_go_to_portal));
        Intent portal = nextIntent(again);
        assertEquals(WebBrowserScreen.class.getName(), portal.getComponent().getClassName());
        String url = portal.getStringExtra("WebUrl");
        assertEquals(server.url() + "/ayushman-portal", url);
        assertTrue(new String(new URL(url).openStream().readAllBytes()).contains("Lata Jadhav"));
    }

    @Test
    public void o7AMicroFdIsHandedToThePartnersPage() throws Exception {
        Activity host = card(server, "SURAKSHA_KHATA", 25, R.string.suraksha_khata);
        tap(host, R.id.btnApply);
        customer(host, 1990);
        tap(host, R.id.btnDmtNewRegistration);
        tap(host, R.id.m_wallet_edt_select_bank);
        item("Punjab Bank");
        type(host, R.id.m_wallet_edt_ifsc_code, "PUNB0001234");
        type(host, R.id.m_wallet_edt_account_number, "123456789012");
        type(host, R.id.m_wallet_edt_account_name, "Suresh Patil");
        tap(host, R.id.btnSubmit);
        Intent page = nextIntent(host);
        assertEquals(WebBrowserScreen.class.getName(), page.getComponent().getClassName());
        assertEquals("Micro FD", page.getStringExtra("Title"));
        assertEquals(server.url() + "/partner/micro-fd/FD700001", page.getStringExtra("WebUrl"));
        JSONObject fd = server.insurance.deposits.get(0);
        assertEquals("Punjab Bank 123456789012 Suresh Patil", fd.getString("bankName") + " " + fd.getString("accountNumber") + " " + fd.getString("customerName"));
    }

    static String today() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
    }
}
