package app.ui;

import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

/** The circles loaded from the server when none are cached: cached (22) for the next sheet, and listed. */
public class FreshDataRunnable implements Runnable {
    public final CircleBottomSheetFragment sheet;

    public FreshDataRunnable(CircleBottomSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        new SessionManager(sheet.context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(sheet.context, ApiUrls.CIRCLE_LIST_URL, 0, "", new HashMap<>(), headers, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (!ResponseParser.isSuccess(response)) {
                    onError(ResponseParser.getErrorMessage(response));
                    return;
                }
                sheet.dbHelper.cacheServiceResponse(22, response);
                sheet.circles.clear();
                sheet.circles.addAll(ResponseParser.parseCircles(response));
                sheet.adapter.notifyDataSetChanged();
                sheet.shimmerLayout.setVisibility(View.GONE);
                sheet.recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                if (error != null) Toast.makeText(sheet.context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
