package in.lorvitor.app.bbps;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.bbps.BbpsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.device.ContactsProvider;
import stub.server.StandInServer;

/** G6: a bill payment's receipt shared on WhatsApp with the customer's number, saved as a contact first. */
@RunWith(RobolectricTestRunner.class)
public class ShareReceiptTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theReceiptGoesToWhatsAppForTheCustomersNumber() throws Exception {
        Activity host = bbps(server, R.string.Bill_Payment);
        String water = earlier(server, "201", "Connection ID", "PMC12345", 450);
        tap(host, text(R.string.lic_tab_transactions));
        tap(host, text(R.string.Receipt));
        Dialog receipt = dialog(water);

        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog number = dialog(text(R.string.Share_image));
        assertEquals(MOBILE, ((EditText) number.findViewById(R.id.etShareWhatsAppMobNo)).getText().toString());
        number.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        assertEquals(MOBILE, contacts.contacts.values().iterator().next()[1]);
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(host).getNextStartedActivity()) != null);
        Intent sent = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("91" + MOBILE + "@s.whatsapp.net", sent.getStringExtra("jid"));
    }
}
