/*
 * Shows a form with gender, full name, mobile and email fields. Taps on the gender field are
 * handled by PlanSelectClickListener and taps on proceed by MediBuddySaveClickListener; both
 * receive this fragment, so they can reach its public fields and showSnackbar. The context comes
 * from onAttach and the views from onViewCreated, and the name field is restricted by nameFilter.
 */
package app.ui;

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

import in.lorvitor.app.R;

public class MediBuddyHomeFragment extends BaseFragment {

    public Context context;
    public EditText genderField, nameField, emailField, mobileField;
    public Button proceedButton;
    public ProgressBar progressBar;
    public BottomSheetDialog bottomBar;
    public String value = "";
    public Gson gson = new Gson();
    public ScrollView rootScrollView;
    public static final int DEFAULT_FLAG = 0;
    public String TAG = MediBuddyHomeFragment.class.getSimpleName();

    // Accepts only letters, digits and spaces
    public InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Each edit arrives as the range start to end of source, and one bad character rejects
            // the whole chunk. So pasting "Ann-Marie" inserts nothing, while typing "A" passes.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    // Returning an empty string replaces the insertion with nothing, while the
                    // null below keeps source unchanged.
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Anchors on rootScrollView and reads the OK label through context, so it works only after
     * onViewCreated and onAttach have run. The empty action just dismisses the bar.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar
                .make(rootScrollView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.ok), v -> { });
        snackbar.show();
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medi_buddy_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        genderField = view.findViewById(R.id.mediBuddy_edit_gender);
        nameField = view.findViewById(R.id.medibuddy_edit_full_name);
        mobileField = view.findViewById(R.id.medibuddy_edit_mobile);
        emailField = view.findViewById(R.id.medibuddy_edit_email);
        proceedButton = view.findViewById(R.id.btnMediBuddy);
        progressBar = view.findViewById(R.id.pbMediBuddy);
        rootScrollView = view.findViewById(R.id.rootLayout);

        genderField.setOnClickListener(new PlanSelectClickListener(this));
        proceedButton.setOnClickListener(new MediBuddySaveClickListener(this));
        // setFilters replaces any filters set earlier on this field, so afterwards nameFilter is
        // the only one.
        nameField.setFilters(new InputFilter[]{nameFilter});
    }
}
