/*
 * Runs a full-screen dialog form for adding a bank account, with two cards that choose between a
 * self account and an other account. onViewCreated reads the user profile to decide which views to
 * show, wires the listeners and fills the bank list. That list comes from the cached JSON in slot
 * 26 when present; otherwise a request to the bank list URL is sent, and its callback receives
 * this fragment. A bank picked on another screen comes back through onActivityResult and fills the
 * bank name and IFSC fields. Listener and callback classes are each handed this fragment and reach
 * its public fields directly.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.model.B2bUser;
import app.model.Bank2;
import app.util.ApiClient;
import app.util.ResponseParser;
import app.util.SessionManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import common.AppUtils;

public class BankAccountFragment extends DialogFragment {
    /**
     * Holds the parsed banks; the cache path replaces this reference with the parser's new list
     * rather than filling the existing one.
     */
    public ArrayList<Bank2> banks = new ArrayList<>();
    /**
     * Matched against the incoming request code in onActivityResult; a result carrying any other
     * code is ignored.
     */
    public int requestCode = 234;
    /**
     * This tag takes WalletNetBankingFragment's simple name, so log lines from here appear under that tag.
     */
    public static final String TAG = WalletNetBankingFragment.class.getSimpleName();
    /**
     * Filled from a picked-bank result and reset to null when updateFormState clears the form.
     */
    public Bank2 selectedBank;
    public B2bUser accountStore;
    /** The agent's mobile number, sent with a new account. */
    public String mobileNumber;
    /**
     * Stays null on a cache miss, and that null is what sends the network request for the bank
     * list.
     */
    public String cachedBanksJson = null;
    public Context context;
    public MaterialToolbar toolbar;
    public Button submitButton;
    public CoordinatorLayout coordinatorLayout;
    public TextInputLayout bankLayout;
    public ProgressBar progressBar;
    public LinearLayout selfAccountLayout, otherAccountLayout, downlineLayout;
    public CheckBox selfAccountCheck, otherAccountCheck;
    public MaterialTextView acknowledgementText, selfAccountText, otherAccountText;
    public MaterialCardView selfAccountCard, otherAccountCard;
    /**
     * Starts true, and onViewCreated sets it to true again when it forces the self card on.
     */
    public boolean selfSelected = true;
    /**
     * These fields belong to each instance and point to the views set in its onViewCreated.
     */
    public TextInputEditText accountNumberField, bankField, accountNameField, ifscField;

    // Rejects input containing anything other than letters, digits or spaces
    public InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, final int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Any single disallowed character rejects the whole inserted chunk, not only that
            // character: pasting "AB C." is refused entirely because of the period.
            boolean keepOriginal = true;
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) &&
                        !Character.isSpaceChar(source.charAt(i))) {
                    keepOriginal = false;
                    break;
                }
            }
            // Returning null keeps the source text as typed, while returning "" replaces the
            // insertion with nothing.
            if (keepOriginal)
                return null;
            else
                return "";
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog To Fullscreen
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_add_bank, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is hosted as an embedded view instead of shown as
        // a dialog, so the window is only sized when a dialog exists.
        Dialog dialog = getDialog();

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window is sized here in onStart because it belongs to a dialog that already
            // exists at this point; MATCH_PARENT for both sides fills the screen.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = (MaterialToolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationBackListener(this));

        // Stored so that listeners and callbacks handed this fragment can use the activity as
        // their context.
        context = getActivity();
        // The cast requires the hosting activity to be a FragmentActivity; otherwise a ClassCastException is
        // thrown here.
        ProfileRepository accountRepository = new ProfileRepository((FragmentActivity) context);
        // The profile supplies the mobile number kept for new accounts and, further down, the
        // account type check.
        accountStore = accountRepository.getUserProfile();
        mobileNumber = accountStore.mobile;
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.rootCoordinatorLayout);

        final TextInputLayout accountNumberLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_wallet_account_number);
        bankLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_wallet_select_bank);
        final TextInputLayout accountNameLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_wallet_account_name);
        final TextInputLayout ifscLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_wallet_ifsc_code);

        accountNumberField = (TextInputEditText) view.findViewById(R.id.m_wallet_edt_account_number);
        bankField = (TextInputEditText) view.findViewById(R.id.m_wallet_edt_select_bank);
        accountNameField = (TextInputEditText) view.findViewById(R.id.m_wallet_edt_account_name);
        ifscField = (TextInputEditText) view.findViewById(R.id.m_wallet_edt_ifsc_code);
        selfAccountLayout = (LinearLayout) view.findViewById(R.id.llSelfAccount);
        otherAccountLayout = (LinearLayout) view.findViewById(R.id.llOtherAccount);
        downlineLayout = (LinearLayout) view.findViewById(R.id.llAcceptPaymentDownline);
        selfAccountCheck = (CheckBox) view.findViewById(R.id.cbSelfAccount);
        otherAccountCheck = (CheckBox) view.findViewById(R.id.cbOtherAccount);
        acknowledgementText = (MaterialTextView) view.findViewById(R.id.tvOtherAccountAcknowledgement);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
        Button dontKnowIfscButton = (Button) view.findViewById(R.id.btn_dont_know_ifsc);
        progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
        selfAccountText = (MaterialTextView) view.findViewById(R.id.txtSelfAcc);
        otherAccountText = (MaterialTextView) view.findViewById(R.id.txtOtherAcc);
        selfAccountCard = (MaterialCardView) view.findViewById(R.id.cardSelfAcc);
        otherAccountCard = (MaterialCardView) view.findViewById(R.id.cardOtherAcc);

        // init view
        if (accountStore.accountType == 5) {
            downlineLayout.setVisibility(View.GONE);
        } else {
            downlineLayout.setVisibility(View.VISIBLE);
        }


        bankLayout.setEndIconOnClickListener(new BankIconClickListener(this));

        bankField.setOnClickListener(new BankFieldClickListener(this));

        // Account Selector
        if (!selfAccountCard.isChecked()) {
            selfAccountCard.toggle();
            selfSelected = true;
            selectAccountType(1);
        }
        // When the layout starts with the other card checked, that card is toggled off and then
        // selectAccountType(2) runs.
        if (otherAccountCard.isChecked()) {
            otherAccountCard.toggle();
            selectAccountType(2);
        }
        // Card clicks go to separate listener classes that receive this fragment.
        selfAccountCard.setOnClickListener(new SelfAccountClickListener(this));
        otherAccountCard.setOnClickListener(new OtherAccountClickListener(this));

        submitButton.setOnClickListener(new AccountSubmitClickListener(this));


        ProfileRepository repository = new ProfileRepository(context);
        // A non-null result means bank data is already cached, and no network call is made.
        cachedBanksJson = repository.getCachedData(26);
        if (cachedBanksJson != null) {
            // clear() empties only the old list; the next line assigns the parser's result in its
            // place.
            banks.clear();
            banks = ResponseParser.parseBanks(cachedBanksJson);
            StringBuilder builder = AppUtils.newBuilder("Cache Data: ");
            AppUtils.logList(banks, builder, TAG);
        } else {
            Log.e(TAG, "initView: Cache NULL");
            // Sends a request with method 0, an empty body and a bearer token header;
            // SubmitResponseCallback receives the response together with this fragment. Any
            // exception is only printed, and the bank list then stays empty.
            try {
                SessionManager sessionManager = new SessionManager(context);
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Authorization", "Bearer " + sessionManager.getAccessToken());

                HashMap<String, String> mParams = new HashMap<>();
                String mURL = ApiUrls.bankListUrl;
                Log.e(TAG, "mURL: " + mURL);
                ApiClient.request(context, mURL, 0, "", mParams, headerParams, new SubmitResponseCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // acknowledgement text
        B2bUser user = repository.getUserProfile();
        // Html.fromHtml turns the b tags into bold styling, so the user's first and last name
        // appear bold between the two string resources.
        acknowledgementText.setText(Html.fromHtml(context.getResources().getString(R.string.I_space) +
                "<b>" + user.firstName + " " + user.lastName + "</b>" + context.getResources().getString(R.string.space_wallet_ack)));

        // setFilters replaces every filter already on the field, including any length limit set in
        // the layout, so only nameFilter applies afterwards.
        accountNameField.setFilters(new InputFilter[]{nameFilter});
    }

    /**
     * Value 1 styles the self card and shows the self layout, value 2 does the same for the other
     * card, and any other value changes nothing. The chosen card is not toggled here, so callers
     * toggle it themselves.
     */
    public final void selectAccountType(int i) {
        switch (i) {
            case 1:
                selfAccountText.setTextColor(getResources().getColor(android.R.color.white));
                selfAccountCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                selfAccountCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.applyCardStroke(context, android.R.color.holo_green_light, selfAccountCard);

                // Only the text color and background of the deselected card are reset; its stroke
                // and checked icon are left as they were.
                if (otherAccountCard.isChecked()) {
                    otherAccountCard.toggle();
                    otherAccountText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    otherAccountCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }

                selfAccountLayout.setVisibility(View.VISIBLE);
                otherAccountLayout.setVisibility(View.GONE);
                break;

            case 2:
                otherAccountText.setTextColor(getResources().getColor(android.R.color.white));
                otherAccountCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                otherAccountCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.applyCardStroke(context, android.R.color.holo_green_light, otherAccountCard);

                if (selfAccountCard.isChecked()) {
                    selfAccountCard.toggle();
                    selfAccountText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    selfAccountCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }

                selfAccountLayout.setVisibility(View.GONE);
                otherAccountLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void showMessage(String message) {
        // Anchored on coordinatorLayout, so this works only after onViewCreated has assigned that
        // field.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message,
                Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.ok), BankSnackbarAction.INSTANCE);
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example from a cancelled picker, leaves the form unchanged.
        if (data != null) {
            if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
                // Expects the picked bank as a Parcelable under the "SelBank" key; both its name
                // and its IFSC are copied into the form.
                selectedBank = data.getParcelableExtra("SelBank");
                AppUtils.logWithValue(AppUtils.newBuilder("onActivityResult: "), selectedBank.bankName, TAG);
                bankField.setText(selectedBank.bankName);
                ifscField.setText(selectedBank.ifsc);
            }
        }
    }

    /** After an account is saved: the form keeps its values only when keepValues, and stays open only when keepOpen. */
    public void updateFormState(boolean keepOpen, boolean keepValues) {
        // Clearing also drops selectedBank, so the next submission has no bank until a new one is
        // picked. For example, updateFormState(true, false) empties the fields but keeps the
        // dialog open.
        if (!keepValues) {
            accountNumberField.setText("");
            accountNameField.setText("");
            ifscField.setText("");
            bankField.setText("");
            selectedBank = null;
        }
        if (!keepOpen) dismiss();
    }
}
