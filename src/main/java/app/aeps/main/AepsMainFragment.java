/*
 * Drives an AEPS entry form in which the user enters an Aadhaar number, mobile, amount, remark and
 * bank, picks the withdrawal or balance card and a channel, and submits. onAttach and onCreate
 * capture the context, activity and intent extras. onViewCreated loads session values and the bank
 * list, then initViews builds the channel radio buttons and wires every listener.
 * refreshChannelStatus fetches the user's details, marks channels clickable and sets channelState,
 * and the submit buttons and the eKYC launch check that state first. Static fields such as
 * channelState, refreshHandler, bankEditText, bankId and bankName are shared with static helpers
 * and with other instances.
 */
package app.aeps.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.AepsActivity;
import in.lorvitor.app.aeps.activity.BankListActivity;
import in.lorvitor.app.aeps.activity.ChannelEkycActivity;

import common.app.core.util.AppUtils;
import app.aeps.sdk.core.db.AepsCache;
import app.main.core.data.model.AepsUser;
import app.aeps.sdk.core.model.BankItem;
import app.aeps.sdk.core.model.ChannelInfo;
import app.aeps.sdk.core.util.AadhaarValidator;
import app.aeps.util.ApiCallback;
import app.util.ApiClient;
import app.aeps.sdk.core.util.DateUtils;
import app.aeps.sdk.core.util.JsonParser;
import app.aeps.sdk.core.util.MobileValidator;
import app.aeps.sdk.core.util.SessionManager;
import app.aeps.sdk.core.util.SingleClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the fragment lifecycle order: context and activity are set in onAttach before onCreate
 * reads the intent. Every view field stays null until initViews runs from onViewCreated, so
 * listeners and callbacks that touch views can only act after that point.
 */
public class AepsMainFragment extends BaseFragment {

    public static final String TAG = AepsMainFragment.class.getSimpleName();
    /**
     * Copied from aepsCallback in onCreate; being static, it holds the callback of whichever
     * instance was created last.
     */
    public static AepsCallback callback;
    public TextInputLayout aadhaarLayout, contactLayout, amountLayout, remarkLayout, bankLayout;
    public TextInputEditText aadhaarEdit, contactEdit, amountEdit, remarkEdit;
    /**
     * Static so the static onBankSelected can show the chosen bank's name; it points at the field
     * bound by the most recent initViews call.
     */
    public static TextInputEditText bankEditText;
    public MaterialCheckBox consentCheckBox;
    public MaterialButton nextButton, balanceEnquiryButton;
    public MaterialCardView withdrawalCard, balanceCard;
    public ImageView balEnqImage, cashWithdrawalImage;
    public MaterialTextView balanceText, withdrawalText;
    /**
     * token and randomKey are read from the session in onViewCreated and sent as the bearer
     * Authorization and x-data-enc-cred headers; transactionType is set to Statement, Withdrawal
     * or Enquiry by the submit buttons.
     */
    public String token, randomKey, transactionType, latitude, longitude, imeiNo;
    /**
     * Filled only when the launching intent carries isRedirect true; initViews then prefills the
     * form from this PrevData bundle.
     */
    public Bundle redirectBundle;
    public boolean isRedirect = false;
    /**
     * Rebuilt from cache slot 41 in onViewCreated; each entry holds an id, a name and a logo, with
     * a null fourth argument.
     */
    public ArrayList<BankItem> bankList = new ArrayList<>();
    public AepsCache cache;
    public String bankListJson = null;
    public Context context;
    public Activity activity;
    public ChannelAdapter adapter;
    public RadioGroup channelGroup;
    /**
     * 0 until a user-details reply lists a channel that is also in channelList, then 1; the radio
     * click listener opens eKYC only when it is 1 and otherwise shows a toast.
     */
    public static int channelState = 0;
    public String channelClickable = "false";
    /**
     * Defaults to "1"; each submit overwrites it with the single channel's id or the checked radio
     * channel, and a single channel with status Done sets it in refreshChannelStatus.
     */
    public String channelId = "1";
    /**
     * Static so the status callback can post message 0, which makes every channel radio button
     * clickable; it is assigned in onViewCreated after initViews.
     */
    public static Handler refreshHandler;
    /**
     * Remembers the handler this instance created, so onDestroyView clears the static
     * refreshHandler only if no newer instance has replaced it.
     */
    private Handler viewRefreshHandler;
    public String businessName = "", businessAddress = "";
    /**
     * Channel list as restored from SharedPreferences by initViews; it is null when no value is
     * stored.
     */
    public ArrayList<ChannelInfo> cachedChannels = new ArrayList<>();
    /**
     * Filled from the chosen ChannelInfo together with channelId and passed on to
     * fetchUserDetails.
     */
    public String isXml = "", fType = "";

    public AepsMainFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreate reads the intent through activity, and the framework calls
        // onAttach before onCreate.
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance's aepsCallback into the static field for code that has no
        // reference to the fragment.
        callback = aepsCallback;
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();

        // Each extra is read only if present, so missing keys leave the fields null; PrevData is
        // read only when isRedirect is true.
        if (extras != null) {
            if (extras.containsKey("IMEINo")) {
                imeiNo = extras.getString("IMEINo");
            }

            if (extras.containsKey("latitude")) {
                latitude = extras.getString("latitude");
            }

            if (extras.containsKey("longitude")) {
                longitude = extras.getString("longitude");
            }

            if (extras.containsKey("isRedirect")) {
                isRedirect = extras.getBoolean("isRedirect", false);
                if (isRedirect) {
                    redirectBundle = extras.getBundle("PrevData");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates here; view lookup and listener wiring wait for onViewCreated, which
        // receives this view.
        View view = inflater.inflate(R.layout.fragment_aeps_main, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending messages so a late status reply cannot reach the destroyed views through
        // this handler.
        if (viewRefreshHandler != null) {
            viewRefreshHandler.removeCallbacksAndMessages(null);
            // Another instance may already have replaced the static handler, so only this
            // instance's own handler is cleared.
            if (refreshHandler == viewRefreshHandler) {
                refreshHandler = null;
            }
            viewRefreshHandler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // A fresh SessionManager supplies the token, random key and business details for this
        // view.
        SessionManager sessionManager = new SessionManager(context);

        token = sessionManager.getToken();
        randomKey = sessionManager.getRandomKey();
        businessName = sessionManager.getBusinessName();
        businessAddress = sessionManager.getBusinessAddress();
        AppUtils.printLog(new StringBuilder("_aeps_stringBusinessName:"), businessName, System.out);
        System.out.println("_aeps_stringBusinessAddress:" + businessAddress);

        // Bank list JSON comes from cache slot 41; when it is absent, the top-banks request runs
        // instead and bankList stays empty here.
        cache = new AepsCache(context);
        bankListJson = cache.getCache(41);

        if (bankListJson != null) {

            try {
                // Cleared first so a re-created view does not append duplicates to the field.
                bankList.clear();

                // The cached text is decoded before parsing; any failure in decoding or in reading
                // action_data falls to the outer catch and leaves bankList empty.
                String jsonFinal = JsonParser.decodeResponse(bankListJson);
                JSONObject jObj = new JSONObject(jsonFinal);
                JSONArray jArray = jObj.getJSONArray("action_data");

                if (jArray.length() != 0) {
                    for (int j = 0; j < jArray.length(); j++) {
                        // Per-item catch: an entry missing bank_id, bank_name or bank_logo is
                        // skipped and the rest still load.
                        try {
                            JSONObject jObjChild = jArray.getJSONObject(j);
                            String strBankId = jObjChild.getString("bank_id");
                            String strBankName = jObjChild.getString("bank_name");
                            String strBankLogoUrl = jObjChild.getString("bank_logo");
                            bankList.add(new BankItem(strBankId, strBankName, strBankLogoUrl, null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.e(TAG, "onSuccess: null Array");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "initView: Cache NULL");
            try {
                // These are the same two headers used by every request in this class: the bearer
                // token and the random key.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                headers.put("x-data-enc-cred", randomKey);

                HashMap<String, String> postParams = new HashMap<>();
                String mURL = "https://login.paymentsportal.example/api/aeps/get-user-top-banks";
                Log.e(TAG, "mURL: " + mURL);
                // Sent as method 0 with an empty parameter map; TopBanksCallback receives the
                // reply together with this fragment.
                ApiClient.request(context, mURL, 0, null, postParams, headers, new TopBanksCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The views must exist before the handler below and the launchMode block touch
        // channelGroup and the cards.
        initViews(rootView);

        // Created without a Looper argument, so it is bound to the thread running onViewCreated.
        // Message 0 re-enables every channel radio button, undoing loadActiveChannels, which
        // disables them after building.
        refreshHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 0) {
                    for (int i = 0; i < channelGroup.getChildCount(); i++) {
                        channelGroup.getChildAt(i).setClickable(true);
                    }
                }
                return false;
            }
        });
        viewRefreshHandler = refreshHandler;

        new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 0) {
                    try {
                        initViews(rootView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return false;
            }
        });

        // launchMode decides the starting screen. "balEnq" shows only the balance button with no
        // cards or amount; "miniStmt" selects the balance card; "cashWithdraw" or any other value
        // (a form reopened without one) selects the withdrawal card, the layout's default.
        if (AepsActivity.launchMode.equalsIgnoreCase("balEnq")) {
            withdrawalCard.setVisibility(View.GONE);
            balanceCard.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            balanceEnquiryButton.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.GONE);
        } else if (AepsActivity.launchMode.equalsIgnoreCase("miniStmt")) {
            // Each toggle is followed by updateCardSelection(1), which paints the balance card as
            // selected and hides the amount field; the setChecked(false) between them ensures the
            // withdrawal card ends up unchecked.
            if (withdrawalCard.isChecked()) {
                withdrawalCard.toggle();
                updateCardSelection(1);
            }
            withdrawalCard.setChecked(false);
            if (!balanceCard.isChecked()) {
                balanceCard.toggle();
                updateCardSelection(1);
            }
        } else {
            // Mirror of the branch above for the withdrawal card: it ends with the withdrawal card
            // checked, the balance card unchecked and the amount field shown through
            // updateCardSelection(0).
            if (balanceCard.isChecked()) {
                balanceCard.toggle();
                updateCardSelection(0);
            }
            balanceCard.setChecked(false);
            if (!withdrawalCard.isChecked()) {
                withdrawalCard.toggle();
                updateCardSelection(0);
            }
        }
    }

    // Radio button ids are the channel ids offset by 100
    public static String getSelectedChannelId(AepsMainFragment fragment) {
        String selectedChannelId = "";
        // fType is cleared before the search, so it stays empty when nothing matches; isXml is not
        // cleared and keeps its previous value in that case.
        fragment.fType = "";
        int selectedRadioButtonId = fragment.channelGroup.getCheckedRadioButtonId();
        AppUtils.printValue(selectedRadioButtonId, new StringBuilder("selectedRadioButtonId:"), System.out);
        // -1 means no radio button is checked; the method then returns "", which the submit
        // handlers report with the channel_empty alert.
        if (selectedRadioButtonId != -1) {
            RadioButton radioButton = fragment.channelGroup.findViewById(selectedRadioButtonId);
            if (fragment.channelList.size() != 0) {
                for (int i = 0; i < fragment.channelList.size(); i++) {
                    // Example: a checked id of 102 matches the channel whose id parses to 2. The
                    // loop does not stop at a match, so with duplicate ids the last entry wins.
                    if (radioButton.getId() == Integer.parseInt(fragment.channelList.get(i).channelId) + 100) {
                        selectedChannelId = fragment.channelList.get(i).channelId;
                        fragment.isXml = fragment.channelList.get(i).isXml;
                        fragment.fType = fragment.channelList.get(i).fType;
                        AppUtils.printLog(new StringBuilder("strFType:"), fragment.fType, System.out);
                    }
                }
            }
        }
        return selectedChannelId;
    }

    /**
     * Static helper that builds the headers from the fragment's token and randomKey and requests
     * the user's details. The form's channel, transaction type, isXml and fType are handed to
     * UserDetailsCallback, which handles the reply.
     */
    public static void fetchUserDetails(AepsMainFragment fragment, String channelId, String transactionType, View rootView, String isXml, String fType) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            new SessionManager(fragment.context);
            headers.put("Authorization", "Bearer " + fragment.token);
            headers.put("x-data-enc-cred", fragment.randomKey);
            // Only the header names are logged, not the token or key values.
            Log.e(TAG, "headers: " + headers.keySet());
            HashMap<String, String> postParams = new HashMap<>();
            // The user id comes from the static SessionManager.getUserId; the path carries no
            // channel or transaction data.
            String mURL = "https://login.paymentsportal.example/api/get-user-details/" + SessionManager.getUserId();
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(fragment.context, mURL, 0, "", postParams, headers,
                    new UserDetailsCallback(fragment, transactionType, channelId, isXml, fType, rootView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds every view field, builds the channel radio buttons and installs all listeners;
     * onViewCreated calls it once for each view.
     */
    public final void initViews(View rootView) {

        aadhaarLayout = rootView.findViewById(R.id.aepsEdtLytAadhaar);
        contactLayout = rootView.findViewById(R.id.aepsEdtLytContact);
        amountLayout = rootView.findViewById(R.id.aepsEdtLytAmount);
        remarkLayout = rootView.findViewById(R.id.aepsEdtLytRemark);
        bankLayout = rootView.findViewById(R.id.aepsEdtLytBank);

        aadhaarEdit = rootView.findViewById(R.id.aepsEdtAadhaar);
        contactEdit = rootView.findViewById(R.id.aepsEdtContact);
        amountEdit = rootView.findViewById(R.id.aepsEdtAmount);
        remarkEdit = rootView.findViewById(R.id.aepsEdtRemark);
        bankEditText = rootView.findViewById(R.id.aepsEdtBank);

        consentCheckBox = rootView.findViewById(R.id.checkbox);

        nextButton = rootView.findViewById(R.id.aepsBtnNext);
        balanceEnquiryButton = rootView.findViewById(R.id.aepsBtnBalanceEnquiry);
        withdrawalCard = rootView.findViewById(R.id.cardCshWithdrawal);
        balanceCard = rootView.findViewById(R.id.cardBalEnq);
        balEnqImage = rootView.findViewById(R.id.imgBalEnq);
        cashWithdrawalImage = rootView.findViewById(R.id.imgCshWithdrawal);

        balanceText = rootView.findViewById(R.id.txtBalEnq);
        MaterialTextView consentText = rootView.findViewById(R.id.txtCheckbox);
        withdrawalText = rootView.findViewById(R.id.txtCshWithdrawal);
        channelGroup = rootView.findViewById(R.id.radioGroupChannel);

        // The channel list stored under "Channel" by cacheChannels is read back with Gson, using
        // BankListTypeToken's type.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String arrayListNewChannelValue = mPrefs.getString("Channel", null);
        Type typeArrayListNewChannel = new BankListTypeToken(this).getType();
        System.out.println("arrayListNewChannelCache:get json:" + gson.fromJson(arrayListNewChannelValue, typeArrayListNewChannel));
        System.out.println("arrayListNewChannelCache:get key:" + typeArrayListNewChannel);
        // With no stored value, Gson returns null here, so the size call below throws and the
        // catch falls back to loadActiveChannels.
        cachedChannels = gson.fromJson(arrayListNewChannelValue, typeArrayListNewChannel);

        try {
            System.out.println("arrayListNewChannelCache:" + cachedChannels.size());

            if (cachedChannels.size() != 0) {
                System.out.println("arrayListNewChannelCache_catche_not zero");

                // clear empties the old list object before the reference is switched to the cached
                // one.
                channelList.clear();
                channelList = cachedChannels;
                for (int i = 0; i < channelList.size(); i++) {

                    Log.e("ChannelId ", channelList.get(i).channelId);
                    Log.e("ChannelId_getIsXml ", channelList.get(i).isXml);

                    RadioButton radioButton = new RadioButton(context);
                    // The radio id is channelId plus 100, the same offset that
                    // getSelectedChannelId and the click listener use to map a button back to its
                    // channel; channel "7" gets id 107.
                    radioButton.setId(Integer.parseInt(channelList.get(i).channelId) + 100);
                    radioButton.setText(channelList.get(i).channelName);
                    radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    channelGroup.addView(radioButton);

                    // Channel "2" starts checked when present; no listener is set yet, so this
                    // check does not fire onCheckedChanged.
                    if (channelList.get(i).channelId.equalsIgnoreCase("2")) {
                        radioButton.setChecked(true);
                    }
                }
            } else {
                System.out.println("arrayListNewChannelCache_catche zero");
                // An empty cached list is treated like a missing one, and the channels are fetched
                // from the server.
                loadActiveChannels();
            }
        } catch (Exception e) {
            System.out.println("arrayListNewChannelCache_catche Exception");
            loadActiveChannels();
        }

        // The status is requested now and once more after 200 ms; both calls send the same request
        // and refresh userDetails and each channel's clickable flag.
        refreshChannelStatus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshChannelStatus();
            }
        }, 200L);

        // Each time a radio button becomes checked, a click listener is attached to it, so a tap
        // on the checked channel opens eKYC when that is allowed.
        final RadioGroup.OnCheckedChangeListener channelListener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                final RadioButton radioButton = radioGroup.findViewById(id);

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        System.out.println("arrayListUserDetailAeps.size():" + String.valueOf(userDetails.size()));

                        AppUtils.printValue(channelState, new StringBuilder("clickableFalse:"), System.out);

                        // channelState 1 and a non-empty userDetails both come from
                        // refreshChannelStatus; otherwise a toast is shown and the status is
                        // requested again.
                        if (channelState == 1) {
                            if (userDetails.size() != 0) {
                                for (int i = 0; i < channelList.size(); i++) {

                                    System.out.println("getClickable:" + channelList.get(i).clickable.toString());

                                    // Only the channel whose id plus 100 equals the tapped button
                                    // and whose clickable flag is "true" opens
                                    // ChannelEkycActivity; in the multi-channel case
                                    // refreshChannelStatus sets "false" for channels with status
                                    // Done.
                                    if (radioButton.getId() == (Integer.parseInt(channelList.get(i).channelId) + 100) && channelList.get(i).clickable.equalsIgnoreCase("true")) {

                                        String mResendOtpFlag = channelList.get(i).resendOtpFlag;
                                        String mChannelId = channelList.get(i).channelId;
                                        String mChannelName = channelList.get(i).channelName;
                                        String mFType = channelList.get(i).fType;

                                        AppUtils.printKeyValue("resendOtpFlag:", mResendOtpFlag, System.out);
                                        System.out.println("channelId:" + mChannelId);

                                        // The eKYC screen gets the channel's resend-OTP flag, id,
                                        // name and fType, plus the session token and random key,
                                        // as string extras, with the cancel alert turned off.
                                        Intent mIntent = new Intent(getActivity(), ChannelEkycActivity.class);
                                        mIntent.putExtra("resendOtpFlag", mResendOtpFlag);
                                        mIntent.putExtra("channelId", mChannelId);
                                        mIntent.putExtra("channelName", mChannelName);
                                        mIntent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "false");
                                        mIntent.putExtra("token", token);
                                        mIntent.putExtra("random", randomKey);
                                        mIntent.putExtra("FType", mFType);
                                        startActivity(mIntent);
                                    }
                                }
                            } else {
                                AppUtils.showToast(context.getResources(), R.string.something_wrong, context, 0);
                                refreshChannelStatus();
                            }
                        } else {
                            AppUtils.showToast(context.getResources(), R.string.something_wrong, context, 0);
                            refreshChannelStatus();
                        }
                    }
                });
            }
        };
        channelGroup.setOnCheckedChangeListener(channelListener);
        // setChecked ran earlier, before this listener existed, so the preselected button is
        // passed through the listener by hand to get its click listener.
        if (channelGroup.getCheckedRadioButtonId() != -1) {
            channelListener.onCheckedChanged(channelGroup, channelGroup.getCheckedRadioButtonId());
        }

        withdrawalCard.setOnClickListener(new WithdrawalClickListener(this));

        balanceCard.setOnClickListener(new BalanceClickListener(this));

        aadhaarEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error left by a failed submit.
                aadhaarLayout.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is not already in the expected form, up to 12 digits are kept and
                // regrouped with '-' every 4 by the DateUtils helpers. Replacing the Editable
                // fires this watcher again, and that nested call goes through the same isFormatted
                // check.
                if (!DateUtils.isFormatted(s, 15, 5, '-')) {
                    String all = DateUtils.getDigits(s, 12);
                    String formatted = DateUtils.insertSeparators(all, 4, '-');
                    s.replace(0, s.length(), formatted);
                }
            }
        });


        aadhaarEdit.setOnFocusChangeListener(new AadhaarFocusListener(this));

        aadhaarLayout.setEndIconOnClickListener(new AadhaarIconListener(this));

        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit clears both the end icon and the error set by validation; the amount
                // and remark watchers below do the same for their fields.
                contactLayout.setEndIconDrawable(null);
                contactLayout.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        contactEdit.setOnFocusChangeListener(new ContactFocusListener(this));

        // Visibility is read once, when initViews runs. onViewCreated calls initViews before the
        // launchMode block changes the amount layout, so later visibility changes do not add or
        // remove this watcher.
        if (amountLayout.getVisibility() == View.VISIBLE) {

            amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    amountLayout.setEndIconDrawable(null);
                    amountLayout.setError(null);

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            amountEdit.setOnFocusChangeListener(new AmountFocusListener(this));
        }

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                remarkLayout.setEndIconDrawable(null);
                remarkLayout.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        remarkEdit.setOnFocusChangeListener(new RemarkFocusListener(this));

        // Taps on the bank field and on its end icon go to listeners that hold this fragment.
        bankEditText.setOnClickListener(new BankClickListener(this));

        bankLayout.setEndIconOnClickListener(new BankIconListener(this));

        // SingleClickListener wraps the handler, and the 400 ms disable below also guards against
        // repeated taps.
        nextButton.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("arrayListUserDetailAeps_size:" + String.valueOf(userDetails.size()));
                System.out.println("arrayListChannel_size:" + String.valueOf(channelList.size()));

                // Both lists are filled only by successful server replies: userDetails by
                // refreshChannelStatus, and channelList by the cache or loadActiveChannels. Until
                // then a toast is shown and the status is fetched again.
                if (userDetails.size() != 0 && channelList.size() != 0) {

                    // The button is disabled and a ButtonEnableRunnable is posted on it for 400 ms
                    // later; here, this refers to the anonymous click listener.
                    AppUtils.setButtonEnabled(nextButton, false).postDelayed(new ButtonEnableRunnable(this), 400L);

                    // The withdrawal check runs second, so it wins if both cards report checked;
                    // if neither does, transactionType keeps whatever value it held before.
                    if (balanceCard.isChecked()) {
                        transactionType = "Statement";
                    }

                    if (withdrawalCard.isChecked()) {
                        transactionType = "Withdrawal";
                    }

                    // With a single channel no radio choice is needed, since refreshChannelStatus
                    // may hide the group; otherwise the checked radio button decides channelId,
                    // isXml and fType.
                    if (channelList.size() == 1) {
                        channelId = channelList.get(0).channelId;
                        isXml = channelList.get(0).isXml;
                        fType = channelList.get(0).fType;

                    } else {
                        channelId = getSelectedChannelId(AepsMainFragment.this);
                    }

                    String selectedChannelId = channelId;
                    // The dashes inserted by the Aadhaar watcher are stripped before validation.
                    String aadhaarNumber = Objects.requireNonNull(aadhaarEdit.getText()).toString().trim().replace("-", "");
                    String mobile = AppUtils.getTextValue(contactEdit);
                    String amount = AppUtils.getTextValue(amountEdit);
                    String bank = AppUtils.getTextValue(bankEditText);

                    Boolean isValid;
                    // Checks run in a fixed order and stop at the first failure, which sets one
                    // field error or alert: Aadhaar, mobile length, mobile pattern, withdrawal
                    // amount, bank, consent, then channel.
                    validation:
                    {
                        if (!AadhaarValidator.isValid(aadhaarNumber)) {
                            aadhaarLayout.setError(getResources().getText(R.string.aadhaarError));
                            isValid = Boolean.FALSE;
                        } else if (mobile.length() != 10) {
                            contactLayout.setError(getResources().getText(R.string.mobileError));
                            isValid = Boolean.FALSE;
                        } else {
                            String mobileRaw = AppUtils.getRawText(contactEdit);
                            // The mobile must be 10 digits starting with 6, 7, 8 or 9:
                            // "9876543210" passes and "5876543210" fails. The compiled pattern and
                            // matcher are stored in MobileValidator's static fields.
                            MobileValidator.matcher = (MobileValidator.pattern = Pattern.compile("^[6789]\\d{9}$")).matcher(mobileRaw);
                            if (!(mobileRaw.trim().length() > 0 && mobileRaw.charAt(0) != '0'
                                    && MobileValidator.matcher.matches() && mobileRaw.length() == 10)) {
                                contactLayout.setError(getResources().getText(R.string.mobileError));
                                isValid = Boolean.FALSE;
                            } else {
                                // Only withdrawals check the amount; once an amount error is set,
                                // the labeled break skips the bank and consent checks.
                                if (transactionType.equals("Withdrawal")) {
                                    if (amount.isEmpty() && amount.equalsIgnoreCase("")) {
                                        amountLayout.setError(getResources().getText(R.string.amountError));
                                        isValid = Boolean.FALSE;
                                        break validation;
                                    }
                                    Long amountValue = Long.valueOf(amount);
                                    // The amount bounds are inclusive: 100 and 10000 pass, 99
                                    // gives amountMinError and 10001 gives amountMaxError.
                                    if (!(amountValue.longValue() >= 100.0)) {
                                        amountLayout.setError(getResources().getText(R.string.amountMinError));
                                        isValid = Boolean.FALSE;
                                        break validation;
                                    }
                                    if (!(amountValue.longValue() <= 10000.0)) {
                                        amountLayout.setError(getResources().getText(R.string.amountMaxError));
                                        isValid = Boolean.FALSE;
                                        break validation;
                                    }
                                }
                                // The bank field must hold a chosen bank: it cannot be empty or
                                // show the last_used_banks label.
                                if (bank.equalsIgnoreCase("")) {
                                    bankLayout.setError(getString(R.string.spinnerError));
                                    isValid = Boolean.FALSE;
                                } else if (bank.isEmpty()) {
                                    bankLayout.setError(getString(R.string.spinnerError));
                                    isValid = Boolean.FALSE;
                                } else if (bank.equalsIgnoreCase(getString(R.string.last_used_banks))) {
                                    bankLayout.setError(getString(R.string.spinnerError));
                                    isValid = Boolean.FALSE;
                                } else {
                                    bankLayout.setError(null);
                                    if (!consentCheckBox.isChecked()) {
                                        showAlert(rootView, getString(R.string.consentError));
                                        isValid = Boolean.FALSE;
                                    } else if (selectedChannelId.equalsIgnoreCase("")) {
                                        showAlert(rootView, getString(R.string.channel_empty));
                                        isValid = Boolean.FALSE;
                                    } else {
                                        isValid = Boolean.TRUE;
                                    }
                                }
                            }
                        }
                    }

                    // Only a fully valid form reaches the user-details request; the next step
                    // happens in UserDetailsCallback.
                    if (isValid) {

                        fetchUserDetails(AepsMainFragment.this, channelId, transactionType, rootView, isXml, fType);
                    }
                } else {
                    AppUtils.showToast(context.getResources(), R.string.something_went_wrong_try_later, context, 0);
                    refreshChannelStatus();
                }
            }
        }));

        // Same flow as the next button, for balance enquiry: transactionType is Enquiry, the
        // amount is not checked, and the mobile check is length only, without the 6 to 9 pattern.
        balanceEnquiryButton.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("arrayListUserDetailAeps_size:" + String.valueOf(userDetails.size()));
                System.out.println("arrayListChannel_size:" + String.valueOf(channelList.size()));

                if (userDetails.size() != 0 && channelList.size() != 0) {

                    transactionType = "Enquiry";

                    if (channelList.size() == 1) {
                        channelId = channelList.get(0).channelId;
                        isXml = channelList.get(0).isXml;
                        fType = channelList.get(0).fType;
                    } else {
                        channelId = getSelectedChannelId(AepsMainFragment.this);
                    }

                    String selectedChannelId = channelId;
                    String aadhaarNumber = Objects.requireNonNull(aadhaarEdit.getText()).toString().trim().replace("-", "");
                    String mobile = AppUtils.getTextValue(contactEdit);
                    Objects.requireNonNull(amountEdit.getText()).toString().trim();
                    String bank = AppUtils.getTextValue(bankEditText);

                    Boolean isValid;
                    if (!AadhaarValidator.isValid(aadhaarNumber)) {
                        aadhaarLayout.setError(getResources().getText(R.string.aadhaarError));
                        isValid = Boolean.FALSE;
                    } else if (mobile.length() != 10) {
                        contactLayout.setError(getResources().getText(R.string.mobileError));
                        isValid = Boolean.FALSE;
                    } else if (bank.equalsIgnoreCase("")) {
                        bankLayout.setError(getString(R.string.spinnerError));
                        isValid = Boolean.FALSE;
                    } else if (bank.isEmpty()) {
                        bankLayout.setError(getString(R.string.spinnerError));
                        isValid = Boolean.FALSE;
                    } else if (bank.equalsIgnoreCase(getString(R.string.last_used_banks))) {
                        bankLayout.setError(getString(R.string.spinnerError));
                        isValid = Boolean.FALSE;
                    } else {
                        bankLayout.setError(null);
                        if (!consentCheckBox.isChecked()) {
                            showAlert(rootView, getString(R.string.consentError));
                            isValid = Boolean.FALSE;
                        } else if (selectedChannelId.equalsIgnoreCase("")) {
                            showAlert(rootView, getString(R.string.channel_empty));
                            isValid = Boolean.FALSE;
                        } else {
                            isValid = Boolean.TRUE;
                        }
                    }

                    if (isValid) {

                        fetchUserDetails(AepsMainFragment.this, channelId, transactionType, rootView, isXml, fType);
                    }
                } else {
                    AppUtils.showToast(context.getResources(), R.string.something_went_wrong_try_later, context, 0);
                    refreshChannelStatus();
                }

            }
        }));

        // Prefills the form from the previous screen's PrevData; each key is applied only if
        // present, and transaction_type is only logged.
        if (isRedirect && redirectBundle != null) {
            if (redirectBundle.containsKey("aadhar_number")) {
                aadhaarEdit.setText(redirectBundle.getString("aadhar_number", ""));
            }
            if (redirectBundle.containsKey("mobile")) {
                contactEdit.setText(redirectBundle.getString("mobile", ""));
            }
            if (redirectBundle.containsKey("amount")) {
                amountEdit.setText(redirectBundle.getString("amount", ""));
            }
            if (redirectBundle.containsKey("Remark")) {
                remarkEdit.setText(redirectBundle.getString("Remark", ""));
            }
            if (redirectBundle.containsKey("bank_id")) {
                Log.e(TAG, "setRedirectData Bank ID: " + redirectBundle.getString("bank_id"));
                String strBankId = redirectBundle.getString("bank_id");

                // The bank lookup uses cache slot 42, not slot 41 used in onViewCreated, and a
                // local bankList that shadows the field.
                String bankListJson = cache.getCache(42);
                ArrayList<BankItem> bankList = new ArrayList<>();

                BankItem bank = null;
                if (bankListJson != null) {

                    try {
                        bankList.clear();

                        String jsonFinal = JsonParser.decodeResponse(bankListJson);
                        JSONObject jObj = new JSONObject(jsonFinal);
                        JSONArray jArray = jObj.getJSONArray("action_data");

                        if (jArray.length() != 0) {
                            for (int j = 0; j < jArray.length(); j++) {
                                try {
                                    JSONObject jObjChild = jArray.getJSONObject(j);
                                    String strBankId1 = jObjChild.getString("bank_id");
                                    String strBankName = jObjChild.getString("bank_name");
                                    String strBankLogoUrl = jObjChild.getString("bank_logo");
                                    bankList.add(new BankItem(strBankId1, strBankName, strBankLogoUrl, null));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.e(TAG, "onSuccess: null Array");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppUtils.logList(bankList, new StringBuilder("Size: "), TAG);
                    for (int i = 0; i < bankList.size(); i++) {
                        Log.e(TAG, "Comparing: " + bankList.get(i).bankId + " - " + strBankId);
                        // Ids are compared as integers, so "07" matches "7"; the loop keeps the
                        // last match.
                        if (Integer.parseInt(bankList.get(i).bankId) == Integer.parseInt(strBankId))
                            bank = bankList.get(i);
                    }
                }

                // Without a match, the bank field stays as it was and the static bankId and
                // bankName keep their old values.
                if (bank != null) {
                    bankId = bank.bankId;
                    bankName = bank.bankName;
                    bankEditText.setText(bankName);
                }
            }
            if (redirectBundle.containsKey("transaction_type")) {
                Log.e(TAG, "setRedirectData Type: " + redirectBundle.getString("transaction_type"));
            }
        }
    }

    /**
     * Declared below the methods but initialized with the other fields at construction; it is
     * replaced, not just refilled, when channels load.
     */
    public ArrayList<ChannelInfo> channelList = new ArrayList<>();

    /**
     * 0 selects withdrawal and 1 selects balance; any other value does nothing. The chosen card
     * gets white text and icon, the dark primary background and the check icon. If the other card
     * is still checked, it is toggled off and given its unselected colors.
     */
    public final void updateCardSelection(int selectedCard) {
        switch (selectedCard) {
            case 0:

                withdrawalText.setTextColor(getResources().getColor(android.R.color.white));

                cashWithdrawalImage.setColorFilter(ContextCompat.getColor(context, android.R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);

                withdrawalCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

                withdrawalCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setCardColor(context, (android.R.color.holo_green_light), withdrawalCard);

                if (balanceCard.isChecked()) {
                    balanceCard.toggle();
                    balanceText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    balEnqImage.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    balanceCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }

                // The amount field is shown only for withdrawal and hidden for balance, which
                // matches the submit handler checking the amount only for Withdrawal.
                amountLayout.setVisibility(View.VISIBLE);

                break;

            case 1:

                balanceText.setTextColor(getResources().getColor(android.R.color.white));

                balEnqImage.setColorFilter(ContextCompat.getColor(context, android.R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);

                balanceCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

                balanceCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setCardColor(context, (android.R.color.holo_green_light), balanceCard);

                if (withdrawalCard.isChecked()) {
                    withdrawalCard.toggle();
                    withdrawalText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    cashWithdrawalImage.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    withdrawalCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }

                amountLayout.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Fetches the active channels for Source=app, replaces channelList, stores it under "Channel"
     * for the next initViews, and builds one radio button per channel. It then disables all the
     * buttons until refreshChannelStatus reports back.
     */
    public final void loadActiveChannels() {
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            HashMap<String, String> headers = new HashMap<>();
            // The token is read fresh from the session here, while randomKey comes from the field
            // set in onViewCreated.
            headers.put("Authorization", "Bearer " + sessionManager.getToken());
            headers.put("x-data-enc-cred", randomKey);

            String Source = "app";

            HashMap<String, String> postParams = new HashMap<>();

            String mURL = "https://login.paymentsportal.example/api/aeps/get-active-channels?Source=" + Source;
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(getActivity(), mURL, 0, "", postParams, headers, new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    // Nothing changes unless the reply is non-null and reports success; onError
                    // ignores failures.
                    if (response != null) {
                        try {
                            Log.e("onSuccess:Channel ", response);
                            if (JsonParser.isSuccess(response)) {
                                channelList.clear();
                                channelList = JsonParser.parseChannels(response.trim());

                                // Persisting the list here makes later initViews calls take the
                                // cached path and skip this request.
                                cacheChannels(channelList, "Channel");

                                for (int i = 0; i < channelList.size(); i++) {

                                    Log.e("ChannelId ", channelList.get(i).channelId);
                                    Log.e("ChannelId_getIsXml ", channelList.get(i).isXml);

                                    RadioButton radioButton = new RadioButton(context);
                                    radioButton.setId(Integer.parseInt(channelList.get(i).channelId) + 100);
                                    radioButton.setText(channelList.get(i).channelName);
                                    radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                                    channelGroup.addView(radioButton);

                                    if (channelList.get(i).channelId.equalsIgnoreCase("2")) {
                                        radioButton.setChecked(true);
                                    }
                                }


                                // The buttons stay unclickable until refreshHandler receives
                                // message 0 from refreshChannelStatus.
                                for (int i = 0; i < channelGroup.getChildCount(); i++) {
                                    channelGroup.getChildAt(i).setClickable(false);
                                }

                                refreshChannelStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String message) { }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed from the get-user-details reply; an empty list blocks both submit buttons and the
     * eKYC launch.
     */
    public ArrayList<AepsUser> userDetails = new ArrayList<>();
    /**
     * Ids of the channels in channelList, rebuilt on each status reply and used to ignore user
     * details for channels that are not offered.
     */
    public ArrayList<String> activeChannelIds = new ArrayList<>();


    /**
     * Requests the user's details and updates channel availability. It is called at start, again
     * after 200 ms, after loadActiveChannels, and whenever a submit or channel tap finds the state
     * not ready.
     */
    public final void refreshChannelStatus() {
        try {
            HashMap<String, String> headers = new HashMap<>();
            SessionManager sessionManager = new SessionManager(context);
            headers.put("Authorization", "Bearer " + sessionManager.getToken());
            headers.put("x-data-enc-cred", randomKey);
            Log.e(TAG, "headers: " + headers.keySet());
            HashMap<String, String> postParams = new HashMap<>();
            String mURL = "https://login.paymentsportal.example/api/get-user-details/" + SessionManager.getUserId();
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.request(context, mURL, 0, "", postParams, headers, new ApiCallback() {
                        @Override
                        public void onSuccess(String response) {

                            try {
                                // Both lists are cleared before the success check, so a failed
                                // reply leaves userDetails empty and the buttons blocked.
                                userDetails.clear();
                                activeChannelIds.clear();
                                System.out.println("onSuccessResponse_getUserDetailsNew: " + response);
                                if (JsonParser.isSuccess(response)) {

                                    userDetails = JsonParser.parseUserDetails(response);
                                    System.out.println("onSuccessResponse_getUserDetailsNew_size: " + String.valueOf(userDetails.size()));

                                    if (channelList.size() != 0) {
                                        for (int i = 0; i < channelList.size(); i++) {
                                            activeChannelIds.add(channelList.get(i).channelId);
                                        }
                                    }

                                    if (userDetails.size() != 0) {
                                        if (channelList.size() != 0) {

                                            // With one channel, status Done sets channelId and
                                            // hides the radio group, so submits use that channel
                                            // directly; any other status shows the group and marks
                                            // the channel clickable for eKYC.
                                            if (channelList.size() == 1) {
                                                for (int i = 0; i < userDetails.size(); i++) {
                                                    System.out.println("Channel_Id_Status:" + userDetails.get(i).channelId + "  " + userDetails.get(i).status);

                                                    if (activeChannelIds.contains(userDetails.get(i).channelId)) {

                                                        channelState = 1;
                                                        // Posts message 0 so that the handler makes all the
                                                        // channel buttons clickable.
                                                        refreshHandler.sendEmptyMessage(0);

                                                        if (userDetails.get(i).status.equalsIgnoreCase("Done")) {
                                                            channelId = channelList.get(0).channelId;
                                                            channelGroup.setVisibility(View.GONE);
                                                        } else {

                                                            channelGroup.setVisibility(View.VISIBLE);

                                                            for (int j = 0; j < channelList.size(); j++) {
                                                                if (channelList.get(j).channelId.equalsIgnoreCase(userDetails.get(i).channelId)) {
                                                                    channelList.get(j).clickable = "true";
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {

                                                // With several channels the group is shown, and each
                                                // user detail for an offered channel sets that
                                                // channel's clickable flag: "false" when its status
                                                // is Done and "true" otherwise. Example: channels 1
                                                // and 2 with details (1, Done) and (2, Pending)
                                                // leave 1 not clickable, while tapping 2 opens eKYC.
                                                channelGroup.setVisibility(View.VISIBLE);

                                                for (int i = 0; i < userDetails.size(); i++) {
                                                    System.out.println("Channel_Id_Status:" + userDetails.get(i).channelId + "  " + userDetails.get(i).status);

                                                    if (activeChannelIds.contains(userDetails.get(i).channelId)) {

                                                        channelState = 1;
                                                        refreshHandler.sendEmptyMessage(0);

                                                        if (userDetails.get(i).status.equalsIgnoreCase("Done")) {

                                                            for (int j = 0; j < channelList.size(); j++) {
                                                                if (channelList.get(j).channelId.equalsIgnoreCase(userDetails.get(i).channelId)) {
                                                                    channelList.get(j).clickable = "false";
                                                                }
                                                            }
                                                        } else {

                                                            for (int j = 0; j < channelList.size(); j++) {
                                                                if (channelList.get(j).channelId.equalsIgnoreCase(userDetails.get(i).channelId)) {
                                                                    channelList.get(j).clickable = "true";
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        System.out.println("Channel_Id_Status_size:" + String.valueOf(userDetails.size()));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            // Errors are only logged; since clearing happens in onSuccess, both
                            // lists keep their previous contents.
                            AppUtils.logMessage("onErrorResponse: ", message, TAG);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that onBankSelected can be called without an instance; set there and by the
     * redirect prefill.
     */
    public static String bankId, bankName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult AepsMain: ");
        // Request 911 returns a CODE extra, which is trimmed into the Aadhaar field, and the
        // field's watcher then reformats it.
        if (requestCode == 911 && data != null) {
            String code = data.getStringExtra("CODE");
            AppUtils.logMessage("onActivityResult Code: ", code, TAG);
            aadhaarEdit.setText(code.trim());

        }
    }

    /**
     * Starts BankListActivity through the activity, so the result for request 101 goes to the
     * activity's onActivityResult, not this fragment's; the extras bundle is empty.
     */
    public void openBankList(Activity activity) {
        try {
            Bundle extra = new Bundle();
            Intent intent = new Intent(activity, BankListActivity.class);
            intent.putExtras(extra);
            activity.startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point for bank selection: stores the id and name and shows the name in the
     * static bankEditText, which must already be bound by initViews.
     */
    public static void onBankSelected(String id, String name) {
        bankId = id;
        bankName = name;
        AppUtils.logWithTag(new StringBuilder("bankBottomsheetCallBack: bankId "), bankId, TAG);
        bankEditText.setText(name);
    }

    /**
     * Saves the list through AppUtils.saveListToPrefs under the given key and logs the returned
     * JSON; loadActiveChannels passes "Channel", the key that initViews reads.
     */
    public void cacheChannels(ArrayList<ChannelInfo> arrayList, String strarrayListnew) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditorNewChannel = mPrefs.edit();
        String arrayListNewChannel = AppUtils.saveListToPrefs(arrayList, prefsEditorNewChannel, strarrayListnew);
        AppUtils.printKeyValue("arrayListNewChannelCache:json:", arrayListNewChannel, System.out);
    }

    /**
     * Shows msg in the custom_alert layout; the message is set after show, and the OK button
     * receives the dialog through AlertOkListener.
     */
    public final void showAlert(View rootView, CharSequence msg) {
        ViewGroup viewGroup = rootView.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alert, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView txtAlertMsg = dialogView.findViewById(R.id.txtAlertMsg);
        txtAlertMsg.setText(msg);
        Button btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new AlertOkListener(alertDialog));
    }
}
