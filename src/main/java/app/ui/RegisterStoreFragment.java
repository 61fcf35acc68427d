/*
 * A screen that shows the status of a store registration and lets the user submit it again.
 * onCreateView binds the views and fills the three inputs from the stored user profile. It sets up
 * a Handler whose message 0 makes the inputs editable or read-only to match submitButton's
 * visibility. fetchStoreStatus calls the status endpoint with a bearer token. Each of its outcomes
 * sets the visibility of submitButton, statusLayout and remarkLayout and sends message 0 to bring
 * the inputs into line. Both network callbacks return at once if the fragment is no longer added.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.common.CommonUtils;
import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.entity.B2bUser;
import app.entity.PointItem;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterStoreFragment extends Fragment {

    public static final String TAG = RegisterStoreFragment.class
            .getSimpleName();

    public AppCompatImageView logoImage;
    public MaterialButton registerButton;
    public MaterialButton submitButton;
    public AppCompatTextView statusText;
    public ProgressBar progressBar;
    public TextInputEditText mobileInput;
    public TextInputEditText emailInput;
    public TextInputEditText pinInput;
    public AppCompatTextView remarkText;
    /**
     * Replaced by each successful parse, and only its first element is ever read.
     */
    public ArrayList<PointItem> storeList = new ArrayList<>();
    public LinearLayout statusLayout;
    public LinearLayout remarkLayout;
    public String mobileNumber = "";
    public String emailAddress = "";
    public String pinCode = "";
    /**
     * Set from the first parsed item's status; together with statusCode it decides whether
     * submitting again is allowed.
     */
    public String status = "";
    public String remark = "";
    /**
     * Created in onCreateView; 0 is the only message code it handles.
     */
    public Handler handler;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_register_store_amazon, container, false);

        // Shows the keyboard and resizes the window so the form stays visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        registerButton = v.findViewById(R.id.btRegisterStoreRegister);
        logoImage      = v.findViewById(R.id.ivRegisterStoreImage1);
        statusText     = v.findViewById(R.id.tvRegisterStoreStatus);
        remarkText     = v.findViewById(R.id.tvRegisterStoreRemark);
        mobileInput    = v.findViewById(R.id.etRegisterStoreMobile);
        emailInput     = v.findViewById(R.id.etRegisterStoreEmail);
        pinInput       = v.findViewById(R.id.etRegisterStorePinCode);
        submitButton   = v.findViewById(R.id.btRegisterStoreSubmit);
        statusLayout   = v.findViewById(R.id.llRegisterStoreStatus);
        remarkLayout   = v.findViewById(R.id.llRegisterStoreRemark);
        progressBar    = v.findViewById(R.id.progress);

        // Inputs are editable only while the submit button is shown
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Other codes fall through, and returning false lets the Handler's own
                // handleMessage run, which does nothing for a plain Handler.
                if (msg.what == 0) {

                    // INVISIBLE matches neither branch, so the inputs keep whatever state they
                    // had.
                    if (submitButton.getVisibility() == View.GONE) {

                        mobileInput.setFocusableInTouchMode(false);
                        mobileInput.setFocusable(false);
                        mobileInput.setEnabled(false);

                        pinInput.setFocusableInTouchMode(false);
                        pinInput.setFocusable(false);
                        pinInput.setEnabled(false);

                        emailInput.setFocusableInTouchMode(false);
                        emailInput.setFocusable(false);
                        emailInput.setEnabled(false);

                    } else if (submitButton.getVisibility() == View.VISIBLE) {

                        mobileInput.setFocusableInTouchMode(true);
                        mobileInput.setFocusable(true);
                        mobileInput.setEnabled(true);

                        pinInput.setFocusableInTouchMode(true);
                        pinInput.setFocusable(true);
                        pinInput.setEnabled(true);

                        emailInput.setFocusableInTouchMode(true);
                        emailInput.setFocusable(true);
                        emailInput.setEnabled(true);

                    }
                }
                return false;
            }
        });

        // The message is queued, so it reads submitButton's visibility when the looper handles it,
        // not at this line.
        handler.sendEmptyMessage(0);

        ProfileRepository profileRepository = new ProfileRepository(getActivity());
        // Profile values fill the form first. A status response with an item overwrites them, and
        // an empty response clears the email.
        B2bUser user = profileRepository.getUser();

        emailInput.setText(user.email);
        mobileInput.setText(user.mobile);
        pinInput.setText(user.pinCode);

        fetchStoreStatus();

        StringBuilder builder = new StringBuilder();
        String baseUrl = ApiUrls.baseUrl;
        // The image address is built from two fixed parts and passed through ApiClient.resolve
        // before Glide loads it. StoreImageListener receives the load events.
        String imageUrl = CommonUtils.buildUrl(builder, "https://login.portal.example/", "assets/images/az-easy/store.png");

        Glide.with(getActivity())
                .load(ApiClient.resolve(imageUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new StoreImageListener(this))
                .into(logoImage);

        // OpenLinkClick and RegisterStoreSubmitClickListener both get this fragment so they can
        // read its fields.
        registerButton.setOnClickListener(new OpenLinkClick(this));

        submitButton.setOnClickListener(new RegisterStoreSubmitClickListener(this));


        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks the server for the current store registration and sets which panels show, what they say
     * and whether the inputs are editable. Every path, including offline and exceptions, ends with
     * message 0 so input editability matches the final submitButton state.
     */
    public final void fetchStoreStatus() {

        try {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                // The SessionManager is built from the activity before the static getToken() call.
                // The header value is "Bearer " followed by that token.
                new SessionManager(getActivity());
                HashMap<String, String> headertoken = new HashMap<String, String>();
                headertoken.put("Authorization", "Bearer " + SessionManager.getToken());

                // The request carries no body fields; only the Authorization header goes with it.
                HashMap<String, String> postParam = new HashMap<>();

                String mURL = ApiUrls.storeStatusUrl;
                Log.e(TAG, "mURL: " + mURL);

                ApiClient.execute(getActivity(), mURL, 0, "", postParam, headertoken, new ResponseCallback() {
                    @Override
                    public void onSuccess(String str) {
                        // After detach, getActivity() is null and getResources() throws, so a late
                        // response must not touch the UI.
                        if (!isAdded()) {
                            return;
                        }
                        // A null or empty body skips parsing and goes to the no-request branch at
                        // the end.
                        if (str != null && !str.equalsIgnoreCase("")) {
                            try {

                                Log.e("onSuccessResponse: ", str);
                                System.out.println("errorCode_response:" + str);
                                if (ResponseParser.isSuccess(str)) {
                                    storeList.clear();
                                    storeList = ResponseParser.parsePointItems(str.trim());
                                    // Only the first item is used, both for the status fields and
                                    // to refill the three inputs.
                                    if (storeList.size() != 0) {
                                        status = storeList.get(0).status;
                                        remark = storeList.get(0).remark;
                                        String statusCode = storeList.get(0).statusCode;
                                        emailInput.setText(storeList.get(0).email);
                                        mobileInput.setText(storeList.get(0).mobile);
                                        pinInput.setText(storeList.get(0).pinCode);
                                        // Submitting again is allowed when the status is Rejected
                                        // in any letter case or the statusCode is 3. In that case
                                        // the submit button, status and remark are all shown.
                                        if (status.equalsIgnoreCase("Rejected") || statusCode.equalsIgnoreCase("3")) {
                                            submitButton.setVisibility(View.VISIBLE);
                                            statusLayout.setVisibility(View.VISIBLE);
                                            remarkLayout.setVisibility(View.VISIBLE);
                                            // The dash stays unless the value is non-empty and is
                                            // not the text null in any case. A status of NULL
                                            // therefore still shows a dash.
                                            statusText.setText("-");
                                            remarkText.setText("-");

                                            if (!status.equalsIgnoreCase("") && !status.equalsIgnoreCase("null") && !status.equalsIgnoreCase(null) && !TextUtils.isEmpty(status)) {
                                                statusText.setText(status);
                                            }

                                            if (!remark.equalsIgnoreCase("") && !remark.equalsIgnoreCase("null") && !remark.equalsIgnoreCase(null) && !TextUtils.isEmpty(remark)) {
                                                remarkText.setText(remark);
                                            }
                                            // Sent after submitButton is made visible, so the
                                            // inputs become editable for a fresh submission.
                                            handler.sendEmptyMessage(0);

                                        } else {

                                            // Any other status, for example Pending with
                                            // statusCode 1, shows only the status. The submit
                                            // button and remark are hidden and the inputs are
                                            // locked.
                                            statusLayout.setVisibility(View.VISIBLE);
                                            submitButton.setVisibility(View.GONE);
                                            statusText.setText(status);
                                            remarkText.setText("-");
                                            handler.sendEmptyMessage(0);
                                            remarkLayout.setVisibility(View.GONE);


                                        }
                                    } else {
                                        // A success with no items leaves the form read-only with
                                        // dash placeholders and shows a no-data dialog.
                                        submitButton.setVisibility(View.GONE);
                                        handler.sendEmptyMessage(0);
                                        remarkLayout.setVisibility(View.VISIBLE);
                                        statusLayout.setVisibility(View.VISIBLE);
                                        statusText.setText("-");
                                        remarkText.setText("-");
                                        AppUtils.showTransactionStatusDialog(getActivity(), getResources().getString(R.string.no_data), getActivity().getResources().getString(R.string.Try_Later_dot_dot), 0);
                                    }
                                } else {
                                    // A failed response shows a dialog only when the parser finds
                                    // a message, and it hides all three panels either way.
                                    String error = ResponseParser.getErrorMessage(str);
                                    if (error != null)
                                        AppUtils.showTransactionStatusDialog(getActivity(), getActivity().getResources().getString(R.string.Error), error, 0);
                                    submitButton.setVisibility(View.GONE);
                                    statusLayout.setVisibility(View.GONE);
                                    remarkLayout.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(0);
                                }
                            } catch (Exception ex) {
                                // A parse failure hides the panels, locks the inputs and shows the
                                // exception message in the dialog.
                                ex.printStackTrace();
                                submitButton.setVisibility(View.GONE);
                                statusLayout.setVisibility(View.GONE);
                                remarkLayout.setVisibility(View.GONE);
                                handler.sendEmptyMessage(0);
                                AppUtils.showTransactionStatusDialog(getActivity(), getActivity().getResources().getString(R.string.Error), ex.getMessage(), 0);
                            }


                        } else {

                            // An empty body counts as no request made yet. The form opens for a
                            // first submission, the email is cleared, and mobile and PIN come from
                            // the profile.
                            submitButton.setVisibility(View.VISIBLE);
                            statusLayout.setVisibility(View.VISIBLE);
                            remarkLayout.setVisibility(View.GONE);
                            statusText.setText(getActivity().getResources().getString(R.string.No_request_made));
                            handler.sendEmptyMessage(0);

                            ProfileRepository profileRepository = new ProfileRepository(getActivity());
                            B2bUser user = profileRepository.getUser();
                            emailInput.setText("");
                            mobileInput.setText(user.mobile);
                            pinInput.setText(user.pinCode);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (!isAdded()) {
                            return;
                        }
                        // Transport errors hide every panel and lock the inputs. A dialog appears
                        // only when a message is supplied.
                        if (msg != null)
                            AppUtils.showTransactionStatusDialog(getActivity(), getActivity().getResources().getString(R.string.Error), msg, 0);
                        submitButton.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.GONE);
                        remarkLayout.setVisibility(View.GONE);
                        handler.sendEmptyMessage(0);
                    }
                });

            } else {
                // Offline, no request is sent. The form is locked with all panels hidden and a
                // network error dialog is shown.
                submitButton.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(0);
                AppUtils.showTransactionStatusDialog(getActivity(), getActivity().getResources().getString(R.string.Network_Error), getActivity().getResources().getString(R.string.Please_check_your_internet_settings), 0);

            }
        } catch (Exception ex) {
            // Catches failures while setting up the request, such as a null activity, and falls
            // back to the same locked state with a generic error.
            ex.printStackTrace();
            submitButton.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
            handler.sendEmptyMessage(0);
            AppUtils.showTransactionStatusDialog(getActivity(), getActivity().getResources().getString(R.string.Error), getActivity().getResources().getString(R.string.something_wrong), 0);

        }


    }

}
