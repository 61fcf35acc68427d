package app.aeps.main;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.main.core.data.model.AepsUser;
import app.aeps.sdk.core.model.ChannelInfo;
import app.aeps.sdk.core.util.JsonParser;
import app.aeps.sdk.core.util.SessionManager;
import app.data.ScannerType;
import app.util.ResponseCallback;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.ChannelEkycActivity;
import in.lorvitor.app.aeps.scanner.FingerPrintScreen;

import java.util.ArrayList;

/**
 * The agent's channel status, fetched after the form passed its checks: with the chosen channel
 * activated ("Done") the agent picks the scanner and FingerPrintScreen captures the finger and sends
 * the transaction; otherwise the channel's eKYC opens.
 */
public final class UserDetailsCallback implements ResponseCallback {
    final AepsMainFragment fragment;
    final String transactionType, channelId, isXml, fType;
    final View rootView;

    public UserDetailsCallback(AepsMainFragment fragment, String transactionType, String channelId, String isXml,
                               String fType, View rootView) {
        this.fragment = fragment;
        this.transactionType = transactionType;
        this.channelId = channelId;
        this.isXml = isXml;
        this.fType = fType;
        this.rootView = rootView;
    }

    @Override
    public void onSuccess(String response) {
        if (!fragment.isAdded()) {
            return;
        }
        try {
            if (!JsonParser.isSuccess(response)) {
                fragment.showAlert(rootView, JsonParser.getErrorMessage(response));
                return;
            }
            ArrayList<AepsUser> users = JsonParser.parseUserDetails(response);
            for (AepsUser user : users) {
                if (user.channelId.equals(channelId) && user.status.equalsIgnoreCase("Done")) {
                    ScannerType.pick(fragment.requireActivity(), this::startCapture);
                    return;
                }
            }
            for (ChannelInfo channel : fragment.channelList) {
                if (channel.channelId.equals(channelId)) {
                    Intent intent = new Intent(fragment.getActivity(), ChannelEkycActivity.class);
                    intent.putExtra("resendOtpFlag", channel.resendOtpFlag);
                    intent.putExtra("channelId", channel.channelId);
                    intent.putExtra("channelName", channel.channelName);
                    intent.putExtra("token", fragment.token);
                    intent.putExtra("random", fragment.randomKey);
                    intent.putExtra("FType", channel.fType);
                    fragment.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.showAlert(rootView, fragment.getString(R.string.something_wrong));
        }
    }

    final void startCapture(ScannerType scanner) {
        SessionManager session = new SessionManager(fragment.context);
        Intent intent = new Intent(fragment.getActivity(), FingerPrintScreen.class);
        intent.putExtra("aadhar_number", String.valueOf(fragment.aadhaarEdit.getText()).replace("-", ""));
        intent.putExtra("mobile", String.valueOf(fragment.contactEdit.getText()).trim());
        intent.putExtra("transaction_type", transactionType);
        intent.putExtra("Scanner_Type", scanner.id);
        intent.putExtra("amount", String.valueOf(fragment.amountEdit.getText()).trim());
        intent.putExtra("bank_id", AepsMainFragment.bankId);
        intent.putExtra("bank_name", AepsMainFragment.bankName);
        intent.putExtra("latitude", fragment.latitude);
        intent.putExtra("longitude", fragment.longitude);
        intent.putExtra("IMEINo", fragment.imeiNo);
        intent.putExtra("Remark", String.valueOf(fragment.remarkEdit.getText()).trim());
        intent.putExtra("strIsXml", isXml);
        intent.putExtra("iris", "0");
        intent.putExtra("channel_id", channelId);
        intent.putExtra("Token", fragment.token);
        intent.putExtra("x-data-enc-cred", fragment.randomKey);
        intent.putExtra("businessName_If_Empty", session.getBusinessName());
        intent.putExtra("businessAddress_If_Empty", session.getBusinessAddress());
        intent.putExtra("strFType", fType);
        fragment.startActivity(intent);
    }

    @Override
    public void onError(String message) {
        Log.e(AepsMainFragment.TAG, "user details: " + message);
        fragment.showAlert(rootView, message);
    }
}
