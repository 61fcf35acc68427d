package in.lorvitor.app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.CertificateDownloadsFragment;
import app.ui.EssentialServiceFragment;
import app.ui.MarketingMaterialFragment;
import app.ui.TdsExemptionLetterFragment;
import app.ui.TrainingVideoFragment;
import app.ui.UploadsFragment;

import in.lorvitor.app.R;

/**
 * Host of downloads, opened from the menu (101): tabs for the marketing material, the essential
 * service forms (ID card, on-duty posters), the agent's certificate, the TDS exemption letters, the
 * training videos and the shop photos the agent uploads.
 */
public class DownloadsDashboardActivity extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTabs(0, DownloadsDashboardActivity::screen, R.string.downloads_tab_marketing, R.string.downloads_tab_forms,
                R.string.downloads_tab_certificate, R.string.downloads_tab_tds, R.string.downloads_tab_videos, R.string.downloads_tab_uploads);
    }

    static Fragment screen(int position) {
        switch (position) {
            case 0:
                return new MarketingMaterialFragment();
            case 1:
                return new EssentialServiceFragment();
            case 2:
                return new CertificateDownloadsFragment();
            case 3:
                return new TdsExemptionLetterFragment();
            case 4:
                return new TrainingVideoFragment();
            default:
                return new UploadsFragment();
        }
    }
}
