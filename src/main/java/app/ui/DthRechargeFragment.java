/*
 * Runs the DTH recharge form as a dialog fragment. It inflates the layout and binds the
 * subscriber, operator, circle and amount fields into static fields, alongside public instance
 * views. Each listener gets this fragment and reads those views through it. Operator and circle
 * pickers respond both to their field and to its end icon. The subscriber-info, browse-plan and
 * recharge buttons get their own listeners. The chosen plan lives in the static selectedPlan,
 * shared across instances. Context and activity are captured in onAttach. The other lifecycle
 * overrides only call super.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import app.util.DebouncedClickListener;

import app.model.OperatorItem;

public class DthRechargeFragment extends BaseDialogFragment {

    public static final String TAG = DthRechargeFragment.class.getSimpleName();

    public CoordinatorLayout rootLayout;
    public TextInputLayout operatorLayout, circleLayout;
    public Button rechargeButton;
    public ProgressBar progressBar;
    /**
     * Static, so code without a fragment reference can read them; each onViewCreated replaces them
     * with the newest view's fields.
     */
    public static TextInputEditText subscriberField,operatorField,circleField,amountField;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before any view exists, so showSnackbar and the listeners can use context and
        // activity once the view is created.
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh open, so the plan is cleared. When the fragment is recreated
        // from saved state, the earlier choice is kept because the field is static.
        if (savedInstanceState == null) {
            selectedPlan = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_dthrecharge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Each id must exist in fragment_dthrecharge. A missing button or layout returns null and
        // makes the matching setOnClickListener call below throw.
        subscriberField = view.findViewById(R.id.dth_recharge_edt_subscriber);
        operatorField = view.findViewById(R.id.dth_recharge_edt_operator);
        circleField = view.findViewById(R.id.dth_recharge_edt_circle);
        amountField = view.findViewById(R.id.dth_recharge_edt_amount);

        rootLayout = view.findViewById(R.id.rootCoordinatorLayout);

        operatorLayout = view.findViewById(R.id.txt_lyt_dth_recharge_edt_operator);
        circleLayout = view.findViewById(R.id.txt_lyt_dth_recharge_edt_circle);

        rechargeButton = view.findViewById(R.id.btnDthRechargeDetails);
        progressBar = view.findViewById(R.id.pbProgress);
        infoButton = view.findViewById(R.id.viewInfoButton);
        infoText = view.findViewById(R.id.viewInfoText);
        infoProgress = view.findViewById(R.id.viewInfoProgress);

        infoButton.setOnClickListener(new SubscriberIdClickListener(this));

        // A separate instance of the same listener type is set on the end icon and on the field,
        // so tapping either one opens the same picker.
        operatorLayout.setEndIconOnClickListener(new OperatorFieldClickListener(this));

        circleLayout.setEndIconOnClickListener(new CircleFieldClickListener(this));

        operatorField.setOnClickListener(new OperatorFieldClickListener(this));

        circleField.setOnClickListener(new CircleFieldClickListener(this));

        (view.findViewById(R.id.btn_browse_plan)).setOnClickListener(new BrowsePlanClickListener(this));
        // Taps on the recharge button reach DthRechargeClickListener only through
        // DebouncedClickListener.
        rechargeButton.setOnClickListener(new DebouncedClickListener(new DthRechargeClickListener(this)));
    }

    /**
     * Static, so the selected plan is shared by every instance; it is cleared when the screen is newly opened.
     */
    public static OperatorItem selectedPlan;
    public RelativeLayout infoButton;
    public TextView infoText;
    public ProgressBar infoProgress;
    /**
     * A Gson instance per fragment, public so code holding the fragment can reuse it.
     */
    public Gson gson = new Gson();

    /**
     * Needs rootLayout from onViewCreated and context from onAttach. The ok action uses the shared
     * SnackbarDismissListener.INSTANCE rather than a new listener per call.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar1 = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar1.setAction(context.getResources().getString(R.string.ok), SnackbarDismissListener.INSTANCE);
        snackbar1.show();
    }

    public Context context;
    public Activity activity;

    /**
     * This override and the ones after it add nothing beyond calling super.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroyView() {
        super.onDestroyView();
    }

}
