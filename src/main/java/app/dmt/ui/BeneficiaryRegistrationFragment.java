/*
 * Collects a new beneficiary's bank details, registers them with the remittance service, and can
 * then send a fund transfer to that beneficiary. The "Channel", "MobileNo" and "AvailBalance"
 * arguments are read in onCreate. The bank is chosen on BankListScreen, and its result fills the
 * bank and IFSC fields in onActivityResult. registerBeneficiary acts on the returned status:
 * REGISTERED goes straight to handleNextStep, and OTPPENDING first opens an OtpFragment whose
 * close callback calls handleNextStep. That step either posts the transfer or clears the form and
 * returns to SenderDashboardFragment. The static helpers take the fragment as an owner argument
 * and work through its public fields and the shared DmtRepository dialog.
 */
package app.dmt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.dmt.R;

import app.transactions.OptionAdapter;
import app.util.ResponseCallback;
import app.util.ApiClient;
import app.dmt.util.ClickDelegate;
import app.util.StatusDialogDismissListener;
import app.dmt.util.DmtRepository;
import app.dmt.util.IfscPattern;
import app.dmt.data.ResponseParser;
import app.util.SessionManager;
import app.dmt.listener.FragmentCallback;
import app.dmt.listener.OptionSelectListener;
import app.dmt.model.BankItem;
import app.dmt.model.ChannelItem;
import app.dmt.model.RegistrationOption;
import app.network.NetworkUtils;
import app.util.AppUtils;
import in.lorvitor.app.dmt.activity.BankListScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class BeneficiaryRegistrationFragment extends BaseFragment {

    /**
     * Set from getActivity() in onCreate, so it is null until then; used for resources, dialogs,
     * toasts and every ApiClient request.
     */
    public Context hostContext;
    /**
     * Used as the log tag and also as the tag under which the OTP dialog fragment is shown.
     */
    public String logTag = BeneficiaryRegistrationFragment.class.getSimpleName();

    /**
     * Read from the "AvailBalance" argument and 0 when that key is absent; shown in userLimitText
     * and checked against the entered amount on validate.
     */
    public double availBalance;
    /**
     * From the "Channel" argument; its channelCode goes into the register and transfer bodies, and
     * the whole object is passed on to the OTP and dashboard screens.
     */
    public ChannelItem channel;

    public ConstraintLayout rootLayout;
    public TextInputLayout bankLayout;

    public TextInputEditText bankEdit;
    public TextInputEditText accountNoEdit;
    public TextInputEditText holderNameEdit;
    public TextInputEditText ifscEdit;
    public TextInputEditText mobileEdit;
    public TextInputEditText amountEdit;
    /**
     * Set only when the bank picker returns RESULT_OK; validateInputs refuses to go on while it is
     * null, and the register-only branch of handleNextStep resets it.
     */
    public BankItem selectedBank;
    public OtpFragment otpFragment;

    public LinearLayout transactionLayout;
    public RecyclerView recyclerView;
    public FragmentCallback otpListener;
    public TextView userLimitText;

    /**
     * Starts from the adapter's initial selection and is then replaced by optionListener; the
     * submit and validate handlers both stop with a prompt while it is null.
     */
    public RegistrationOption selectedOption;

    public Button submitButton;
    public Button validateButton;
    public ProgressBar progressBar;
    public ProgressBar validateProgressBar;
    public DmtRepository dmtRepository;
    public String pendingValue;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Passed as-is into the transfer request body built in handleNextStep.
     */
    public double transferFee;
    public OptionAdapter optionAdapter;
    public OptionSelectListener optionListener;

    /**
     * Request code for the bank picker; onActivityResult ignores results that carry any other
     * code.
     */
    public int bankRequestCode = 234;
    /**
     * Sender's mobile from the "MobileNo" argument, empty by default; sent in the register and
     * transfer bodies and forwarded in the OTP and dashboard arguments.
     */
    public String mobileNo ="";
    /**
     * Filled from a REGISTERED or OTPPENDING response; while it is null, the transfer branch of
     * handleNextStep does nothing.
     */
    public String beneficiaryId;
    public boolean isChecking = false;
    /**
     * Chooses the branch in handleNextStep: true sends money after registration, false resets the
     * form and leaves; it starts as true and only onSelect changes it.
     */
    public boolean isTransferStep = true;
    /**
     * Two cards used as an exclusive pair; at transfer time, the checked state of cardWithdrawal
     * becomes the isImmediate flag of the request.
     */
    public MaterialCardView cardWithdrawal, cardBalanceEnquiry;
    public ImageView cashWithdrawalIcon, balanceEnqIcon;
    public MaterialTextView cashWithdrawalText, balanceEnqText;

    /**
     * Each argument key is checked with containsKey first, so a missing key leaves the field
     * default: null channel, empty mobile, zero balance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext =  getActivity();
        Bundle args = getArguments();
        if (args != null) {

            if (args.containsKey("Channel")) {
                channel = args.getParcelable("Channel");
            }

            if (args.containsKey("MobileNo")) {
                mobileNo = args.getString("MobileNo");
            }

            if (args.containsKey("AvailBalance")) {
                availBalance = args.getDouble("AvailBalance");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dmt_beneficiary_registration, container, false);

    }

    /**
     * Binds the views and installs the input filters, the option list, the bank picker triggers,
     * the submit and validate handlers, and the card selection.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        bankLayout = (TextInputLayout)view.findViewById(R.id.dmtRegistrationEdtLytBank);
        TextInputLayout accountLayout = (TextInputLayout)view.findViewById(R.id.dmtRegistrationEdtLytAccountNo);
        TextInputLayout holderLayout = (TextInputLayout)view.findViewById(R.id.dmtRegistrationEdtLytAccountHolderName);
        TextInputLayout ifscLayout = (TextInputLayout)view.findViewById(R.id.dmtRegistrationEdtLytIFSC);
        TextInputLayout mobileLayout = (TextInputLayout)view.findViewById(R.id.dmtRegistrationEdtLytMobileNumber);
        TextInputLayout amountLayout = (TextInputLayout)view.findViewById(R.id.dmtRegistrationEdtLytAmount);

        bankEdit = (TextInputEditText)view.findViewById(R.id.dmtRegistrationEdtBank);
        accountNoEdit = (TextInputEditText)view.findViewById(R.id.dmtRegistrationEdtAccountNo);
        holderNameEdit = (TextInputEditText)view.findViewById(R.id.dmtRegistrationEdtAccountHolderName);
        ifscEdit = (TextInputEditText)view.findViewById(R.id.dmtRegistrationEdtIFSC);
        mobileEdit = (TextInputEditText)view.findViewById(R.id.dmtRegistrationEdtMobileNumber);
        amountEdit = (TextInputEditText)view.findViewById(R.id.dmtRegistrationEdtAmount);
        CheckBox cbAgree = (CheckBox)view.findViewById(R.id.cbAgree);
        LinearLayout transactionTypeLayout = (LinearLayout)view.findViewById(R.id.llTransactionType);
        transactionLayout = (LinearLayout)view.findViewById(R.id.llTransaction);
        recyclerView = (RecyclerView)view.findViewById(R.id.rvRegistration);
        userLimitText = (TextView)view.findViewById(R.id.dmt_dashboard_txt_user_limit);

        submitButton = (Button)view.findViewById(R.id.btnRegistrationSubmit);
        validateButton = (Button)view.findViewById(R.id.btnRegistrationValidate);
        progressBar = (ProgressBar)view.findViewById(R.id.pbProgress);
        validateProgressBar = (ProgressBar)view.findViewById(R.id.pbValidateProgress);
        // setFilters replaces the whole filter array, so these become the only input filters on
        // the holder-name and IFSC fields.
        holderNameEdit.setFilters(new InputFilter[] { nameFilter});
        ifscEdit.setFilters(new InputFilter[] { ifscFilter});

        // Double.toString prints the raw value, so a balance of 1500 shows as "1500.0".
        userLimitText.setText(Double.toString(availBalance));
        cardWithdrawal = view.findViewById(R.id.cardCshWithdrawal);
        cardBalanceEnquiry = view.findViewById(R.id.cardBalEnq);
        balanceEnqIcon = view.findViewById(R.id.imgBalEnq);
        cashWithdrawalIcon = view.findViewById(R.id.imgCshWithdrawal);
        balanceEnqText = view.findViewById(R.id.txtBalEnq);
        MaterialTextView checkText = view.findViewById(R.id.txtCheckbox);
        cashWithdrawalText = view.findViewById(R.id.txtCshWithdrawal);

        // Created lazily and stored statically, so this screen shares one repository, and its
        // dialog, with any other code that reads DmtRepository.instance.
        if (DmtRepository.instance == null)
            DmtRepository.instance = new DmtRepository();

        dmtRepository = DmtRepository.instance;

        // Keeps selectedOption, the transfer flag and the submit label in step with the tapped
        // option; id 1 gives the "Register and Send" label and any other id gives "Register".
        optionListener= new OptionSelectListener() {
            @Override
            public void onSelect(RegistrationOption item) {
                selectedOption = item;
                // Only "Register and Send" goes on to a transfer once the beneficiary is registered.
                isTransferStep = item.id == 1;
                if(item.id ==1){
                    submitButton.setText(hostContext.getResources().getString(R.string.Register_and_Send));
                }else{
                    submitButton.setText(hostContext.getResources().getString(R.string.Register));
                }
            }

        };
        // Two options are built with ids 1 and 2; the handlers compare these ids, not titles or
        // positions, so they must stay as they are.
        ArrayList<RegistrationOption> options = new ArrayList<>();

        RegistrationOption option1 = new RegistrationOption();
        option1.id = 1;
        option1.title = hostContext.getResources().getString(R.string.Register_and_Send);
        option1.iconRes = R.drawable.ic_register_send;

        RegistrationOption option2 = new RegistrationOption();
        option2.id = 2;
        option2.title = hostContext.getResources().getString(R.string.Register);
        option2.iconRes = R.drawable.ic_register;

        options.add(option1);
        options.add(option2);

        optionAdapter = new OptionAdapter(hostContext, options, optionListener);
        recyclerView.setAdapter(optionAdapter);
        // A selectedPosition of -1 means no option is selected yet, which leaves selectedOption
        // null; this assignment does not touch isTransferStep.
        selectedOption = (optionAdapter.selectedPosition!=-1) ? optionAdapter.options.get(optionAdapter.selectedPosition) : null;
        // The end icon and the field itself both open the same bank picker, and either result
        // comes back to onActivityResult under bankRequestCode.
        bankLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(hostContext, BankListScreen.class);
                    intent.putExtra("Result", "Success");
                    startActivityForResult(intent, bankRequestCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });

        bankEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(hostContext, BankListScreen.class);
                    intent.putExtra("Result", "Success");
                    startActivityForResult(intent, bankRequestCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        submitButton.setOnClickListener(new ClickDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no option chosen, nothing is sent and only the prompt appears.
                if(selectedOption!=null) {
                    // The form's checks, then the service charge (Register and Send) or the registration.
                    new TransferClickListener(BeneficiaryRegistrationFragment.this).onClick(view);
                } else {
                    showSnackbar(hostContext.getResources().getString(R.string.Please_select_one_option));

                }
            }
        }));

        // Validation is only run for option 1, and only after the amount parses as a whole number
        // no greater than the available balance.
        validateButton.setOnClickListener(new ClickDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChecking = true;
                if(selectedOption!=null) {
                    if (selectedOption.id==1) {
                        int amount;
                        try {
                            // Integer.parseInt rejects empty text and decimals, so "100.5" or a
                            // blank field stops here with the invalid-amount message.
                            amount = Integer.parseInt(AppUtils.getText(amountEdit));
                        } catch (NumberFormatException ex) {
                            showSnackbar(hostContext.getResources().getString(R.string.Please_enter_valid_amount));
                            return;
                        }
                        // Whole amount against a double balance: an amount of 600 with a balance
                        // of 500.0 is refused, while 500 passes.
                        if(amount>availBalance) {
                            showSnackbar(hostContext.getResources().getString(R.string.You_dont_have_sufficient_balance));

                        } else {
                            // The account check (penny drop) goes with a transfer, so only here.
                            new BeneficiaryValidateClickListener(BeneficiaryRegistrationFragment.this).onClick(view);
                        }
                    } else {
                        // The English literal is only a fallback for when hostContext is null;
                        // otherwise the string resource replaces it.
                        String message = "This function is only for validation";
                        if(hostContext != null)
                            message = hostContext.getResources().getString(R.string.FunctionOnlyForValidation);
                        // For the register-only option, the shared repository dialog shows an
                        // informational message that the user can dismiss.
                        dmtRepository.showDialog(hostContext, false);
                        dmtRepository.showProgress(getActivity());
                        dmtRepository.setMessage(message);
                        dmtRepository.enableDismiss(true);
                    }
                } else {
                    showSnackbar(hostContext.getResources().getString(R.string.Please_select_one_option));

                }
            }
        }));

        // Starting state: the withdrawal card checked and styled, the balance-enquiry card
        // unchecked.
        if(!cardWithdrawal.isChecked()) {
            cardWithdrawal.toggle();
            updateOptionSelection(0);
        }
        if(cardBalanceEnquiry.isChecked()) {
            cardBalanceEnquiry.toggle();
            updateOptionSelection(1);
        }

        // Each card click checks its own card, and updateOptionSelection then unchecks and
        // restyles the other one.
        cardWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardWithdrawal.setChecked(true);
                updateOptionSelection(0);
            }
        });

        cardBalanceEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardBalanceEnquiry.setChecked(true);
                updateOptionSelection(1);
            }
        });


    }
    /**
     * Index 0 styles the withdrawal card as selected and index 1 the balance-enquiry card; the
     * other card is unchecked and repainted in plain colours only if it was checked. Any other
     * index changes nothing.
     */
    public final void updateOptionSelection(int index) {
        switch (index) {
            case 0:
                cashWithdrawalText.setTextColor(getResources().getColor(android.R.color.white));
                cashWithdrawalIcon.setColorFilter(ContextCompat.getColor(hostContext, android.R.color.white),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
                cardWithdrawal.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                cardWithdrawal.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setStrokeColor(hostContext, android.R.color.holo_green_light, cardWithdrawal);
                if(cardBalanceEnquiry.isChecked()) {
                    cardBalanceEnquiry.toggle();
                    balanceEnqText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    balanceEnqIcon.setColorFilter(ContextCompat.getColor(hostContext,R.color.textColorPrimary),
                            android.graphics.PorterDuff.Mode.SRC_ATOP);
                    cardBalanceEnquiry.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                break;

            case 1:
                balanceEnqText.setTextColor(getResources().getColor(android.R.color.white));
                balanceEnqIcon.setColorFilter(ContextCompat.getColor(hostContext, android.R.color.white),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
                cardBalanceEnquiry.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                cardBalanceEnquiry.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setStrokeColor(hostContext, android.R.color.holo_green_light, cardBalanceEnquiry);
                if(cardWithdrawal.isChecked()) {
                    cardWithdrawal.toggle();
                    cashWithdrawalText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    cashWithdrawalIcon.setColorFilter(ContextCompat.getColor(hostContext,R.color.textColorPrimary),
                            android.graphics.PorterDuff.Mode.SRC_ATOP);
                    cardWithdrawal.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                break;
        }
    }
    /**
     * Nothing happens when data is null, even for a cancelled result, so a picker closed without
     * extras leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if(requestCode == bankRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    // The "SelBank" parcel supplies both the name shown in bankEdit and the IFSC
                    // that is prefilled for validation.
                    selectedBank = data.getParcelableExtra("SelBank");
                    AppUtils.logValue(AppUtils.logPrefix("onActivityResult: "), selectedBank.name, logTag);
                    bankEdit.setText(selectedBank.name);
                    ifscEdit.setText(selectedBank.ifsc);
                } else if(resultCode == Activity.RESULT_CANCELED) {
                    // A cancel that carries extras shows a non-cancelable status dialog with a
                    // sad-face icon and the "message" extra; only its Okay button closes it.
                    String message = data.getStringExtra("message");

                    Context context = hostContext;

                    LayoutInflater inflater = LayoutInflater.from(context);
                    View content = inflater.inflate(R.layout.transaction_status_dialog, null);

                    TextView tvDialogTitle = (TextView)content.findViewById(R.id.tvDialogTitle);
                    TextView tvDialogDesc = (TextView)content.findViewById(R.id.tvDialogDesc);
                    final ImageView imgStatusIcon = (ImageView)content.findViewById(R.id.imgStatusIcon);
                    Button btnHome =(Button)content.findViewById(R.id.btnHome);
                    btnHome.setText(context.getResources().getString(R.string.Okay));
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setView(content);

                    builder.setCancelable(false);

                    AlertDialog dialog = builder.create();
                    // Window background made transparent so only the inflated layout's own
                    // background is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    // The title here is an empty literal, so this check always takes the else
                    // branch and hides the title view.
                    if (!TextUtils.isEmpty("")) {
                        tvDialogTitle.setText("");
                    } else {
                        tvDialogTitle.setVisibility(View.GONE);
                    }
                    // When no message came back, the description view is hidden, which leaves only
                    // the icon and button.
                    if (!TextUtils.isEmpty(message)) {
                        tvDialogDesc.setText(message);
                    } else {
                        tvDialogDesc.setVisibility(View.GONE);
                    }
                    btnHome.setOnClickListener(new StatusDialogDismissListener(dialog));
                }
            }
        }
    }

    /**
     * Checks run in order (bank, then IFSC, then account length), and the first failure shows its
     * snackbar and returns false; holder name, mobile and amount are not checked here.
     */
    public final boolean validateInputs() {
        if (selectedBank == null) {
            showSnackbar(hostContext.getResources().getString(R.string.Please_select_Bank));

            return false;
        }

        String ifsc = AppUtils.getText(ifscEdit);
        // the compiled pattern and its matcher are kept on IfscPattern
        IfscPattern.pattern = Pattern.compile("^[A-Za-z]{4}[a-zA-Z0-9]{7}$");
        IfscPattern.matcher = IfscPattern.pattern.matcher(ifsc);
        // Four letters then seven letters or digits, eleven characters in all: "ABCD0123456"
        // matches, while "ABC10123456" fails because its fourth character is a digit.
        if (!IfscPattern.matcher.matches()) {
            showSnackbar(hostContext.getResources().getString(R.string.Please_enter_valid_IFSC_Code));
            return false;
        }

        // Any account number shorter than six characters is refused; "12345" fails and "123456"
        // passes.
        if (AppUtils.getTextLength(accountNoEdit) < 6) {
            showSnackbar(hostContext.getResources().getString(R.string.Please_enter_valid_Account_Number));
            return false;
        }



        return true;
    }
    /**
     * Sends the beneficiary details, with isTransfer in the body, and lets the returned status
     * pick the next step; the body comes from the fully qualified remittance NetworkUtils, not the
     * imported app.network one.
     */
    public final void registerBeneficiary(final boolean isTransfer) {
        try {
            // A SessionManager is built before the static getToken call; the instance itself is
            // not kept.
            new SessionManager(hostContext);
            String mURL = "https://api.remit.example/api/remittance/register-beneficiary";

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            // No extra parameters are sent; all the data goes in requestBody.
            HashMap<String, String> params = new HashMap<>();
            String bankAccountNo = accountNoEdit.getText().toString().trim();
            String bankIfsc = ifscEdit.getText().toString().trim();
            String mobile = mobileEdit.getText().toString().trim();
            String bankAccountName = holderNameEdit.getText().toString().trim();
            String requestBody = common.util.remittance.request.body.NetworkUtils.buildRegisterRequest(mobileNo, bankAccountNo, bankIfsc,
                    mobile, bankAccountName, channel.channelCode, isTransfer);
            Log.e(logTag, "mURL: " + mURL);
            ApiClient.request(hostContext, mURL, 1, requestBody, params, headers, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e(logTag, "onSuccess: " + response);

                        // The progress bar and submit button are restored first, so the button is
                        // usable again whatever the response holds.
                        progressBar.setVisibility(View.GONE);
                        submitButton.setText(hostContext.getResources().getString(R.string.Submit));
                        submitButton.setEnabled(true);
                        if (response != null) {
                            if (ResponseParser.isSuccess(response)) {
                                    String status = ResponseParser.getStatus(response);
                                    String message = ResponseParser.getMessage(response);
                                    boolean isOTPValid = ResponseParser.isOtpRequired(response);

                                    // Status is compared case-insensitively, and a null status or
                                    // one outside the three handled values leaves only the reset
                                    // button.
                                    if (status != null) {
                                        if (status.compareToIgnoreCase("NOTREGISTERED") == 0) {
                                            // NOTREGISTERED shows the service's message under a
                                            // status heading in the dismissible repository dialog.
                                            dmtRepository.setMessage(hostContext.getResources().getString(R.string.RegistrationStatus_new_line) + message);
                                            dmtRepository.showDialog(hostContext, false);
                                            dmtRepository.enableDismiss(true);

                                        } else if (status.compareToIgnoreCase("REGISTERED") == 0) {
                                            Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                            // REGISTERED saves the id and shows "Processing"
                                            // before handleNextStep, which either transfers or
                                            // dismisses that same dialog.
                                            beneficiaryId = ResponseParser.getBeneficiaryId(response);
                                            dmtRepository.showProgress(getActivity());
                                            dmtRepository.setMessage(hostContext.getResources().getString(R.string.Processing_dot_dot));
                                            handleNextStep(BeneficiaryRegistrationFragment.this);

                                        } else {
                                            if (status.compareToIgnoreCase("OTPPENDING") == 0) {
                                                beneficiaryId = ResponseParser.getBeneficiaryId(response);

                                                // The OTP dialog opens only when the response has a
                                                // beneficiary id and requires an OTP; otherwise the
                                                // OTPPENDING status leads nowhere.
                                                if (beneficiaryId != null && isOTPValid) {
                                                    dmtRepository.dialog.dismiss();
                                                    showOtpDialog(BeneficiaryRegistrationFragment.this, beneficiaryId);
                                                }
                                            }
                                        }
                                    }
                            } else {
                                    // An unsuccessful response shows an error only when the parser
                                    // finds an error message.
                                    String errorMsg = ResponseParser.getErrorMessage(response);
                                    if(errorMsg != null){
                                        dmtRepository.setMessage(hostContext.getResources().getString(R.string.Error_new_line) + errorMsg);
                                        dmtRepository.showDialog(hostContext, false);
                                        dmtRepository.enableDismiss(true);
                                    }
                                }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.GONE);
                    submitButton.setText(hostContext.getResources().getString(R.string.Submit));
                    submitButton.setEnabled(true);
                    if (error != null) {
                        dmtRepository.setMessage(hostContext.getResources().getString(R.string.Error_new_line) + error);
                        dmtRepository.showDialog(hostContext, false);
                        dmtRepository.enableDismiss(true);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static, taking the fragment as owner, so the OTP callback and listener classes can call it.
     * Transfer mode needs a beneficiary id; register-only mode clears the inputs and replaces this
     * screen with SenderDashboardFragment, passing the channel and mobile.
     */
    public static void handleNextStep(BeneficiaryRegistrationFragment owner){
        if(owner.isTransferStep) {
            if (owner.beneficiaryId != null) {
                try {
                    // The progress bar is shown and the submit button blanked and disabled while
                    // the transfer request runs.
                    owner.progressBar.setVisibility(View.VISIBLE);
                    owner.submitButton.setText("");
                    owner.submitButton.setEnabled(false);

                    new SessionManager(owner.hostContext);
                    String mURL = "https://api.remit.example/api/remittance/transfer-fund-full";

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + SessionManager.getToken());

                    HashMap<String, String> params = new HashMap<>();
                    // The amount is sent as a whole number, for example "250" becomes 250.
                    int transferAmount = Integer.parseInt(owner.amountEdit.getText().toString().trim());

                    // A checked withdrawal card sends the transfer as immediate, and a checked
                    // balance-enquiry card sends it as not immediate.
                    boolean isImmediate = owner.cardWithdrawal.isChecked();
                    String requestBody = common.util.remittance.request.body.NetworkUtils.getTransferRequestBody(owner.mobileNo,
                            transferAmount, owner.beneficiaryId, owner.channel.channelCode, isImmediate, owner.transferFee);
                    Log.e(owner.logTag, "RequestBody: "+ requestBody);
                    Log.e(owner.logTag, "mURL: " + mURL);
                    // AlertOkListener receives the transfer response with this fragment as its
                    // owner.
                    ApiClient.request(owner.hostContext, mURL, 1, requestBody,
                            params, headers, new AlertOkListener(owner));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // Closes the repository dialog that the REGISTERED branch opened before calling here.
            owner.dmtRepository.dialog.dismiss();
            owner.selectedBank = null;
            owner.bankEdit.setText("");
            owner.ifscEdit.setText("");
            owner.accountNoEdit.setText("");
            owner.holderNameEdit.setText("");
            owner.mobileEdit.setText("");
            Fragment fragment = new SenderDashboardFragment();
            Bundle args=new Bundle();
            args.putParcelable("Channel", owner.channel);
            args.putString("MobileNo", owner.mobileNo);
            fragment.setArguments(args);
            owner.fragmentCallback.replaceFragment(fragment);
        }
    }

    /**
     * The listener must exist before the OtpFragment, which takes it in its constructor;
     * otpFragment is stored on the fragment before show, so closeFragment can dismiss it later.
     */
    public static void showOtpDialog(final BeneficiaryRegistrationFragment fragment, final String beneficiaryId) {
        fragment.otpListener = new FragmentCallback() {
            @Override
            public void replaceFragment(Fragment newFragment) {

            }

            @Override
            public void closeFragment(int fragmentId) {
                // Only a close carrying OtpFragment's own id dismisses the dialog and moves on to
                // handleNextStep; other ids are ignored.
                if (fragmentId == OtpFragment.FRAGMENT_ID) {
                    fragment.otpFragment.dismiss();
                    handleNextStep(fragment);
                }
            }
        };

        fragment.otpFragment = new OtpFragment(fragment.otpListener);
        Bundle args = new Bundle();
        args.putString("MobileNumber", fragment.mobileNo);
        args.putString("BeneficiaryID", beneficiaryId);
        // "ForBeneficiary" set to true and setStandalone(false) set the OtpFragment up for this
        // registration flow.
        args.putBoolean("ForBeneficiary", true);
        args.putParcelable("Channel", fragment.channel);
        fragment.otpFragment.setStandalone(false);
        fragment.otpFragment.setArguments(args);
        // Shown through the host activity's support fragment manager, so getActivity() must be
        // non-null when the OTP status arrives.
        fragment.otpFragment.show(fragment.getActivity().getSupportFragmentManager(), fragment.logTag);
    }

    /**
     * Builds a non-cancelable two-button dialog from service_charge_dialog; only the OK and Cancel
     * listeners close it, and both get the fragment and the dialog.
     */
    public static void showInfoDialog(final BeneficiaryRegistrationFragment fragment, final Context context, final String title, final String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View content = inflater.inflate(R.layout.service_charge_dialog, null);

        TextView tvDialogTitle = (TextView)content.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = (TextView)content.findViewById(R.id.tvDialogDesc);
        Button btnOkay =(Button)content.findViewById(R.id.btnOkay);
        Button btnCancel =(Button)content.findViewById(R.id.btnCancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(content);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // An empty title or message hides its view instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            tvDialogDesc.setText(message);
        } else {
            tvDialogDesc.setVisibility(View.GONE);
        }

        btnOkay.setOnClickListener(new ServiceChargeOkListener(fragment, dialog));
        btnCancel.setOnClickListener(new ServiceChargeCancelListener(fragment, dialog));
    }
    /**
     * Looks up one agent transaction by id and shows the outcome in a status dialog; the id is
     * placed in the request path, followed by "/DMT".
     */
    public static void fetchAgentTransaction(final BeneficiaryRegistrationFragment owner, final String transactionId) {
        try {

            owner.progressBar.setVisibility(View.VISIBLE);
            owner.submitButton.setText("");
            owner.submitButton.setEnabled(false);

            new SessionManager(owner.hostContext);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();
            String mURL = "https://api.remit.example/api/remittance/get-agent-transaction/" + transactionId + "/DMT";
            Log.e(owner.logTag, "mURL: " + mURL);
            // The request is only sent when a network is available.
            if(NetworkUtils.isNetworkAvailable(owner.hostContext)) {
                ApiClient.request(owner.hostContext, mURL, 0, null, params, headers, new ResponseCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {

                            owner.progressBar.setVisibility(View.GONE);
                            owner.submitButton.setText(owner.hostContext.getResources().getString(R.string.Submit));
                            owner.submitButton.setEnabled(true);
                            // The generic "something went wrong" text is kept for a null response;
                            // otherwise the transaction message or the error message replaces it.
                            String message = owner.hostContext.getResources().getString(R.string.Somethingwentwrong);
                            if (response != null) {
                                if (ResponseParser.isSuccess(response)) {
                                    message = ResponseParser.getTransactionMessage(response);
                                } else {
                                    message = ResponseParser.getErrorMessage(response);
                                }

                            }
                            // The title stays empty, so the title view is always hidden in this
                            // dialog.
                            String title = "";

                            LayoutInflater inflater = LayoutInflater.from(owner.hostContext);
                            View content = inflater.inflate(R.layout.transaction_status_dialog, null);

                            TextView tvDialogTitle = (TextView) content.findViewById(R.id.tvDialogTitle);
                            TextView tvDialogDesc = (TextView) content.findViewById(R.id.tvDialogDesc);
                            ImageView imgStatusIcon = (ImageView) content.findViewById(R.id.imgStatusIcon);
                            Button btnHome = (Button) content.findViewById(R.id.btnHome);

                            AlertDialog.Builder builder = new AlertDialog.Builder(owner.hostContext);

                            builder.setView(content);

                            builder.setCancelable(false);

                            AlertDialog dialog = builder.create();
                            Window dialogWindow = dialog.getWindow();

                            // getWindow() is null-checked here before the transparent background
                            // is set.
                            if (dialogWindow != null) {
                                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            dialog.show();
                            if (!TextUtils.isEmpty(title)) {
                                tvDialogTitle.setText(title);
                            } else {
                                tvDialogTitle.setVisibility(View.GONE);
                            }
                            // A null or empty parsed message hides the description, and the dialog
                            // then shows only its icon and button.
                            if (!TextUtils.isEmpty(message)) {
                                tvDialogDesc.setText(message);
                            } else {
                                tvDialogDesc.setVisibility(View.GONE);
                            }
                            btnHome.setOnClickListener(new StatusDialogDismissListener(dialog));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        owner.progressBar.setVisibility(View.GONE);
                        owner.submitButton.setText(owner.hostContext.getResources().getString(R.string.Submit));
                        owner.submitButton.setEnabled(true);
                        if (error != null) {
                            owner.dmtRepository.setMessage(owner.hostContext.getResources().getString(R.string.Error_new_line) + error);
                            owner.dmtRepository.showDialog(owner.hostContext, false);
                            owner.dmtRepository.enableDismiss(true);
                        }
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Keeps letters and space separators only, so "Ann-Marie 2" becomes "AnnMarie ", and tabs and
     * newlines are dropped as well.
     */
    public InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            // A SpannableStringBuilder is edited in place, scanning from the end so that each
            // deletion does not shift characters not yet checked; returning it replaces the input
            // with the trimmed text.
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
                        sourceAsSpannableBuilder.delete(i, i+1);
                    }
                }
                return source;
            } else {
                // Other sources are copied into a new string holding only the kept characters,
                // which then replaces the input.
                StringBuilder filteredStringBuilder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (Character.isLetter(currentChar) || Character.isSpaceChar(currentChar)) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                return filteredStringBuilder.toString();
            }
        }
    };

    /**
     * Keeps letters and digits only, so "sbin 0001-234" becomes "sbin0001234";
     * Character.isLetterOrDigit also admits non-ASCII letters, which the IFSC pattern in
     * validateInputs then rejects.
     */
    public InputFilter ifscFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetterOrDigit(currentChar)) {
                        sourceAsSpannableBuilder.delete(i, i+1);
                    }
                }
                return source;
            } else {
                StringBuilder filteredStringBuilder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (Character.isLetterOrDigit(currentChar)) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                return filteredStringBuilder.toString();
            }
        }
    };
    /**
     * Anchored on rootLayout with a long duration; the OK action uses the shared
     * SnackbarDismissListener instance.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG)
                .setAction(hostContext.getResources().getString(R.string.ok), SnackbarDismissListener.INSTANCE);

        snackbar.show();
    }
}
