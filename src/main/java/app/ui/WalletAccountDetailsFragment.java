/*
 * Shows a bank account passed in the fragment arguments and prices a wallet-to-bank transfer as
 * the user types an amount. onViewCreated binds the views, selects IMPS, hides the proceed button
 * and both charge lines, and attaches the card, amount and proceed listeners. It then sends two
 * requests: one for the charge table, handled by ChargeResponseListener, and one for account
 * details, handled by AccountDetailsResponseListener. updateCharges reads the static channel and
 * the arrChannelCharge entries, found through findCharge, to decide whether proceed is shown and
 * what total is displayed. Because channel is static, one value is shared by every instance, and
 * selectImpsChannel resets it to IMPS whenever a view is created.
 */
package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.model.ChannelCharge;
import app.model.WalletAccount;
import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.SessionManager;
import common.util.AppUtils;

public class WalletAccountDetailsFragment extends Fragment {

    public static final String TAG = WalletAccountDetailsFragment.class.getSimpleName();
    /**
     * Set from getActivity in onViewCreated. selectImpsChannel, updateCharges and showSnackbar all
     * read it, so that step must run before any of them.
     */
    public Context context;

    /**
     * Stays null unless the "BankAccount" argument is present, and in that case the three account
     * labels are left empty.
     */
    public WalletAccount bankAccount;
    public TextView accountNumberTextView, accountNameTextView, bankNameTextView;
    public EditText edtAmount;
    public TextView txtCharge, noteTextView, userLimit;
    public Button btnProceed;
    public ProgressBar pbProgress;
    public ConstraintLayout rootLayout;

    public MaterialCardView cardViewImps, cardViewNeft;
    public MaterialTextView tvIMPS, tvNEFT;
    public AppCompatImageView ivIMPS, ivNEFT;
    /**
     * Static because the static updateCharges reads it. Only "IMPS" and "NEFT" lead to a price;
     * any other value leaves proceed hidden.
     */
    public static String channel = "IMPS";

    public double chargeAmount;
    /**
     * findCharge matches entries here by channel and slab text. updateCharges does nothing when
     * this list is null.
     */
    public ArrayList<ChannelCharge> arrChannelCharge = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_account_details, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Keeps the keyboard shown and resizes the layout so that the amount field and the proceed
        // button stay above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        context = getActivity();
        if(getArguments() != null && getArguments().containsKey("BankAccount")) {
            bankAccount = getArguments().getParcelable("BankAccount");
            Log.e(TAG, "onViewCreated: " + bankAccount.accountName);
            Log.e(TAG, "onViewCreated: " + bankAccount.accountNumber);
            Log.e(TAG, "onViewCreated: " + bankAccount.bankName);
        }

        rootLayout = (ConstraintLayout) v.findViewById(R.id.rootConstraintLayout);
        accountNumberTextView = (TextView) v.findViewById(R.id.wallet_txt_account_number);
        accountNameTextView = (TextView) v.findViewById(R.id.wallet_txt_account_name);
        bankNameTextView = (TextView) v.findViewById(R.id.wallet_txt_bank_name);
        txtCharge = (TextView) v.findViewById(R.id._note_1);
        noteTextView = (TextView) v.findViewById(R.id.wallet_txt_charge_rs);
        userLimit = (TextView) v.findViewById(R.id.dmt_dashboard_txt_user_limit);

        edtAmount = (EditText) v.findViewById(R.id.wallet_edt_amount);
        btnProceed = (Button) v.findViewById(R.id.btnProceed);
        pbProgress = (ProgressBar) v.findViewById(R.id.pbProgress);

        cardViewImps = (MaterialCardView) v.findViewById(R.id.cvImps);
        cardViewNeft = (MaterialCardView) v.findViewById(R.id.cvNeft);

        tvIMPS = (MaterialTextView) v.findViewById(R.id.tvChannelNameImps);
        tvNEFT = (MaterialTextView) v.findViewById(R.id.tvChannelNameNeft);

        ivIMPS = (AppCompatImageView) v.findViewById(R.id.ivChannelNameImps);
        ivNEFT = (AppCompatImageView) v.findViewById(R.id.ivChannelNameNeft);
        // Must run after the cards, texts and icons are looked up and after context is set,
        // because it touches all of them.
        selectImpsChannel();

        // Proceed and both charge lines stay hidden until updateCharges finds a priced amount.
        btnProceed.setVisibility(View.GONE);
        txtCharge.setVisibility(View.GONE);
        noteTextView.setVisibility(View.GONE);

        if (bankAccount != null) {
            accountNumberTextView.setText(bankAccount.accountNumber);
            accountNameTextView.setText(bankAccount.accountName);
            bankNameTextView.setText(bankAccount.bankName);
        }

        cardViewImps.setOnClickListener(new ImpsCardClickListener(this));
        cardViewNeft.setOnClickListener(new TransferModeClickListener(this));

        edtAmount.addTextChangedListener(new AmountWatcher(this));

        btnProceed.setOnClickListener(new DebouncedClickListener(new WalletToBankClickListener(this)));

        try {
            SessionManager sessionManager = new SessionManager(context);
            Map<String, String> mHeader = new HashMap<>();
            // Both requests carry a bearer token read statically from
            // SessionManager.getAccessToken.
            mHeader.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            Map<String, String> mParam = new HashMap<>();
            String mURL = ApiUrls.chargeUrl;
            Log.e(TAG, "mURL: " + mURL);

            // Sent with method code 0, an empty body and no parameters. The charge table arrives
            // later in ChargeResponseListener, and until then findCharge finds no entries.
            ApiClient.execute(context, mURL,0,"", mParam, mHeader, new ChargeResponseListener(this));
        } catch (Exception e) {
            // Failures while building this request are only printed. The account details request
            // below still runs because it sits in its own try.
            e.printStackTrace();
        }
        try {
            // The profile's imagePath becomes the last part of the account details URL, with
            // spaces encoded, e.g. "a b.png" becomes "a%20b.png". A null imagePath throws inside
            // this try, so that request is skipped.
            String accountNo = new ProfileRepository(context).getProfile().imagePath;
            String imageFormatStr = accountNo.replace(" ", "%20");

            Map<String, String> mHeader = new HashMap<>();
            SessionManager sessionManager = new SessionManager(context);
            mHeader.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            Map<String, String> mParam = new HashMap<>();
            String mURL = ApiUrls.accountDetailsBaseUrl + imageFormatStr;
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.execute(context, mURL,0,"", mParam, mHeader, new AccountDetailsResponseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list and keeps the last entry whose channel and slab both match, ignoring
     * case. For example, an entry IMPS, "100-24999", "5" returns "5". When nothing matches it
     * returns an empty string, which Double.parseDouble in updateCharges cannot parse.
     */
    public final String findCharge(String channel, String slab) {
        String charge = "";
        for(int i=0; i<arrChannelCharge.size(); i++) {
            if (arrChannelCharge.get(i).channel.equalsIgnoreCase(channel)) {
                if ((arrChannelCharge.get(i).slab.equalsIgnoreCase(slab))) {
                    charge = arrChannelCharge.get(i).charge;
                }
            }
        }
        return charge;
    }

    /**
     * Slabs per channel are 100-24999 and 25000-200000. For example, IMPS 5000 with a charge of
     * "5" gives a total of 5000 + 5.0 = 5005.0, shown with its ".0". Proceed and both charge lines
     * are hidden first, so amounts outside both slabs and empty or non-numeric input leave them
     * hidden.
     */
    public static void updateCharges(WalletAccountDetailsFragment fragment) {
        try {
            fragment.btnProceed.setVisibility(View.GONE);
            fragment.txtCharge.setVisibility(View.GONE);
            fragment.noteTextView.setVisibility(View.GONE);
            if(fragment.arrChannelCharge != null) {
                // Decimal input such as "100.5" and values beyond the int range also fail to parse
                // here and end in the catch below.
                int amount = Integer.parseInt(fragment.edtAmount.getText().toString().trim());
                // The channel picks which slab keys are looked up, and both channels use the same
                // two slab strings.
                if (channel.equalsIgnoreCase("IMPS")) {
                    if ((amount >=100) && (amount <= 24999)) {
                        fragment.btnProceed.setVisibility(View.VISIBLE);
                        fragment.txtCharge.setVisibility(View.VISIBLE);
                        fragment.noteTextView.setVisibility(View.VISIBLE);
                        // findCharge is called twice in each branch, once for the sum and once for
                        // the text, and both calls return the same entry.
                        double total = amount + Double.parseDouble(fragment.findCharge("IMPS", "100-24999"));
                        String colonSpace = fragment.context.getResources().getString(R.string.dot_space_Total_space);
                        // The text joins Charges_space, the rupee sign, the charge,
                        // dot_space_Total_space, the rupee sign and the total, with no other
                        // separators.
                        fragment.noteTextView.setText(fragment.context.getResources().getString(R.string.Charges_space) + fragment.getResources().getString(R.string.rupee)+ fragment.findCharge("IMPS", "100-24999")+ colonSpace+ fragment.getResources().getString(R.string.rupee)+total);

                    } else if ((Integer.parseInt(fragment.edtAmount.getText().toString().trim()) >= 25000) && (Integer.parseInt(fragment.edtAmount.getText().toString().trim()) <= 200000)) {
                        fragment.btnProceed.setVisibility(View.VISIBLE);
                        fragment.txtCharge.setVisibility(View.VISIBLE);
                        fragment.noteTextView.setVisibility(View.VISIBLE);
                        double total = amount + Double.parseDouble(fragment.findCharge("IMPS", "25000-200000"));
                        String colonSpac = fragment.context.getResources().getString(R.string.dot_space_Total_space);
                        fragment.noteTextView.setText(fragment.context.getResources().getString(R.string.Charges_space) + fragment.getResources().getString(R.string.rupee)+fragment.findCharge("IMPS", "25000-200000")+colonSpac+ fragment.getResources().getString(R.string.rupee)+total);
                    }
                } else if(channel.equalsIgnoreCase("NEFT")) {
                    if ((amount >=100) && (amount <= 24999)) {
                        fragment.btnProceed.setVisibility(View.VISIBLE);
                        fragment.txtCharge.setVisibility(View.VISIBLE);
                        fragment.noteTextView.setVisibility(View.VISIBLE);
                        double total = amount + Double.parseDouble(fragment.findCharge("NEFT", "100-24999"));
                        String colonSpac = fragment.context.getResources().getString(R.string.dot_space_Total_space);
                        fragment.noteTextView.setText(fragment.context.getResources().getString(R.string.Charges_space) + fragment.getResources().getString(R.string.rupee)+"" + fragment.findCharge("NEFT", "100-24999")+ colonSpac+fragment.getResources().getString(R.string.rupee)+""+total);

                    } else if ((Integer.parseInt(fragment.edtAmount.getText().toString().trim()) >= 25000) && (Integer.parseInt(fragment.edtAmount.getText().toString().trim()) <= 200000)) {
                        fragment.btnProceed.setVisibility(View.VISIBLE);
                        fragment.txtCharge.setVisibility(View.VISIBLE);
                        fragment.noteTextView.setVisibility(View.VISIBLE);
                        double total = amount + Double.parseDouble(fragment.findCharge("NEFT", "25000-200000"));
                        String colonSpac = fragment.context.getResources().getString(R.string.dot_space_Total_space);
                        fragment.noteTextView.setText(fragment.context.getResources().getString(R.string.Charges_space) + fragment.getResources().getString(R.string.rupee)+ fragment.findCharge("NEFT", "25000-200000")+ colonSpac + fragment.getResources().getString(R.string.rupee)+""+total);
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures, including an unmatched charge, are only printed here.
            e.printStackTrace();
        }
    }


    /**
     * Checks the IMPS card and unchecks NEFT only when IMPS was not already checked. It then sets
     * channel to IMPS, makes the IMPS text and icon white, and gives the NEFT text and icon
     * textColorPrimary. It does not call updateCharges, so a total already shown is not recomputed
     * here.
     */
    public final void selectImpsChannel() {
        if (!cardViewImps.isChecked()) {
            cardViewImps.setChecked(true);
            cardViewNeft.setChecked(false);
        }
        channel = "";
        channel = "IMPS";

        AppUtils.setTextRes(context, R.string.impsbutton, tvIMPS);
        AppUtils.setTextRes(context, R.string.neftbutton, tvNEFT);
        AppUtils.setTextColorRes(context, R.color.white, tvIMPS);
        AppUtils.setTextColorRes(context, R.color.textColorPrimary, tvNEFT);

        ivIMPS.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        ivNEFT.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Needs rootLayout and context from onViewCreated. The OK action uses one shared
     * SnackbarDismissListener instance for every snackbar.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        String okBtn = context.getResources().getString(R.string.ok);
        snackbar.setAction(okBtn, SnackbarDismissListener.INSTANCE);
        snackbar.show();
    }

}
