/*
 * Drives one full-screen, non-cancellable progress dialog shared through a lazily created
 * singleton. showLoader must run first: it inflates the loader layout, shows the dialog and stores
 * it in dialog, which the other instance methods read, so calling them earlier throws a
 * NullPointerException. While it is up, setProgressText updates the status line, showStatusImage
 * swaps the spinner for a one-shot success or error GIF, and showResult shows either the home
 * button or the warning text. The remaining public methods forward to these four.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import in.lorvitor.app.R;

public class ProgressDialogHelper {

    public Dialog dialog;
    /**
     * Static, so any screen calling getInstance reaches the same helper and its last dialog.
     */
    public static ProgressDialogHelper instance;

    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    public void showResult(boolean isSuccess) {
        Button btnBack = dialog.findViewById(R.id.btnHome);
        View divider = dialog.findViewById(R.id.vBottomDivider);
        TextView tvWarning = dialog.findViewById(R.id.tvWarning);
        // Success shows the home button and divider and hides the warning; failure does the
        // reverse, so exactly one of the two is visible.
        if (isSuccess) {
            tvWarning.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            tvWarning.setVisibility(View.VISIBLE);
        }
    }

    public void setProgressText(String message) {
        TextView tvProgress = dialog.findViewById(R.id.tvPosProgress);
        tvProgress.setText(message);
    }

    /**
     * Hides the progress bar straight away. imgStatus becomes visible only inside onResourceReady, once the
     * resource has arrived.
     */
    public void showStatusImage(final Context context, boolean isSuccess) {
        CircularProgressBar progressBar = dialog.findViewById(R.id.circularProgressBar);
        final ImageView imgStatus = dialog.findViewById(R.id.imgStatus);
        progressBar.setVisibility(View.GONE);
        if (isSuccess) {
            // Returning false from both listener methods lets Glide go on with its default
            // handling, so it still sets the GIF into imgStatus.
            Glide.with(context).asGif().load(R.drawable.transaction_success).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    GifDrawable drawable = (GifDrawable) resource;
                    imgStatus.setVisibility(View.VISIBLE);
                    // play the animation only once
                    drawable.setLoopCount(1);
                    // Inside the anonymous class, this is the RequestListener, not the helper.
                    drawable.registerAnimationCallback(new SuccessAnimationCallback(this));
                    return false;
                }
            }).into(imgStatus);
        } else {
            Glide.with(context).asGif().load(R.drawable.transaction_error).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    GifDrawable drawable = (GifDrawable) resource;
                    imgStatus.setVisibility(View.VISIBLE);
                    // play the animation only once
                    drawable.setLoopCount(1);
                    // Same flow as the success branch, but with the error GIF and callback.
                    drawable.registerAnimationCallback(new ErrorAnimationCallback(this));
                    return false;
                }
            }).into(imgStatus);
        }
    }

    public void showLoader(final Activity activity) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.custom_loader_dialog, null);
        Button btnBack = view.findViewById(R.id.btnHome);
        btnBack.setText(activity.getResources().getString(R.string.done_without_tab));
        // Each call builds a new Dialog and replaces the stored reference.
        dialog = new Dialog(activity, R.style.AlertDialogTheme);
        dialog.setContentView(view);
        // Neither the back key nor a touch outside closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Colour 0 is fully transparent, so only the inflated layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        dialog.getWindow().setLayout(-1, -1);
        btnBack.setOnClickListener(new HomeButtonClickListener(this));
    }

    /** The other names the POS screens call these by: show = showLoader, setMessage / setStatusText = setProgressText,
     * showResult(context, ok) / show(context, ok) = showStatusImage, setDismissible / setCancelable = showResult(ok). */
    public void show(Activity activity) {
        showLoader(activity);
    }

    public void setMessage(String message) {
        setProgressText(message);
    }

    public void setStatusText(String message) {
        setProgressText(message);
    }

    public void showResult(Context context, boolean isSuccess) {
        showStatusImage(context, isSuccess);
    }

    public void show(Context context, boolean isSuccess) {
        showStatusImage(context, isSuccess);
    }

    public void setDismissible(boolean isSuccess) {
        showResult(isSuccess);
    }

    /**
     * This does not call Dialog.setCancelable; it only switches the button and warning through
     * showResult.
     */
    public void setCancelable(boolean isSuccess) {
        showResult(isSuccess);
    }
}
