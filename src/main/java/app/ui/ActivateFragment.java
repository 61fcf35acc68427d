/*
 * Runs a card-lookup screen inside a dialog fragment. onAttach stores the host activity and
 * context, onCreateView inflates the search-card layout, and onViewCreated binds each widget to a
 * public field, hides the result sections and gives each button a listener built with this
 * fragment. Those listener objects receive the fragment itself, which is why its views and state
 * are public fields rather than locals. The static showSnackbar reads rootLayout and context, so
 * it only works once both onAttach and onViewCreated have run. The reason and remark fields accept
 * only letters, digits and spaces.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SearchCardHistoryAdapter;
import app.model.CardInfo;
import app.util.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ActivateFragment extends BaseDialogFragment {
    /**
     * Passed to Snackbar.make as the duration. 0 is the value of Snackbar.LENGTH_LONG, so messages
     * get the long display time.
     */
    public static final int DEFAULT_FLAG = 0;
    public Context context;
    public Activity activity;
    public String tag = ActivateFragment.class.getSimpleName();
    public Button cardViewInfoButton, balanceEnqButton, fetchStatusButton, historyButton, topUpCardButton, resetPinButton, updateStatusButton, vCardSendButton, updateCardStatusButton, showCardHistoryButton, rPinButton, cardTopUpButton;
    public Gson gson = new Gson();
    public EditText searchCardInfo, paymentMode, topUpAmount, cardStatus, reason, remark, fromDate, toDate, newPin, otp;
    public NestedScrollView rootLayout;
    public TextView cardNumber, dob, emailId, fullName, gender, linkDate, transactionId, nameOnCard, mobileNo, balanceQueryMsg;
    public RelativeLayout cardViewLayout, buttonLayout, balanceMsgLayout, topUpLayout, updateStatusLayout, cardHistoryLayout, resetPinLayout;
    public ProgressBar cardViewProgress, balanceEnqProgress, fetchStatusProgress, resetPinProgress, updateCardStatusProgress, vCardSendProgress, showCardHistoryProgress, rPinProgress, cardTopUpProgress;
    public final Calendar calendar = Calendar.getInstance();
    public CardInfo cardInfo;
    public BottomSheetDialog cardDetails;
    public RecyclerView historyRecyclerView;
    public LinearLayoutManager historyLayoutManager;
    public SearchCardHistoryAdapter historyAdapter;
    // Accepts only letters, digits and spaces
    public InputFilter alphaNumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" replaces the whole inserted chunk with nothing, so one bad character
            // rejects all of it. Pasting "ab-c" inserts nothing, while typing "ab c" keeps every
            // character. Returning null leaves the source unchanged. isSpaceChar accepts Unicode
            // space separators but not tabs or line breaks.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Shows message over rootLayout with an OK action bound to SnackbarActions.dismissListener. It
     * is static and takes the fragment as an argument, and the OK label comes from
     * fragment.context, which is null until onAttach has run.
     */
    public static void showSnackbar(ActivateFragment fragment, String message) {
        Snackbar snackbar = Snackbar.make(fragment.rootLayout, message, DEFAULT_FLAG);
        String ok = fragment.context.getResources().getString(R.string.ok);
        View.OnClickListener onClickListener = SnackbarActions.dismissListener;
        snackbar.setAction(ok,onClickListener);
        snackbar.show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // activity and context are copied after super.onAttach, so getActivity and getContext
        // already return the host that was just attached.
        super.onAttach(context);
        activity = getActivity();
        this.context = getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_prepaid_search_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchCardInfo = view.findViewById(R.id.edt_searchCardInfo);
        cardViewProgress = view.findViewById(R.id.pb_CardViewInfo);
        cardViewInfoButton = view.findViewById(R.id.btn_CardViewInfo);
        rootLayout = view.findViewById(R.id.rootLayout);
        cardNumber = view.findViewById(R.id.txt_cardNumber);
        dob = view.findViewById(R.id.txt_dob);
        emailId = view.findViewById(R.id.txt_emailId);
        fullName = view.findViewById(R.id.txt_fullName);
        gender = view.findViewById(R.id.txt_gender);
        linkDate = view.findViewById(R.id.txt_linkDate);
        transactionId = view.findViewById(R.id.txt_transactionId);
        nameOnCard = view.findViewById(R.id.txt_nameOnCard);
        mobileNo = view.findViewById(R.id.txt_mobileNo);
        cardViewLayout = view.findViewById(R.id.rl_cardViewLayout);
        buttonLayout = view.findViewById(R.id.button_layout);
        // The card details, top-up, status update, history and balance-message sections start
        // hidden. resetPinLayout and buttonLayout are looked up, but their visibility is left as
        // the layout sets it.
        cardViewLayout.setVisibility(View.GONE);
        topUpLayout = view.findViewById(R.id.rl_topUpLayout);
        topUpLayout.setVisibility(View.GONE);
        updateStatusLayout = view.findViewById(R.id.rlUpdateStatus);
        updateStatusLayout.setVisibility(View.GONE);
        cardHistoryLayout = view.findViewById(R.id.rlCardHistory);
        cardHistoryLayout.setVisibility(View.GONE);
        resetPinLayout = view.findViewById(R.id.rlResetPin);
        balanceEnqButton = view.findViewById(R.id.btn_balanceEnq);
        fetchStatusButton = view.findViewById(R.id.btn_fetchStatus);
        historyButton = view.findViewById(R.id.btn_history);
        topUpCardButton = view.findViewById(R.id.btn_topUpCard);
        resetPinButton = view.findViewById(R.id.btn_resetPin);
        updateStatusButton = view.findViewById(R.id.updateStatus);
        vCardSendButton = view.findViewById(R.id.btn_vCardSend);
        updateCardStatusButton = view.findViewById(R.id.btn_updateCardStatus);
        showCardHistoryButton = view.findViewById(R.id.btn_showCardHistory);
        rPinButton = view.findViewById(R.id.btn_rPin);
        balanceMsgLayout = view.findViewById(R.id.rl_balanceQueryMsgLayout);
        balanceMsgLayout.setVisibility(View.GONE);
        balanceQueryMsg = view.findViewById(R.id.txt_balanceQueryMsg);
        balanceEnqProgress = view.findViewById(R.id.pb_balanceEnq);
        fetchStatusProgress = view.findViewById(R.id.pb_fetchStatus);
        ProgressBar history = view.findViewById(R.id.pb_history);
        ProgressBar topUpCard = view.findViewById(R.id.pb_topUpCard);
        resetPinProgress = view.findViewById(R.id.pb_resetPin);
        vCardSendProgress = view.findViewById(R.id.pb_vCardSend);
        ProgressBar updateStatus = view.findViewById(R.id.pb_updateStatus);
        updateCardStatusProgress = view.findViewById(R.id.pb_updateCardStatus);
        showCardHistoryProgress = view.findViewById(R.id.pb_showCardHistory);
        cardTopUpProgress = view.findViewById(R.id.pb_cardTopUp);
        rPinProgress = view.findViewById(R.id.pb_rPin);
        paymentMode = view.findViewById(R.id.edt_paymentMode);
        topUpAmount = view.findViewById(R.id.edt_topUpAmount);
        cardStatus = view.findViewById(R.id.edt_cardStatus);
        reason = view.findViewById(R.id.edt_reason);
        remark = view.findViewById(R.id.edt_remark);
        fromDate = view.findViewById(R.id.edt_fromDate);
        toDate = view.findViewById(R.id.edt_toDate);
        newPin = view.findViewById(R.id.edt_newPin);
        otp = view.findViewById(R.id.edt_Otp);
        historyRecyclerView = view.findViewById(R.id.rv_showHistoryRecords);
        cardTopUpButton = view.findViewById(R.id.btn_cardTopUp);
        // cardTopUpButton and topUpCardButton are two separate buttons, each with its own
        // listener.
        cardTopUpButton.setOnClickListener(new TopUpClickListener(this));
        // paymentMode and, below, cardStatus are EditTexts that also get click listeners, so
        // tapping them runs a listener as a button tap does.
        paymentMode.setOnClickListener(new PaymodeClickListener(this));
        cardViewInfoButton.setOnClickListener(new GetCardInfoClick(this));
        balanceEnqButton.setOnClickListener(new BalanceEnquiryClickListener(this));
        fetchStatusButton.setOnClickListener(new CardStatusClickListener2(this));
        topUpCardButton.setOnClickListener(new TopUpCardClickListener(this));
        updateStatusButton.setOnClickListener(new UpdateStatusClickListener(this));
        cardStatus.setOnClickListener(new CardStatusClickListener(this));
        updateCardStatusButton.setOnClickListener(new UpdateCardStatusClick(this));
        // With the "dd MMM yyyy" pattern and Locale.US, dates format as a two-digit day, an
        // English three-letter month and a four-digit year, whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        fromDate.setOnClickListener(new FromDateClickListener(this));
        // Both date fields default to today, and they are built from this one Date, so they always
        // show the same day even at midnight.
        Date d = new Date();
        fromDate.setText(AppUtils.formatDateDayMonthNameYear(dateFormat.format(d.getTime())));
        toDate.setOnClickListener(new ToDateClickListener(this));
        toDate.setText(AppUtils.formatDateDayMonthNameYear(dateFormat.format(d.getTime())));
        showCardHistoryButton.setOnClickListener(new SearchClickListener(this));
        historyButton.setOnClickListener(new CardHistoryClickListener(this));
        vCardSendButton.setOnClickListener(new CheckVCardClickListener(this));
        resetPinButton.setOnClickListener(new CardPinResetOtpListener(this));
        rPinButton.setOnClickListener(new ResetPinClickListener(this));

        // setFilters replaces the field's whole filter array, so any filter the layout attached to
        // reason or remark, such as a length limit, no longer applies. Both fields share one
        // filter instance, which holds no state.
        reason.setFilters(new InputFilter[]{alphaNumericFilter});
        remark.setFilters(new InputFilter[]{alphaNumericFilter});
    }

}
