/*
 * Form for creating a khata account. onCreateView binds the name, mobile, email, shop name and
 * address fields, the account type radio group, the save button and a progress bar. It hands the
 * radio group to AccountTypeListener and the button to RegisterClickListener; both receive this
 * fragment, and the radio group listener also gets the root view. Name, shop name and address
 * accept only letters, digits and space characters through one shared input filter. The static
 * showStatusDialog builds a non-cancelable status dialog whose icon is chosen by a flag and whose
 * button is handled by StatusDialogDismissListener.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import app.common.CommonUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

public class CreateKhataAccountFragment extends BaseFragment {
    public static final String TAG = CreateKhataAccountFragment.class.getSimpleName();
    /**
     * Defaults held until changed: account type starts as "Customer" and opening balance as the
     * string "0", not a number.
     */
    public String typedName = "", accountType = "Customer", openingBalance = "0";
    public Context context;
    public TextInputEditText nameInput, mobileInput, emailInput, shopNameInput, addressInput;
    public RadioGroup accountTypeGroup;
    public ContentLoadingProgressBar progressBar;
    public String typedMobile = "", typedEmail = "", typedShopName = "", typedAddress = "", typedGst = "", typedExtra = "";
    public MaterialButton saveButton;

    // Alphanumeric filter for no special character
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dStart, int dEnd) {
            // Checks every character of the inserted text from start to end; a single letter or
            // digit typed on its own passes, while pasting "A&B" fails on the "&".
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    // Returning an empty string rejects the whole insertion, not just the bad
                    // character, so pasting "A&B" inserts nothing at all.
                    return "";
                }
            }
            // Returning null tells the framework to keep the source text unchanged, so "Shop 12"
            // is accepted as typed.
            return null;
        }
    };

    /**
     * The context must be an Activity, since it is cast to one before showing. Flag 0 shows the
     * sad face, 1 the happy face, 2 the warning face and 3 hides the icon area; any other value
     * keeps whatever icon the layout defines.
     */
    public
    static
    void showStatusDialog(Context context, String title, String description, int flag) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.transaction_status_dialog, null);
        TextView tvDialogTitle, tvDialogDesc;
        Button home;
        ImageView imageView;
        FrameLayout imageViewContainer;

        //init
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        tvDialogDesc = (TextView) dialogView.findViewById(R.id.tvDialogDesc);
        imageView = (ImageView) dialogView.findViewById(R.id.imgStatusIcon);
        imageViewContainer = (FrameLayout) dialogView.findViewById(R.id.flStatus);
        home = (Button) dialogView.findViewById(R.id.btnHome);

        CommonUtils.setButtonText(context, R.string.Okay, home);

        switch (flag) {
            case 0: {
                //error
                imageView.setImageResource(R.drawable.ic_sad_face);
            }
            break;

            case 1: {
                //Success
                imageView.setImageResource(R.drawable.ic_happy_face);
            }
            break;

            case 2: {
                //Warning
                imageView.setImageResource(R.drawable.ic_warning_face);
            }
            break;

            case 3: {
                //Info
                imageViewContainer.setVisibility(View.GONE);
            }
            break;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        // Not cancelable, so back presses and outside taps do not close it; the button listener
        // set at the end is the way out.
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        CommonUtils.setWindowBackground(0, alertDialog.getWindow());
        // The dialog is shown only while the activity is not finishing; otherwise it is built but
        // never displayed.
        if (!((Activity) context).isFinishing()) {
            //show dialog
            alertDialog.show();
        }

        // The text is set after show(); these views are the dialog's own content view, so the
        // update still appears on screen.
        tvDialogTitle.setText(title);
        tvDialogDesc.setText(description);

        //dialog near button listener
        home.setOnClickListener(new StatusDialogDismissListener(alertDialog, context));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, so the field is already set by
        // the time the view and its listeners exist.
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_create_khata_account, container, false);
        // The fragment is attached while onCreateView runs, so this returns the host activity; the
        // soft input mode keeps the keyboard hidden on entry and resizes the window when it opens.
        Activity activity = getActivity();

        //Stop keyboard to showcase automatically
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        nameInput = (TextInputEditText) view.findViewById(R.id.etCreateKhataAccountName);
        mobileInput = (TextInputEditText) view.findViewById(R.id.etCreateKhataAccountMobile);
        emailInput = (TextInputEditText) view.findViewById(R.id.etCreateKhataAccountEmail);
        shopNameInput = (TextInputEditText) view.findViewById(R.id.etCreateKhataAccountShopName);
        addressInput = (TextInputEditText) view.findViewById(R.id.etCreateKhataAccountAddress);
        accountTypeGroup = (RadioGroup) view.findViewById(R.id.radioGroupCreateAccountKhata);
        saveButton = (MaterialButton) view.findViewById(R.id.btCreateKhataAccountSave);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.pbProgressKhata);

// Set up the listener for the account type radio group
        accountTypeGroup.setOnCheckedChangeListener(new AccountTypeListener(this, view));

// Set up the click listener for the save button
        saveButton.setOnClickListener(new RegisterClickListener(this));

// Set the alphanumeric filter to the name, shop name, and address input fields
        nameInput.setFilters(new InputFilter[]{alphanumericFilter});
        // setFilters replaces a field's whole filter array, so any filter the layout declared for
        // these three fields is dropped in favour of the single alphanumeric filter.
        shopNameInput.setFilters(new InputFilter[]{alphanumericFilter});
        addressInput.setFilters(new InputFilter[]{alphanumericFilter});

        return view;
    }

    /**
     * These lifecycle overrides only call through to the superclass and add no behaviour.
     */
    @Override
    public
    void onDestroy() {
        super.onDestroy();
    }

    @Override
    public
    void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public
    void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public
    void onDetach() {
        super.onDetach();
    }

    @Override
    public
    void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public
    void onStop() {
        super.onStop();
    }

}
