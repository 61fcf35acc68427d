/*
 * Handles a click by asking the system to open a fixed download address with an ACTION_VIEW intent
 * started from the owning fragment. If starting it throws, the stack trace is printed and a short
 * toast with the unable-to-download text is shown instead.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

/** Opens the APK download link in an external app. */
public class ApkDownloadClickListener implements android.view.View.OnClickListener {

            public final ApkDownloadFragment owner;

            public ApkDownloadClickListener(ApkDownloadFragment owner) { this.owner = owner; }

            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/files/base%20(1).apk"));
                    // startActivity throws when no installed app can handle the intent, and that
                    // exception lands in the catch below.
                    owner.startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(owner.getActivity(), owner.getActivity().getResources().getString(R.string.Unable_to_download_msg), Toast.LENGTH_SHORT).show();
                }
            }
        };
