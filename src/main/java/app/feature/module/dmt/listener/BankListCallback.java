package app.feature.module.dmt.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.dmt.data.ResponseParser;
import app.feature.module.dmt.adapter.BankAdapter;
import app.util.ResponseCallback;
import in.lorvitor.app.dmt.activity.BankListScreen;

/** Answer of get-banks: cached for a day (service 51) and listed; a failure closes the picker with why. */
public class BankListCallback implements ResponseCallback {
    public final BankListScreen screen;

    public BankListCallback(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        screen.cacheHelper.save(51, response);
        screen.banks = ResponseParser.parseBanks(response);
        screen.adapter = new BankAdapter(screen, screen.banks);
        screen.recyclerView.setAdapter(screen.adapter);
        screen.shimmerLayout.stopShimmer();
        screen.shimmerLayout.setVisibility(View.GONE);
        screen.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String error) {
        Intent intent = new Intent();
        intent.putExtra("message", error);
        screen.setResult(Activity.RESULT_CANCELED, intent);
        screen.finish();
    }
}
