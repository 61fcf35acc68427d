/*
 * Runs the mPOS cash-withdrawal and balance-enquiry screen: onViewCreated binds the views, seeds
 * the amount field with 500 and fills two recycler lists, a two-item category choice and six
 * preset amounts, while listener objects that receive this fragment react to typing, chip checks,
 * list taps and the debounced proceed button. startTransaction reads the stored business user and
 * hands the amount, or "0" in balance-enquiry mode, to PaymentHelper, whose outcome arrives in a
 * PaymentCallback. submitRecharge posts the finished transaction, signed with a SHA-512 hash, and
 * routes the reply to PaymentStatusCallback. Both static methods read the context field that
 * onAttach stores, so they need an attached fragment.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelAdapter;
import app.adapter.SingleChoiceAdapter;
import app.model.AmountItem;
import app.dto.B2bUser;
import app.data.SingleChoiceItem;
import app.data.TransactionDetails;
import app.network.ApiUrls;
import app.network.NetworkUtils;
import app.repository.ProfileRepository;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.PaymentHelper;
import app.util.ProgressDialogHelper;
import app.util.SessionManager;
import com.bumptech.glide.Glide;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Views and flags are public fields because the listener objects and the static methods below work
 * on them through the fragment reference rather than through accessors.
 */
public class MPosWithdrawFragment extends BaseFragment {
    // Log tag for debugging
    public static final String logTag = MPosWithdrawFragment.class.getSimpleName();

    // Layouts & Views
    public TextInputEditText amountField, mobileField, remarkField;
    public ChipGroup hotAmountChips;
    public TextView progressText;
    public ImageView posImage;
    public Button proceedButton;
    public FrameLayout frameContainer;
    public LinearLayout amountLayout;
    public RecyclerView categoryRecycler, amountRecycler;
    public ProgressBar progressBar;
    public SingleChoiceAdapter categoryAdapter;
    public ChannelAdapter amountAdapter;
    public ProgressDialogHelper progressHelper;
    /**
     * Null until onAttach runs; afterwards it serves resource lookups, adapter construction and
     * the static network calls.
     */
    public Context context;
    // Data
    public boolean isCashWithdrawal = true;
    /**
     * Starts at -1, a value no list position can take.
     */
    public int selectedIndex = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onViewCreated runs later in the lifecycle and reads string resources through this field,
        // so it must be set here first.
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_m_pos_withdraw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CoordinatorLayout rootView = view.findViewById(R.id.rootCoordinatorLayout);

        amountField = view.findViewById(R.id.m_pos_edt_amount);
        mobileField = view.findViewById(R.id.m_pos_edt_mobile);
        remarkField = view.findViewById(R.id.m_pos_edt_remark);
        frameContainer = view.findViewById(R.id.frameContainer);
        LinearLayout llLoader = view.findViewById(R.id.llLoader);
         amountLayout = view.findViewById(R.id.llAmount);
        hotAmountChips = view.findViewById(R.id.cgHotAmount);
        progressText = view.findViewById(R.id.tvPosProgress);
        posImage = view.findViewById(R.id.imgPos);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
        categoryRecycler = view.findViewById(R.id.rvCategories);
        amountRecycler = view.findViewById(R.id.rvAmount);
        progressHelper = ProgressDialogHelper.getInstance();
        // The default is set before the text watcher is registered, so this initial 500 does not
        // trigger the watcher.
        amountField.setText("500");
        // Amount input change listener
        amountField.addTextChangedListener(new MPosWithdrawAmountTextWatcher(this));

        // Hot amount chip select listener
        hotAmountChips.setOnCheckedChangeListener(new AmountChipListener(this));

        // Proceed button click listener
        proceedButton.setOnClickListener(new DebouncedClickListener(new MPosWithdrawClickListener(this)));

        // Glide ties this load of the pos_anim drawable to the fragment's lifecycle.
        Glide.with(this).load(R.drawable.pos_anim).into(posImage);

        // Category selection (Cash Withdrawal / Balance Enquiry)
        ArrayList<SingleChoiceItem> categoryList = new ArrayList<>();
        // The two items carry type 1 for cash withdrawal and type 2 for balance enquiry; cash
        // withdrawal sits first, in line with isCashWithdrawal starting as true.
        SingleChoiceItem type1Item = new SingleChoiceItem();
        type1Item.type = 1;
        type1Item.title =context.getResources().getString(R.string.Cash_new_line_Withdrawal);
        type1Item.iconRes = R.drawable.ic_cash_withdrawal;

        SingleChoiceItem type2Item = new SingleChoiceItem();
        type2Item.type = 2;
        type2Item.title = context.getResources().getString(R.string.Balance_new_line_Enquiry);
        type2Item.iconRes = R.drawable.ic_balance_enquiry1;

        categoryList.add(type1Item);
        categoryList.add(type2Item);

        categoryAdapter = new SingleChoiceAdapter(context, categoryList, new CategoryClickListener(this));
        categoryRecycler.setAdapter(categoryAdapter);

        // Amount selection
        ArrayList<AmountItem> amountItems = new ArrayList<>();
        // Ids are not positions: they run 1, 2, 3, 4, 6, 8, so the fifth item has id "6". label is
        // display text and value the plain number, for example the last item shows "10,000" but
        // carries "10000".
        AmountItem a1 = new AmountItem(); a1.id="1"; a1.label="500"; a1.value="500";
        AmountItem a2 = new AmountItem(); a2.id="2"; a2.label="1000"; a2.value="1000";
        AmountItem a3 = new AmountItem(); a3.id="3"; a3.label="2000"; a3.value="2000";
        AmountItem a4 = new AmountItem(); a4.id="4"; a4.label="3000"; a4.value="3000";
        AmountItem a5 = new AmountItem(); a5.id="6"; a5.label="5000"; a5.value="5000";
        AmountItem a6 = new AmountItem(); a6.id="8"; a6.label="10,000"; a6.value="10000";

        amountItems.add(a1);
        amountItems.add(a2);
        amountItems.add(a3);
        amountItems.add(a4);
        amountItems.add(a5);
        amountItems.add(a6);

        // Taps on a preset go to AmountSelectListener, which is handed this fragment.
        amountAdapter = new ChannelAdapter(context, amountItems, new AmountSelectListener(this));
        amountRecycler.setAdapter(amountAdapter);
    }

    // -------------------- Recharge Submit --------------------
    public static void submitRecharge(MPosWithdrawFragment fragment, TransactionDetails transactionDetails, String transactionStatus) {
        // Checked before the try, so a null fragment throws to the caller instead of being
        // swallowed by the catch below.
        Objects.requireNonNull(fragment);
        try {
            new SessionManager(fragment.context);

            HashMap<String, String> headersMap = new HashMap<>();
            headersMap.put("Authorization", "Bearer " + SessionManager.getToken());

            // Only the Authorization header is sent; this map stays empty, so all transaction data
            // travels in bodyJson.
            HashMap<String, String> paramsMap = new HashMap<>();

            // Transaction fields
            String agentId = transactionDetails.agentId;
            String number = transactionDetails.mobileNumber;
            String amount = transactionDetails.amount;
            String orderId = transactionDetails.orderId;
            String bankName = transactionDetails.bankName;
            String accNumber = transactionDetails.accountNumber;
            String ifsc = transactionDetails.ifscCode;
            String aadhaar = transactionDetails.aadhaarNumber;
            String bankId = transactionDetails.bankId;
            String deviceId = transactionDetails.deviceId;
            String lat = transactionDetails.latitude;
            String lon = transactionDetails.longitude;

            // Build status string
            String isSuccess;
            boolean statusBool;
            // Only a response code of "99", compared ignoring case, counts as failure; any other
            // code, for example "00", yields "true" and statusBool true. A null responseCode
            // throws here, the catch prints it, and no request is sent.
            if(transactionDetails.responseCode.compareToIgnoreCase("99") == 0) {
                isSuccess = "false";
                statusBool = false;
            } else {
                isSuccess = "true";
                statusBool = true;
            }

            // SHA512 calculation
            String shaInput = agentId + "@" + isSuccess + "@" + amount + "@" + number + "@" + transactionDetails.transactionRef + "@" + "YOUR_HASH_SALT";
            // Fields are joined with "@" in a fixed order and end with a salt literal: agent A1,
            // success true, amount 500, number 9876543210 and ref R7 give
            // A1@true@500@9876543210@R7@ followed by the salt, so changing the order or separator
            // changes the hash.
            String sha512 = AppUtils.sha512Hex(shaInput);
            Log.e(logTag, "onCreateView SHA512: " + sha512);

            // Build request body
            String bodyJson = NetworkUtils.buildTransactionResultBody(
                    transactionDetails.amount,
                    transactionDetails.transactionRef,
                    transactionDetails.agentId,
                    transactionDetails.mobileNumber,
                    sha512,
                    statusBool,
                    transactionStatus,
                    amount,
                    orderId,
                    bankName,
                    accNumber,
                    ifsc,
                    aadhaar,
                    bankId,
                    deviceId,
                    lat,
                    lon
            );

            Log.e(logTag, "makeRecharge Body prepared");
            // The reply to this POST goes to PaymentStatusCallback, which receives the fragment.
            String mURL = ApiUrls.rechargeUrl ;
            Log.e(logTag, "mURL: " + mURL);

            // API call
            ApiClient.request(fragment.context, mURL, 1, bodyJson, paramsMap, headersMap, new PaymentStatusCallback(fragment));

        } catch (Exception e) {
            // Failures while building or sending are only printed; nothing is shown to the user.
            e.printStackTrace();
        }
    }

    // -------------------- Start Transaction --------------------
    public static void startTransaction(MPosWithdrawFragment fragment, String transactionId) {
        // As in submitRecharge, a null fragment fails outside the try.
        Objects.requireNonNull(fragment);
        try {
            ProfileRepository   profileRepository  =  new ProfileRepository(fragment.context);
            // The stored business user supplies clientId as the customer id; if the fetch yields
            // null, the dereference below throws and the catch prints it.
            B2bUser b2bUser = profileRepository.fetchB2bUser();

            new SessionManager(fragment.context);

            PaymentHelper paymentHelper = new PaymentHelper(fragment.context);
            String customerId = b2bUser.clientId;
            Log.e(logTag, "makeTransaction: " + b2bUser.clientId );
            // In balance-enquiry mode the amount is forced to "0"; in cash mode it is whatever the
            // field holds, such as the default "500".
            String amount = fragment.isCashWithdrawal ? fragment.amountField.getText().toString() : "0";

            // initiate runs before showProcessing; PaymentCallback is given the transaction id and
            // the user for the outcome.
            paymentHelper.initiate(customerId, amount, new PaymentCallback(fragment, transactionId, b2bUser));

            // The processing view's title and shown amount follow the same mode split as the
            // amount above.
            if (fragment.isCashWithdrawal) {
                paymentHelper.showProcessing("CASH WITHDRAWAL", fragment.frameContainer, transactionId, fragment.amountField.getText().toString());
            } else {
                paymentHelper.showProcessing("BALANCE ENQUIRY", fragment.frameContainer, transactionId, "0");
            }
        } catch (Exception e) {
            // Errors are only printed.
            e.printStackTrace();
        }
    }

}
