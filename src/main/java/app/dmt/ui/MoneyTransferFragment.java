/*
 * Shows the chosen beneficiary's bank details, lets the user pick one of two payment-mode cards,
 * and drives the send flow. A send tap reaches ServiceChargeClickListener. showServiceChargeDialog
 * builds a confirm dialog whose Okay and Cancel listeners hold the fragment. loadAgentTransactions
 * fetches a transaction by id and hands the reply to TransferReceiptCallback. onCreate reads the
 * channel, beneficiary, mobile number and balance from the arguments, and onViewCreated binds the
 * views, so the static helpers that touch sendButton, progressBar or context need both steps done
 * first.
 */
package app.dmt.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.dmt.model.Beneficiary;
import app.dmt.model.ChannelItem;
import app.util.ApiClient;
import app.dmt.util.ClickDelegate;
import app.dmt.util.DmtRepository;
import app.util.SessionManager;

import in.lorvitor.app.dmt.R;

import java.util.HashMap;
import java.util.Objects;

public class MoneyTransferFragment extends BaseFragment {

    /**
     * Set from the host activity in onCreate. The static helpers use it for the session, the
     * network check and the API call.
     */
    public Context context;
    public TextInputEditText amountInput;
    public ProgressBar progressBar;
    public TextView bankNameView, accountNumberView, accountHolderView, ifscView;
    public ChannelItem channel;
    public Beneficiary beneficiary;
    public Button sendButton;
    public DmtRepository dmtRepository;
    public String TAG = MoneyTransferFragment.class.getSimpleName(), mobileNumber, remark;
    public double availableBalance, serviceCharge;
    public MaterialCardView cashWithdrawalCard, balanceEnquiryCard;
    public ImageView balanceEnquiryIcon, cashWithdrawalIcon;
    public MaterialTextView balanceEnquiryText, cashWithdrawalText;

    /**
     * Clears and disables the send button and shows the spinner before the request, so it can't be
     * pressed again meanwhile. If the check below returns false, no request goes out, and the
     * button is restored and the no-internet message shown in place of the spinner.
     */
    public static void loadAgentTransactions(MoneyTransferFragment fragment, String transactionId) {
        // Fails fast with a NullPointerException on a null fragment, before any view is touched.
        Objects.requireNonNull(fragment);
        try {
            fragment.sendButton.setText("");
            fragment.sendButton.setEnabled(false);
            fragment.progressBar.setVisibility(View.VISIBLE);
            // The instance is built with the fragment's context before the static getAccessToken
            // call below, which feeds the bearer header, and the instance itself is not kept.
            new SessionManager(fragment.context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            // The transaction id becomes a path segment, followed by a fixed DMT segment. For
            // example, id T42 ends the path in get-agent-transaction/T42/DMT. paramMap stays
            // empty.
            String mURL = "https://login.remit.example/api/remittance/get-agent-transaction/" + transactionId + "/DMT";
            Log.e(fragment.TAG, "mURL: " + mURL);
            if (app.network.NetworkUtils.isNetworkAvailable(fragment.context)) {
                // Passes 0 with a null body, unlike the other requests in this package, which pass
                // 1 with a built body. TransferReceiptCallback receives the fragment.
                ApiClient.sendRequest(fragment.context, mURL, 0, null, paramMap, headerMap, new TransferReceiptCallback(fragment));
            } else {
                TransferResponseCallback.showError(fragment, fragment.getString(R.string.no_internet));
            }
        } catch (Exception e) {
            // Any exception is only printed. If it is thrown after the first steps, the button
            // stays disabled and the spinner stays visible.
            e.printStackTrace();
        }
    }

    public static void showServiceChargeDialog(MoneyTransferFragment fragment, Context context, String title, String desc) {
        Objects.requireNonNull(fragment);
        // Inflated with a null parent because the AlertDialog supplies the window. The view
        // becomes the dialog's whole content.
        View view = LayoutInflater.from(context).inflate(R.layout.service_charge_dialog, null);
        TextView titleView = view.findViewById(R.id.tvDialogTitle);
        TextView descView = view.findViewById(R.id.tvDialogDesc);
        Button okayButton = view.findViewById(R.id.btnOkay);
        Button cancelButton = view.findViewById(R.id.btnCancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Not cancelable, so back press and outside taps don't close it. Both button listeners are
        // handed the dialog.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // An empty or null title hides its view with GONE instead of leaving a blank line. The
        // description below follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        okayButton.setOnClickListener(new TransferConfirmClickListener(fragment, dialog));
        cancelButton.setOnClickListener(new ServiceChargeCancelListener(fragment, dialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken from the host activity here, so it is available before
        // onViewCreated and before the static helpers run.
        context = getActivity();
        Bundle bundle = getArguments();
        // Each field is set only when its key is present. Otherwise channel and beneficiary stay
        // null, mobileNumber stays null and availableBalance stays 0.0.
        if (bundle != null) {
            if (bundle.containsKey("Channel")) {
                channel = bundle.getParcelable("Channel");
            }
            if (bundle.containsKey("Beneficiary")) {
                beneficiary = bundle.getParcelable("Beneficiary");
            }
            if (bundle.containsKey("MobileNo")) {
                mobileNumber = bundle.getString("MobileNo");
            }
            if (bundle.containsKey("AvailBalance")) {
                availableBalance = bundle.getDouble("AvailBalance");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dmt_money_transfer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextInputLayout amountWrapper = view.findViewById(R.id.dmt_txt_lyt_edt_amount);
        amountInput = view.findViewById(R.id.dmt_reg_edt_amount);
        bankNameView = view.findViewById(R.id.tvBankName);
        accountNumberView = view.findViewById(R.id.tvAccountNumber);
        accountHolderView = view.findViewById(R.id.tvAccountHolderName);
        ifscView = view.findViewById(R.id.tvIFSC);

        sendButton = view.findViewById(R.id.btnDmtSend);
        progressBar = view.findViewById(R.id.pbProgress);

        // Creates the shared repository on first use, and every later fragment reuses the same
        // static instance.
        if (DmtRepository.instance == null) {
            DmtRepository.instance = new DmtRepository();
        }
        dmtRepository = DmtRepository.instance;

        sendButton.setOnClickListener(new ClickDelegate(new ServiceChargeClickListener(this)));

        // Without a beneficiary argument, the four detail views keep whatever text the layout
        // gives them.
        if (null != beneficiary) {
            bankNameView.setText(beneficiary.bankName);
            accountNumberView.setText(beneficiary.accountNumber);
            accountHolderView.setText(beneficiary.holderName);
            ifscView.setText(beneficiary.ifsc);
        }

        cashWithdrawalCard = view.findViewById(R.id.cardCshWithdrawal);
        balanceEnquiryCard = view.findViewById(R.id.cardBalEnq);

        balanceEnquiryIcon = view.findViewById(R.id.imgBalEnq);
        cashWithdrawalIcon = view.findViewById(R.id.imgCshWithdrawal);

        balanceEnquiryText = view.findViewById(R.id.txtBalEnq);
        MaterialTextView ivCashWithdrawalChecked = view.findViewById(R.id.txtCheckbox);
        cashWithdrawalText = view.findViewById(R.id.txtCshWithdrawal);

        // Starts with the cash withdrawal card checked and styled as selected. selectPaymentMode
        // only styles the cards, so the card is toggled first.
        if (!cashWithdrawalCard.isChecked()) {
            cashWithdrawalCard.toggle();
            selectPaymentMode(0);
        }
        if (balanceEnquiryCard.isChecked()) {
            balanceEnquiryCard.toggle();
            selectPaymentMode(1);
        }

        // Each card gets its own click listener holding this fragment.
        cashWithdrawalCard.setOnClickListener(new CashWithdrawalClickListener(this));
        balanceEnquiryCard.setOnClickListener(new BalanceEnquiryClickListener(this));
    }

    /**
     * Styles the card for position 1 (balance enquiry) or 0 (cash withdrawal) as selected: white
     * text and icon tint, dark primary background, check icon and green stroke. It never checks
     * the chosen card itself. It only unchecks and restyles the other card if that one was
     * checked, so callers toggle the chosen card first. Any other position does nothing.
     */
    public final void selectPaymentMode(int position) {
        switch (position) {
            case 1:
                balanceEnquiryText.setTextColor(getResources().getColor(android.R.color.white));
                balanceEnquiryIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);

                balanceEnquiryCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                balanceEnquiryCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                app.util.AppUtils.setStrokeColor(context, android.R.color.holo_green_light, balanceEnquiryCard);

                // Resets the other card's text, tint and background to the unselected colors. Its
                // stroke and checked icon are left as they were.
                if (cashWithdrawalCard.isChecked()) {
                    cashWithdrawalCard.toggle();
                    cashWithdrawalText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    cashWithdrawalIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    cashWithdrawalCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                break;

            case 0:
                cashWithdrawalText.setTextColor(getResources().getColor(android.R.color.white));
                cashWithdrawalIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);

                cashWithdrawalCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                cashWithdrawalCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                app.util.AppUtils.setStrokeColor(context, android.R.color.holo_green_light, cashWithdrawalCard);

                // Mirrors the branch above, with the two cards swapped.
                if (balanceEnquiryCard.isChecked()) {
                    balanceEnquiryCard.toggle();
                    balanceEnquiryText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    balanceEnquiryIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    balanceEnquiryCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                break;
        }
    }
}
