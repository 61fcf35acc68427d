/*
 * Hosts a mobile number entry screen whose next button is handled by
 * InsuranceVectorMobileNumberClickListener, which receives this fragment and can reach its public
 * views. The context and activity are captured on attach, and the views are looked up in
 * onViewCreated. Both must have run before showSnackbar is used.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import in.lorvitor.app.R;

public class InsuranceVectorFragment extends BaseFragment {
    public static final String TAG = InsuranceVectorFragment.class.getName();
    public Context context;
    public Activity activity;
    public EditText mobileEditText;
    public Button nextButton;
    public ProgressBar progressBar;
    public Gson gson = new Gson();
    public ScrollView rootScrollView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // getActivity returns the host here because the fragment is already attached.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_vector, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileEditText = view.findViewById(R.id.m_edt_mobile);
        nextButton = view.findViewById(R.id.btnMobileNxt);
        progressBar = view.findViewById(R.id.pbProgress);
        rootScrollView=view.findViewById(R.id.rootVectorLayout);
        // The listener gets the fragment itself rather than the individual views, so it reads the
        // fields set just above at click time.
        nextButton.setOnClickListener(new InsuranceVectorMobileNumberClickListener(this));
    }

    public static void showSnackbar(InsuranceVectorFragment insuranceVectorFragment,String message) {
        Snackbar snackbar = Snackbar
                .make(insuranceVectorFragment.rootScrollView, message, Snackbar.LENGTH_LONG);
        // The empty action still shows an OK button. Tapping it dismisses the snackbar, since
        // Snackbar dismisses itself after any action click.
        snackbar.setAction(insuranceVectorFragment.context.getResources().getString(R.string.ok), v -> { });
        snackbar.show();
    }
}
