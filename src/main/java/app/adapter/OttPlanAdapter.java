/*
 * Binds OTT plan names and amounts into recycler rows and turns a tap on a row's buy button into a
 * purchase request. The click handler reaches the hosting OTTPlanActivity through the listener,
 * which it casts to OttPlanSelector. It checks the activity's mobile and e-mail fields and stores
 * the chosen plan id on the activity. It then sends a JSON body with mobile, email, ott_plan_id
 * and source to ApiUrls.ottPlanBuyUrl with a bearer token header. A progress dialog opened before
 * the request is passed to OttPlanResponseCallback; this class dismisses it itself only when the
 * device is offline or preparing the request throws.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import core.base.app.util.AppUtils;
import core.internal.extra.net.util.NetworkUtils;

import app.ui.handlers.OttPlanResponseCallback;
import app.ui.handlers.OttPlanSelector;
import app.config.ApiUrls;
import app.data.OttPlan;
import app.data.OttPlanListener;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.OTTPlanActivity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The adapter keeps the caller's plan list by reference, not a copy, so later changes to that list
 * reach the screen only through the usual notify calls.
 */
public class OttPlanAdapter extends RecyclerView.Adapter {
    public ArrayList<OttPlan> plans;
    public Context context;
    /**
     * When this is null, buy taps do nothing. When it is set, it must be an OttPlanSelector,
     * because onClick casts it to that type.
     */
    public OttPlanListener listener;

    public OttPlanAdapter(
            Context context,
            ArrayList<OttPlan> plans,
            OttPlanListener listener
    ) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OttPlanViewHolder holder = (OttPlanViewHolder) viewHolder;

        OttPlan plan = this.plans.get(position);

        // An absent or empty name, or the literal text "null" in any letter case, is shown as
        // blank. Setting "" explicitly also stops a recycled row from keeping the previous plan's
        // name.
        if (TextUtils.isEmpty(plan.planName) || plan.planName.equalsIgnoreCase("null")) {
            holder.planNameView.setText("");
        } else {
            holder.planNameView.setText(plan.planName);
        }

        // The amount follows the same rule and is shown exactly as stored, with no formatting.
        if (TextUtils.isEmpty(plan.planAmount) || plan.planAmount.equalsIgnoreCase("null")) {
            holder.planAmountView.setText("");
        } else {
            holder.planAmountView.setText(plan.planAmount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.ott_subscription_layout,
                parent,
                false
        );
        return new OttPlanViewHolder(view);
    }

    /**
     * Holds one row's views. Only the buy button is wired to the click handler, so taps elsewhere
     * on the row have no effect.
     */
    public class OttPlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView planNameView;
        public MaterialTextView planAmountView;
        public MaterialButton buyButton;
        public OttPlanViewHolder(View view) {
            super(view);

            this.planNameView = view.findViewById(R.id.tvOTTPlanPlanName);
            this.planAmountView = view.findViewById(R.id.tvOTTPlanAmount);

            this.buyButton = view.findViewById(R.id.btOTTPlanBuy);
            this.buyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int getAdapterPosition = getAdapterPosition();

            OttPlanListener planListener = OttPlanAdapter.this.listener;
            if (planListener != null) {
                int adapterPosition = getAdapterPosition();
                // NO_POSITION means the row is detached or its data is waiting for a layout pass.
                // Returning here keeps -1 from being used as an index below.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position indexes the activity's planList, not this adapter's plans, so both
                // lists must hold the same plans in the same order.
                OttPlanSelector selector = (OttPlanSelector) planListener;
                PrintStream out = System.out;
                AppUtils.appendAndPrint(
                        AppUtils.asText("Plan222: "),
                        selector.activity.planList.get(adapterPosition).planName,
                        out
                );

                // validate mobile number and e-mail before buying
                OTTPlanActivity activity = selector.activity;
                // The checks run in order, and the first failure sets that field's error and
                // focus. The order is: empty mobile, mobile shorter than 10 characters, mobile
                // starting with 0 to 5, then empty e-mail. For example, "98765" fails the length
                // check, "5123456789" gets mobileError, and "9876543210" goes on to the e-mail
                // check.
                boolean isValid;
                if (AppUtils.isInputEmpty(activity.etMobile)) {
                    AppUtils.setErrorRes(activity.context, R.string.Please_enter_Mobile_Number, activity.etMobile);
                    activity.etMobile.requestFocus();
                    isValid = false;
                } else if (AppUtils.inputLength(activity.etMobile) < 10) {
                    AppUtils.setErrorRes(activity.context, R.string.Mobile_Number_validity, activity.etMobile);
                    activity.etMobile.requestFocus();
                    isValid = false;
                } else if (!AppUtils.inputStartsWith(activity.etMobile, "0")
                        && !AppUtils.inputStartsWith(activity.etMobile, "1")
                        && !AppUtils.inputStartsWith(activity.etMobile, "2")
                        && !AppUtils.inputStartsWith(activity.etMobile, "3")
                        && !AppUtils.inputStartsWith(activity.etMobile, "4")
                        && !AppUtils.inputStartsWith(activity.etMobile, "5")) {
                    // Only a mobile of at least 10 characters whose first character is not 0 to 5
                    // gets here. Its error is cleared, and the e-mail is then checked only for
                    // being non-empty, with no format check.
                    activity.etMobile.setError(null);
                    if (!AppUtils.isInputEmpty(activity.etEmail)) {
                        activity.etEmail.setError(null);
                        isValid = true;
                    } else {
                        AppUtils.setErrorRes(activity.context, R.string.Please_enter_email_id, activity.etEmail);
                        activity.etEmail.requestFocus();
                        isValid = false;
                    }
                } else {
                    // A mobile whose first character is 0 to 5 is rejected with mobileError.
                    AppUtils.setErrorRes(activity.context, R.string.mobileError, activity.etMobile);
                    activity.etMobile.requestFocus();
                    isValid = false;
                }

                if (isValid) {
                    OTTPlanActivity planActivity = selector.activity;
                    // The chosen plan id is written onto the activity before the request is built,
                    // so the activity holds the same id that goes into the JSON body.
                    planActivity.planId = planActivity.planList.get(adapterPosition).planId;
                    String mobile = selector.activity.etMobile.getText().toString();
                    String email = selector.activity.etEmail.getText().toString();
                    OTTPlanActivity ottActivity = selector.activity;
                    String planId = ottActivity.planId;
                    String source = ottActivity.source;
                    // The dialog is created here and handed to the response callback. This method
                    // dismisses it only on the offline and exception paths below.
                    ProgressDialog progressDialog = new ProgressDialog(ottActivity.context, 0);
                    AppUtils.showProgressDialog(ottActivity.context, R.string.Please_Wait___, progressDialog, false);
                    try {
                        SessionManager session = new SessionManager(ottActivity.context);
                        HashMap<String, String> headers = new HashMap<>();
                        // The token is read through the static SessionManager.getToken, and it is
                        // sent as a bearer Authorization header.
                        headers.put("Authorization", "Bearer " + SessionManager.getToken());
                        HashMap<String, String> params = new HashMap<>();
                        String requestBody;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("mobile", mobile);
                            jsonObject.put("email", email);
                            jsonObject.put("ott_plan_id", planId);
                            jsonObject.put("source", source);
                            requestBody = jsonObject.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            requestBody = "";
                        }
                        String tag = OTTPlanActivity.TAG;
                        Log.e(tag, "mRequestBody: " + requestBody);
                        String mURL = ApiUrls.ottPlanBuyUrl;
                        Log.e(tag, "mURL: " + mURL);
                        // The connectivity check comes after the progress dialog is shown, so the
                        // offline branch must dismiss that dialog before it shows the
                        // network-error dialog.
                        if (NetworkUtils.isNetworkAvailable(ottActivity.context)) {
                            ApiClient.request(
                                    ottActivity.context,
                                    mURL,
                                    1,
                                    requestBody,
                                    params,
                                    headers,
                                    new OttPlanResponseCallback(ottActivity, progressDialog)
                            );
                        } else {
                            progressDialog.dismiss();
                            Context activityContext = ottActivity.context;
                            DialogUtils.showTransactionStatusDialog(
                                    activityContext,
                                    activityContext.getResources().getString(R.string.Network_Error),
                                    ottActivity.context.getResources().getString(R.string.Please_check_your_internet_settings),
                                    0
                            );
                        }
                    } catch (Exception e) {
                        // Any exception while preparing or issuing the request dismisses the
                        // progress dialog and shows a generic error toast instead of crashing the
                        // click handler.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Context activityContext = ottActivity.context;
                        String title = activityContext.getResources().getString(R.string.Error);
                        AppUtils.showErrorToast(
                                ottActivity.context,
                                R.string.something_wrong,
                                activityContext,
                                title,
                                0
                        );
                    }
                }
            }
        }
    }
}
