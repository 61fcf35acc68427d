/*
 * Shows a fetched bill and starts its payment. onCreate reads the intent extras and parses the
 * BillDetails JSON string into a BillDetails model with its amount options. From that it builds
 * one single-select chip per amount option, with the total first, and three fragments fed through
 * argument bundles into a ViewPager2 whose tabs come from a TabLayoutMediator. Pressing the
 * debounced pay button takes the tag of the checked chip as the amount and passes it to
 * fetchBillDetails, which sends an authorised request through ApiClient and hands the reply to a
 * BillFetchCallback built on this activity. Chips, tabs and pages are built only when billDetails
 * is set, which happens only when the BillDetails extra is present.
 */
package in.lorvitor.app.bbps.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import common.util.AppUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textview.MaterialTextView;


import app.ui.complaint.BillFetchCallback;
import app.ui.complaint.ChipCheckListener;
import app.ui.complaint.ChipCheckedChangeListener;
import app.ui.complaint.ToolbarBackListener;
import app.ui.history.BillPagerAdapter;
import app.aeps.model.BillerInput;
import app.core.bbps.module.model.BillDetails;
import app.core.bbps.module.model.BillAmountOption;
import app.aeps.report.BillSummaryFragment;
import app.aeps.report.CategoryFragment;
import app.aeps.report.PaymentFragment;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.SessionManager;

import in.lorvitor.app.bbps.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBPSFetchPayBills extends AppCompatActivity {

    /**
     * Log tag passed to AppUtils.logValue and Log.e.
     */
    public String TAG = BBPSFetchPayBills.class.getSimpleName();

    public MaterialToolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public Context context;
    public BillPagerAdapter pagerAdapter;
    /**
     * Indexed by tab position in onConfigureTab, so its order must match the order of the
     * fragments added to pagerAdapter.
     */
    public ArrayList<String> tabTitles;


    /**
     * Stays null when the BillDetails extra is absent, in which case no chips or pages are built
     * and the pay click returns at once. If the extra is present but parsing fails, it still holds
     * a BillDetails with whatever fields were read before the failure.
     */
    public BillDetails billDetails;
    public String category;
    public String customerNumber;
    public String billerName;
    /**
     * Read with getInt, so it is 0 when the BBPSBillerID extra is missing; it is sent as a decimal
     * string in the payment request.
     */
    public int billerId;
    /**
     * Replaced by the parcelable list from the extras when BillerInputs is present, and passed
     * unchanged into the request body.
     */
    public ArrayList<BillerInput> billerInputs = new ArrayList<>();
    public Button payButton;


    public TextView totalAmountText;
    public ChipGroup billChipGroup;
    /**
     * Holds the chips in option order, so index i matches amountOptions index i and chip id i + 1;
     * the pay click scans this list rather than the ChipGroup.
     */
    public ArrayList<Chip> billChips = new ArrayList<>();
    /**
     * Chip ids are assigned from 1 upward, so 0 is never the id of a chip.
     */
    public static final int NO_SELECTION = 0;
    /**
     * Kept as the raw string so the convenience fee and payment mode can be parsed from it again
     * when the payment page is built.
     */
    public String billDetailsJson;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_fetch_pay_bills);
        context = this;
        viewPager  = findViewById(R.id.viewPager);
        tabLayout  = findViewById(R.id.tabLayout);
        payButton = findViewById(R.id.btnPayBill);
        progressBar = findViewById(R.id.pbProgress);
		totalAmountText = findViewById(R.id.tvBillTotalAmount);
        LinearLayout billToBePaid = findViewById(R.id.llBillToBePaidParam);
        billChipGroup = findViewById(R.id.cgBillToBePaid);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Fields are read only when service_response_code is 200 and service_response_data is
            // present and non-null; otherwise details stays empty.
            if (bundle.containsKey("BillDetails")) {
                billDetailsJson = bundle.getString("BillDetails");
                BillDetails details = new BillDetails();
                if (billDetailsJson != null) {
                    try {
                        JSONObject response = new JSONObject(billDetailsJson);
                        if (response.has("service_response_code") && !response.isNull("service_response_code")
                                && (response.getInt("service_response_code") == 200 && response.has("service_response_data")
                                && !response.isNull("service_response_data"))) {
                            JSONObject responseData = response.getJSONObject("service_response_data");
                            if (responseData.has("action_data")) {
                                // getJSONObject throws when action_data or biller_response is
                                // missing; the exception is caught below and parsing stops there.
                                JSONObject billerResponse = responseData.getJSONObject("action_data")
                                        .getJSONObject("biller_response");
                                if (billerResponse != null) {
                                    if (billerResponse.has("bill_amount")) {
                                        details.amount = billerResponse.getString("bill_amount");
                                    }
                                    if (billerResponse.has("bill_date")) {
                                        details.date = billerResponse.getString("bill_date");
                                    }
                                    if (billerResponse.has("bill_number")) {
                                        details.billNumber = billerResponse.getString("bill_number");
                                    }
                                    if (billerResponse.has("bill_period")) {
                                        details.billPeriod = billerResponse.getString("bill_period");
                                    }
                                    if (billerResponse.has("customer_name")) {
                                        details.customerName = billerResponse.getString("customer_name");
                                    }
                                    if (billerResponse.has("due_date")) {
                                        details.dueDate = billerResponse.getString("due_date");
                                    }
                                    // A present but null amount_options gives an empty list, while
                                    // a non-null one is read from its nested option array, one
                                    // BillAmountOption per element, with name and value each left
                                    // unset if its key is absent.
                                    if (billerResponse.has("amount_options")) {
                                        ArrayList<BillAmountOption> amountOptions = new ArrayList<>();
                                        if (!billerResponse.isNull("amount_options")) {
                                            JSONArray optionArray = billerResponse.getJSONObject("amount_options")
                                                    .getJSONArray("option");
                                            for (int i = 0; i < optionArray.length(); i++) {
                                                BillAmountOption amountOption = new BillAmountOption();
                                                JSONObject optionJson = optionArray.getJSONObject(i);
                                                if (optionJson.has("amount_name")) {
                                                    amountOption.name = optionJson.getString("amount_name");
                                                }
                                                if (optionJson.has("amount_value")) {
                                                    amountOption.value = optionJson.getString("amount_value");
                                                }
                                                amountOptions.add(amountOption);
                                            }
                                        }
                                        details.amountOptions = amountOptions;
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                billDetails = details;
            }
            if (bundle.containsKey("Category")) {
                category = bundle.getString("Category");
            }
            if (bundle.containsKey("CustomerNumber")) {
                customerNumber = bundle.getString("CustomerNumber");
            }
            if (bundle.containsKey("BBPSBillerID")) {
                billerId = bundle.getInt("BBPSBillerID");
            }
            if (bundle.containsKey("BillerName")) {
                billerName = bundle.getString("BillerName");
            }
            if (bundle.containsKey("BillerInputs")) {
                billerInputs = bundle.getParcelableArrayList("BillerInputs");
            }
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));

        if (billDetails != null) {

            tabTitles = new ArrayList<>();
            tabTitles.add(context.getResources().getString(R.string.Consumer_new_line_Details));
            tabTitles.add(context.getResources().getString(R.string.Billing_new_line_Details));
            tabTitles.add(context.getResources().getString(R.string.Payment_new_line_Details));

            // The total is inserted at index 0 so it becomes the first, pre-checked chip. Example:
            // options [Minimum 500] with amount 1200 become [Total 1200, Minimum 500], giving
            // chips with ids 1 and 2, and chip 1 checked.
            BillAmountOption itemTotal = new BillAmountOption();
            itemTotal.name = context.getResources().getString(R.string.Total_Bill_Amount);
            itemTotal.value = billDetails.amount;
            billDetails.amountOptions.add(0, itemTotal);

            // With single selection and selection required, checking one chip unchecks the others
            // and the last checked chip cannot be unchecked by the user.
            billChipGroup.setSingleSelection(true);
            billChipGroup.setSelectionRequired(true);
            billChipGroup.setOnCheckedChangeListener(ChipCheckListener.INSTANCE);

            ArrayList<BillAmountOption> options = billDetails.amountOptions;
            // Clears any views already in the group so only the generated chips remain.
            billChipGroup.removeAllViews();
            for (int i = 0; i < options.size(); i++) {
                BillAmountOption option = options.get(i);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated against the group only to get its layout params; the chip is added to
                // the group at the end of this loop.
                View rowView = inflater.inflate(R.layout.row_bbps_bill_to_be_paid, billChipGroup, false);
                Chip amountChip = rowView.findViewById(R.id.chipBillToBePaid);

                // Ids start at 1 so each chip gets a unique id above NO_SELECTION.
                amountChip.setId(i + 1);
                amountChip.setText(option.name + " : " + option.value);
                // The tag carries the raw amount string that the pay click sends, separate from
                // the display text "name : value".
                amountChip.setTag(option.value);

                if (i == 0) {
                    amountChip.setChecked(true);
                } else {
                    amountChip.setChecked(false);
                }

                amountChip.setOnCheckedChangeListener(new ChipCheckedChangeListener(this, amountChip));

                billChips.add(amountChip);
                billChipGroup.addView(amountChip);
            }

            // Switches tab fonts when a page is selected. This relies on every tab having a custom
            // view, which onConfigureTab supplies, and that view must be a MaterialTextView for
            // the cast below to succeed.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    // Example: selecting page 1 gives tab 1 semibold and tabs 0 and 2 regular.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TextView tabTV = (MaterialTextView) tabLayout.getTabAt(i).getCustomView();
                        if (i == position) {
                            tabTV.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_semibold));
                        } else {
                            tabTV.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_regular));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Its fragments list is filled below, before the adapter is set on the pager.
            pagerAdapter = new BillPagerAdapter(getSupportFragmentManager(), getLifecycle());
            totalAmountText.setText(getResources().getString(R.string.rupee) + " " + billDetails.amount);

            // This local variable shadows the category field, so the field is read through
            // this.category.
            Fragment category = new CategoryFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("Category", this.category);
            bundle1.putString("CustomerName", billDetails.customerName);
            bundle1.putString("CustomerNumber", this.customerNumber);
            category.setArguments(bundle1);

            Fragment billSummary = new BillSummaryFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("BillNumber", billDetails.billNumber);
            bundle2.putString("BillerName", this.billerName);
            bundle2.putString("BillAmount", billDetails.amount);
            bundle2.putString("BillDate", billDetails.date);
            bundle2.putString("BillPeriod", billDetails.billPeriod);
            bundle2.putString("DueDate", billDetails.dueDate);
            billSummary.setArguments(bundle2);

            // The payment page receives the convenience fee and payment mode, both read from
            // action_data in the raw JSON.
            Fragment loanDetail = new PaymentFragment();
            // Both default to an empty string when their key or the 200 response is missing.
            String convenienceFees = "", paymentMode = "";
            Bundle bundle3 = new Bundle();
            // When the raw JSON is null, bundle3 stays empty and the fragment gets neither the
            // ConvenienceFees key nor the PaymentMode key.
            if (billDetailsJson != null) {
                try {
                    JSONObject response = new JSONObject(billDetailsJson);
                    if (response.has("service_response_code") && !response.isNull("service_response_code")
                            && response.getInt("service_response_code") == 200 && response.has("service_response_data")
                            && !response.isNull("service_response_data")) {
                        JSONObject responseData = response.getJSONObject("service_response_data");
                        if (responseData.has("action_data")) {
                            JSONObject actionData = responseData.getJSONObject("action_data");
                            if (actionData.has("cust_conv_fee")) {
                                convenienceFees = actionData.getString("cust_conv_fee");
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Reset so that a fee read before an exception is not passed on.
                    convenienceFees = "";
                }
                bundle3.putString("ConvenienceFees", convenienceFees);

                // Parses the string again, with the same checks as above, to read pay_mode.
                if (billDetailsJson != null) {
                    try {
                        JSONObject response = new JSONObject(billDetailsJson);
                        if (response.has("service_response_code") && !response.isNull("service_response_code")
                                && response.getInt("service_response_code") == 200 && response.has("service_response_data")
                                && !response.isNull("service_response_data")) {
                            JSONObject responseData = response.getJSONObject("service_response_data");
                            if (responseData.has("action_data")) {
                                JSONObject actionData = responseData.getJSONObject("action_data");
                                if (actionData.has("pay_mode")) {
                                    paymentMode = actionData.getString("pay_mode");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                bundle3.putString("PaymentMode", paymentMode);
            }
            loanDetail.setArguments(bundle3);

            // Added in the same order as tabTitles: consumer, billing, then payment.
            pagerAdapter.fragments.add(category);
            pagerAdapter.fragments.add(billSummary);
            pagerAdapter.fragments.add(loanDetail);
            // A limit of 2 keeps both neighbours of the current page alive, so with three pages
            // all of them stay created.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setUserInputEnabled(true);

            // TabLayoutMediator throws if it is attached before the ViewPager2 has an adapter, so
            // attach must stay after setAdapter. It creates one tab per adapter item and calls
            // onConfigureTab with that tab's position.
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    AppUtils.logValue("onConfigureTab: ", position, TAG);
                    // Inflated without a parent because the view is handed to the tab as its
                    // custom view.
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_tab_layout, null);
                    textView.setText(tabTitles.get(position));
                    tab.setCustomView(textView);
                }
            });
            tabLayoutMediator.attach();
        }

        // Wrapped in DebouncedClickListener, with the real click handling in the inner listener.
        payButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billDetails == null) {
                    return;
                }
                // Blanks and disables the button and shows the progress bar before the request is
                // sent.
                payButton.setText("");
                payButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                // Falls back to the bill amount if no chip is checked. The loop keeps the tag of
                // the last checked chip; with single selection there is at most one. Example: if
                // the second chip, tagged "500", is checked, "500" is sent.
                String selectedAmount = billDetails.amount;
                for (int i = 0; i < billChips.size(); i++) {
                    Chip chip = billChips.get(i);
                    if (chip != null && chip.isChecked()) {
                        selectedAmount = (String) chip.getTag();
                    }
                }
                fetchBillDetails(selectedAmount);
            }
        }));
    }

    /**
     * Sends the payment request for the chosen amount. The body is built by NetworkUtils from the
     * biller id, amount, customer number and biller inputs, and the reply goes to a
     * BillFetchCallback holding this activity.
     */
    private void fetchBillDetails(String selectedAmount) {
        try {
            SessionManager sessionManager = new SessionManager(context);
            // The token is read through the static getter after a SessionManager is built with
            // this context.
            String apiToken = SessionManager.getAccessToken();
            HashMap<String, String> mainHeaders = new HashMap<>();
            mainHeaders.put("Authorization", "Bearer " + apiToken);

            HashMap<String, String> mParams = new HashMap<>();
            String mURL = "https://login.billpay.example/api/bbps/bill-payment-request";
            String mRequestBody = NetworkUtils.buildBillPaymentRequest(Integer.toString(billerId), selectedAmount, customerNumber, billerInputs);

            Log.e(TAG, "mURL: " + mURL);
            Log.e(TAG, "fetchBillDetails: " + mRequestBody);

            // Any exception thrown while building or sending the request is caught below and only
            // printed.
            ApiClient.request(context, mURL, 1, mRequestBody, mParams, mainHeaders, new BillFetchCallback(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
