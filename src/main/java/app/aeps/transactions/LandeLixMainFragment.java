/*
 * Builds a payment entry form for Aadhaar number, contact, amount, remark and bank, and wires each
 * field to helper listener objects that receive this fragment. onAttach stores the context and
 * host activity, onCreate reads redirect extras and session credentials from them, and
 * onViewCreated loads a bank list from the local cache or requests it with those credentials, then
 * binds views, preset amounts and listeners. If the host intent asked for a redirect, the form is
 * then refilled from the previous bundle. The chosen bank lives in static fields shared by all
 * instances, so it can be set through setBankSelection without a fragment reference.
 */
package app.aeps.transactions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.landelix.R;
import in.lorvitor.app.landelix.activity.BankListActivity;

import app.landelix.history.AmountAdapter;
import app.aeps.sdk.core.db.AepsCache;
import app.data.AmountItem;
import app.aeps.sdk.core.model.BankItem;
import app.util.ApiClient;
import app.aeps.sdk.core.util.SingleClickListener;
import app.aeps.sdk.core.util.JsonParser;
import app.landelix.util.SessionStore;
import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandeLixMainFragment extends BaseFragment {

    public static final String TAG = LandeLixMainFragment.class.getSimpleName();
    /**
     * Set in onAttach; onCreate reads the host intent through activity, so it must not run before
     * attach.
     */
    public Activity activity;
    public Context context;
    /**
     * Holds the "PrevData" bundle from the host intent, read only when isRedirect is true; it can
     * still be null, which onViewCreated checks before refilling.
     */
    public Bundle redirectData;
    public boolean isRedirect = false;
    public TextInputLayout aadhaarLayout, contactLayout, amountLayout, remarkLayout, bankLayout;
    public TextInputEditText aadhaarEditText, contactEditText, amountEditText, remarkEditText;
    /**
     * Static so that setBankSelection can be called without an instance; every instance shares
     * this one field, and it points at the edit text of the most recently created view, or is
     * null once that view has been destroyed.
     */
    public static TextInputEditText bankEditText;
    public MaterialCheckBox checkBox;
    public MaterialButton nextButton;
    public RecyclerView amountRecycler;

    public LandeLixPresenter presenter;
    public AmountAdapter amountAdapter;
    /**
     * Read once per creation from SessionStore and sent as the Authorization bearer and
     * x-data-enc-cred headers of the bank request.
     */
    public String accessToken, encryptionKey;
    /**
     * Static like bankEditText, so one selection is shared by every instance; written by
     * setBankSelection and by setRedirectData when a cached bank matches.
     */
    public static String bankId, bankName;
    /**
     * Filled from the cache in onViewCreated; on a cache miss it stays empty here and the request
     * callback is handed this fragment.
     */
    public ArrayList<BankItem> bankList = new ArrayList<>();
    public AepsCache cacheStore;
    public String cachedBanks = null;

    public LandeLixMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult LandeLixMain: ");
        // Only request code 911 is handled and the result code is not checked, so any non-null
        // result intent puts its trimmed "CODE" extra into the Aadhaar field.
        if (requestCode == 911) {
            if (data != null) {
                String code = data.getStringExtra("CODE");
                Log.e(TAG, "onActivityResult Code: " + code);
                aadhaarEditText.setText(code.trim());
            }
        }
    }

    /**
     * Writes the shared static fields even when no view exists; the visible field is updated only
     * while a created view still holds bankEditText.
     */
    public static void setBankSelection(String id, String name) {
        bankId = id;
        bankName = name;
        Log.e(TAG, "bankBottomsheetCallBack: bankId " + bankId);
        Log.e(TAG, "bankBottomsheetCallBack: bankName " + bankName);

        if (bankEditText != null) {
            bankEditText.setText(name);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on activity from onAttach; the redirect flag and data come from the host
        // activity's launch intent, not from fragment arguments.
        Intent bIntent = activity.getIntent();
        Bundle extras = bIntent.getExtras();

        if (extras != null) {
            // isRedirect turns true only when the key exists and holds true; otherwise it keeps
            // its default false.
            if (extras.containsKey("isRedirect")) {
                isRedirect = extras.getBoolean("isRedirect", false);
                if (isRedirect) {
                    redirectData = extras.getBundle("PrevData");
                }
            }
        }

        SessionStore mStore = new SessionStore(context);
        accessToken = mStore.getToken();
        encryptionKey = mStore.getEncCred();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aadhar_pay_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cacheStore = new AepsCache(context);
        // cached top banks; fetched from the server when missing
        cachedBanks = cacheStore.getCache(41);

        // On a cache miss the list is requested with method 0, no body and empty params, and
        // parsing is left to the callback, so bankList stays empty here.
        if (cachedBanks == null) {
            Log.e(TAG, "initView: Cache NULL");
            try {
                HashMap<String, String> mHeaderMap = new HashMap<>();
                mHeaderMap.put("Authorization", "Bearer " + accessToken);
                mHeaderMap.put("x-data-enc-cred", encryptionKey);

                HashMap<String, String> mParamsMap = new HashMap<>();

                String mURL = "https://login.payments.example/api/aadhaar-pay/get-user-top-banks";
                Log.e(TAG, "mURL: " + mURL);
                ApiClient.request(context, mURL, 0, null, mParamsMap, mHeaderMap, new BankTopBanksCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a cache hit the string is decoded, parsed as JSON and its "action_data" array
            // read; a decode or parse failure is caught below and leaves bankList empty because it
            // was cleared first.
            try {
                bankList.clear();
                String iAesKey = cachedBanks;
                iAesKey = JsonParser.decode(iAesKey);

                JSONObject dmtObj = new JSONObject(iAesKey);
                JSONArray nullArrayObj = dmtObj.getJSONArray("action_data");
                if (nullArrayObj.length() == 0) {
                    Log.e(TAG, "onSuccess: null Array");
                } else {

                    for (int i = 0; i < nullArrayObj.length(); i++) {
                        JSONObject mJsonObject;
                        // The catch is per entry, so an entry missing bank_id, bank_name or
                        // bank_logo is skipped and the rest are still added.
                        try {
                            mJsonObject = nullArrayObj.getJSONObject(i);
                            // These locals shadow the static bankId and bankName, so filling the
                            // list never changes the current selection.
                            String bankId = mJsonObject.getString("bank_id");
                            String bankName = mJsonObject.getString("bank_name");
                            String bankLogo = mJsonObject.getString("bank_logo");

                            bankList.add(new BankItem(bankId, bankName, bankLogo, null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        aadhaarLayout = view.findViewById(R.id.aepsEdtLytAadhaar);
        contactLayout = view.findViewById(R.id.aepsEdtLytContact);
        amountLayout = view.findViewById(R.id.aepsEdtLytAmount);
        remarkLayout = view.findViewById(R.id.aepsEdtLytRemark);
        bankLayout = view.findViewById(R.id.aepsEdtLytBank);

        aadhaarEditText = view.findViewById(R.id.aepsEdtAadhaar);
        contactEditText = view.findViewById(R.id.aepsEdtContact);
        amountEditText = view.findViewById(R.id.aepsEdtAmount);
        remarkEditText = view.findViewById(R.id.aepsEdtRemark);
        bankEditText = view.findViewById(R.id.aepsEdtBank);

        amountRecycler = view.findViewById(R.id.rvAmountAdharPay);
        checkBox = view.findViewById(R.id.checkbox);
        nextButton = view.findViewById(R.id.aepsBtnNext);
        MaterialTextView chkBoxText = view.findViewById(R.id.txtCheckbox);

        // Set before any amount watcher is attached, so the default 500 does not trigger
        // AmountTextWatcher.
        amountEditText.setText("500");

        //Amount
        ArrayList<AmountItem> amountList = new ArrayList<>();
        AmountItem item500 = new AmountItem();
        item500.label = "500";
        item500.amount = "500";
        AmountItem item1000 = new AmountItem();
        item1000.label = "1000";
        item1000.amount = "1000";
        AmountItem item2000 = new AmountItem();
        item2000.label = "2000";
        item2000.amount = "2000";
        AmountItem item3000 = new AmountItem();
        item3000.label = "3000";
        item3000.amount = "3000";
        AmountItem item5000 = new AmountItem();
        item5000.label = "5000";
        item5000.amount = "5000";
        AmountItem item10000 = new AmountItem();
        item10000.label = "10,000";
        item10000.amount = "10000";
        amountList.add(item500);
        amountList.add(item1000);
        amountList.add(item2000);
        amountList.add(item3000);
        amountList.add(item5000);
        amountList.add(item10000);

        amountAdapter = new AmountAdapter(context, amountList, new AmountSelectListener(this));
        amountRecycler.setAdapter(amountAdapter);

        //Aadhaar
        aadhaarEditText.addTextChangedListener(new AadhaarTextWatcher(this));
        aadhaarEditText.setOnFocusChangeListener(new AadhaarFocusListener(this));
        aadhaarLayout.setEndIconOnClickListener(new AadhaarClearListener(this));

        //Contact
        contactEditText.addTextChangedListener(new ContactTextWatcher(this));
        contactEditText.setOnFocusChangeListener(new ContactFocusListener(this));

        //Amount
        if (amountLayout.getVisibility() == View.VISIBLE) {
            amountEditText.addTextChangedListener(new AmountTextWatcher(this));
            amountEditText.setOnFocusChangeListener(new AmountFocusListener(this));
        }

        //Remark
        remarkEditText.addTextChangedListener(new RemarkTextWatcher(this));
        remarkEditText.setOnFocusChangeListener(new RemarkFocusListener(this));

        //Bank
        bankEditText.setOnClickListener(new BankClickListener(this));
        bankLayout.setEndIconOnClickListener(new BankClearListener(this));

        // Next Button
        nextButton.setOnClickListener(new SingleClickListener(new NextClickListener(this, view)));

        //fill data if redirected
        if (isRedirect && redirectData != null) {
            setRedirectData(redirectData);
        }
    }

    /**
     * Each key is optional; a missing key leaves the field as it is, so without "amount" the
     * preset 500 stays.
     */
    private void setRedirectData(@NonNull Bundle data) {
        if (data.containsKey("aadhar_number")) {
            aadhaarEditText.setText(data.getString("aadhar_number", ""));
        }
        if (data.containsKey("mobile")) {
            contactEditText.setText(data.getString("mobile", ""));
        }
        if (data.containsKey("amount")) {
            amountEditText.setText(data.getString("amount", ""));
        }
        if (data.containsKey("Remark")) {
            remarkEditText.setText(data.getString("Remark", ""));
        }
        if (data.containsKey("bank_id")) {
            Log.e(TAG, "setRedirectData Bank ID: " + data.getString("bank_id"));
            // The bank is looked up in a different cache entry from the one onViewCreated reads,
            // and only when that entry exists.
            String bid = data.getString("bank_id");
            // cached full bank list
            String cachedBankList = cacheStore.getCache(42);
            ArrayList<BankItem> allBanks = new ArrayList<>();
            BankItem mBankItem = null;
            if (cachedBankList != null) {
                try {
                    allBanks.clear();
                    String iAesKey = cachedBankList;
                    iAesKey = JsonParser.decode(iAesKey);

                    JSONObject dmtObj = new JSONObject(iAesKey);
                    JSONArray nullArrayObj = dmtObj.getJSONArray("action_data");
                    if (nullArrayObj.length() == 0) {
                        Log.e(TAG, "onSuccess: null Array");
                    } else {

                        for (int i = 0; i < nullArrayObj.length(); i++) {
                            JSONObject mJsonObject;
                            try {
                                mJsonObject = nullArrayObj.getJSONObject(i);
                                String bankId = mJsonObject.getString("bank_id");
                                String bankName = mJsonObject.getString("bank_name");
                                String bankLogo = mJsonObject.getString("bank_logo");

                                allBanks.add(new BankItem(bankId, bankName, bankLogo, null));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e(TAG, "Size: " + allBanks.size());
                // Ids are compared as integers, so "07" matches "7"; the loop does not stop at a
                // match, so the last matching entry wins.
                for (int j = 0; j < allBanks.size(); j++) {
                    Log.e(TAG, "Comparing: " + allBanks.get(j).bankId + " - " + bid);
                    if (Integer.parseInt(allBanks.get(j).bankId) == Integer.parseInt(bid)) {
                        mBankItem = allBanks.get(j);
                    }
                }
            }
            // With no cache or no match, the shared bankId, bankName and bank field keep whatever
            // they held before.
            if (mBankItem != null) {
                bankId = mBankItem.bankId;
                bankName = mBankItem.bankName;
                bankEditText.setText(mBankItem.bankName);
            }
        }
        // The transaction type is only logged; it changes nothing on the form.
        if (data.containsKey("transaction_type")) {
            Log.e(TAG, "setRedirectData Type: " + data.getString("transaction_type"));
        }
    }

    /**
     * Starts BankListActivity with an empty bundle and request code 101 on the given activity, so
     * the result goes to that activity's onActivityResult, not to this fragment's.
     */
    public void openBankList(Activity activity) {
        try {
            Intent i = new Intent(activity, BankListActivity.class);
            Bundle b = new Bundle();
            i.putExtras(b);
            activity.startActivityForResult(i, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void onDestroyView() {
        // Clears the shared static only if it still points at this view's field, so destroying an
        // older instance does not detach a newer instance's field.
        if (getView() != null && bankEditText == getView().findViewById(R.id.aepsEdtBank)) {
            bankEditText = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /**
     * This and the other plain lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
