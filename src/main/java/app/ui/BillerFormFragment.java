/*
 * Builds a cash-collection biller form whose input fields come from server field definitions, then
 * checks what the user types and submits it with an OTP. onAttach stores the context and activity
 * in static fields, and the static builders and network helpers read them, so none of those may
 * run before the fragment is attached. onCreateView starts the biller-list request and wires the
 * biller input and the two buttons. The verify and detail builders add one row per field into
 * detailModule, and each input is tagged "et_<section>_<field>". collectRequestParams later finds
 * inputs by that tag to fill requestParams, which the OTP dialog's resend and verify actions send
 * to the server.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.app.AlertDialog;

import common.network.NetworkUtils;
import common.util.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.config.ApiUrls;
import app.model.Biller;
import app.model.BillerFormListener;
import app.model.BillerItemListener;
import app.model.CashCollectionInfo;
import app.model.FormDataItem;
import app.model.FormField;
import app.model.HistoryItem;
import app.model.ReceiptDataItem;
import app.model.ResultItem;
import app.util.AlertUtils;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment keeps all of its form state in public fields so that the listener and handler
 * objects built with a reference to it can read and change that state. The appContext and activity
 * fields are static, so every instance shares them, and they hold whatever the most recently
 * attached instance stored.
 */
@SuppressWarnings("ALL")
public class BillerFormFragment extends BaseFragment {
    /**
     * Log lines from this class carry CashCollectionHomeFragment's simple name as their tag, so
     * filter the log by that name to see them.
     */
    public static final String TAG = CashCollectionHomeFragment.class.getSimpleName();

    /**
     * Set in onAttach. The progress dialogs, view builders, resource lookups and request sends all
     * use this context. Calling any static helper before attachment leaves it null or pointing at
     * an earlier context.
     */
    public static Context appContext;
    /**
     * collectRequestParams searches this activity's window when it looks up inputs by tag.
     */
    public static Activity activity;
    public static int selectedIndex = 0;
    public static ArrayList<ReceiptDataItem> cachedItems = new ArrayList<>();

    public TextInputEditText billerInput;
    public MaterialButton verifyButton;
    public MaterialButton proceedButton;
    /**
     * Container for the dynamically built rows. buildVerifyFields empties it before adding rows,
     * and buildDetailFields only appends, so detail rows appear below any verify rows.
     */
    public LinearLayout detailModule;

    /**
     * On a valid list response this field is replaced with a new parsed list, so anything holding
     * the old list reference does not see the update.
     */
    public ArrayList<Biller> billerItems = new ArrayList<>();
    /**
     * Each entry pairs a request parameter name (its value) with an OTP slot key (its name), such
     * as "otp_param3". The resend action uses these pairs to fill the eight OTP slots.
     */
    public ArrayList<FormDataItem> otpParamMappings = new ArrayList<>();
    /**
     * The OTP verify action searches these definitions for the MobileNo field so it can read the
     * typed number from its tagged input.
     */
    public ArrayList<FormField> detailFields = new ArrayList<>();
    /**
     * Field definitions that collectRequestParams turns into request parameters, in list order.
     */
    public ArrayList<FormField> currentFields = new ArrayList<>();
    /**
     * Emptied and rebuilt on every collectRequestParams call, so it always reflects the screen at
     * the moment of the last collection.
     */
    public ArrayList<FormDataItem> requestParams = new ArrayList<>();
    public ArrayList<HistoryItem> historyItems = new ArrayList<>();
    public ArrayList<ResultItem> resultItems = new ArrayList<>();

    public BillerFormListener billerWatcher;
    /**
     * Each picker field built overwrites this, so after a build it holds the handler for the last
     * picker field only.
     */
    public BillerItemListener fieldWatcher;
    /**
     * Created each time the OTP dialog opens. The resend action sends message 0 to it again after
     * it resets the countdown.
     */
    public Handler timerHandler;

    public String appName = "App";
    public String billerCategory = "";
    public String billerId = "";
    public String agentId = "";
    public String userCode = "";
    public String serviceId = "";
    public String customerId = "";
    public String sessionId = "";
    public String branchCode = "";
    public String channelCode = "";
    public String sessionToken = "";
    public String terminalId = "";

    /**
     * Reset to 60 on every resend before the timer handler is messaged again.
     */
    public int otpCountdownSeconds = 60;

    /**
     * Replaced with a fresh list for every picker field built, so after a build it holds the
     * options of the last picker field only.
     */
    public ArrayList<String> splitValues = new ArrayList<>();
    public ArrayList<FormDataItem> pendingParams = new ArrayList<>();
    public ArrayList<FormDataItem> pendingValues = new ArrayList<>();
    public ArrayList<CashCollectionInfo> otpFields = new ArrayList<>();

    /**
     * Fetches the biller list with a bearer token and, when the response passes
     * ResponseParser.isValidResponse, replaces billerItems with the parsed list. The progress
     * dialog is dismissed on success, on error and on a synchronous exception, so it cannot stay
     * on screen after any of these outcomes.
     */
    public final void loadBillerDetails() {
        ProgressDialog progress = new ProgressDialog(appContext, 0);
        AppUtils.showProgress(appContext, R.string.Processing_dot_dot, progress, false);

        try {
            // An instance is built with the context before the static getToken call reads the
            // token. The instance itself is not kept.
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            String url = ApiUrls.BILLER_LIST;
            Log.e(TAG, "mURL: " + url);

            // Request type 0 with an empty body and no parameters. The transaction and resend
            // calls pass 1 together with a built body.
            ApiClient.sendRequest(appContext, url, 0, "", params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String output) {
                    // Dismissed first so the dialog closes even when the output is null or fails
                    // to parse.
                    progress.dismiss();
                    if (output != null) {
                        try {
                            Log.e("onSuccessResponse: ", output);
                            if (ResponseParser.isValidResponse(output)) {
                                // The list is cleared before parsing, so if parseBillers throws,
                                // billerItems ends up empty rather than keeping the old entries.
                                billerItems.clear();
                                billerItems = ResponseParser.parseBillers(output.trim());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // An error only closes the progress dialog. billerItems keeps its previous
                    // content and no message is shown.
                    progress.dismiss();
                }

            });
        } catch (Exception e) {
            // Also closes the progress dialog, because no callback will arrive when sendRequest
            // itself throws.
            e.printStackTrace();
            progress.dismiss();
        }

    }

    /**
     * The framework runs onAttach before this, so appContext is already set when loadBillerDetails
     * and the listeners use it. The views must be looked up before the listeners that are given
     * this fragment can read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_collection_new_home, container, false);

        billerInput = view.findViewById(R.id.etCashCollectionBiller);
        verifyButton = view.findViewById(R.id.btCashCollectionInitialVerify);
        proceedButton = view.findViewById(R.id.btCashCollectionInitialProceed);
        detailModule = view.findViewById(R.id.llCashCollectionDetailModule);

        // The request is asynchronous, so billerItems may still be empty when the user first taps
        // the biller input.
        loadBillerDetails();

        billerWatcher = new BillerFormHandler(this);

        // Each listener receives this fragment and reaches the fields above through it, not
        // through copies.
        billerInput.setOnClickListener(new BillerInputClickListener(this));

        verifyButton.setOnClickListener(new VerifyClickListener(this));

        proceedButton.setOnClickListener(new FormSubmitListener(this));

        return view;
    }

    // Renders the fields asked for before verification; type "4" fields open a picker, type "3" fields are skipped.
    public static void buildVerifyFields(BillerFormFragment ref, final ArrayList<FormField> itemList) {
        // Emptied first so a repeated call replaces the previous verify rows instead of stacking
        // them.
        ref.detailModule.removeAllViews();
        ref.verifyButton.setVisibility(View.VISIBLE);

        for (int i = 0; i < itemList.size(); i++) {

            // Each rendered field gets its own full-width row, which is then added to
            // detailModule.
            LinearLayout linear_layout = new LinearLayout(appContext);
            @SuppressWarnings("SuspiciousNameCombination") LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearlayoutparams.setMargins(0, 0, 0, 0);
            linear_layout.setLayoutParams(linearlayoutparams);

            // The flags are strings compared with "1" ignoring case. A null flag would throw on
            // the equalsIgnoreCase call.
            String fieldEditable = itemList.get(i).editable;
            String fieldType = itemList.get(i).fieldType;
            String fieldMandatory = itemList.get(i).mandatory;

            // Only editable fields are drawn here. buildDetailFields draws only non-editable ones,
            // so the two builders never draw the same field.
            if (fieldEditable.equalsIgnoreCase("1")) {
                if (fieldType.equalsIgnoreCase("4") || fieldType.equalsIgnoreCase("3")) {
                    if (fieldType.equalsIgnoreCase("4")) {

                        // The themed wrapper makes the TextInputLayout take the filled dense
                        // style. Passing appContext directly would lose that style.
                        TextInputLayout field = new TextInputLayout(new ContextThemeWrapper(appContext, R.style.Widget_MaterialComponents_TextInputLayout_FilledBox_Dense), null);
                        field.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        field.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED);
                        field.setBoxBackgroundColor(appContext.getResources().getColor(R.color.colorControlBackground));
                        field.setBoxStrokeColor(appContext.getResources().getColor(R.color.colorSecondary));
                        field.setHintTextAppearance(R.style.HintTextAppearance);
                        field.setErrorTextAppearance(R.style.ErrorTextAppearance);
                        field.setHintTextColor(ColorStateList.valueOf(appContext.getResources().getColor(R.color.colorSecondary)));
                        field.setBoxCornerRadii(5, 5, 5, 5);

                        // A mandatory field's hint gets " *" appended. For example, a label of
                        // "Account" becomes "Account *".
                        if (fieldMandatory.equalsIgnoreCase("1")) {
                            field.setHint(itemList.get(i).label + " " + "*");
                        } else {
                            field.setHint(itemList.get(i).label);
                        }

                        field.setEndIconTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.black)));
                        field.setErrorEnabled(true);
                        field.setEndIconDrawable(R.drawable.ic_arrow_drop_down_black);
                        // END_ICON_CUSTOM shows the drop-down arrow set just above. The icon is
                        // decoration only; the click handler is set on the text field itself.
                        field.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);

                        // Built from the layout's context so the child inherits the same themed
                        // style.
                        TextInputEditText subField = new TextInputEditText(field.getContext(), null);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, 0);
                        subField.setLayoutParams(params);
                        subField.setGravity(Gravity.LEFT);
                        // The tag is "et_" plus the trimmed, lowercased section and field names
                        // joined by "_". For example, section " Customer " and field "MobileNo"
                        // give "et_customer_mobileno". Lookups later rebuild this exact string, so
                        // two fields with the same section and name map to one tag and only one of
                        // their inputs is found.
                        subField.setTag("et_" + itemList.get(i).sectionName.trim().toLowerCase() + "_" + itemList.get(i).fieldName.trim().toLowerCase());
                        // The dimension resource is already in pixels, so COMPLEX_UNIT_PX applies
                        // it without scaling it again.
                        subField.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimension(R.dimen.margin_14dp));
                        subField.setTextColor(appContext.getResources().getColor(R.color.textColorPrimary));
                        subField.setTypeface(ResourcesCompat.getFont(appContext, R.font.poppins_regular));
                        subField.setSingleLine(true);
                        // Picker fields are opened by click only, never typed into.
                        subField.setFocusable(false);
                        subField.setLongClickable(false);
                        subField.setFocusableInTouchMode(false);
                        subField.setCursorVisible(false);

                        field.addView(subField, params);
                        linear_layout.addView(field);
                        ref.detailModule.addView(linear_layout);

                        // A fresh list per picker field, so options from an earlier picker do not
                        // carry over.
                        ref.splitValues = new ArrayList<>();

                        // The label, not the tag, is handed to the click listener.
                        final String fieldTag = itemList.get(i).label;

                        // The "|" is escaped because split takes a regex. For example,
                        // "Cash|Cheque|DD" gives three options. An empty options string gives one
                        // empty option, and trailing empty pieces are dropped.
                        String[] value_split = itemList.get(i).options.split("\\|");

                        for (int index = 0; index < value_split.length; index++) {
                            System.out.println("value_split:" + value_split[index]);

                            System.out.println("\n");
                            ref.splitValues.add(value_split[index]);
                        }

                        // Bound to this picker's text field, and it replaces any handler stored
                        // for an earlier picker.
                        ref.fieldWatcher = new VerifyFieldSelectionHandler(ref, subField);

                        subField.setOnClickListener(new VerifyFieldClickListener(ref, fieldTag));
                    }
                } else {

                    // Any editable field whose type is neither "3" nor "4" becomes a plain text
                    // input.
                    TextInputLayout textinputlayout = new TextInputLayout(new ContextThemeWrapper(appContext, R.style.Widget_MaterialComponents_TextInputLayout_FilledBox_Dense), null);
                    textinputlayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textinputlayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED);
                    textinputlayout.setBoxBackgroundColor(appContext.getResources().getColor(R.color.colorControlBackground));
                    textinputlayout.setBoxStrokeColor(appContext.getResources().getColor(R.color.colorSecondary));
                    textinputlayout.setHintTextAppearance(R.style.HintTextAppearance);
                    textinputlayout.setErrorTextAppearance(R.style.ErrorTextAppearance);
                    textinputlayout.setHintTextColor(ColorStateList.valueOf(appContext.getResources().getColor(R.color.colorSecondary)));
                    textinputlayout.setBoxCornerRadii(5, 5, 5, 5);

                    if (fieldMandatory.equalsIgnoreCase("1")) {
                        textinputlayout.setHint(itemList.get(i).label + " " + "*");
                    } else {
                        textinputlayout.setHint(itemList.get(i).label);
                    }

                    TextInputEditText sub_field = new TextInputEditText(textinputlayout.getContext(), null);

                    LinearLayout.LayoutParams sublayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Text inputs get a 30 px bottom margin, while picker inputs have none.
                    sublayoutParams.setMargins(0, 0, 0, 30);
                    sub_field.setLayoutParams(sublayoutParams);
                    sub_field.setGravity(Gravity.LEFT);
                    sub_field.setTag("et_" + itemList.get(i).sectionName.trim().toLowerCase() + "_" + itemList.get(i).fieldName.trim().toLowerCase());
                    sub_field.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimension(R.dimen.margin_14dp));
                    sub_field.setTextColor(appContext.getResources().getColor(R.color.textColorPrimary));
                    sub_field.setTypeface(ResourcesCompat.getFont(appContext, R.font.poppins_regular));
                    sub_field.setSingleLine(true);

                    String minLength = itemList.get(i).minLength;
                    String maxLength = itemList.get(i).maxLength;
                    String regExp = itemList.get(i).regExp;

                    // The row holds the layout, which holds the input, so detailModule gains one
                    // row for each field drawn.
                    textinputlayout.addView(sub_field, sublayoutParams);
                    linear_layout.addView(textinputlayout);
                    ref.detailModule.addView(linear_layout);
                }
            }
        }
    }

    // Renders the filled-in detail fields shown after verification.
    public static void buildDetailFields(BillerFormFragment ref, final ArrayList<FormField> itemList) {
        // The proceed button is shown even when no field passes the filters below.
        ref.proceedButton.setVisibility(View.VISIBLE);

        for (int i = 0; i < itemList.size(); i++) {

            LinearLayout linear_layout = new LinearLayout(appContext);
            @SuppressWarnings("SuspiciousNameCombination") LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearlayoutparams.setMargins(0, 0, 0, 0);
            linear_layout.setLayoutParams(linearlayoutparams);

            String fieldEditable = itemList.get(i).editable;
            String fieldFilled = itemList.get(i).filled;
            String fieldType = itemList.get(i).fieldType;
            String fieldMandatory = itemList.get(i).mandatory;

            // A field is drawn only when it is not editable and is marked filled. Any other field
            // is skipped.
            if (!fieldEditable.equalsIgnoreCase("1")) {
                if (fieldFilled.equalsIgnoreCase("1")) {
                    System.out.println("Fiiiiiled_index::" + itemList.get(i).fieldId);

                    if (fieldType.equalsIgnoreCase("4") || fieldType.equalsIgnoreCase("3")) {
                        if (fieldType.equalsIgnoreCase("4")) {

                            TextInputLayout field = new TextInputLayout(new ContextThemeWrapper(appContext, R.style.Widget_MaterialComponents_TextInputLayout_FilledBox_Dense), null);
                            field.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            field.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED);
                            field.setBoxBackgroundColor(appContext.getResources().getColor(R.color.colorControlBackground));
                            field.setBoxStrokeColor(appContext.getResources().getColor(R.color.colorSecondary));
                            field.setHintTextAppearance(R.style.HintTextAppearance);
                            field.setErrorTextAppearance(R.style.ErrorTextAppearance);
                            field.setHintTextColor(ColorStateList.valueOf(appContext.getResources().getColor(R.color.colorSecondary)));
                            field.setBoxCornerRadii(5, 5, 5, 5);

                            if (fieldMandatory.equalsIgnoreCase("1")) {
                                field.setHint(itemList.get(i).label + " " + "*");
                            } else {
                                field.setHint(itemList.get(i).label);
                            }

                            field.setEndIconTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.black)));
                            field.setErrorEnabled(true);
                            field.setEndIconDrawable(R.drawable.ic_arrow_drop_down_black);
                            field.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);

                            TextInputEditText subField = new TextInputEditText(field.getContext(), null);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, 0);
                            subField.setLayoutParams(params);
                            subField.setGravity(Gravity.LEFT);
                            subField.setTag("et_" + itemList.get(i).sectionName.trim().toLowerCase() + "_" + itemList.get(i).fieldName.trim().toLowerCase());
                            subField.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimension(R.dimen.margin_14dp));
                            subField.setTextColor(appContext.getResources().getColor(R.color.textColorPrimary));
                            subField.setTypeface(ResourcesCompat.getFont(appContext, R.font.poppins_regular));
                            subField.setSingleLine(true);
                            // Picker fields are opened by click only, never typed into.
                            subField.setFocusable(false);
                            subField.setLongClickable(false);
                            subField.setFocusableInTouchMode(false);
                            subField.setCursorVisible(false);

                            // The field is locked when it is neither Amount nor MobileNo and it
                            // already has a value. For example, "AccountNo" with "12345" is
                            // disabled, while "Amount" stays enabled whatever its value.
                            if (!itemList.get(i).fieldName.equalsIgnoreCase("Amount") && !itemList.get(i).fieldName.equalsIgnoreCase("MobileNo") && !itemList.get(i).fieldValue.equalsIgnoreCase("")) {
                                subField.setEnabled(false);
                            } else {
                                subField.setEnabled(true);
                            }

                            // Amount and MobileNo take digits only, and the password variation
                            // masks them as they are typed.
                            if (itemList.get(i).fieldName.equalsIgnoreCase("Amount") || itemList.get(i).fieldName.equalsIgnoreCase("MobileNo")) {
                                subField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                            }

                            field.addView(subField, params);
                            linear_layout.addView(field);
                            ref.detailModule.addView(linear_layout);

                            // Reset per picker field, so only the last picker's options remain
                            // afterwards.
                            ref.splitValues = new ArrayList<>();

                            final String fieldTag = itemList.get(i).label;

                            // Split on a literal "|" in the same way as in buildVerifyFields.
                            String[] value_split = itemList.get(i).options.split("\\|");

                            for (int index = 0; index < value_split.length; index++) {
                                System.out.println("value_split:" + value_split[index]);

                                System.out.println("\n");
                                ref.splitValues.add(value_split[index]);
                            }

                            // Overwrites fieldWatcher, so after the loop it belongs to the last
                            // picker field drawn.
                            ref.fieldWatcher = new VerifyFieldSelectionHandler(ref, subField);

                            subField.setOnClickListener(new VerifyFieldClickListener(ref, fieldTag));
                        }
                    } else {

                        TextInputLayout textinputlayout = new TextInputLayout(new ContextThemeWrapper(appContext, R.style.Widget_MaterialComponents_TextInputLayout_FilledBox_Dense), null);
                        textinputlayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        textinputlayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED);
                        textinputlayout.setBoxBackgroundColor(appContext.getResources().getColor(R.color.colorControlBackground));
                        textinputlayout.setBoxStrokeColor(appContext.getResources().getColor(R.color.colorSecondary));
                        textinputlayout.setHintTextAppearance(R.style.HintTextAppearance);
                        textinputlayout.setErrorTextAppearance(R.style.ErrorTextAppearance);
                        textinputlayout.setHintTextColor(ColorStateList.valueOf(appContext.getResources().getColor(R.color.colorSecondary)));
                        textinputlayout.setBoxCornerRadii(5, 5, 5, 5);

                        if (fieldMandatory.equalsIgnoreCase("1")) {
                            // Same " *" marker as the other branches, written as a single literal.
                            textinputlayout.setHint(itemList.get(i).label + " *");
                        } else {
                            textinputlayout.setHint(itemList.get(i).label);
                        }

                        TextInputEditText sub_field = new TextInputEditText(textinputlayout.getContext(), null);

                        LinearLayout.LayoutParams sublayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        sublayoutParams.setMargins(0, 0, 0, 30);
                        sub_field.setLayoutParams(sublayoutParams);
                        sub_field.setGravity(Gravity.LEFT);
                        sub_field.setTag("et_" + itemList.get(i).sectionName.trim().toLowerCase() + "_" + itemList.get(i).fieldName.trim().toLowerCase());

                        // A stored value of "0" is shown blank. For example, Amount "0" appears
                        // empty for the user to fill in, while "250" is shown as it is.
                        if (!itemList.get(i).fieldValue.equalsIgnoreCase("0")) {
                            sub_field.setText(itemList.get(i).fieldValue);
                        } else {
                            sub_field.setText("");
                        }

                        // The lock uses the stored value, not the displayed text. A non-Amount,
                        // non-MobileNo field holding "0" therefore shows blank but is disabled,
                        // because "0" is not "".
                        if (!itemList.get(i).fieldName.equalsIgnoreCase("Amount") && !itemList.get(i).fieldName.equalsIgnoreCase("MobileNo") && !itemList.get(i).fieldValue.equalsIgnoreCase("")) {
                            sub_field.setEnabled(false);
                        } else {
                            sub_field.setEnabled(true);
                        }

                        if (itemList.get(i).fieldName.equalsIgnoreCase("Amount") || itemList.get(i).fieldName.equalsIgnoreCase("MobileNo")) {
                            sub_field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        }

                        System.out.println("getField_value:" + itemList.get(i).fieldValue);

                        // Text styling is applied after setText and setInputType. It matches the
                        // styling of the picker inputs.
                        sub_field.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimension(R.dimen.margin_14dp));
                        sub_field.setTextColor(appContext.getResources().getColor(R.color.textColorPrimary));
                        sub_field.setTypeface(ResourcesCompat.getFont(appContext, R.font.poppins_regular));
                        sub_field.setSingleLine(true);

                        String minLength = itemList.get(i).minLength;
                        String maxLength = itemList.get(i).maxLength;
                        String regExp = itemList.get(i).regExp;

                        // The row is appended to detailModule, which is not cleared in this
                        // method.
                        textinputlayout.addView(sub_field, sublayoutParams);
                        linear_layout.addView(textinputlayout);
                        ref.detailModule.addView(linear_layout);
                    }
                }
            }
        }
    }

    // Collects the typed values of input fields and the fixed values of the others into requestParams.
    public static void collectRequestParams(BillerFormFragment ref) {
        // Cleared first so each call reflects only the current screen.
        ref.requestParams.clear();

        for (int i = 0; i < ref.currentFields.size(); i++) {
            // Fields marked filled take their value from their on-screen input. All other fields
            // send their fixed fieldValue. Every filled field therefore needs a drawn input
            // carrying its tag, or getText runs on a null view and throws.
            if (ref.currentFields.get(i).filled.equalsIgnoreCase("1")) {

                System.out.println("Errrrrorrrrr:" + ref.currentFields.get(i).fieldId);

                String paramName = ref.currentFields.get(i).fieldId;
                // The search starts at the root of the activity window, so the input can be
                // anywhere in that window. The text is trimmed, so " 500 " is sent as "500".
                String paramValue = String.valueOf(((TextInputEditText) activity.getWindow().getDecorView().getRootView().findViewWithTag("et_" + ref.currentFields.get(i).sectionName.trim().toLowerCase() + "_" + ref.currentFields.get(i).fieldName.trim().toLowerCase())).getText()).trim();
                // The name sent is the field's id, not its display name or its tag.
                ref.requestParams.add(new FormDataItem(paramName, paramValue));
            } else {
                String paramName = ref.currentFields.get(i).fieldId;
                String paramValue = ref.currentFields.get(i).fieldValue;
                ref.requestParams.add(new FormDataItem(paramName, paramValue));
            }
        }
    }

    /**
     * Runs the checks in a fixed order: non-empty, full regex match, minimum length, maximum
     * length, and then, for Amount only, minimum and maximum value. The first failing check sets
     * an error on the view, focuses it and returns false, so later checks are not reached. A limit
     * of "null" or blank turns its check off. Each limit string must not be null, and a numeric
     * limit that does not parse makes Integer.parseInt throw.
     */
    public boolean validateField(TextInputEditText view, String minLength, String maxLength, String param,
                                 String regExp, String msg, String minValue,
                                 String maxValue, String strFieldType) {
        System.out.println("strFieldType:" + strFieldType);

        // Emptiness is judged after trimming, so input made only of spaces fails with the "please
        // enter" error.
        if (view.getText().toString().trim().length() > 0) {
            if (!regExp.equalsIgnoreCase(("null")) &&
                    !regExp.equalsIgnoreCase((null)) && !regExp.equalsIgnoreCase("")
                    && !TextUtils.isEmpty(regExp.trim())) {
                // matches() needs the whole text to match. For example, "[0-9]{10}" accepts
                // "9876543210" but rejects "98765432101".
                Pattern pattern = Pattern.compile(regExp);
                Matcher matcher = pattern.matcher(view.getText().toString().trim());
                boolean valid = matcher.matches();
                if (!valid) {
                    // The message joins the resource text, a space and the field's display text.
                    view.setError(appContext.getResources().getString(R.string.Enter_valid_msg) + " " + msg);
                    view.setFocusable(true);
                    view.requestFocus();
                    return false;
                } else {
                    view.setError(null);
                }
            }

            if (!minLength.equalsIgnoreCase("null") && !minLength.equalsIgnoreCase(null)
                    && !minLength.equalsIgnoreCase("") && !TextUtils.isEmpty(minLength.trim())) {
                int min_value = AppUtils.getTextLength(view);
                // minLength is parsed as an int and compared with the length AppUtils reports for
                // the view.
                if (min_value < Integer.parseInt(minLength)) {

                    view.setError(msg + " " + appContext.getResources().getString(R.string.space_should_have_at_least_space) + " " + minLength + " " + appContext.getResources().getString(R.string.space_character));
                    view.setFocusable(true);
                    view.requestFocus();
                    return false;
                } else {
                    view.setError(null);
                }
            }

            if (!maxLength.equalsIgnoreCase(("null")) && !maxLength.equalsIgnoreCase((null)) &&
                    !maxLength.equalsIgnoreCase("") && !TextUtils.isEmpty(maxLength.trim())) {

                int max_value = AppUtils.getTextLength(view);
                // Same rule as the minimum check, but failing when the length exceeds maxLength.
                if (max_value > Integer.parseInt(maxLength)) {
                    view.setError(msg + " " + appContext.getResources().getString(R.string.space_must_have_maximum_space) + " " + maxLength + " " + appContext.getResources().getString(R.string.space_character));
                    view.setFocusable(true);
                    view.requestFocus();
                    return false;
                } else {
                    view.setError(null);
                }
            }

            // The value-range checks run only when the parameter name is Amount, ignoring case.
            if (param.equalsIgnoreCase("Amount")) {
                if (!minValue.equalsIgnoreCase(("null")) &&
                        !minValue.equalsIgnoreCase((null)) &&
                        !minValue.equalsIgnoreCase("") && !TextUtils.isEmpty(minValue.trim())) {
                    int min_value = AppUtils.getIntValue(view);
                    // For example, an entered 50 with minValue "100" fails with the "cannot be
                    // less than 100" error.
                    if (min_value < Integer.parseInt(minValue)) {
                        view.setError(msg + " " + appContext.getResources().getString(R.string.space_value_can_not_be_less_than_) + " " + minValue);
                        view.setFocusable(true);
                        view.requestFocus();
                        return false;
                    } else {
                        view.setError(null);
                    }
                }
                if (!maxValue.equalsIgnoreCase(("null")) && !maxValue.equalsIgnoreCase((null))
                        && !maxValue.equalsIgnoreCase("") && !TextUtils.isEmpty(maxValue.trim())) {
                    int max_value = AppUtils.getIntValue(view);
                    if (max_value > Integer.parseInt(maxValue)) {
                        view.setError(msg + " " + appContext.getResources().getString(R.string.space_value_can_not_be_greater_than_space) + " " + maxValue);
                        view.setFocusable(true);
                        view.requestFocus();
                        return false;
                    } else {
                        view.setError(null);
                    }
                }
            }

        } else {

            // Reached only when the trimmed text is empty.
            view.setError(appContext.getResources().getString(R.string.Please_Enter_space) + " " + msg);
            view.setFocusable(true);
            view.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * Opens a modal OTP dialog and starts its timer at once. Resend rebuilds the parameters and
     * requests a new OTP. Verify collects the parameters, reads the mobile number and submits the
     * transaction. Cancel goes to a listener that receives this fragment and the dialog.
     */
    public void showOtpDialog(final Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.cash_collection_otp_dialog, null);

        MaterialTextView title = dialogView.findViewById(R.id.tvDialogTitle);
        MaterialTextView timer = dialogView.findViewById(R.id.tvCashCollectionOtpTitle2Timer);
        AppCompatEditText otpEdit = dialogView.findViewById(R.id.etCashCollectionOtp);

        Button cancelBtn = dialogView.findViewById(R.id.btnCashCollectionOtpCancel);
        Button resendOtpBtn = dialogView.findViewById(R.id.btnCashCollectionOtpResendOtp);
        final Button verifyBtn = dialogView.findViewById(R.id.btnCashCollectionOtpVerifyAndProceed);

        final LinearLayout llTimer = dialogView.findViewById(R.id.llCashCollectionOtpTitle2);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);
        // The back key and outside taps do not close the dialog, so the dialog's own buttons are
        // the only way out.
        dialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = dialogBuilder.create();
        // The window exists only after create(), and the transparent background has to be set
        // before show() so only the inflated layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        title.setText(context.getText(R.string.Enter_OTP));

        // The callback receives this fragment and the timer views, and message 0 starts the first
        // run right away.
        timerHandler = new Handler(new OtpTimerCallback(this, llTimer, verifyBtn, resendOtpBtn, timer));
        timerHandler.sendEmptyMessage(0);

        resendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is reset before the handler is messaged, so the new run starts
                // from 60.
                otpCountdownSeconds = 60;
                timerHandler.sendEmptyMessage(0);

                // Resending hides the resend button and shows verify and the timer again.
                resendOtpBtn.setVisibility(View.GONE);
                verifyBtn.setVisibility(View.VISIBLE);
                llTimer.setVisibility(View.VISIBLE);

                // The parameters are rebuilt from the screen so the OTP slots use current values.
                collectRequestParams(BillerFormFragment.this);

                // All eight slots start as "", which is what unmatched slots are sent as.
                String otpParam1 = "", otpParam2 = "", otpParam3 = "", otpParam4 = "", otpParam5 = "";
                String otpParam6 = "", otpParam7 = "", otpParam8 = "";

                // A request value whose name matches a mapping's value (ignoring case) goes
                // into the slot named by that mapping's name. For example, a mapping of MobileNo
                // to "otp_param2" with MobileNo = 9876543210 sets otpParam2 to "9876543210". Keys
                // other than otp_param1 to otp_param8 are ignored, and unmatched slots stay "". If
                // two values target one slot, the later request value wins.
                for (int i = 0; i < requestParams.size(); ++i) {
                    for (int j = 0; j < otpParamMappings.size(); ++j) {
                        String paramName = requestParams.get(i).name;
                        if (otpParamMappings.get(j).value.equalsIgnoreCase(paramName)) {
                            String mappingValue = otpParamMappings.get(j).name;
                            if (mappingValue.equalsIgnoreCase("otp_param1")) {
                                otpParam1 = requestParams.get(i).value;
                            } else if (mappingValue.equalsIgnoreCase("otp_param2")) {
                                otpParam2 = requestParams.get(i).value;
                            } else if (mappingValue.equalsIgnoreCase("otp_param3")) {
                                otpParam3 = requestParams.get(i).value;
                            } else if (mappingValue.equalsIgnoreCase("otp_param4")) {
                                otpParam4 = requestParams.get(i).value;
                            } else if (mappingValue.equalsIgnoreCase("otp_param5")) {
                                otpParam5 = requestParams.get(i).value;
                            } else if (mappingValue.equalsIgnoreCase("otp_param6")) {
                                otpParam6 = requestParams.get(i).value;
                            } else if (mappingValue.equalsIgnoreCase("otp_param7")) {
                                otpParam7 = requestParams.get(i).value;
                            } else if (mappingValue.equalsIgnoreCase("otp_param8")) {
                                otpParam8 = requestParams.get(i).value;
                            }
                        }
                    }
                }

                // The dialog is passed along so the response handler and the error path can close
                // it.
                resendOtpAsync(billerId, billerCategory, requestParams, otpParam1, otpParam2, otpParam3, otpParam4,
                        otpParam5, otpParam6, otpParam7, otpParam8, alertDialog);
            }
        });

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check is made on untrimmed text, so an OTP of only spaces passes
                // and is sent as "".
                if (!TextUtils.isEmpty(otpEdit.getText().toString())) {
                    collectRequestParams(BillerFormFragment.this);

                    String otpCode = otpEdit.getText().toString().trim();

                    String mobileNo = "";
                    // If several definitions are named MobileNo, the last one wins. With none, an
                    // empty string is sent.
                    for (int i = 0; i < detailFields.size(); ++i) {
                        if (detailFields.get(i).fieldName.equalsIgnoreCase("MobileNo")) {
                            // Uses getActivity() rather than the static activity field, and
                            // rebuilds the same tag format the builders set.
                            mobileNo = AppUtils.getTrimmedText((EditText) getActivity().getWindow().getDecorView().getRootView().findViewWithTag("et_" + detailFields.get(i).sectionName.trim().toLowerCase() + "_" + detailFields.get(i).fieldName.trim().toLowerCase()));
                        }
                    }

                    // Every string the request needs is read from this fragment's fields at the
                    // moment of the click.
                    CashCollectionTransAsync(BillerFormFragment.this, appName, billerId, billerCategory, userCode, serviceId, agentId, requestParams, sessionToken, otpCode, mobileNo);

                    // The dialog closes as soon as the request is dispatched, before any response
                    // arrives.
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(context, context.getText(R.string.otp_empty_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancel receives both this fragment and the dialog.
        cancelBtn.setOnClickListener(new DialogCancelClickListener(this, alertDialog));
    }

    /**
     * Static, so it reads appContext for the progress dialog and takes the fragment for its
     * response handler and resources. NetworkUtils builds the body from all the arguments, and the
     * request goes out with type 1.
     */
    public static void CashCollectionTransAsync(BillerFormFragment fragment, final String strAppName, final String strBillerId,
                                                final String billerCategory, final String strUserCode, String strServiceId,
                                                String strAgentId, final ArrayList<FormDataItem> requestParams,
                                                String strSessionToken, String strOTP, String strMobileNo) {
        final ProgressDialog progress = new ProgressDialog(appContext, 0);
        AppUtils.showProgress(appContext, R.string.Processing_dot_dot, progress, false);
        try {
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap();
            // Starts empty and is assigned below once the body has been built.
            String url = "";

            String mRequestBody = NetworkUtils.buildTransactionRequest(strAppName, strBillerId,
                    billerCategory, strUserCode, requestParams, strServiceId, strAgentId, strSessionToken, strOTP, strMobileNo);
            // The body carries the OTP and session token, so it is not written to the log.
            Log.e(TAG, "mRequestBody: [redacted]");

            url = ApiUrls.CASH_COLLECTION_TRANSACTION;
            Log.e(TAG, "Cms_Transaction_url: " + url);

            // The response handler gets both the fragment and the progress dialog, and has to
            // close the dialog itself on every outcome.
            ApiClient.sendRequest(appContext, url, 1, mRequestBody, params, headers, new ProgressResponseHandler(fragment, progress));

        } catch (Exception e) {
            // A synchronous failure means no callback will come, so the progress dialog is closed
            // here and an error dialog is shown.
            progress.dismiss();
            e.printStackTrace();
            AlertUtils.showTransactionStatusDialog(appContext, appContext.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.something_wrong), 0);
        }
    }

    /**
     * Requests a new OTP, sending the request parameters together with the eight slot values that
     * showOtpDialog filled. It has the same progress and header setup as the transaction call.
     */
    private void resendOtpAsync(final String strBillerId, final String billerCategory,
                                final ArrayList<FormDataItem> requestParams,
                                String strParam1, String strParam2, String strParam3, String strParam4, String strParam5,
                                String strParam6, String strParam7, String strParam8,
                                final AlertDialog dialog) {
        final ProgressDialog progress = new ProgressDialog(appContext, 0);
        AppUtils.showProgress(appContext, R.string.Processing_dot_dot, progress, false);
        try {
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String url;
            String mRequestBody = NetworkUtils.buildResendOtpRequest(strBillerId, billerCategory, requestParams, strParam1, strParam2,
                    strParam3, strParam4, strParam5, strParam6, strParam7, strParam8);
            // Unlike the transaction call, the resend body is written to the log in full.
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            url = ApiUrls.CASH_COLLECTION_RESEND_OTP;
            Log.e(TAG, "Cms_Transaction_url: " + url);

            // The callback holds this fragment, the OTP dialog and the progress dialog, so it can
            // act on all three.
            ApiClient.sendRequest(appContext, url, 1, mRequestBody, params, headers,
                    new DialogResponseCallback(this, dialog, progress));
        } catch (Exception e) {
            // On a synchronous failure both the progress dialog and the OTP dialog are closed
            // before the error dialog appears.
            progress.dismiss();
            dialog.dismiss();
            e.printStackTrace();
            AlertUtils.showTransactionStatusDialog(appContext, appContext.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
        }
    }


    /**
     * Loads the cash-collection details for one biller. The URL is BILLER_INFO_BASE followed by
     * the code and "/CashCollection", so code "B01" gives BILLER_INFO_BASE + "B01/CashCollection".
     */
    public static void CashCollectionInfoAsync(BillerFormFragment fragment, String billerCode) {
        final ProgressDialog progress = new ProgressDialog(appContext, 0);
        AppUtils.showProgress(appContext, R.string.Please_Wait___, progress, false);
        try {
            new SessionManager(fragment.getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String url = ApiUrls.BILLER_INFO_BASE + billerCode + "/CashCollection";
            Log.e(TAG, "mURL: " + url);

            // Connectivity is checked before sending. When offline, no request is made, the
            // progress dialog closes and a no-internet dialog is shown instead.
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                // The request uses the fragment's activity as its context, while the progress
                // dialog uses appContext.
                ApiClient.sendRequest(fragment.getActivity(), url, 0, "", params, headers, new CashCollectionResponseHandler(fragment, progress));
            } else {
                progress.dismiss();
                AlertUtils.showTransactionStatusDialog(appContext, appContext.getResources().getString(R.string.no_internet),
                        appContext.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
            // Covers synchronous failures only. Response errors are left to
            // CashCollectionResponseHandler.
            AppUtils.showErrorDialog(appContext, R.string.something_wrong, appContext, appContext.getResources().getString(R.string.Error_Occurred), 0);
        }
    }

    /**
     * Stores the context and host activity in the static fields that the static helpers depend on.
     * getActivity() returns the host once super.onAttach has run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        appContext = context;
        activity = getActivity();
    }

    /**
     * This and the lifecycle overrides below only pass the call to the superclass and add no
     * behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
