/*
 * A click handler for a VideoKycDetailsFragment. When the owner already has a videoPath, it starts
 * the video KYC screen with that path. Otherwise it shows a toast and 100 ms later shows
 * documentProgress and calls sendRegistration.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.CommonUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VideoKYCScreen;

public class VideoKycClickListener implements View.OnClickListener {

    /**
     * The fragment that supplies videoPath, context, handler and documentProgress.
     */
    public final VideoKycDetailsFragment owner;

    public VideoKycClickListener(VideoKycDetailsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {

        if (owner.videoPath != null) {

            Intent ekycIntent = new Intent(owner.context, VideoKYCScreen.class);

            Bundle bundle = new Bundle();
            // The screen reads the path under the key VideoMessage.
            bundle.putString("VideoMessage", owner.videoPath);
            ekycIntent.putExtras(bundle);

            // The result comes back to the owner's onActivityResult with request code 259.
            owner.startActivityForResult(ekycIntent, 259);

        } else {

            CommonUtils.showToast(owner.context, R.string.fetch_video_message,
                    owner.context, 1);

            // Posted on the owner's handler, so the progress view and registration call run 100 ms
            // after the toast appears.
            owner.handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    owner.documentProgress.setVisibility(View.VISIBLE);

                    VideoKycDetailsFragment.sendRegistration(owner);

                }

            }, 100);
        }
    }
}
