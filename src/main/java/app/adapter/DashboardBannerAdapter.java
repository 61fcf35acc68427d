/*
 * Shows dashboard banners as clickable cards and turns a tap into the action that matches the
 * banner's title. onBindViewHolder loads the banner image through Glide and applies the banner's
 * own colors. BannerViewHolder.onClick compares the title, ignoring case, with string resources
 * and then does one of three things: sends an ApiClient request carrying a bearer token from
 * SessionManager, opens a dialog and then requests its content, or starts
 * RewardLibraryDashboardActivity. showOnboardRewardDialog and showReferAndEarnDialog build dialogs
 * from values passed in, and the refer dialog's send button issues a further request with the
 * entered address. The constructor's context inflates rows, builds the dialogs and starts the
 * activity, so it has to be one that can show windows, such as an Activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RewardLibraryDashboardActivity;
import in.lorvitor.app.utils.AppController;

import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.model.BonusItem;
import app.model.CashbackItem;
import app.model.CommissionItem;
import app.model.DashboardBanner;
import app.model.OnboardReward;
import app.model.ReferEarn;
import app.util.ApiClient;
import app.util.SessionManager;
import common.helper.core.network.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so holders are cast in onBindViewHolder; the cast holds
 * because onCreateViewHolder only ever creates BannerViewHolder.
 */
public class DashboardBannerAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Kept as the caller's own list reference, and read by position on every bind and every click.
     * Changes to it show only after the adapter is notified.
     */
    public List<DashboardBanner> banners;

    public ArrayList<ReferEarn> referenceItems = new ArrayList<>();
    public ArrayList<CommissionItem> commissionItems = new ArrayList<>();
    public ArrayList<CashbackItem> rewardItems = new ArrayList<>();
    public ArrayList<BonusItem> bonusItems = new ArrayList<>();
    public BonusTermsAdapter joiningHelper;
    public TargetBonusAdapter dashboardHelper;
    public UpgradeBenefitsAdapter targetHelper;
    public CriteriaDetailsAdapter rewardHelper;


    public DashboardBannerAdapter(List<DashboardBanner> banners, Context context) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dash_cardview_banner_row, viewGroup, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        DashboardBanner p = banners.get(i);
        // Glide ties the request to the context's lifecycle and cross-fades the loaded image in.
        // BannerImageLoadListener is given the holder so it can react to the load result for this
        // row.
        Glide.with(context)
                .load(p.imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new BannerImageLoadListener(bannerViewHolder))
                .into(bannerViewHolder.image);
        bannerViewHolder.title.setText(banners.get(i).title);
        bannerViewHolder.description.setText(banners.get(i).description);

        // backgroundColor and textColor must be strings Color.parseColor accepts, such as
        // "#1E88E5" or "#801E88E5". Any other value throws, and this bind fails.
        bannerViewHolder.card.setCardBackgroundColor(Color.parseColor(banners.get(i).backgroundColor));
        // Only the title takes textColor; the description keeps the color set in the layout.
        bannerViewHolder.title.setTextColor(Color.parseColor(banners.get(i).textColor));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public com.google.android.material.textview.MaterialTextView title, description;
        public AppCompatImageView image;
        public CardView card;

        public BannerViewHolder(View itemView) {
            super(itemView);

            image = (AppCompatImageView) itemView.findViewById(R.id.imgCardImage);
            title = (com.google.android.material.textview.MaterialTextView) itemView.findViewById(R.id.tvDashCardBannerTitle);
            description = (com.google.android.material.textview.MaterialTextView) itemView.findViewById(R.id.tvDashCardBannerDescription);
            card = (CardView) itemView.findViewById(R.id.cvParent);

            // The listener is on the whole card (cvParent), so a tap anywhere on the row reaches
            // onClick.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at click time rather than captured at bind time, so the banner used is the one
            // currently at this holder's place in the list.
            int position = getAdapterPosition();

            // Titles are compared with localized string resources, so a banner acts only if its
            // title matches the text for the current locale. The first matching branch wins, and a
            // title that matches none does nothing.
            if (banners.get(position).title.equalsIgnoreCase(context.getString(R.string.REFER_and_EARN))) {

                    try {
                        SessionManager sessionManager = new SessionManager(context);
                        String auth_token = sessionManager.getAuthToken();
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // Each request in this adapter builds the same header: "Bearer " followed
                        // by the token SessionManager holds.
                        headers.put("Authorization", "Bearer " + auth_token);

                        HashMap<String, String> params = new HashMap<String, String>();
                        String mURL = ApiUrls.REFER_AND_EARN_URL;
                        Log.e(AppController.TAG, "mURL: " + mURL);
                        // With no network the request is skipped silently, with no message to the
                        // user.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // The listener gets the adapter itself, so it can reach the adapter's
                            // context and methods once the reply arrives.
                            ApiClient.request(context, mURL, 0, "", params, headers, new SuccessResponseListener(DashboardBannerAdapter.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } else if (banners.get(position).title.equalsIgnoreCase(context.getString(R.string.UPGRADE_RATING))) {

                Context context = DashboardBannerAdapter.this.context;
                // Inflated with a null parent because the dialog supplies the window the view will
                // live in.
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.upgrade_rating_dialog, null);
                final MaterialTextView title, description,benefitDetails;
                final RecyclerView rvCriteria,rvBenefits;
                Button cancel;
                title = (MaterialTextView) dialogView.findViewById(R.id.tvUpgradeRatingDialogTitle);
                description = (MaterialTextView) dialogView.findViewById(R.id.tvUpgradeRatingDialogTermsAndCondition);
                benefitDetails = (MaterialTextView) dialogView.findViewById(R.id.tvUpgradeRatingDialogBenefitsDetails);
                cancel = (MaterialButton) dialogView.findViewById(R.id.tvUpgradeRatingDialogCancel);
                rvCriteria = (RecyclerView) dialogView.findViewById(R.id.rvUpgradeRatingDialogCriteriaDetails);
                rvBenefits = (RecyclerView) dialogView.findViewById(R.id.rvUpgradeRatingDialogBenefits);

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dialogView);
                // Back presses and outside taps cannot close the dialog; only the cancel button,
                // through UpgradeDismissClickListener, dismisses it.
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                // Replaces the default dialog window background with a transparent one, so only
                // the layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog is shown before its data is requested, so it appears at once with
                // placeholder text.
                dialog.show();

                rvCriteria.setLayoutManager(new LinearLayoutManager(DashboardBannerAdapter.this.context));
                rvBenefits.setLayoutManager(new LinearLayoutManager(DashboardBannerAdapter.this.context));

                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based. Setting that same value on cal and formatting with
                // "MMMM" yields the full month name in the default locale.
                int mm = calendar.get(Calendar.MONTH);
                int yy = calendar.get(Calendar.YEAR);
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                cal.set(Calendar.MONTH, mm);
                String cName = month_date.format(cal.getTime());
                // The tier comes from the profile stored through ProfileRepository, not from the
                // network reply.
                String rId = new ProfileRepository(context).getProfile().tier;

                // Builds "<month_colon> <month name> <year>  | <current_tier> <tier>", with two
                // spaces before the bar.
                title.setText(context.getText(R.string.month_colon) + " " + cName + " " + String.valueOf(yy) + "  | " + context.getText(R.string.current_tier) + " " + rId);
                // "-" stays in place until the views are given other text. The listener below is
                // handed these same views.
                description.setText("-");
                benefitDetails.setText("-");


                try {
                    SessionManager sessionManager = new SessionManager(DashboardBannerAdapter.this.context);
                    String auth_token = sessionManager.getAuthToken();
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + auth_token);

                    HashMap<String, String> params2 = new HashMap<String, String>();
                    String mURL = ApiUrls.UPGRADE_RATING_URL;
                    Log.e(AppController.TAG, "mURL: " + mURL);
                    if (NetworkUtils.isNetworkAvailable(DashboardBannerAdapter.this.context)) {
                        // The listener receives both text views and both lists, whose layout
                        // managers are already set.
                        ApiClient.request(DashboardBannerAdapter.this.context, mURL, 0, "", params2, headers,
                                new UpgradeRatingResponseListener(DashboardBannerAdapter.this, benefitDetails, description, rvBenefits, rvCriteria));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cancel.setOnClickListener(new UpgradeDismissClickListener(dialog));

            } else if (banners.get(position).title.equalsIgnoreCase(context.getString(R.string.TARGET_BONUS))) {
                Context context = DashboardBannerAdapter.this.context;
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.target_bonus_dialog, null);
                final MaterialTextView title;
                final RecyclerView rvTerm, rvBonus;
                Button cancel;

                title = (MaterialTextView) dialogView.findViewById(R.id.tvTargetBonusDialogTitle);
                cancel = dialogView.findViewById(R.id.tvTargetBonusDialogCancel);
                rvTerm = dialogView.findViewById(R.id.rvTargetBonusDialogTermsCondition);
                rvBonus = dialogView.findViewById(R.id.rvTargetBonusDialogTargetBonus);
                // Both lists get vertical, non-reversed layout managers before the dialog is
                // shown.
                rvBonus.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                rvTerm.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dialogView);
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
                // The title is set after show(); the lists stay empty until the listener is given
                // data.
                title.setText(context.getText(R.string.target_bonus_alert_title));

                try {
                    SessionManager sessionManager = new SessionManager(context);
                    String auth_token = sessionManager.getAuthToken();
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + auth_token);

                    HashMap<String, String> params2 = new HashMap<String, String>();
                    String mURL = ApiUrls.TARGET_BONUS_URL;
                    Log.e(AppController.TAG, "mURL: " + mURL);
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // The listener receives the local context (the adapter's context) together
                        // with both RecyclerViews.
                        ApiClient.request(context, mURL, 0, "", params2, headers,
                                new TargetBonusResponseListener(DashboardBannerAdapter.this, context, rvBonus, rvTerm));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cancel button is the only way out, because the dialog is not cancelable.
                cancel.setOnClickListener(new TargetDismissClickListener(dialog));
            } else if (banners.get(position).title.equalsIgnoreCase(context.getString(R.string.JOINING_CASHBACK))){
                Context context = DashboardBannerAdapter.this.context;
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.joining_cashback_dialog, null);
                final MaterialTextView title, description, tCount, tVolume, days, tvcount, tvVolume, tvDays, pCount, pVolume, pDays;
                final ProgressBar pbCount, pbVolume, pbDays;
                Button cancel;

                title = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackDialogTitle);
                description = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackDialogTermsAndCondition);
                tCount = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackTransactionCountDialog);
                tVolume = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackTransactionVolumeDialog);
                days = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackTargetCompletionDaysDialog);
                cancel = (MaterialButton) dialogView.findViewById(R.id.tvJoiningCashbackDialogCancel);
                tvcount = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackDialogTransactionCount);
                tvVolume = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackDialogTransactionVolume);
                tvDays = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackDialogTargetCompletionDays);
                pbCount = dialogView.findViewById(R.id.pbJoiningCashbackDialogTransactionCount);
                pbVolume = dialogView.findViewById(R.id.pbJoiningCashbackDialogTransactionVolume);
                pbDays = dialogView.findViewById(R.id.pbJoiningCashbackDialogTargetCompletionDays);
                pCount = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackDialogTransactionCountPercent);
                pVolume = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackDialogTransactionVolumePercent);
                pDays = (MaterialTextView) dialogView.findViewById(R.id.tvJoiningCashbackDialogTargetCompletionDaysPercent);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dialogView);
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                // Tints the three progress bars with colorPrimary from resources, whatever tint
                // the layout set.
                pbCount.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                pbVolume.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                pbDays.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));

             try {
                    SessionManager sessionManager = new SessionManager(DashboardBannerAdapter.this.context);
                    String auth_token = sessionManager.getAuthToken();
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + auth_token);

                    HashMap<String, String> params2 = new HashMap<String, String>();
                    String mURL = ApiUrls.JOINING_CASHBACK_URL;
                    Log.e(AppController.TAG, "mURL: " + mURL);
                    if (NetworkUtils.isNetworkAvailable(DashboardBannerAdapter.this.context)) {
                        // The listener is handed every text view, progress bar and percent view in
                        // the dialog, in the order it expects.
                        ApiClient.request(DashboardBannerAdapter.this.context, mURL, 0, "", params2, headers,
                                new RewardsResponseListener(DashboardBannerAdapter.this, description, title, tCount, tVolume, days, tvcount, tvVolume, tvDays,
                                        pbCount, pCount, pbVolume, pVolume, pbDays, pDays));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dismisses through JoiningDismissClickListener, which holds this dialog.
                cancel.setOnClickListener(new JoiningDismissClickListener(dialog));
            }  else if (banners.get(position).title.equalsIgnoreCase(context.getString(R.string.ONBOARD_REWARD))) {

                try {
                    SessionManager sessionManager = new SessionManager(context);
                    String auth_token = sessionManager.getAuthToken();
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + auth_token);

                    HashMap<String, String> params = new HashMap<String, String>();
                    String mURL =ApiUrls.ONBOARD_REWARD_URL;
                    Log.e(AppController.TAG, "mURL: " + mURL);
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Unlike the three dialog branches, no dialog is shown here before the
                        // reply; OnboardRewardResponseListener gets only the adapter.
                        ApiClient.request(context, mURL, 0, "", params, headers, new OnboardRewardResponseListener(DashboardBannerAdapter.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }  else if (banners.get(position).title.equalsIgnoreCase(context.getString(R.string.Reward_Library))) {

                // Opens the library screen straight from the adapter's context without any
                // request. This branch is checked last.
                Intent reward_lib = new Intent(context, RewardLibraryDashboardActivity.class);
                context.startActivity(reward_lib);
            }
        }
    }

    /**
     * Shows the onboarding reward list and its terms in a non-cancelable dialog.
     * termsAndConditions must be non-null, because it is split before any check.
     */
    public void showOnboardRewardDialog(Context context, String termsAndConditions, ArrayList<OnboardReward> rewardList) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.onboard_reward_dialog, null);
        final MaterialTextView title, description;
        final RecyclerView rvReward;
        Button cancel;


        title = (MaterialTextView) dialogView.findViewById(R.id.tvOnboardRewardDialogTitle);
        description = (MaterialTextView) dialogView.findViewById(R.id.tvOnboardRewardDialogTermsAndCondition);
        rvReward = (RecyclerView) dialogView.findViewById(R.id.rvOnboardRewardDialogOnboardReward);
        cancel = (MaterialButton) dialogView.findViewById(R.id.tvOnboardRewardDialogCancel);


        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        title.setText(context.getText(R.string.Onboarding_Goal_dialog_title));
        // The list's layout manager and RewardAdapter use the adapter's own context, not the
        // context parameter that builds the dialog.
        rvReward.setLayoutManager(new LinearLayoutManager(this.context));

        RewardAdapter rewardAdapter = new RewardAdapter(this.context, rewardList);
        rvReward.setAdapter(rewardAdapter);

        // Splits on LF or CRLF. For example, "A\r\nB\nC" gives ["A", "B", "C"], and trailing empty
        // lines are dropped.
        String[] strTermsCondition = termsAndConditions.split("\\r?\\n");

        // Terms lines are shown separated by a blank line
        for (int tc = 0; tc < strTermsCondition.length; tc++) {
            System.out.println("strTermsCondition:" + tc + "::" + strTermsCondition[tc]);
            // Depends on the description starting empty in the layout. A leading blank line stays
            // invisible, because the text is still empty when the next line arrives. For ["A",
            // "B"] the result is "A\n\nB".
            if (description.getText().toString().equalsIgnoreCase("")) {
                description.setText(strTermsCondition[tc]);
            } else {
                description.setText(description.getText().toString() + "\n" + "\n" + strTermsCondition[tc]);
            }
        }

        // Terms equal to "null" in any case, or empty, replace whatever the loop produced with
        // "-".
        if ((termsAndConditions.equalsIgnoreCase("null")) || (termsAndConditions.equalsIgnoreCase(null)) || (termsAndConditions.equalsIgnoreCase(""))) {
            description.setText("-");
        }

        // The cancel button is the only way to close this dialog.
        cancel.setOnClickListener(new DismissOnClickListener(dialog));
    }

    /**
     * Shows the refer-and-earn dialog. Every count and amount is displayed exactly as passed, with
     * no formatting. Null termsAndConditions are taken as empty and shown as "-".
     */
    public void showReferAndEarnDialog(Context context, String referid, String referCode, String referredAmount, String referredUnit,
                                       String referredCount, String signupCount, String qualifiedCount, String termsAndConditions) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.refer_and_earn_dialog, null);
        final com.google.android.material.textview.MaterialTextView title, description, rTitle, qTitle, sTitle, tvRefferedData, tvQualifiedData, tvSignupData;
        Button cancel, send;
        final AppCompatEditText emailId;

        title = (com.google.android.material.textview.MaterialTextView) dialogView.findViewById(R.id.tvReferAndEarnDialogTitle);
        description = (com.google.android.material.textview.MaterialTextView) dialogView.findViewById(R.id.tvReferAndEarnDialogTermsAndCondition);
        tvRefferedData = (com.google.android.material.textview.MaterialTextView) dialogView.findViewById(R.id.tvReferAndEarnRefferedDialog);
        tvQualifiedData = (com.google.android.material.textview.MaterialTextView) dialogView.findViewById(R.id.tvReferAndEarnQualifiedDialog);
        tvSignupData = (com.google.android.material.textview.MaterialTextView) dialogView.findViewById(R.id.tvReferAndEarnSignupDialog);
        cancel = (com.google.android.material.button.MaterialButton) dialogView.findViewById(R.id.tvReferAndEarnDialogCancel);
        send = (com.google.android.material.button.MaterialButton) dialogView.findViewById(R.id.btnReferAndEarnDialogSend);
        emailId = (androidx.appcompat.widget.AppCompatEditText) dialogView.findViewById(R.id.etReferAndEarnDialogEmailId);
        rTitle = (com.google.android.material.textview.MaterialTextView) dialogView.findViewById(R.id.tvReferAndEarnRefferedDialogTitle);
        qTitle = (com.google.android.material.textview.MaterialTextView) dialogView.findViewById(R.id.tvReferAndEarnQualifiedDialogTitle);
        sTitle = (com.google.android.material.textview.MaterialTextView) dialogView.findViewById(R.id.tvReferAndEarnSignupDialogTitle);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        StringBuilder dialogTitle = new StringBuilder();
        // For referid "R1", referCode "ABC", amount "50" and unit "pts", the title reads
        // "<REFER_and_EARN> R1 ABC, <Referred_Gets> 50 pts".
        dialogTitle.append(context.getText(R.string.REFER_and_EARN)).append(" ").append(referid).append(" ").append(referCode).append(", ").append(context.getText(R.string.Referred_Gets)).append(" ").append(referredAmount).append(" ").append(referredUnit);
        title.setText(dialogTitle.toString());
        rTitle.setText(context.getText(R.string.Referred));
        qTitle.setText(context.getText(R.string.qualified));
        sTitle.setText(context.getText(R.string.signup));
        tvRefferedData.setText(referredCount);
        tvQualifiedData.setText(qualifiedCount);
        tvSignupData.setText(signupCount);


        if (termsAndConditions == null) termsAndConditions = "";
        // Uses the same LF/CRLF split and blank-line joining as showOnboardRewardDialog.
        String[] strTermsCondition = termsAndConditions.split("\\r?\\n");

        // Terms lines are shown separated by a blank line
        for (int tc = 0; tc < strTermsCondition.length; tc++) {
            System.out.println("strTermsCondition:" + tc + "::" + strTermsCondition[tc]);
            if (description.getText().toString().equalsIgnoreCase("")) {
                description.setText(strTermsCondition[tc]);
            } else {
                description.setText(description.getText().toString() + "\n" + "\n" + strTermsCondition[tc]);
            }
        }

        // "null" as text, in any case, or empty terms are shown as "-" after the loop.
        if (termsAndConditions.equalsIgnoreCase("null") || termsAndConditions.equalsIgnoreCase(null) || termsAndConditions.equalsIgnoreCase("")) {
            description.setText("-");
        }

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read only when send is tapped, so the address is whatever the field holds at
                // that moment.
                String mail = emailId.getText().toString();
                // An empty field sends nothing and asks for an address instead.
                if (!TextUtils.isEmpty(mail)) {
                    try {
                        SessionManager sessionManager = new SessionManager(DashboardBannerAdapter.this.context);
                        String auth_token = sessionManager.getAuthToken();
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + auth_token);

                        HashMap<String, String> params2 = new HashMap<String, String>();
                        // The encoded address is appended to the end of REFER_MAIL_URL.
                        String mURL = ApiUrls.REFER_MAIL_URL + Uri.encode(mail);
                        Log.e(AppController.TAG, "mURL: " + mURL);
                        if (NetworkUtils.isNetworkAvailable(DashboardBannerAdapter.this.context)) {
                            // SubmitResponseCallback gets the email field and the dialog, so the
                            // reply can act on both.
                            ApiClient.request(DashboardBannerAdapter.this.context, mURL, 0, "", params2, headers,
                                    new SubmitResponseCallback(DashboardBannerAdapter.this, context, emailId, dialog));
                        } else {
                            // Unlike the banner clicks, a missing network here is reported to the
                            // user with a toast.
                            Toast.makeText(context, context.getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while building or sending the request is printed and shown
                        // as a generic failure toast.
                        Toast.makeText(context, context.getText(R.string.something_went_wrong_try_later), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, DashboardBannerAdapter.this.context.getText(R.string.please_enter_mail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Closes the dialog through ReferDismissClickListener; the dialog is not cancelable
        // otherwise.
        cancel.setOnClickListener(new ReferDismissClickListener(dialog));
    }


}
