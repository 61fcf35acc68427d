/*
 * Handles the reply to a profile picture update by restoring the owner fragment's button and
 * progress bar and then showing a status dialog.
 */
package app.ui;

import android.view.View;

import app.model.ProfileResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class ProfilePicCallback implements ResponseCallback
{
    public final ProfileDetailsFragment owner;

    public ProfilePicCallback(ProfileDetailsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data)
    {
        // A null or empty reply leaves the button and progress bar untouched; otherwise the body
        // is parsed with Gson and d.data.message is shown.
        if (data != null && !data.isEmpty())
        {
            owner.button.setEnabled(true);
            owner.button.setText(owner.mContext.getString(R.string.update_profile_pic));
            owner.mProgressBar.setVisibility(View.GONE);

            ProfileResponse d = owner.mGson.fromJson(data, ProfileResponse.class);

            AppUtils.showTransactionStatusDialog(owner.mContext,
                    owner.mContext.getString(R.string.Success), d.data.message, 1);
        }
    }

    @Override
    public void onError(String error)
    {
        // Errors restore the same controls before the dialog shows the error text as given.
        owner.button.setEnabled(true);
        owner.button.setText(owner.mContext.getString(R.string.update_profile_pic));
        owner.mProgressBar.setVisibility(View.GONE);

        AppUtils.showTransactionStatusDialog(owner.mContext,
                owner.mContext.getString(R.string.error), error, 0);
    }
}
