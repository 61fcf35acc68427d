package in.lorvitor.app.amazon;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.amazon.AmazonScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import stub.server.Reply;
import stub.server.StandInServer;

/** M1-M4: the store registered and tracked, the store's links, the commission and important points, the download centre; each from the home's card. */
@RunWith(RobolectricTestRunner.class)
public class AmazonJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theStoreIsRegisteredAndItsRequestTrackedUntilAmazonApprovesIt() throws Exception {
        Activity host = host(server);
        assertEquals(text(R.string.No_request_made), status(host));
        type(host, R.id.etRegisterStoreEmail, "asha.store@shop.example");
        tap(host, R.id.btRegisterStoreSubmit);
        assertTrue(dialogTexts(text(R.string.done_without_tab)).toString().contains("Store registration request AES1001 submitted for 9876543210"));
        assertEquals("asha.store@shop.example", server.amazon.store.getString("email"));
        assertEquals("411001", server.amazon.store.getString("pinCode"));
        waitFor(() -> status(host).equals("Pending"));
        assertFalse(host.findViewById(R.id.btRegisterStoreSubmit).isShown());
        assertFalse(host.findViewById(R.id.etRegisterStoreMobile).isEnabled());

        tap(host, R.id.btRegisterStoreRegister);
        assertEquals("https://amzn.to/3duwnn8", nextIntent(host).getData().toString());

        server.amazon.review(true, "");
        assertEquals("Successful", status(host(server)));
    }

    @Test
    public void leavingTheFormBeforeItsAnswersArriveKeepsTheHost() {
        Activity host = host(server);
        CountDownLatch held = new CountDownLatch(1);
        hold(server, "/api/register-store", held, server.route("/api/register-store"));
        hold(server, "/api/store-status", held, call -> Reply.error(500, "Server busy"));
        // The request is sent and the form left for the store's links, opened again and left again, before either answers.
        type(host, R.id.etRegisterStoreEmail, "asha.store@shop.example");
        tap(host, R.id.btRegisterStoreSubmit);
        for (int card : new int[]{R.id.cvAmazonStoreGoToStore, R.id.cvAmazonStoreRegisterStore, R.id.cvAmazonStoreGoToStore}) {
            host.findViewById(card).performClick();
            ShadowLooper.idleMainLooper();
        }
        held.countDown();
        waitFor(() -> shows(host, "Dost app: install the Easy Store Dost app"));
        assertFalse(host.isFinishing());
    }

    @Test
    public void theStoreLinksOpenTheStoreAppTheDostAppTheChromeExtensionAndTheWebStore() {
        Activity host = host(server);
        tap(host, text(R.string.amazon_go_to_store));
        waitFor(() -> shows(host, "Dost app: install the Easy Store Dost app"));
        int[] buttons = {R.id.btGoToStoreAmazonPayStoreAppDownload, R.id.btGoToStoreAmazonPayDostAppDownload,
                R.id.btGoToStoreAmazonPayWebStore, R.id.btGoToStoreAmazonPayWebLoginDownload};
        String[] pages = {"https://play.google.com/store/apps/details?id=in.amazon.mShop.android.shopping",
                "https://downloads.example/files/base%20(1).apk", "https://bit.ly/AmazonEasy_ChromeExtension", "https://store.amazon.in"};
        for (int i = 0; i < buttons.length; i++) {
            tap(host, buttons[i]);
            Intent page = nextIntent(host);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getData().toString());
        }
    }

    @Test
    public void theCommissionStructureAndTheImportantPointsAreShown() {
        Activity host = host(server);
        tap(host, text(R.string.amazon_tab_commission));
        waitFor(() -> host.findViewById(R.id.progressCommissionStructure) != null
                && host.findViewById(R.id.progressCommissionStructure).getVisibility() == View.GONE);
        assertTrue(((ImageView) host.findViewById(R.id.ivCommissionStructureBanner)).getDrawable() instanceof BitmapDrawable);
        tap(host, text(R.string.amazon_tab_points));
        waitFor(() -> host.findViewById(R.id.progressImportantPoint) != null
                && host.findViewById(R.id.progressImportantPoint).getVisibility() == View.GONE);
        assertTrue(((ImageView) host.findViewById(R.id.ivImportantPointBanner)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void importantPointsThatFailToLoadAreAskedForOnce() {
        AtomicInteger asked = new AtomicInteger();
        server.on("/assets/images/az-easy/points.jpg", call -> {
            asked.incrementAndGet();
            return Reply.error(404, "No such image");
        });
        Activity host = host(server);
        tap(host, text(R.string.amazon_tab_points));
        waitFor(() -> asked.get() > 0 && host.findViewById(R.id.progressImportantPoint).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, asked.get());
    }

    @Test
    public void theDownloadCentreOfARegisteredStoreSavesAndOpensItsFiles() throws Exception {
        earlierRequest(server, "411001");
        server.amazon.review(true, "");
        Activity host = host(server);
        tap(host, text(R.string.amazon_tab_downloads));
        RecyclerView files = rows(host, R.id.rvDownloadCenter, 2);
        View guide = files.getChildAt(0);
        assertTrue(shows(host, "Easy Store Agent Guide") && shows(host, "Easy Store Shop Poster"));
        guide.findViewById(R.id.ivDownloadCenterBannerDownload).performClick();
        File saved = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Download Center/easy-store-agent-guide.pdf");
        waitFor(() -> guide.findViewById(R.id.ivDownloadCenterBannerOpen).isShown());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).contains("(easy store agent guide) Tj"));
        guide.findViewById(R.id.ivDownloadCenterBannerOpen).performClick();
        Intent open = nextIntent(host);
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().toString().endsWith("easy-store-agent-guide.pdf"));
    }
}
