/*
 * Uploads the logo chosen on a PanRegisterFragment: a non-empty logoPath is sent through
 * uploadDocumentFile with type 1, and an empty path shows a toast asking for a logo.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

public class LogoClickListener implements View.OnClickListener {

    public final PanRegisterFragment screen;

    public LogoClickListener(PanRegisterFragment panRegisterFragment) {
        this.screen = panRegisterFragment;
    }

    @Override
    public void onClick(View view) {

        System.out.println("stringImageLogoPath:" + screen.logoPath);
        // logoPath must not be null here, since equalsIgnoreCase is called on it.
        if (!screen.logoPath.equalsIgnoreCase("")) {
            PanRegisterFragment.uploadDocumentFile(screen, screen.logoPath, 1);
        } else {
            Toast.makeText(screen.context, R.string.Please_select_logo_space, Toast.LENGTH_SHORT).show();
        }
    }
}
