/*
 * Handles the reply to a payment gateway key request made for a TopUpCategoriesFragment. A
 * successful reply with a key is cached raw in the fragment's responseCache under 25. The key is
 * then saved as "gateway_key" through SessionManager.editor, the fragment's Razorpay instance is
 * created, and initPaymentGateway is called with rootView, in that order. Failure replies and
 * exceptions show an error message through the fragment's appContext.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.razorpay.Razorpay;

import in.lorvitor.app.R;
import in.lorvitor.app.fragment.TopUpCategoriesFragment;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import common.util.AppUtils;

public  class TopUpKeyCallback implements ResponseCallback {

    public final TopUpCategoriesFragment fragment;
    public final SessionManager helper;
    public final View rootView;

    public TopUpKeyCallback(TopUpCategoriesFragment fragment, SessionManager helper, View rootView) {
        this.fragment = fragment;
        this.helper = helper;
        this.rootView = rootView;
    }

    @Override
    public void onKeyResponse(String keyResponse) {
        try {
            boolean isKeyFetch = ResponseParser.isSuccess(keyResponse);
            if (isKeyFetch) {
                String key =  ResponseParser.parseKey(keyResponse);
                // A success reply whose key parses to null does nothing at all: no cache entry, no
                // gateway and no message.
                if (key != null) {
                    fragment.responseCache.put(25, keyResponse);
                    // The key is committed before the gateway is built, so it is stored even if
                    // creating Razorpay throws.
                    SessionManager.editor.putString("gateway_key", key);
                    SessionManager.editor.commit();
                    fragment.razorpay = new Razorpay(fragment.getActivity(), key);
                    fragment.initPaymentGateway(rootView);
                }
            } else {
                String message = ResponseParser.parseMessage(keyResponse);
                AppUtils.showMessage(fragment.appContext, R.string.Error, fragment.appContext, message, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Exceptions leave the gateway uninitialised; the user is shown an error message.
            e.printStackTrace();
            AppUtils.showMessage(fragment.appContext, R.string.Error, fragment.appContext, fragment.appContext.getString(R.string.something_wrong), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(String errorResponse) {
        AppUtils.logWithPrefix("onErrorResponse: ", errorResponse, TopUpCategoriesFragment.TAG);
        // A null error body is only logged; no message is shown.
        if (errorResponse != null) {
            AppUtils.showMessage(fragment.appContext, R.string.Error, fragment.appContext, errorResponse, Toast.LENGTH_SHORT);
        }
    }
}
