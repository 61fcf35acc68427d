/*
 * Builds a payout form that prefills name, amount, mobile and email from the dashboard activity
 * and labels the consent box with the signed-in user's full name. Submission goes to
 * PayoutCustomerFormClickListener, which is given this fragment.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import common.util.Helpers;
import app.data.ProfileRepository;
import app.entity.B2bUser;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.PayoutDashboardActivity;

/**
 * Payout form prefilled from the static fields of PayoutDashboardActivity. The consent line names
 * the user from ProfileRepository, and PayoutCustomerFormClickListener handles submission.
 */
public class PayoutHomeFragment extends BaseFragment {
    public TextInputEditText nameInput, mobileInput, emailInput, amountInput, descriptionInput;

    public AppCompatCheckBox consentCheckBox;

    public MaterialButton submitButton;

    public ContentLoadingProgressBar progressBar;
    /**
     * These values and consentChecked start empty or false and are not assigned anywhere in this
     * class; source starts as "APP".
     */
    public String name = "";
    public String email = "";
    public String mobile = "";
    public String amount = "";
    public String description = "";
    public String source = "APP";
    public Boolean consentChecked = false;
    public String consentText = "";
    public static final String TAG = AccountFragment.class.getSimpleName();
    /**
     * Set in onAttach and read in onCreateView for the repository and the string resources, so the
     * view has to be created after attach, which the fragment lifecycle ensures.
     */
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payout_home, container, false);

        // Always show the keyboard and resize the window for it
        getActivity().getWindow().setSoftInputMode(20);
        TextInputLayout nameLayout = view.findViewById(R.id.tilPayoutHomeCustomerName);
        TextInputLayout emailLayout = view.findViewById(R.id.tilPayoutHomeEmailId);
        TextInputLayout mobileLayout = view.findViewById(R.id.tilPayoutHomeMobileNo);
        TextInputLayout amountLayout = view.findViewById(R.id.tilPayoutHomeAmount);
        TextInputLayout descriptionLayout = view.findViewById(R.id.tilPayoutHomeDescription);

        nameInput = view.findViewById(R.id.etPayoutHomeCustomerName);
        emailInput = view.findViewById(R.id.etPayoutHomeEmailId);
        mobileInput = view.findViewById(R.id.etPayoutHomeMobileNo);
        amountInput = view.findViewById(R.id.etPayoutHomeAmount);
        descriptionInput = view.findViewById(R.id.etPayoutHomeDescription);
        consentCheckBox = view.findViewById(R.id.cbPayoutHome);
        submitButton = view.findViewById(R.id.btPayoutHomeSubmit);
        progressBar = view.findViewById(R.id.pbProgressPayout);

        // ProfileRepository returns the stored user, and its first and last names are joined with
        // one space: a first name "A" and a last name "B" give "A B".
        ProfileRepository profileRepository = new ProfileRepository(context);
        B2bUser mB2bUser = profileRepository.getUser();
        consentText = mB2bUser.firstName + " " + mB2bUser.lastName;

        // Description is the only input left blank; the other four copy the static fields of
        // PayoutDashboardActivity, whatever values they hold at this moment.
        nameInput.setText(PayoutDashboardActivity.name);
        amountInput.setText(PayoutDashboardActivity.amount);
        mobileInput.setText(PayoutDashboardActivity.mobile);
        emailInput.setText(PayoutDashboardActivity.email);
        String space_string = context.getResources().getString(R.string.space_consent_);
        // The label is built as the I_space string, then the full name, then the space_consent_
        // string, in that order.
        StringBuilder builder = new StringBuilder();
        Helpers.appendString(context, R.string.I_space, builder);
        consentCheckBox.setText(builder.append(consentText).append(space_string).toString());

        // The listener receives this fragment, so it can reach the inputs and the consent box
        // through it.
        submitButton.setOnClickListener(new PayoutCustomerFormClickListener(this));

        return view;
    }

    /**
     * This override and the lifecycle overrides below only delegate to BaseFragment.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

}
