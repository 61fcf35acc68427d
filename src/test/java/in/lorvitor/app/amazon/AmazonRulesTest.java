package in.lorvitor.app.amazon;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.amazon.AmazonScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** The rules M1 and M4 rest on: the form's checks, one request at a time, a rejected request sent again, downloads only for a registered store. */
@RunWith(RobolectricTestRunner.class)
public class AmazonRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static String error(Activity host, int field) {
        CharSequence error = ((EditText) host.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void theFormChecksTheMobileTheEmptyPinCodeAndThePinCodeTheServerKnows() {
        Activity host = host(server);
        type(host, R.id.etRegisterStoreMobile, "5876543210");
        type(host, R.id.etRegisterStoreEmail, "asha.store@shop.example");
        tap(host, R.id.btRegisterStoreSubmit);
        assertEquals(text(R.string.mobileError), error(host, R.id.etRegisterStoreMobile));

        type(host, R.id.etRegisterStoreMobile, "9876543210");
        type(host, R.id.etRegisterStorePinCode, "");
        tap(host, R.id.btRegisterStoreSubmit);
        assertNull(error(host, R.id.etRegisterStoreMobile));
        assertEquals(text(R.string.Please_enter_Pin_Code), error(host, R.id.etRegisterStorePinCode));

        type(host, R.id.etRegisterStorePinCode, "4110011");
        tap(host, R.id.btRegisterStoreSubmit);
        dialogTexts("Invalid pin code");
        assertNull(server.amazon.store);
    }

    @Test
    public void aSecondRequestWhileOneIsPendingIsRefused() throws Exception {
        Activity host = host(server);
        earlierRequest(server, "411005");
        type(host, R.id.etRegisterStoreEmail, "asha.store@shop.example");
        tap(host, R.id.btRegisterStoreSubmit);
        assertTrue(dialogTexts(text(R.string.Error)).toString().contains("Your request AES1001 of "));
        assertEquals("411005", server.amazon.store.getString("pinCode"));
    }

    @Test
    public void aRejectedRequestShowsItsRemarkAndIsSentAgain() throws Exception {
        earlierRequest(server, "411005");
        server.amazon.review(false, "Pin code outside the delivery area");
        Activity host = host(server);
        assertEquals("Rejected", status(host));
        assertTrue(shows(host, "Pin code outside the delivery area"));
        type(host, R.id.etRegisterStorePinCode, "411001");
        tap(host, R.id.btRegisterStoreSubmit);
        dialogTexts(text(R.string.done_without_tab));
        waitFor(() -> status(host).equals("Pending"));
        assertEquals("AES1002", server.amazon.store.getString("requestId"));
        assertEquals("411001", server.amazon.store.getString("pinCode"));
    }

    @Test
    public void theDownloadCentreWaitsForTheStoreToBeApproved() throws Exception {
        earlierRequest(server, "411001");
        Activity host = host(server);
        tap(host, text(R.string.amazon_tab_downloads));
        waitFor(() -> host.findViewById(R.id.rlDownloadCenterNoDownload) != null && host.findViewById(R.id.rlDownloadCenterNoDownload).isShown());
        assertTrue(shows(host, text(R.string.amazon_no_downloads)));
    }
}
