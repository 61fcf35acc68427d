/*
 * Bottom sheet that loads mobile recharge plans for one circle and operator and shows them in
 * tabs, one page per plan type. The circle and operator ids and names come from the fragment
 * arguments in onCreate. onCreateDialog builds a full-height sheet, sends the plan request with
 * PlanListCallback and posts ShowSheetRunnable after 200 ms. The static setupTabs derives tabs
 * from the plans list and wires up the pager, adapter and tab mediator, so it needs the plans
 * filled and the views from onCreateDialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.adapter.PlanPagerAdapter;
import app.common.AppUtils;
import app.config.ApiUrls;
import app.data.AmountItem;
import app.model.PlanInfo;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlanBottomSheet extends BottomSheetDialogFragment {

    // TAG
    public static final String TAG = PlanBottomSheet.class.getSimpleName();

    /**
     * Taken from the content view's parent in onCreateDialog and used in onStart to expand the
     * sheet; it stays null until the dialog is built.
     */
    public BottomSheetBehavior behavior;

    /**
     * Full plan list that setupTabs reads; the tabs list is cleared and rebuilt from it on each
     * call.
     */
    public ArrayList<PlanInfo> plans = new ArrayList<>();
    public ArrayList<AmountItem> tabs = new ArrayList<>();

    /**
     * Both stay 0 when the arguments lack their key, and they form the last two path segments of
     * the plans URL.
     */
    public int circleId;
    public int operatorId;

    public String circleName = "";
    public String operatorName = "";

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public PlanPagerAdapter pagerAdapter;
    public Context context;
    public ShimmerFrameLayout shimmerLayout;
    public TextView descriptionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Only keys that are present overwrite the defaults, so missing names stay empty
            // strings.
            if (bundle.containsKey("CircleID"))
                circleId = bundle.getInt("CircleID");
            if (bundle.containsKey("OperatorID"))
                operatorId = bundle.getInt("OperatorID");
            if (bundle.containsKey("CircleName"))
                circleName = bundle.getString("CircleName");
            if (bundle.containsKey("OperatorName"))
                operatorName = bundle.getString("OperatorName");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expand the sheet
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        View v = View.inflate(getContext(), R.layout.fragment_plan_bottom_sheet, null);
        LinearLayout layout = v.findViewById(R.id.root);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The root height is set to the device's full screen height in pixels, so the expanded
        // sheet can fill the display.
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        layout.setLayoutParams(params);
        dialog.setContentView(v);
        behavior = BottomSheetBehavior.from((View) v.getParent());

        context = getContext();
        viewPager = v.findViewById(R.id.viewPager);
        tabLayout = v.findViewById(R.id.tabLayout);
        descriptionText = v.findViewById(R.id.rv_bottom_sheet_mobile_plan_txt_desc);

        try {
            SessionManager session = new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params1 = new HashMap<>();
            // For circleId 5 and operatorId 12, the URL is MOBILE_PLANS followed by "5/12".
            String mURL = ApiUrls.MOBILE_PLANS
                    + Integer.toString(circleId) + "/" + Integer.toString(operatorId);
            String mRequestBody = "";
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.sendRequest(context, mURL, 0, mRequestBody, params1, headers,
                    new PlanListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The description is shown only when both names are non-empty; circleName is trimmed for
        // this test but operatorName is not. It reads as the for_space string, then the operator
        // name, a space and the circle name.
        if (!circleName.trim().isEmpty() && !operatorName.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            AppUtils.appendString(context, R.string.for_space, builder);
            AppUtils.setTextWithSuffix(builder.append(operatorName).append(" "), circleName, descriptionText);
        }

        shimmerLayout = v.findViewById(R.id.aeps_shimmer_lyt);
        new Handler().postDelayed(new ShowSheetRunnable(PlanBottomSheet.this), 200);
        return dialog;
    }

    /**
     * Static helper that runs with the sheet once its plans list holds the response; it also
     * registers a TabPageChangeListener on the pager.
     */
    public static void setupTabs(PlanBottomSheet sheet) {
        ArrayList<PlanInfo> plans = sheet.plans;
        int oldPlanTypeId = -1;
        sheet.tabs.clear();
        for (int n = 0; n < plans.size(); n++) {
            PlanInfo plan = plans.get(n);
            // A tab is added only when the type id differs from the previous plan's, so tabs
            // follow runs of equal type: types 1,1,2,1 give tabs 1,2,1.
            if (plan.planTypeId != oldPlanTypeId) {
                AmountItem amount = new AmountItem();
                amount.id = Integer.toString(plan.planTypeId);
                amount.name = plan.planTypeName;
                sheet.tabs.add(amount);
                oldPlanTypeId = plan.planTypeId;
            }
        }
        StringBuilder builder = AppUtils.newStringBuilder("setTabList Size: ");
        AppUtils.logListSize(sheet.tabs, builder, TAG);
        sheet.viewPager.registerOnPageChangeCallback(new TabPageChangeListener(sheet));
        sheet.pagerAdapter = new PlanPagerAdapter(sheet.getChildFragmentManager(), sheet.getLifecycle());

        // One page per plan type, holding that type's plans
        for (int i = 0; i < sheet.tabs.size(); i++) {
            PlanListFragment fragment = new PlanListFragment();
            Bundle args = new Bundle();
            // The tab id was stored as a string, so it is parsed back to an int to match against
            // the plans.
            int planTypeId = Integer.parseInt(sheet.tabs.get(i).id);
            ArrayList<PlanInfo> currentPlans = new ArrayList<>();
            // Each page gets every plan of its type from the whole list, not just its own run, so
            // in the 1,1,2,1 example both type-1 tabs hold three plans.
            for (int n = 0; n < plans.size(); n++) {
                if (plans.get(n).planTypeId == planTypeId)
                    currentPlans.add(plans.get(n));
            }
            args.putParcelableArrayList("PlanList", currentPlans);
            fragment.setArguments(args);
            sheet.pagerAdapter.fragments.add(fragment);
        }

        // Keeps up to two pages on each side of the current one created.
        sheet.viewPager.setOffscreenPageLimit(2);
        sheet.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        sheet.viewPager.setAdapter(sheet.pagerAdapter);
        sheet.viewPager.setUserInputEnabled(true);

        // TabConfigurator sets up each tab. attach comes after setAdapter because
        // TabLayoutMediator needs the pager's adapter set when attaching.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(sheet.tabLayout, sheet.viewPager, new TabConfigurator(sheet));

        tabLayoutMediator.attach();
    }

}
