package in.lorvitor.app.loanshop;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.loanshop.LoanShopScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.UploadsFragment;
import in.lorvitor.app.R;
import stub.server.StandInServer;

/** T6 the shop photos: uploaded, submitted and listed again; a submission without a photo is refused. */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The shop photos tab, once the photos the agent has are loaded. */
    private Activity shopPhotos() {
        Activity downloads = menu(server, R.string.start_menu_downloads);
        tap(downloads, text(R.string.downloads_tab_uploads));
        waitFor(() -> downloads.findViewById(R.id.ivUploadsFront) != null);
        return downloads;
    }

    @Test
    public void theFrontPhotoIsUploadedSubmittedAndListed() throws Exception {
        Activity downloads = shopPhotos();
        byte[] front = photo(downloads, R.id.ivUploadsFront, 0xFF3366CC);
        waitFor(() -> server.helpProfile.documents.size() == 1);
        tap(downloads, R.id.btUploadDownloadSubmit);
        dialogTexts(text(R.string.Image_Uploaded_Successfully));
        int document = Integer.parseInt(server.loanShop.photos.get("Front").getString("documentId"));
        assertArrayEquals(front, server.helpProfile.documents.get(document));

        tapDialog(text(R.string.Okay));
        Activity again = shopPhotos();
        waitFor(() -> UploadsFragment.uploadedDocuments.size() == 1);
        assertEquals("Front", UploadsFragment.uploadedDocuments.get(0).materialName);
        assertEquals("Pending", UploadsFragment.uploadedDocuments.get(0).status);
        android.widget.ImageView shown = again.findViewById(R.id.ivUploadsFront);
        waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void aPhotoTakenBackLeavesNothingToSubmit() throws Exception {
        Activity downloads = shopPhotos();
        photo(downloads, R.id.ivUploadsSide, 0xFF2E7D32);
        waitFor(() -> server.helpProfile.documents.size() == 1 && UploadsFragment.uploadedDocuments.size() == 1);
        tap(downloads, R.id.ivUploadsSideCancel);
        tap(downloads, R.id.btUploadDownloadSubmit);
        dialogTexts(text(R.string.Kindly_select_at_least_one_document));
        assertTrue(server.loanShop.photos.isEmpty());
    }
}
