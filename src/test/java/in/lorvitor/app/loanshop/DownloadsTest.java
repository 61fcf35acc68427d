package in.lorvitor.app.loanshop;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.loanshop.LoanShopScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import stub.server.Accounts;
import stub.server.Reply;
import stub.server.StandInServer;

/** T5 downloads: marketing material, forms, the certificate and TDS letters saved and opened, a training video opened. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The file saved in the app's Documents folder under folder, once it is there; its text. */
    private static String saved(String folder, String name) throws Exception {
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), folder + "/" + name);
        // the whole file: a PDF ends with its %%EOF line, which the download writes last
        waitFor(() -> file.exists() && read(file).endsWith("%%EOF\n"));
        return read(file);
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Taps view once it shows. */
    private static void tapView(View view) {
        waitFor(view::isShown);
        view.performClick();
    }

    @Test
    public void marketingMaterialIsSavedAndOpenedAndATrainingVideoOpens() throws Exception {
        Activity downloads = menu(server, R.string.start_menu_downloads);
        tapView(inRow(downloads, R.id.rvMarketingMaterial, "Agent Brochure", R.id.ivMarketingMaterialeDownload));
        assertTrue(saved("Marketing Material", "agent-brochure.pdf").contains("(Agent Brochure) Tj"));
        tapView(inRow(downloads, R.id.rvMarketingMaterial, "Agent Brochure", R.id.ivMarketingMaterialeOpen));
        Intent open = nextIntent(downloads);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().toString().endsWith("agent-brochure.pdf"));

        tap(downloads, text(R.string.downloads_tab_videos));
        inRow(downloads, R.id.rvTrainningVideo, "AEPS cash withdrawal", R.id.cvTrainningVideoMain).performClick();
        assertEquals("https://videos.portal.example/training/aeps-withdrawal", nextIntent(downloads).getData().toString());
    }

    @Test
    public void theIdCardTheCertificateAndATdsLetterAreSaved() throws Exception {
        Activity downloads = menu(server, R.string.start_menu_downloads);
        tap(downloads, text(R.string.downloads_tab_forms));
        tapView(inRow(downloads, R.id.rvEssentialService, "ID Card", R.id.ivEssentialServiceDownload));
        assertTrue(saved("Essential service", "id-card-" + Accounts.USER_ID + ".pdf").contains("(ID Card) Tj"));

        tap(downloads, text(R.string.downloads_tab_certificate));
        tapView(downloads.findViewById(R.id.ivCertificateDownloadDownload));
        assertTrue(saved("Certificate", "agent-certificate-" + Accounts.USER_ID + ".pdf").contains("(Agent Certificate) Tj"));
        tapView(downloads.findViewById(R.id.ivCertificateDownloadOpen));
        assertEquals("application/pdf", nextIntent(downloads).getType());

        tap(downloads, text(R.string.downloads_tab_tds));
        int year = java.time.LocalDate.now().getYear() - (java.time.LocalDate.now().getMonthValue() >= 4 ? 1 : 2);
        String financialYear = year + "-" + String.format("%02d", (year + 1) % 100);
        tapView(inRow(downloads, R.id.rvTdsExemptionLetter, financialYear, R.id.ivTdsExemptionLetterDownload));
        assertTrue(saved("TDS Exemption Letter", financialYear + "_" + Accounts.USER_ID + ".pdf").contains("TDS exemption letter " + financialYear));
        tapView(inRow(downloads, R.id.rvTdsExemptionLetter, financialYear, R.id.ivTdsExemptionLetterOpen));
        assertEquals("application/pdf", nextIntent(downloads).getType());
    }

    @Test
    public void aFileTheServerNoLongerHasIsNotSavedAndTheCertificateWaitsForTheKyc() throws Exception {
        server.loanShop.files.remove("marketing/service-rate-card.pdf");
        server.accounts.kycComplete = false;
        Activity downloads = menu(server, R.string.start_menu_downloads);
        View download = inRow(downloads, R.id.rvMarketingMaterial, "Service Rate Card", R.id.ivMarketingMaterialeDownload);
        tapView(download);
        waitFor(() -> !((android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).isShowing());
        assertTrue(download.isShown());
        assertFalse(new File(app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Marketing Material/service-rate-card.pdf").exists());

        tap(downloads, text(R.string.downloads_tab_certificate));
        waitFor(() -> shows(downloads, "Your certificate is issued once your KYC is complete"));
    }

    @Test
    public void theVideosTabOpenedBeforeTheTdsLettersFailToComeStillShowsTheVideos() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        hold(server, "/api/tds-exemption-letter", left, call -> Reply.error(500, "TDS letters are not available"));
        Activity downloads = menu(server, R.string.start_menu_downloads);
        tap(downloads, text(R.string.downloads_tab_tds));
        // the letters are asked for 400 ms later; the videos tab is opened while the answer is on its way
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        find(downloads.getWindow().getDecorView(), text(R.string.downloads_tab_videos)).performClick();
        ShadowLooper.idleMainLooper();
        left.countDown();
        waitFor(() -> shows(downloads, "AEPS cash withdrawal"));
    }
}
