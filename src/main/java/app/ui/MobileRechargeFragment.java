package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import app.model.Circle;
import app.model.OperatorItem;
import app.util.DebouncedClickListener;

import in.lorvitor.app.R;

/**
 * The mobile recharge form: the number, the operator and the circle picked in their sheets, the amount typed or
 * taken from a browsed plan, then the recharge. The operator and circle chosen (tagField, planField) and the
 * fields the sheets fill and a successful recharge clears are static, as the sheets and the answer reach them.
 */
public class MobileRechargeFragment extends BaseFragment {
    public static final String TAG = MobileRechargeFragment.class.getSimpleName();

    public static OperatorItem tagField;
    public static Circle planField;
    /** The operator, circle and amount fields. */
    public static EditText detailField, extraField, amountField;
    public EditText mobileField;
    public Button nextButton;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_recharge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagField = null;
        planField = null;
        mobileField = view.findViewById(R.id.etMobileRechargeMobile);
        detailField = view.findViewById(R.id.etMobileRechargeOperator);
        extraField = view.findViewById(R.id.etMobileRechargeCircle);
        amountField = view.findViewById(R.id.etMobileRechargeAmount);
        nextButton = view.findViewById(R.id.btMobileRechargeNext);
        progressBar = view.findViewById(R.id.pbProgress);
        detailField.setOnClickListener(v -> new OperatorBottomSheet().show(getChildFragmentManager(), TAG));
        extraField.setOnClickListener(v -> new CircleBottomSheetFragment().show(getChildFragmentManager(), TAG));
        view.findViewById(R.id.btn_browse_plan).setOnClickListener(new CircleOperatorClickListener(this));
        nextButton.setOnClickListener(new DebouncedClickListener(new MobileRechargeClickListener(this)));
    }
}
