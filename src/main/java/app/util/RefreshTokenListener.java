/*
 * Handles a token-refresh response: both tokens are parsed from the body and stored through
 * SessionManager's static setters, and the new access token is passed to onSuccess. Any exception
 * during this becomes a localized onFailure message.
 */
package app.util;

import android.content.Context;

import com.android.volley.Response;

import in.lorvitor.app.R;

public class RefreshTokenListener implements Response.Listener {
    public final SessionManager sessionPrefs;
    public final ResultCallback callback;
    public final Context context;

    public RefreshTokenListener(SessionManager sessionPrefs, ResultCallback callback, Context context) {
        this.sessionPrefs = sessionPrefs;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The cast is outside the try, so a non-String body throws instead of reaching onFailure.
        String responseData = (String) response;
        try {
            String accessToken = AppUtils.parseAccessToken(responseData);
            String refToken = AppUtils.parseRefreshToken(responseData);
            // Both tokens are stored before onSuccess runs.
            SessionManager.setAccessToken(accessToken);
            SessionManager.setRefreshToken(refToken);
            if (callback != null) {
                callback.onSuccess(accessToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                String message = context.getResources().getString(R.string.Unable_to_refresh_token);
                callback.onFailure(message);
            }
        }
    }
}
