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

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import stub.device.ContactsProvider;
import stub.server.StandInServer;

/**
 * G6: the bill details of a receipt shared on WhatsApp, saved as a contact first. The receipt that shares
 * through OttShareWhatsAppClickListener is the OTT subscription's (OttReceiptDialogFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReceiptTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theReceiptGoesToWhatsAppForTheCustomersNumber() {
        Activity plans = bought();
        Dialog receipt = dialog("OTT100001");

        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog number = dialog(text(R.string.Share_image));
        assertEquals(MOBILE, ((EditText) number.findViewById(R.id.etShareWhatsAppMobNo)).getText().toString());
        number.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        assertEquals(MOBILE, contacts.contacts.values().iterator().next()[1]);
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(plans).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent sent = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("91" + MOBILE + "@s.whatsapp.net", sent.getStringExtra("jid"));
    }

    @Test
    public void aContactTheUserSavedForTheNumberOutlivesTheShare() {
        bought();
        Dialog receipt = dialog("OTT100001");

        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        contacts.contacts.put(1L, new String[]{"Ravi Kumar", MOBILE});
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        dialog(text(R.string.Share_image)).findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        assertEquals("[Ravi Kumar]", Arrays.toString(contacts.contacts.values().stream().map(c -> c[0]).toArray()));
    }

    /** An OTT plan bought for the customer's number, with WhatsApp on the phone; the plans screen. */
    private Activity bought() {
        Activity ott = open(server, "OTT", 39, R.string.Ott_subscription);
        rows(ott, R.id.rvOTTHome, 7).getChildAt(6).performClick();
        Activity plans = start(started(ott).intent);
        type(plans, R.id.etOttPlanMobile, MOBILE);
        type(plans, R.id.etOttPlanEmail, "viewer@mail.example");
        tap(rows(plans, R.id.rvOttPlans, 2).getChildAt(0), text(R.string.ott_buy));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        return plans;
    }
}
