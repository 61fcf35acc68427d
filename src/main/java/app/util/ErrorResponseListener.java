/*
 * Turns a failed Volley request into one message for a ResultCallback. A 401 status also wipes the
 * UserMaster table and opens LoginScreen before the message is chosen. The message then comes from
 * the error's Volley type, and is replaced by the parsed response body when one is present. The
 * callback's onFailure is the only result reported, and it can receive an empty string.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.db.AppDatabaseHelper;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.LoginScreen;

public class ErrorResponseListener implements Response.ErrorListener {

    public final Context context;
    /**
     * May be null; the error is then only logged, and the 401 handling still runs.
     */
    public final ResultCallback callback;

    public ErrorResponseListener(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = "";
        if (error != null) {
            // A 401 is handled as an ended session: the null where clause deletes every UserMaster
            // row, and LoginScreen is started with FLAG_ACTIVITY_CLEAR_TOP. Processing then
            // continues, so the callback is still told of the failure.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                Log.e(ApiClient.TAG, "onErrorResponse: Session Timeout");
                AppDatabaseHelper mDbHelper = new AppDatabaseHelper(context);
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                db.delete("UserMaster", null, null);
                mDbHelper.close();
                Intent intent = new Intent(context, LoginScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // Network, auth-failure and no-connection errors all map to the same internet message.
            // Any other VolleyError type leaves message empty.
            if (error instanceof NetworkError) {
                message = context.getResources().getString(R.string.internet_msg);
            } else if (error instanceof ServerError) {
                message = context.getResources().getString(R.string.server_could_not_found_msg);
            } else if (error instanceof AuthFailureError) {
                message = context.getResources().getString(R.string.internet_msg);
            } else if (error instanceof ParseError) {
                message = context.getResources().getString(R.string.Parsing_error);
            } else if (error instanceof NoConnectionError) {
                message = context.getResources().getString(R.string.internet_msg);
            } else if (error instanceof TimeoutError) {
                message = context.getResources().getString(R.string.Connection_TimeOut);
            }
            Log.e(ApiClient.TAG, "onErrorResponse: " + message);
        }
        // A response body, when present, replaces the type-based message with whatever
        // ResponseParser.parseErrorMessage extracts from it.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            String respData = new String(error.networkResponse.data);
            Log.e(ApiClient.TAG, "onErrorResponse: " + respData);
            message = ResponseParser.parseErrorMessage(respData);
        }
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
