/*
 * Hosts the virtual prepaid card application form. onAttach captures activity and context, and
 * onViewCreated relies on them to build a non-cancelable processing dialog and read resources.
 * onViewCreated binds the form views and attaches the listener and watcher classes for gender,
 * birth date, pin code, full name and submit. Each of those classes gets this fragment and works
 * through its public fields. The note text shows the virtual card amount stored in shared
 * preferences. The name, name-on-card and address fields accept only letters, digits and spaces.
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
import android.widget.TextView;

import app.model.PriceResponse;

import app.util.SessionManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PrepaidVirtualFragment extends BaseFragment {
    public String value ="";

    public String tag = PrepaidVirtualFragment.class.getSimpleName();

    public ArrayList<PriceResponse.Data.PriceItem> items;

    public EditText fullNameEdit;
    public EditText nameOnCardEdit;
    public EditText dateOfBirthEdit;
    public EditText genderEdit;
    public EditText mobileEdit;
    public EditText emailEdit;
    public EditText addressEdit;
    public EditText pinCodeEdit;
    public EditText panEdit;
    public EditText amountEdit;
    public Button submitButton;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public ProgressBar pinCodeProgress;
    public Activity activity;
    public Context context;
    public ScrollView rootLayout;
    public TextView virtualNote;
    public BottomSheetDialog helper;
    /**
     * Final shared calendar: a picked birth date is copied into it instead of replacing the
     * object.
     */
    public final Calendar calendar = Calendar.getInstance();
    public Gson gson = new Gson();
    public int retryCount = 0;
    // accepts only letters, digits and spaces
    public InputFilter letterFilter = new InputFilter() {
        // Rejects the whole inserted chunk if any character fails the check. Returning "" drops
        // everything in source from start to end, and returning null keeps the input unchanged.
        // For example, pasting "AB-12" inserts nothing, not "AB12".
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    public PrepaidVirtualFragment() {
        // Required empty public constructor
    }

    public final void showSnackbar(String message) {
        // Anchored to rootLayout with a long duration. The OK action has an empty handler, so
        // tapping it only dismisses the bar.
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);

        snackbar.setAction(context.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        snackbar.show();
    }

    /** A birth date picked: kept in calendar and shown as MM/dd/yyyy. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // setTime copies the moment into the final calendar field. Locale.US keeps the digits in
        // ASCII whatever the device locale is.
        calendar.setTime(day.getTime());
        field.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both are set here because onViewCreated uses context for the dialog, resources and
        // preferences.
        activity = getActivity();
        this.context = getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_prepaid_virtual, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fullNameEdit = view.findViewById(R.id.prepaid_edit_full_name);
        addressEdit = view.findViewById(R.id.prepaid_edit_address);
        amountEdit = view.findViewById(R.id.prepaid_edit_amount);
        genderEdit = view.findViewById(R.id.prepaid_edit_gender);
        dateOfBirthEdit = view.findViewById(R.id.prepaid_edit_date_of_birth);
        emailEdit = view.findViewById(R.id.prepaid_edit_email);
        mobileEdit = view.findViewById(R.id.prepaid_edit_mobile);
        nameOnCardEdit = view.findViewById(R.id.prepaid_edit_name_on_card);
        panEdit = view.findViewById(R.id.prepaid_edit_pan);
        pinCodeEdit = view.findViewById(R.id.prepaid_edit_pin_code);
        pinCodeProgress = view.findViewById(R.id.pinCodePb);
        rootLayout = view.findViewById(R.id.prepaid_virtual_rootLayout);
        submitButton = view.findViewById(R.id.btnPrepaidVirtual);
        progressBar = view.findViewById(R.id.pbPrepaidProgress);
        virtualNote = view.findViewById(R.id.virtual_note);
        progressDialog = new ProgressDialog(context, 0);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing_dot_dot));
        // Back press cannot dismiss the dialog while a request is being processed.
        progressDialog.setCancelable(false);


        genderEdit.setOnClickListener(new GenderPickerClickListener(PrepaidVirtualFragment.this));
        dateOfBirthEdit.setOnClickListener(new FromDateClickListener(PrepaidVirtualFragment.this));


        pinCodeEdit.addTextChangedListener(new PrepaidVirtualPinCodeTextWatcher(PrepaidVirtualFragment.this));
        // The submit button is handled by PhysicalCardClickListener, which is also given this
        // fragment.
        submitButton.setOnClickListener(new PhysicalCardClickListener(PrepaidVirtualFragment.this));
        fullNameEdit.addTextChangedListener(new FullNameTextWatcher(this));
        // Created only for its constructor's effect with this context. The instance is not kept,
        // and the next line reads the static preferences field.
        new SessionManager(context);
        // A missing key gives 0, so the note then shows 0. With a stored 500 the note reads the
        // first half, then "500 ", then the last half.
        int amt = SessionManager.preferences.getInt("KEY_VIRTUAL_CARD_AMOUNT", 0);
        String note = context.getString(R.string.virtual_card_first_half_note) + amt + " " + context.getString(R.string.virtual_card_last_half_note);
        virtualNote.setText(note);

        // setFilters replaces any filters the field already had, including a length limit from the
        // layout, leaving only letterFilter.
        fullNameEdit.setFilters(new InputFilter[]{letterFilter});
        nameOnCardEdit.setFilters(new InputFilter[]{letterFilter});
        addressEdit.setFilters(new InputFilter[]{letterFilter});
    }
}
