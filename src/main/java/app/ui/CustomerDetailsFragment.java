/*
 * Customer-details form screen. It inflates the layout, binds the mobile, first-name, last-name,
 * email and date-of-birth fields, and hands each of them to a listener class given this fragment.
 * Both name fields pass through a letters-only input filter. The first-name and last-name watchers
 * reach their error layouts through the Host getters. The submit button's handler is wrapped in
 * DebouncedClickListener. Picking a date stores the formatted date in selectedValue and the age in
 * whole years in selectedIndex, sets isSubmitting and clears the date field's error.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.DebouncedClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import in.lorvitor.app.R;

public class CustomerDetailsFragment extends BaseFragment implements FirstNameTextWatcher.Host, LastNameTextWatcher.Host {


    public String logTag = CustomerDetailsFragment.class.getSimpleName();
    public Context context;
    public boolean isSubmitting = false;
    public TextInputLayout mobileLayout, firstNameLayout, nameLayout, emailLayout, dobLayout;
    public TextInputEditText mobileEdit, firstNameEdit, nameEdit, emailEdit, dobEdit;
    public Button submitButton;
    public ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_customer_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout rootLayout = (ConstraintLayout) view.findViewById(R.id.rootConstraintLayout);
        mobileLayout = (TextInputLayout) view.findViewById(R.id.dmt_reg_txt_lyt_edt_mobile);
        firstNameLayout = (TextInputLayout) view.findViewById(R.id.dmt_reg_txt_lyt_edt_first_name);
        nameLayout = (TextInputLayout) view.findViewById(R.id.dmt_reg_txt_lyt_edt_name);
        emailLayout = (TextInputLayout) view.findViewById(R.id.dmt_reg_txt_lyt_edt_email);
        dobLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_details_edt_dob);

        mobileEdit = (TextInputEditText) view.findViewById(R.id.dth_new_reg_edt_mobile);
        firstNameEdit = (TextInputEditText) view.findViewById(R.id.dth_new_reg_edt_first_name);
        nameEdit = (TextInputEditText) view.findViewById(R.id.dth_new_reg_edt_name);
        emailEdit = (TextInputEditText) view.findViewById(R.id.dth_new_reg_edt_email);
        dobEdit = (TextInputEditText) view.findViewById(R.id.details_edt_dob);
        submitButton = (Button) view.findViewById(R.id.btnDmtNewRegistration);
        progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);

        // One filter instance serves both name fields; LetterInputFilter has no fields of its own,
        // so nothing carries over between the two.
        firstNameEdit.setFilters(new InputFilter[]{letterFilter});
        nameEdit.setFilters(new InputFilter[]{letterFilter});

        submitButton.setOnClickListener(new DebouncedClickListener(new InsuranceCustomerDetailsClickListener(this)));
        firstNameEdit.addTextChangedListener(new FirstNameTextWatcher(this));
        firstNameEdit.setOnFocusChangeListener(new InsuranceFirstNameFocusListener(this));
        nameEdit.addTextChangedListener(new LastNameTextWatcher(this));
        nameEdit.setOnFocusChangeListener(new InsuranceLastNameFocusListener(this));
        dobEdit.setOnClickListener(new DobClickListener(this));
    }

    /**
     * Starting value of selectedIndex; onDatePicked later overwrites selectedIndex with the
     * computed age.
     */
    public static final int defaultState=0;

    public int selectedIndex=defaultState;

    /**
     * Stays empty until a date is picked, then holds it as yyyy-MM-dd.
     */
    public String selectedValue="";


    /**
     * Drops every character that Character.isLetter rejects from the inserted text. A
     * SpannableStringBuilder source is edited in place and returned. Any other source is copied
     * letter by letter into a new string. For example, typing "Ann3" leaves "Ann".
     */
    private static class LetterInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            // Only keep characters that are letters
            if (src instanceof SpannableStringBuilder) {
                SpannableStringBuilder sb = (SpannableStringBuilder) src;

                // Walks backward from end-1 to start, so deleting a character never shifts the
                // positions still to be visited.
                for (int i = end - 1; i >= start; i--) {
                    char c = src.charAt(i);

                    if (!Character.isLetter(c)) {
                        sb.delete(i, i + 1);
                    }
                }

                return src;
            } else {
                // Returns only the letters from start to end; if there are none, the empty result
                // inserts nothing.
                StringBuilder filtered = new StringBuilder();

                for (int i = start; i < end; i++) {
                    char c = src.charAt(i);

                    if (Character.isLetter(c)) {
                        filtered.append(c);
                    }
                }

                return filtered.toString();
            }
        }
    }

    /**
     * Created once per fragment and applied to both name fields in onViewCreated.
     */
    public InputFilter letterFilter = new LetterInputFilter(){};

    @Override
    public TextInputLayout getFirstNameLayout() {
        return firstNameLayout;
    }

    @Override
    public TextInputLayout getLastNameLayout() {
        return nameLayout;
    }

    /** The date of birth picked: shown, kept (yyyy-MM-dd) and the customer's age in whole years taken for the age check. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        super.onDatePicked(field, day);
        // Locale.US fixes the digits and format whatever the device locale is; a birth on day 5 of
        // month 3 of year 1990 gives "1990-03-05". This must run before the next lines, because
        // they change day's year.
        selectedValue = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        Calendar today = Calendar.getInstance();
        // Plain year difference first. For example, born in month 8 and today in month 3 thirty
        // years later gives 30.
        int age = today.get(Calendar.YEAR) - day.get(Calendar.YEAR);
        // Moves the picked day into the current year; this changes the caller's Calendar object
        // itself.
        day.set(Calendar.YEAR, today.get(Calendar.YEAR));
        // If this year's birthday is still ahead, one year is taken off; in the example, month 8
        // is after month 3, so the age becomes 29.
        if (day.after(today)) age--;
        selectedIndex = age;
        isSubmitting = true;
        dobLayout.setError(null);
    }
}
