/*
 * Collects the details for a physical prepaid card on one scrolling form. onViewCreated looks up
 * each input and builds a non-cancelable processing dialog. It hands the gender field, the
 * date-of-birth field, the pin code text and the submit button to separate listener classes that
 * receive this fragment. Names and address accept only letters, digits and spaces through
 * alphanumericFilter. onDatePicked writes the chosen birth date and derived age back into the
 * form, and context comes from onAttach, which runs before the view is created.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.ScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import app.model.PrepaidCardModel;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PrepaidPhysicalFragment extends BaseFragment {
    // Value Fields
    public static final int DEFAULT_MODE = 0;
    public String input = "";
    /**
     * Starts at DEFAULT_MODE, 0, until a birth date is picked.
     */
    public int selectedIndex = DEFAULT_MODE;

    // Object Fields
    public String TAG = PrepaidPhysicalFragment.class.getSimpleName();
    public Context context;
    public Activity activity;
    /**
     * Holds the last picked birth date.
     */
    public final Calendar calendar = Calendar.getInstance();
    public BottomSheetDialog container;
    public ScrollView rootLayout;
    public Button submitButton;
    public ProgressBar submitProgress, pinCodeProgress;
    public ProgressDialog progressDialog;
    public EditText cardRefNoInput, fullNameInput, nameOnCardInput, dateOfBirthInput,
            genderInput, mobileInput, emailInput, addressInput, pinCodeInput, panInput, amountInput;
    public ArrayList<PrepaidCardModel.Data.Item> items;
    public PrepaidCardModel api;
    public Gson gson = new Gson();
    /*InputFilter Object Instance*/
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if ((!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i)))) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prepaid_physical_activity, parent, false);
    }

    @Override
    public void onViewCreated (final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get view reference
        cardRefNoInput = (EditText) view.findViewById(R.id.prepaid_edit_card_ref_no);
        fullNameInput = (EditText) view.findViewById(R.id.prepaid_edit_full_name);
        addressInput = (EditText) view.findViewById(R.id.prepaid_edit_address);
        amountInput = (EditText) view.findViewById(R.id.prepaid_edit_amount);
        genderInput = (EditText) view.findViewById(R.id.prepaid_edit_gender);
        dateOfBirthInput = (EditText) view.findViewById(R.id.prepaid_edit_date_of_birth);
        emailInput = (EditText) view.findViewById(R.id.prepaid_edit_email);
        mobileInput = (EditText) view.findViewById(R.id.prepaid_edit_mobile);
        nameOnCardInput = (EditText) view.findViewById(R.id.prepaid_edit_name_on_card);
        panInput = (EditText) view.findViewById(R.id.prepaid_edit_pan);
        pinCodeInput = (EditText) view.findViewById(R.id.prepaid_edit_pin_code);
        pinCodeProgress = (ProgressBar) view.findViewById(R.id.pinCodePb);
        rootLayout = (ScrollView) view.findViewById(R.id.prepaid_physical_rootLayout);
        submitButton = (Button) view.findViewById(R.id.btnPrepaidPhysical);
        submitProgress = (ProgressBar) view.findViewById(R.id.pbPrepaidPhysical);
        // Uses the context set in onAttach. The setCancelable(false) call below keeps the dialog
        // from being dismissed by back or outside taps while it is shown.
        progressDialog = new ProgressDialog(context, ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing_dot_dot));
        progressDialog.setCancelable(false);

        // set click listeners
        genderInput.setOnClickListener(new GenderClickListener2(this));
        dateOfBirthInput.setOnClickListener(new FromDateClickListener(this));
        pinCodeInput.addTextChangedListener(new PinCodeWatcher(this));
        submitButton.setOnClickListener(new PhysicalCardSubmitListener(this));
        // setFilters replaces the field's filter array, so alphanumericFilter becomes the only
        // filter on these three inputs.
        fullNameInput.setFilters(new InputFilter[]{alphanumericFilter});
        nameOnCardInput.setFilters(new InputFilter[]{alphanumericFilter});
        addressInput.setFilters(new InputFilter[]{alphanumericFilter});
    }

    /** A birth date picked: shown as MM/dd/yyyy (as the card request reads it); selectedIndex keeps the holder's age. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        calendar.setTime(day.getTime());
        // The date is written as MM/dd/yyyy in the US locale, whatever the device locale is.
        field.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime()));
        selectedIndex = PhysicalCardClickListener.age(day);
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        // Both are captured here so view setup and the helpers can use them; onAttach runs before
        // onCreateView and onViewCreated.
        this.activity = getActivity();
        this.context = getContext();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* HELPERS METHODS */

    public final void showSnackbar (String message) {
        // The long snackbar is anchored to the scroll view. Its OK action has an empty handler, so
        // tapping it just dismisses the snackbar.
        Snackbar snack = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);

        snack.setAction(context.getResources().getString(R.string.ok), view -> { });

        snack.show();
    }
}
