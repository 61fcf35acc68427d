package app.ui;

import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

/**
 * The operators of the sheet's service (DTH when shown for the DTH screen, else mobile) loaded from the server
 * when none are cached: cached (21 mobile, 23 DTH) for the next sheet, and listed.
 */
public class OperatorLoadRunnable implements Runnable {
    public final OperatorBottomSheet sheet;

    public OperatorLoadRunnable(OperatorBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        boolean dth = DthRechargeFragment.TAG.equals(sheet.getTag());
        new SessionManager(sheet.appContext);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(sheet.appContext, ApiUrls.OPERATOR_LIST_URL + (dth ? "DTH" : "Mobile"), 0, "", new HashMap<>(), headers,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!ResponseParser.isSuccess(response)) {
                            onError(ResponseParser.getErrorMessage(response));
                            return;
                        }
                        sheet.cache.cacheServiceResponse(dth ? 23 : 21, response);
                        sheet.operators.clear();
                        sheet.operators.addAll(ResponseParser.parseOperators(response));
                        sheet.operatorAdapter.notifyDataSetChanged();
                        sheet.shimmerLayout.setVisibility(View.GONE);
                        sheet.operatorList.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String error) {
                        if (error != null) Toast.makeText(sheet.appContext, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
