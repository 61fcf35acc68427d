/*
 * Registers a sender and beneficiaries on nextChannel after reading the sender's beneficiaries
 * from currentChannel. On view creation it shows a progress message and fetches the beneficiary
 * list, handing the reply to BeneficiaryListCallback. Every other request and both OTP dialogs use
 * nextChannel. Each static helper starts one step and names the callback that handles it:
 * checkSenderRegistered, registerSender, registerBeneficiary, and two helpers that open an
 * OtpFragment for the sender or for a beneficiary. sender and the channels come from the
 * arguments, but beneficiary must be assigned before registerBeneficiary runs.
 */
package app.dmt.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dmt.listener.FragmentCallback;
import app.dmt.model.Beneficiary;
import app.dmt.model.ChannelItem;
import app.dmt.model.Sender;
import app.util.ApiClient;
import app.util.SessionManager;
import common.util.remittance.request.body.NetworkUtils;

import in.lorvitor.app.dmt.R;

import java.util.HashMap;
import java.util.Objects;

public class SenderRegistrationFragment extends BaseFragment {

    public Context context;
    public Sender sender;
    public ChannelItem currentChannel, nextChannel;
    public Beneficiary beneficiary;
    public ProgressBar progressBar;
    public TextView progressText;
    public String mobileNumber, beneficiaryId;
    /**
     * Each field holds the callback of the latest OTP dialog of its kind. otpFragment holds the
     * latest dialog itself and is replaced whenever either show helper runs.
     */
    public FragmentCallback registerCallback, beneficiaryOtpCallback;
    public OtpFragment otpFragment;

    public String TAG = SenderRegistrationFragment.class.getSimpleName();

    public static void showOtpForBeneficiary(SenderRegistrationFragment fragment, String beneficiaryId) {
        // The four arguments carry the same values OtpVerifyTask reads from an OtpFragment when it
        // builds the verify body. Here ForBeneficiary is true, and the beneficiary id is the one
        // passed in, not the beneficiaryId field.
        fragment.beneficiaryOtpCallback = new BeneficiaryOtpCallback(fragment);
        fragment.otpFragment = new OtpFragment(fragment.beneficiaryOtpCallback);
        Bundle arguments = new Bundle();
        arguments.putString("MobileNumber", fragment.sender.mobileNumber);
        arguments.putString("BeneficiaryID", beneficiaryId);
        arguments.putBoolean("ForBeneficiary", true);
        arguments.putParcelable("Channel", fragment.nextChannel);
        fragment.otpFragment.setArguments(arguments);
        // Unlike showSenderOtp, this dialog stays cancelable. getActivity() must be non-null, so
        // the fragment has to be attached.
        fragment.otpFragment.show(fragment.getActivity().getSupportFragmentManager(), fragment.TAG);
    }

    public static void checkSenderRegistered(SenderRegistrationFragment fragment) {
        Objects.requireNonNull(fragment);
        try {
            new SessionManager(fragment.context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            // The check is made on nextChannel, not on the currentChannel that onViewCreated uses.
            String mRequestBody = NetworkUtils.getRequestBodyFormat1(fragment.nextChannel);
            Log.e(fragment.TAG, "CheckSenderIsRegistered: " + mRequestBody);
            String mURL = "https://login.remit.example/api/remittance/is-sender-registered/" + fragment.sender.mobileNumber;
            Log.e(fragment.TAG, "mURL: " + mURL);
            ApiClient.sendRequest(fragment.context, mURL, 1, mRequestBody, paramMap, headerMap, new SenderCheckCallback(fragment));
        } catch (Exception e) {
            // Exceptions are only printed, and no callback is told.
            e.printStackTrace();
        }
    }

    public static void registerSender(SenderRegistrationFragment fragment) {
        Objects.requireNonNull(fragment);
        try {
            new SessionManager(fragment.context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            Sender sender = fragment.sender;
            String mRequestBody = NetworkUtils.getRequestBodyFormat2(sender.mobileNumber, sender.firstName, sender.lastName,
                    sender.address == null ? "" : sender.address, fragment.nextChannel.channelId);
            Log.e(fragment.TAG, "mRequestBody: " + mRequestBody);
            Log.e(fragment.TAG, "mURL: " + "https://login.remit.example/api/remittance/register-sender");
            ApiClient.sendRequest(fragment.context, "https://login.remit.example/api/remittance/register-sender",
                    1, mRequestBody, paramMap, headerMap, new SendMoreRegisterCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerBeneficiary(SenderRegistrationFragment fragment, boolean withValidation) {
        Objects.requireNonNull(fragment);
        try {
            new SessionManager(fragment.context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            // beneficiary is not read from the arguments. If it is still null, the access below
            // throws, and the catch only prints the exception.
            Beneficiary beneficiary = fragment.beneficiary;
            String mRequestBody = NetworkUtils.buildRegisterRequest(fragment.sender.mobileNumber, beneficiary.accountNumber,
                    beneficiary.ifsc, beneficiary.bankCode, beneficiary.holderName,
                    fragment.nextChannel.channelId, withValidation);
            Log.e(fragment.TAG, "mURL: " + "https://login.remit.example/api/remittance/register-beneficiary");
            ApiClient.sendRequest(fragment.context, "https://login.remit.example/api/remittance/register-beneficiary",
                    1, mRequestBody, paramMap, headerMap, new BeneficiaryRegisterCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSenderOtp(SenderRegistrationFragment fragment) {
        fragment.registerCallback = new RegisterSenderCallback(fragment);
        fragment.otpFragment = new OtpFragment(fragment.registerCallback);
        Bundle arguments = new Bundle();
        arguments.putString("MobileNumber", fragment.sender.mobileNumber);
        // No BeneficiaryID is put for the sender OTP, and ForBeneficiary is false.
        arguments.putBoolean("ForBeneficiary", false);
        arguments.putParcelable("Channel", fragment.nextChannel);
        // Not cancelable, so the sender OTP can't be dismissed by back press or an outside tap.
        fragment.otpFragment.setCancelable(false);
        fragment.otpFragment.setArguments(arguments);
        fragment.otpFragment.show(fragment.getActivity().getSupportFragmentManager(), fragment.TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context used by onViewCreated and by every static
        // helper.
        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each key that is present is read and logged, and a missing key leaves its field
            // null.
            if (bundle.containsKey("CurrentChannel")) {
                currentChannel = bundle.getParcelable("CurrentChannel");
                app.util.AppUtils.logValue(app.util.AppUtils.logPrefix("Cur Channel: "), currentChannel.channelId, TAG);
            }
            if (bundle.containsKey("NextChannel")) {
                nextChannel = bundle.getParcelable("NextChannel");
                app.util.AppUtils.logValue(app.util.AppUtils.logPrefix("Nxt Channel: "), nextChannel.channelId, TAG);
            }
            if (bundle.containsKey("BeneficiaryID")) {
                beneficiaryId = bundle.getString("BeneficiaryID");
                app.util.AppUtils.logValue(app.util.AppUtils.logPrefix("Beneficiary: "), beneficiaryId, TAG);
            }
            if (bundle.containsKey("Sender")) {
                sender = bundle.getParcelable("Sender");
                app.util.AppUtils.logValue(app.util.AppUtils.logPrefix("mobileNo: "), sender.mobileNumber, TAG);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_transfer_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressText = view.findViewById(R.id.tvProgressText);
        progressBar = view.findViewById(R.id.pbProgress);

        // The already-registered message and the spinner are shown before the request, and nothing
        // in this class hides them.
        progressText.setText(context.getResources().getString(R.string.already_registered_msg));

        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        try {
            new SessionManager(context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            String mRequestBody = NetworkUtils.getRequestBodyFormat1(currentChannel);
            // sender.mobileNumber is read inside the try. A missing Sender argument therefore ends
            // in BeneficiaryListCallback.onError with the generic message rather than a crash.
            String mURL = "https://login.remit.example/api/remittance/get-beneficiaries/" + sender.mobileNumber;
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.sendRequest(context, mURL,
                    1, mRequestBody, paramMap, headerMap, new BeneficiaryListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            new BeneficiaryListCallback(this).onError(context.getResources().getString(R.string.something_wrong));
        }
    }
}
