/*
 * Runs the dashboard screen: reward banners, a transaction summary shown as a paged chart or a
 * table, a line chart of active and inactive network members with their counts, and a leaderboard.
 * For each section onCreateView decodes a Gson list cached in the default shared preferences. It
 * starts a network fetch when that throws (as when nothing is cached) or, for the network chart
 * and counts, when no rows match; fetches save their answers under the same keys. Two runnables
 * posted 700 ms later read static flags set by cache reads and fetch callbacks, then set
 * leaderboard visibility and build the banners.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.MyNetworkUserTypeDataActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.DashboardBannerAdapter;
import app.adapter.DashboardChartAdapter;
import app.adapter.DashboardChartTableAdapter;
import app.adapter.LeaderBoardAdapter;
import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.helper.AppUtils;
import app.model.B2bUser;
import app.model.BonusItem;
import app.model.CashbackItem;
import app.model.ChartEntry;
import app.model.ChartGroup;
import app.model.DashWidget;
import app.model.DashboardBanner;
import app.model.DashboardChartRow;
import app.model.FamilyDetail1;
import app.model.FamilyDetail2;
import app.model.FamilyDetailChart;
import app.item.LeaderBoardEntry;
import app.model.OnboardReward;
import app.model.ReferEarn;
import app.model.UserTransaction;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import common.network.NetworkUtils;

public class DashboardFragment2 extends Fragment {

    /**
     * Used as the log tag by every fetch, including the static fetchDashWidgets, which cannot
     * reach instance fields.
     */
    public static final String logTag = DashboardFragment2.class.getSimpleName();
    /**
     * These availability flags are static, so they outlive the fragment and are shared by every
     * instance and by the static fetchDashWidgets. A newly created view starts from whatever the
     * last cache read or callback left in them. The banner runnable reads them as they stand 700
     * ms after onCreateView, so a callback that lands later changes them only for the next build.
     */
    public static boolean targetRewardAvailable = false;
    public static boolean referAndEarnAvailable = false;
    public static boolean onboardRewardAvailable = false;
    public static boolean joiningCashbackAvailable = false;
    /**
     * Chooses between two banners. When false and tierCriteriaAccess is true, Upgrade Rating is
     * added. When true and joiningCashbackAvailable is true, Joining Cashback is added. Because
     * the two tests need opposite values of this flag, a single build never contains both banners.
     */
    public static boolean fiftyTransactionShown = false;
    /**
     * tierCriteriaAccess becomes true when a cached or fetched widget has id "1", and
     * leaderBoardAccess when one has id "2". While the widget list is non-empty, nothing sets them
     * back to false, so a true left by an earlier read stays true.
     */
    public static boolean tierCriteriaAccess = false;
    public static boolean leaderBoardAccess = false;
    /**
     * Holds the localized text of the chosen period tab, taken from the today, yesterday, week,
     * month or last_month string resources. showUserTransactionSummary compares it by
     * equalsIgnoreCase against those same resources, so any other text matches no period and
     * leaves the totals blank. It is static, so it keeps its value after the view is recreated.
     */
    public static String selectedFilter = "";
    /**
     * Both are set in onAttach. Every cache loader, fetch, progress dialog and adapter in this
     * class takes appContext, so none of them may run before the fragment is attached.
     * hostActivity is used only to start the network detail activity.
     */
    public Context appContext;
    public Activity hostActivity;

    //Dashboard
    public RecyclerView chartRecycler;
    /**
     * chartRecycler shows the reward banner list, not a chart. This vertical manager stacks the
     * banners one per row.
     */
    public LinearLayoutManager chartLayoutManager;
    /**
     * The banner runnable replaces this adapter with a new one on each run rather than updating
     * the old one.
     */
    public DashboardBannerAdapter rewardAdapter;

    // MyNetwork
    public LinearLayout myNetworkLayout;

    // User Transactions
    public RelativeLayout tableLayout, chartLayout;
    /**
     * tableContainer is shown only when the table branch finds some non-zero income. Otherwise
     * tableNoDataText takes its place.
     */
    public LinearLayout tableContainer;
    /**
     * The checked state of these two cards acts as the chart-or-table mode.
     * showUserTransactionSummary tests chartCard first and then tableCard, and switchChartTable
     * unchecks whichever card was not chosen. If neither is checked, the totals are still written
     * but neither view is refreshed.
     */
    public MaterialCardView chartCard, tableCard;
    public AppCompatImageView chartIcon, tableIcon;
    public RecyclerView chartTableRecycler;
    public LinearLayoutManager chartTableLayoutManager;

    //LeaderBoard
    public LinearLayout leaderBoardLayout;

    //Network chart
    public MaterialTextView networkChartNoDataText;
    /**
     * drawFamilyChart draws this chart. networkChartNoDataText replaces it when a fetch returns no
     * rows or fails.
     */
    public LineChart lineChart;
    public LinearLayout activeLayout, inactiveLayout, kycPendingLayout;
    public MaterialTextView activeCountText, inactiveCountText, kycPendingCountText, newPartnerCountText;
    /**
     * These four buttons filter the network chart by the userType value of the cached rows: "0"
     * for all, "5" for agent, "4" for distributor and "3" for super distributor.
     * updateButtonsByUserType decides which of them are visible.
     */
    public MaterialButton allButton, agentButton, distributorButton, superDistributorButton;
    public DashboardChartTableAdapter chartTableAdapter;

    /**
     * Starts as an empty list, so a first render before the cache is read shows zero totals. The
     * cache read in onCreateView or fetchUserTransactions replaces the list object, and the tab
     * and card listeners render whatever list it holds when they are clicked.
     */
    public ArrayList<UserTransaction> userTransactions = new ArrayList<>();
    /**
     * Only the first element is read; it supplies the active, inactive, new partner and KYC
     * pending counts.
     */
    public ArrayList<FamilyDetail2> familyDetail2List = new ArrayList<>();

    //User transaction
    public MaterialTextView todayValueText, yesterdayValueText, weekValueText, monthValueText, lastMonthValueText;
    public RelativeLayout todayLayout, yesterdayLayout, weekLayout, monthLayout, lastMonthLayout;
    public MaterialTextView totalIncomeText, transactionVolumeText, transactionCountText;

    /**
     * referEarnList is filled only by fetchReferEarn, while referEarnItems is filled only from the
     * cache. referAndEarnText is the Refer And Earn banner subtitle, built from the first item of
     * whichever list was read last. It stays empty until one of them has an item.
     */
    public ArrayList<ReferEarn> referEarnList = new ArrayList<>();
    /**
     * Holds the rows currently plotted on the line chart. Every filter click and every successful
     * fetchFamilyDetail1 replaces it with a new list.
     */
    public ArrayList<FamilyDetailChart> familyDetailChartList = new ArrayList<>();
    public String referAndEarnText = "";

    public MaterialTextView chartNoDataText;
    public MaterialTextView tableNoDataText;
    public RecyclerView leaderBoardRecycler;
    /**
     * Only the first element's minimum, maximum and completed transaction strings are read when
     * setting fiftyTransactionShown.
     */
    public ArrayList<CashbackItem> joiningCashbackList = new ArrayList<>();

    public ArrayList<LeaderBoardEntry> leaderBoardItems = new ArrayList<>();
    public LinearLayoutManager leaderBoardLayoutManager;
    public LeaderBoardAdapter leaderBoardAdapter;
    /**
     * bindViews hides the shimmer. Each path that stops it checks isShimmerStarted first, so
     * stopping a shimmer that was never started does nothing.
     */
    public ShimmerFrameLayout leaderBoardShimmer;
    //Error layout
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitleText, errorSubtitleText;

    /**
     * chartPager receives a DashboardChartAdapter with three groups (income, volume, count) in
     * showUserTransactionSummary. cardSliderPager is only looked up in bindViews.
     */
    public ViewPager2 cardSliderPager, chartPager;
    /**
     * For the target bonus and onboard reward lists, only the size is used here. A non-empty list
     * sets the matching availability flag.
     */
    public ArrayList<BonusItem> targetBonusList = new ArrayList<>();
    public ArrayList<ReferEarn> referEarnItems = new ArrayList<>();

    public ArrayList<DashWidget> dashWidgetList = new ArrayList<>();
    public ArrayList<OnboardReward> onboardRewardList = new ArrayList<>();

    /**
     * The runnable moves chartPager forward by one page each time the handler runs it.
     */
    public Handler chartPagerHandler;
    public Runnable chartPagerRunnable;

    /**
     * Only creates the handler and runnable. The runnable dereferences chartPager, which stays
     * null until bindViews runs in onCreateView, so it must not run before the view exists.
     */
    public DashboardFragment2() {
        new Handler();
        chartPagerHandler = new Handler();
        chartPagerRunnable = new Runnable() {
            @Override
            public void run() {
                // moves the chart pager on to the next page
                chartPager.setCurrentItem(chartPager.getCurrentItem() + 1);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
        // getActivity returns the host here because super.onAttach has already run.
        this.hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_dashboard_dashboard, container, false);

        // Must come first: every block below reads view fields that bindViews fills. It also hides
        // errorLayout and the shimmer before the leaderboard block decides what to show.
        bindViews(rootView);

        // Leader board
        try {
            // When nothing is cached, Gson returns null for the missing string, so size() throws
            // and the catch calls fetchLeaderBoard. Malformed cached JSON also ends in that catch,
            // because the loader runs inside the try.
            leaderBoardItems = new ArrayList<>();
            leaderBoardItems.clear();
            leaderBoardItems = loadLeaderBoardCache("LeaderBoard");
            // A cached list that is empty shows the no-data state and starts no fetch. Only a
            // missing or unreadable cache reaches the network here.
            if (leaderBoardItems.size() != 0) {
                leaderBoardAdapter = new LeaderBoardAdapter(appContext, leaderBoardItems);
                leaderBoardRecycler.setAdapter(leaderBoardAdapter);
                if (leaderBoardShimmer.isShimmerStarted()) {
                    leaderBoardShimmer.stopShimmer();
                    leaderBoardShimmer.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.GONE);
                leaderBoardRecycler.setVisibility(View.VISIBLE);
            } else {
                if (leaderBoardShimmer.isShimmerStarted()) {
                    leaderBoardShimmer.stopShimmer();
                    leaderBoardShimmer.setVisibility(View.GONE);
                }
                leaderBoardRecycler.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                // errorLayout was made visible on the line above. showErrorState only fills its
                // image and texts and never changes visibility.
                showErrorState(
                        appContext.getResources().getDrawable(R.drawable.ic_no_data),
                        appContext.getResources().getString(R.string.No_Data_Found),
                        getResources().getString(R.string.no_data)
                );
            }
        } catch (Exception e) {
            fetchLeaderBoard();
        }

        // Sets which network section and filter buttons appear, based on the user type stored in
        // the profile.
        updateButtonsByUserType();

        // refer and earn
        referEarnItems = loadReferEarnCache("ReferEarn");
        // The loader runs outside the try, so a missing cache leaves referEarnItems null, and the
        // size() call inside the try throws and starts fetchReferEarn. A cached empty list clears
        // referAndEarnAvailable without fetching.
        try {
            System.out.println("arrayListRefferAndEarnCache:" + String.valueOf(referEarnItems.size()));
            if (referEarnItems.size() != 0) {
                referAndEarnAvailable = true;
                // Only the first item is used. For example, amount "100" with isAmount "true"
                // gives "100 " followed by the Amount string. Any other isAmount value uses the
                // space_Coins string instead.
                String strAmount = referEarnItems.get(0).amount;
                String strCurrency;
                if (referEarnItems.get(0).isAmount.equalsIgnoreCase("true")) {
                    strCurrency = getString(R.string.Amount);
                    referAndEarnText = strAmount + " " + strCurrency;
                } else {
                    strCurrency = getString(R.string.space_Coins);
                    referAndEarnText = strAmount + " " + strCurrency;
                }
                System.out.println("ReferAndEarn:" + referAndEarnText);
            } else {
                referAndEarnAvailable = false;
            }
        } catch (Exception e) {
            fetchReferEarn();
        }

        // Target bonus
        targetBonusList = loadTargetBonusCache("TargetBonus");
        // Only the size matters here: a non-empty cached list sets targetRewardAvailable, an empty
        // one clears it, and a missing cache (null) throws into the catch, which starts
        // fetchTargetBonus.
        try {
            System.out.println("arrayListTargetBonusCache:" + String.valueOf(targetBonusList.size()));
            if (targetBonusList.size() != 0) {
                targetRewardAvailable = true;
            } else {
                targetRewardAvailable = false;
            }
        } catch (Exception e) {
            fetchTargetBonus();
        }

        // Onboard Rewards
        onboardRewardList = loadOnboardRewardCache("OnboardReward");
        // Follows the same rule as the target bonus: the size sets onboardRewardAvailable, and a
        // missing cache reaches fetchOnboardReward through the catch.
        try {
            System.out.println("arrayListOnboardRewardCache:" + String.valueOf(onboardRewardList.size()));
            if (onboardRewardList.size() != 0) {
                onboardRewardAvailable = true;
            } else {
                onboardRewardAvailable = false;
            }
        } catch (Exception e) {
            fetchOnboardReward();
        }

        // Joining Cashback
        try {
            // The list is replaced by the cached one, so a missing cache makes size() throw and
            // starts fetchJoiningCashback. That fetch repeats the same decision from the server
            // answer.
            joiningCashbackList = new ArrayList<>();
            joiningCashbackList.clear();
            joiningCashbackList = loadJoiningCashbackCache("JoiningCashback");
            System.out.println("arrayListJoiningCashback_cache:" + joiningCashbackList.size());
            if (joiningCashbackList.size() != 0) {
                joiningCashbackAvailable = true;
                System.out.println("boolean_isJoiningCashback:" + String.valueOf(joiningCashbackAvailable));
                String strMinTransaction = joiningCashbackList.get(0).minTransaction;
                String strMaxTransaction = joiningCashbackList.get(0).maxTransaction;
                // The user's transaction count comes from the stored profile. If any of the four
                // strings fails to parse as a double, the exception also ends in the catch and
                // triggers the fetch.
                String strUserTransactionCount = new ProfileRepository(appContext).getUser().transactionCount;
                double minTransaction = Double.parseDouble(strMinTransaction);
                double userTransactionCount = Double.parseDouble(strUserTransactionCount);
                double maxTransaction = Double.parseDouble(strMaxTransaction);
                double minTransaction2 = Double.parseDouble(joiningCashbackList.get(0).completedTransaction);

                if (joiningCashbackList.size() != 0) {
                    // Decides the flag from the first item. For example, min 50 and user count 20
                    // gives true, because 50 >= 20. Min 50 and user count 60 moves on to the
                    // second test: completed 100 with max 100 gives false, while completed 40 with
                    // max 100 gives true.
                    if (minTransaction >= userTransactionCount) {
                        fiftyTransactionShown = true;
                        System.out.println("boolean_is_50trans_show:" + String.valueOf(fiftyTransactionShown));
                    } else {
                        if (minTransaction2 >= maxTransaction) {
                            fiftyTransactionShown = false;
                            System.out.println("boolean_is_50trans_show:" + String.valueOf(fiftyTransactionShown));
                        } else {
                            fiftyTransactionShown = true;
                            System.out.println("boolean_is_50trans_show:" + String.valueOf(fiftyTransactionShown));
                        }
                    }
                }
            } else {
                fiftyTransactionShown = false;
                joiningCashbackAvailable = false;
                System.out.println("boolean_is_50trans_show:" + String.valueOf(fiftyTransactionShown));
            }
        } catch (Exception e) {
            fetchJoiningCashback();
        }

        // Dashboard widgets
        dashWidgetList = loadDashWidgetCache("DashWidget");
        // A missing cache makes size() throw, and the catch calls the static fetchDashWidgets,
        // which sets the same two flags. Each loop scans the whole list, so an id anywhere in it
        // grants the matching access.
        try {
            System.out.println("arrayListDashWidgetCache:" + String.valueOf(dashWidgetList.size()));
            if (dashWidgetList.size() != 0) {
                for (int i = 0; i < dashWidgetList.size(); i++) {
                    if (dashWidgetList.get(i).widgetId.equalsIgnoreCase("1")) {
                        tierCriteriaAccess = true;
                    }
                }
                for (int i = 0; i < dashWidgetList.size(); i++) {
                    if (dashWidgetList.get(i).widgetId.equalsIgnoreCase("2")) {
                        leaderBoardAccess = true;
                    }
                }
            } else {
                tierCriteriaAccess = false;
                leaderBoardAccess = false;
            }
        } catch (Exception e) {
            System.out.println("user detail");
            fetchDashWidgets(appContext);
        }

        // User Transaction
        selectedFilter = getResources().getString(R.string.today);
        highlightUserTransactionTab(0);
        chartCard.toggle();
        switchChartTable(0);

        try {
            // A missing cache (null) throws at size() and starts fetchUserTransactions. A cached
            // list is rendered with the today period, matching the tab highlighted above.
            userTransactions = new ArrayList<>();
            userTransactions.clear();
            userTransactions = loadUserTransactionCache("UserTransaction");
            System.out.println("arrayListUserTransaction_cache:" + userTransactions.size());
            if (userTransactions.size() != 0) {
                chartNoDataText.setVisibility(View.GONE);
                showUserTransactionSummary(userTransactions, getResources().getString(R.string.today));
            } else {
                chartNoDataText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            fetchUserTransactions();
        }

        // family details 1
        try {
            // Keeps only cached rows whose userType is "0", the same value the all button filters
            // on. No cache, no matching rows, or a count that fails Integer.parseInt each lead to
            // fetchFamilyDetail1("0").
            familyDetailChartList = new ArrayList<>();
            ArrayList<FamilyDetail1> familyDetailschart = new ArrayList<>();
            familyDetailChartList.clear();
            familyDetailschart.clear();
            familyDetailschart = loadFamilyDetail1Cache("FamilyDetail1");
            if (familyDetailschart.size() != 0) {
                for (int i = 0; i < familyDetailschart.size(); i++) {
                    if (familyDetailschart.get(i).userType.equalsIgnoreCase("0")) {
                        familyDetailChartList.add(new FamilyDetailChart(familyDetailschart.get(i).label, familyDetailschart.get(i).activeCount, familyDetailschart.get(i).inactiveCount,
                                familyDetailschart.get(i).fourthValue, familyDetailschart.get(i).fifthValue, familyDetailschart.get(i).sixthValue, familyDetailschart.get(i).seventhValue, familyDetailschart.get(i).eighthValue, familyDetailschart.get(i).ninthValue));
                    }
                }
                System.out.println("arrayListFamilyDetails_cache:" + familyDetailChartList.size());
                if (familyDetailChartList.size() != 0) {
                    networkChartNoDataText.setVisibility(View.GONE);
                    lineChart.setVisibility(View.VISIBLE);
                    // Active
                    int[] activeValueArray = new int[familyDetailChartList.size()];
                    for (int i = 0; i < familyDetailChartList.size(); i++) {
                        String item1 = familyDetailChartList.get(i).activeCount;
                        activeValueArray[i] = Integer.parseInt(item1);
                    }
                    // Inactive
                    int[] inactiveValueArray = new int[familyDetailChartList.size()];
                    for (int i = 0; i < familyDetailChartList.size(); i++) {
                        String item1 = familyDetailChartList.get(i).inactiveCount;
                        inactiveValueArray[i] = Integer.parseInt(item1);
                    }

                    // find activeCount & InactiveCount
                    int activeCount = activeValueArray[0];

                    for (int i = 1; i < activeValueArray.length; i++) {
                        if (activeValueArray[i] > activeCount)
                            activeCount = activeValueArray[i];
                    }

                    int InactiveCount = inactiveValueArray[0];

                    for (int i = 1; i < inactiveValueArray.length; i++) {
                        if (inactiveValueArray[i] > InactiveCount)
                            InactiveCount = inactiveValueArray[i];
                    }

                    int finalArray[] = {activeCount, InactiveCount};

                    int max = finalArray[0];
                    for (int i = 1; i < finalArray.length; i++) {
                        if (finalArray[i] > max) {
                            max = finalArray[i];
                        }
                    }

                    // Adds one unit of headroom so the highest point sits below the top of the
                    // axis. In the example above, max 7 gives a Y axis from 0 to 8.
                    int maxCount = max + 1;
                    System.out.println("activeCount:" + String.valueOf(activeCount));
                    System.out.println("InactiveCount:" + String.valueOf(InactiveCount));
                    System.out.println("maxCount:" + String.valueOf(maxCount));
                    drawFamilyChart(familyDetailChartList, maxCount);
                } else {
                    fetchFamilyDetail1("0");
                }
            } else {
                fetchFamilyDetail1("0");
            }
        } catch (Exception e) {
            fetchFamilyDetail1("0");
        }
        // family details 2
        try {
            // A missing cache throws at size() and an empty one goes to the else. Either way,
            // fetchFamilyDetail2("0") is called, which fills the same four texts from the server.
            familyDetail2List = new ArrayList<>();
            familyDetail2List.clear();
            familyDetail2List = loadFamilyDetail2Cache("FamilyDetail2");
            System.out.println("arrayListFamilyDetails2_cache:" + familyDetail2List.size());
            if (familyDetail2List.size() != 0) {
                String strKycPending = familyDetail2List.get(0).kycPendingCount;
                String strActive = familyDetail2List.get(0).activeCount;
                String strInActive = familyDetail2List.get(0).inactiveCount;
                String strNewPartner = familyDetail2List.get(0).newPartnerCount;

                // The counts are shown exactly as cached strings, with no parsing or formatting.
                activeCountText.setText(strActive);
                inactiveCountText.setText(strInActive);

                newPartnerCountText.setText(strNewPartner);
                kycPendingCountText.setText(strKycPending);

            } else {
                fetchFamilyDetail2("0");
            }
        } catch (Exception e) {
            fetchFamilyDetail2("0");
        }
        // Registered after the data blocks above, so the listeners act on whatever fields those
        // blocks left.
        setupClickListeners();

        // Shows or hides the leaderboard section 700 ms after the view is built. A widget fetch
        // that answers sooner is reflected here, and one that answers later is not. The
        // no-argument Handler posts to the looper of the calling thread, the main thread in
        // onCreateView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (leaderBoardAccess) {
                    leaderBoardLayout.setVisibility(View.VISIBLE);
                } else {
                    leaderBoardLayout.setVisibility(View.GONE);
                }
            }
        }, 700);

        // Banners are built 700 ms after the view is created, from whatever the static flags hold
        // at that moment. A fetch started above that answers later changes the flags but not this
        // list. The banners are rebuilt only the next time onCreateView runs. Once the fragment
        // is detached (the screen was left first) nothing is built, since it calls getString.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // The profile's user type id is compared as a string. "5" decides whether the
                // refer banner can appear and which flags the Reward Library test checks.
                String strUserTypeId = String.valueOf(new ProfileRepository(appContext).getUser().userTypeId);
                // Banners are added in a fixed order: Reward Library, Target Incentive, Refer And
                // Earn, Upgrade Rating, Onboard Reward, Joining Cashback. Because && binds tighter
                // than ||, the test below means: for types other than "5", add Reward Library when
                // target or onboard is missing; for "5", add it when target, refer or onboard is
                // missing. For example, type "3" with target true and onboard false adds it, while
                // type "5" with all three true does not.
                ArrayList<DashboardBanner> bannerItems = new ArrayList<>();
                // 1. Reward Library
                if (!strUserTypeId.equalsIgnoreCase("5") && (!targetRewardAvailable || !onboardRewardAvailable)
                        || (!targetRewardAvailable || !referAndEarnAvailable || !onboardRewardAvailable) && strUserTypeId.equalsIgnoreCase("5")) {
                    String rewardLibraryTitle = getString(R.string.Reward_Library);
                    String rewardLibrarySubtitle = getString(R.string.rank_subtitle);
                    String rewardLibraryDescription = getString(R.string.Reward_Library_description);
                    int rewardLibraryIcon = R.drawable.ic_reward_library_new_icon;
                    // Each banner passes its gradient start and end as color strings to
                    // DashboardBanner, together with the title, subtitle, description and icon
                    // resource.
                    String rewardLibraryGradientStart = "#EBD594";
                    String rewardLibraryGradientEnd = "#8C6900";

                    bannerItems.add(new DashboardBanner(
                            rewardLibraryTitle,
                            rewardLibrarySubtitle,
                            rewardLibraryDescription,
                            rewardLibraryIcon,
                            rewardLibraryGradientStart,
                            rewardLibraryGradientEnd
                    ));
                }

                System.out.println("isTargetRewardData:" + targetRewardAvailable);
                System.out.println("isReferAndEarn:" + referAndEarnAvailable);
                System.out.println("is_50trans_show:" + fiftyTransactionShown);
                System.out.println("isOnboardReward:" + onboardRewardAvailable);
                System.out.println("isJoiningCashback:" + joiningCashbackAvailable);
                System.out.println("isTierCriteriaAccess:" + tierCriteriaAccess);
                System.out.println("strUserTypeId:" + strUserTypeId);

                // 2. Target Incentive
                if (targetRewardAvailable) {
                    // Added whenever targetRewardAvailable is true, for every user type.
                    String targetBonusTitle = getString(R.string.TARGET_BONUS);
                    String targetBonusSubtitle = getString(R.string.TARGET_BONUS_subtitle);
                    String targetBonusDescription = getString(R.string.TARGET_BONUS_description);
                    int targetBonusIcon = R.drawable.ic_target_incentive_new_icon;
                    String targetBonusGradientStart = "#EBFFE8";
                    String targetBonusGradientEnd = "#25854D";

                    bannerItems.add(new DashboardBanner(
                            targetBonusTitle,
                            targetBonusSubtitle,
                            targetBonusDescription,
                            targetBonusIcon,
                            targetBonusGradientStart,
                            targetBonusGradientEnd
                    ));
                }

                // 3. Refer And Earn
                if (referAndEarnAvailable && strUserTypeId.equalsIgnoreCase("5")) {
                    // Needs both the flag and user type "5". The subtitle is the built
                    // referAndEarnText, not a string resource, so it shows the amount and unit
                    // from the first refer item.
                    String referEarnMainTitle = getString(R.string.REFER_and_EARN);
                    String referEarnSubtitle = referAndEarnText;
                    String referEarnDescription = getString(R.string.REFER_and_EARN_description);
                    int referEarnIcon = R.drawable.ic_refer_and_earn_new_icon;
                    String referEarnGradientStart = "#D9D0B9";
                    String referEarnGradientEnd = "#5E480F";

                    bannerItems.add(new DashboardBanner(
                            referEarnMainTitle,
                            referEarnSubtitle,
                            referEarnDescription,
                            referEarnIcon,
                            referEarnGradientStart,
                            referEarnGradientEnd
                    ));
                }

                // 4. Upgrade Rating
                if (fiftyTransactionShown == false && tierCriteriaAccess) {
                    // Shown only while fiftyTransactionShown is false and a widget with id "1"
                    // granted tier criteria access.
                    String upgradeRatingTitle = getString(R.string.UPGRADE_RATING);
                    String upgradeRatingSubtitle = getString(R.string.UPGRADE_RATING_subtitle);
                    String upgradeRatingDescription = getString(R.string.UPGRADE_RATING_description);
                    int upgradeRatingIcon = R.drawable.ic_upgrade_rating_new_icon;
                    String upgradeRatingGradientStart = "#FFF1DE";
                    String upgradeRatingGradientEnd = "#871200";

                    bannerItems.add(new DashboardBanner(
                            upgradeRatingTitle,
                            upgradeRatingSubtitle,
                            upgradeRatingDescription,
                            upgradeRatingIcon,
                            upgradeRatingGradientStart,
                            upgradeRatingGradientEnd
                    ));
                }

                // 5. Onboard Reward
                if (onboardRewardAvailable) {
                    // Depends only on onboardRewardAvailable, which a non-empty cached or fetched
                    // onboard list sets.
                    String onboardRewardTitle = getString(R.string.ONBOARD_REWARD);
                    String onboardRewardSubtitle = getString(R.string.ONBOARD_REWARD_subtitle);
                    String onboardRewardDescription = getString(R.string.ONBOARD_REWARD_description);
                    int onboardRewardIcon = R.drawable.ic_onboarding_bonus_new_icon;
                    String onboardRewardGradientStart = "#DEF6FF";
                    String onboardRewardGradientEnd = "#140A7F";

                    bannerItems.add(new DashboardBanner(
                            onboardRewardTitle,
                            onboardRewardSubtitle,
                            onboardRewardDescription,
                            onboardRewardIcon,
                            onboardRewardGradientStart,
                            onboardRewardGradientEnd
                    ));
                }

                // 6. Joining Cashback
                if (fiftyTransactionShown == true && joiningCashbackAvailable) {
                    // Needs fiftyTransactionShown true and a non-empty joining cashback list. Its
                    // flag test is the opposite of Upgrade Rating's, so at most one of the two
                    // appears.
                    String joiningCashbackTitle = getString(R.string.JOINING_CASHBACK);
                    String joiningCashbackSubtitle = getString(R.string.JOINING_CASHBACK_subtitle);
                    String joiningCashbackDescription = getString(R.string.JOINING_CASHBACK_description);
                    int joiningCashbackIcon = R.drawable.ic_joining_cashback_new_icon;
                    String joiningCashbackGradientStart = "#ACE3F7";
                    String joiningCashbackGradientEnd = "#AC4F24";

                    bannerItems.add(new DashboardBanner(
                            joiningCashbackTitle,
                            joiningCashbackSubtitle,
                            joiningCashbackDescription,
                            joiningCashbackIcon,
                            joiningCashbackGradientStart,
                            joiningCashbackGradientEnd
                    ));
                }

                // An empty bannerItems still replaces the adapter, which clears any banners shown
                // before.
                rewardAdapter = new DashboardBannerAdapter(bannerItems, appContext);
                chartRecycler.setAdapter(rewardAdapter);
                rewardAdapter.notifyDataSetChanged();
            }
        }, 700);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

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

    /**
     * Plots one point per row for active and one for inactive, using the row index as x. The
     * labels go on the X axis, and the Y axis runs from zero to maxCount.
     */
    public final void drawFamilyChart(ArrayList<FamilyDetailChart> list, int maxCount) {
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The callers have already run Integer.parseInt on these same strings, so these float
            // parses succeed when reached from them.
            values1.add(new Entry(i, Float.valueOf(list.get(i).activeCount)));
        }
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            values2.add(new Entry(i, Float.valueOf(list.get(i).inactiveCount)));
        }

        // The data set labels come from string resources and appear in the chart legend.
        LineDataSet d1 = new LineDataSet(values1, getString(R.string.Active));
        LineDataSet d2 = new LineDataSet(values2, getString(R.string.InActive));

        // Active is drawn in colorPrimary and inactive in red. Each set uses its own color for
        // line, fill and highlight. Both depend on the left axis, the only axis left enabled.
        int colorValue = ContextCompat.getColor(appContext, R.color.colorPrimary);
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d1.setLineWidth(1.0f);
        d1.setDrawValues(false);
        d1.setColor(colorValue);
        d1.setCircleRadius(6.0f);
        d1.setCircleHoleRadius(3.0f);
        d1.setDrawCircles(false);
        d1.setDrawVerticalHighlightIndicator(true);
        d1.setDrawHorizontalHighlightIndicator(true);
        d1.setHighlightEnabled(true);
        d1.setHighLightColor(colorValue);
        d1.setValueTextSize(12.0f);
        d1.setValueTextColor(Color.DKGRAY);
        d1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d1.setDrawFilled(true);
        d1.setFillColor(colorValue);
        // A fill alpha of 65 out of 255 makes the area under each curve about a quarter opaque, so
        // the two overlapping fills stay readable.
        d1.setFillAlpha(65);

        // second color
        int color2Value = ContextCompat.getColor(appContext, R.color.red);
        d2.setAxisDependency(YAxis.AxisDependency.LEFT);
        d2.setLineWidth(1.0f);
        d2.setDrawValues(false);
        d2.setColor(color2Value);
        d2.setCircleRadius(6.0f);
        d2.setCircleHoleRadius(3.0f);
        d2.setDrawCircles(false);
        d2.setDrawVerticalHighlightIndicator(true);
        d2.setDrawHorizontalHighlightIndicator(true);
        d2.setHighlightEnabled(true);
        d2.setHighLightColor(color2Value);
        d2.setValueTextSize(12.0f);
        d2.setValueTextColor(Color.DKGRAY);
        d2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d2.setDrawFilled(true);
        d2.setFillColor(color2Value);
        d2.setFillAlpha(65);

        LineData lineData = new LineData();
        lineData.addDataSet(d1);
        lineData.addDataSet(d2);

        lineChart.getDescription().setTextSize(12.0f);
        lineChart.getDescription().setEnabled(false);

        // animates the chart's Y phase from 0 to 1 over one second
        lineChart.animateY(1000);

        // The data is set after animateY is configured and before the axes are tuned. invalidate
        // at the end redraws with all settings in place.
        lineChart.setData(lineData);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        // With granularity 1 the axis never steps between rows. The axis runs from 0 to the row
        // count, so for 4 rows the points sit at x 0 to 3 and the axis ends at 4, leaving one
        // empty step after the last point.
        xAxis.setGranularity(1.0f);
        xAxis.setXOffset(1.0f);
        xAxis.setAxisMinimum(0.0f);
        int size = list.size();
        xAxis.setLabelCount(size);
        float xMaximum = size;
        xAxis.setAxisMaximum(xMaximum);

        // The left axis is fixed from 0 to maxCount rather than scaled to the data, so both lines
        // share the same top bound computed by the caller.
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.setAxisMaximum(maxCount);
        axisLeft.setGranularity(1.0f);

        ArrayList<String> xLabel = new ArrayList<>();

        // IndexAxisValueFormatter shows entry i under label i, so this list must follow the same
        // order as the entries built above.
        for (int i = 0; i < list.size(); i++) {
            xLabel.add(list.get(i).label);
            System.out.println("xLabel:" + list.get(i).label);
        }
        // getXAxis returns the same axis object as before, so this BOTTOM position replaces the
        // TOP set above and is the position that takes effect.
        XAxis labelAxis = lineChart.getXAxis();
        labelAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        labelAxis.setDrawGridLines(false);
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xLabel));
        lineChart.getAxisRight().setEnabled(false);
        lineChart.invalidate();
    }

    /**
     * Static so it can run with only a context. It fetches the user detail, saves its dashboard
     * widgets under the key "DashWidget", and sets the two widget access flags. Every failure path
     * (server status, null user, parse exception, error callback, request setup) clears both flags
     * and dismisses the dialog.
     */
    public static void fetchDashWidgets(Context context) {
        final ProgressDialog progressDialog = new ProgressDialog(context, 0);
        AppUtils.showProgressDialog(context, R.string.Please_Wait___, progressDialog, false);
        try {
            HashMap<String, String> headers = new HashMap<>();
            SessionManager sessionManager = new SessionManager(context);
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            // The request URL is userDetailUrl followed by the literal text "null". It is a GET
            // (method 0) with an empty body and only the bearer header.
            String strUrl = ApiUrls.userDetailUrl + "null";

            Log.e(logTag, "mURL: " + strUrl);
            ApiClient.sendRequest(context, strUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    progressDialog.dismiss();
                    try {
                        Log.e("onSuccessResponse:User ", response);
                        if (ResponseParser.isSuccess(response)) {
                            B2bUser user = ResponseParser.parseUserDetail(response);
                            if (user != null) {
                                // The widgets are saved before they are checked, so an empty list
                                // is also cached. A null list makes size() throw into the catch,
                                // which clears both flags.
                                ArrayList<DashWidget> widgets = user.dashWidgets;
                                saveDashWidgets(widgets, "DashWidget", context);
                                // As in onCreateView, a non-empty list only sets flags to true for
                                // ids it contains; neither flag is reset when its id is absent.
                                if (widgets.size() != 0) {
                                    for (int i = 0; i < widgets.size(); i++) {
                                        if (widgets.get(i).widgetId.equalsIgnoreCase("1")) {
                                            tierCriteriaAccess = true;
                                        }
                                    }
                                    for (int i = 0; i < widgets.size(); i++) {
                                        if (widgets.get(i).widgetId.equalsIgnoreCase("2")) {
                                            leaderBoardAccess = true;
                                        }
                                    }
                                } else {
                                    tierCriteriaAccess = false;
                                    leaderBoardAccess = false;
                                }
                            } else {
                                tierCriteriaAccess = false;
                                leaderBoardAccess = false;
                            }
                        } else {
                            tierCriteriaAccess = false;
                            leaderBoardAccess = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tierCriteriaAccess = false;
                        leaderBoardAccess = false;
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(logTag, "onErrorResponse: " + error);
                    tierCriteriaAccess = false;
                    leaderBoardAccess = false;
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            tierCriteriaAccess = false;
            leaderBoardAccess = false;
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches network chart rows for one user type and caches them tagged with that type. It then
     * draws them with the same max-plus-one Y bound as onCreateView. Every failure shows
     * networkChartNoDataText in place of the chart and dismisses the progress dialog.
     */
    public final void fetchFamilyDetail1(String strType) {
        final ProgressDialog progressDialog = new ProgressDialog(appContext, 0);
        AppUtils.showProgressDialog(appContext, R.string.Please_Wait___, progressDialog, false);
        String strUrl = "";
        try {

            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            // The type value is appended directly to the URL. The filter buttons pass "0", "5",
            // "4" or "3".
            strUrl = ApiUrls.familyDetail1Url + strType;

            Log.e(logTag, "mURL: " + strUrl);
            // Without a network the request is never sent. A toast and the no-data text are shown
            // instead.
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, strUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        try {
                            // The parsed rows go straight into the field that drawFamilyChart and
                            // the filter clicks use, replacing the previous list.
                            familyDetailChartList = new ArrayList<>();
                            ArrayList<FamilyDetail1> familyDetail1ArrayList = new ArrayList<>();
                            familyDetailChartList.clear();
                            familyDetail1ArrayList.clear();
                            Log.e("onSucesRespFmlyDetail1:", response);
                            if (response != null && !response.trim().isEmpty()) {
                                boolean status = ResponseParser.isSuccess(response);
                                if (status) {
                                    familyDetailChartList.addAll(ResponseParser.parseFamilyDetail1(response));
                                    if (familyDetailChartList.size() != 0) {
                                        for (int i = 0; i < familyDetailChartList.size(); i++) {
                                            // Each parsed row is copied into a FamilyDetail1
                                            // carrying strType as its userType. The filter buttons
                                            // later match cached rows by that value.
                                            familyDetail1ArrayList.add(new FamilyDetail1(familyDetailChartList.get(i).label, familyDetailChartList.get(i).activeCount,
                                                    familyDetailChartList.get(i).inactiveCount, familyDetailChartList.get(i).fourthValue, familyDetailChartList.get(i).fifthValue, familyDetailChartList.get(i).sixthValue,
                                                    familyDetailChartList.get(i).seventhValue, familyDetailChartList.get(i).eighthValue, familyDetailChartList.get(i).ninthValue, strType));
                                        }
                                        // The rows are saved only when some were returned. An
                                        // empty success shows no-data and leaves the stored cache
                                        // untouched.
                                        saveFamilyDetail1Data(DashboardFragment2.this, familyDetail1ArrayList, "FamilyDetail1");
                                        networkChartNoDataText.setVisibility(View.GONE);
                                        lineChart.setVisibility(View.VISIBLE);

                                        // Active
                                        int[] activeValueArray = new int[familyDetailChartList.size()];
                                        for (int i = 0; i < familyDetailChartList.size(); i++) {
                                            String item1 = familyDetailChartList.get(i).activeCount;
                                            activeValueArray[i] = Integer.parseInt(item1);
                                        }
                                        // Inactive
                                        int[] inactiveValueArray = new int[familyDetailChartList.size()];
                                        for (int i = 0; i < familyDetailChartList.size(); i++) {
                                            String item1 = familyDetailChartList.get(i).inactiveCount;
                                            inactiveValueArray[i] = Integer.parseInt(item1);
                                        }

                                        // find activeCount & InactiveCount
                                        int activeCount = activeValueArray[0];

                                        for (int i = 1; i < activeValueArray.length; i++) {
                                            if (activeValueArray[i] > activeCount)
                                                activeCount = activeValueArray[i];
                                        }

                                        int InactiveCount = inactiveValueArray[0];

                                        for (int i = 1; i < inactiveValueArray.length; i++) {
                                            if (inactiveValueArray[i] > InactiveCount)
                                                InactiveCount = inactiveValueArray[i];
                                        }

                                        int finalArray[] = {activeCount, InactiveCount};

                                        int max = finalArray[0];
                                        for (int i = 1; i < finalArray.length; i++) {
                                            if (finalArray[i] > max) {
                                                max = finalArray[i];
                                            }
                                        }

                                        int maxCount = max + 1;
                                        System.out.println("activeCount:" + String.valueOf(activeCount));
                                        System.out.println("InactiveCount:" + String.valueOf(InactiveCount));
                                        System.out.println("maxCount:" + String.valueOf(maxCount));
                                        drawFamilyChart(familyDetailChartList, maxCount);
                                    } else {
                                        networkChartNoDataText.setVisibility(View.VISIBLE);
                                        lineChart.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The server message is parsed but not shown. Only the no-data
                                    // text appears.
                                    ResponseParser.getErrorMessage(response);
                                    networkChartNoDataText.setVisibility(View.VISIBLE);
                                    lineChart.setVisibility(View.GONE);
                                }
                            } else {
                                Log.e(logTag, "onSuccess: null response");
                                networkChartNoDataText.setVisibility(View.VISIBLE);
                                lineChart.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            networkChartNoDataText.setVisibility(View.VISIBLE);
                            lineChart.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(logTag, "onErrorResponse: " + error);
                        // A null error string changes no views; only the dialog is dismissed.
                        if (error != null) {
                            networkChartNoDataText.setVisibility(View.VISIBLE);
                            lineChart.setVisibility(View.GONE);
                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.No_Internet), Toast.LENGTH_SHORT).show();
                networkChartNoDataText.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkChartNoDataText.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the four network counts for a user type and fills the count texts from the first
     * item. Failure paths only log and dismiss the dialog, so the texts keep whatever they showed
     * before.
     */
    public final void fetchFamilyDetail2(String strType) {
        final ProgressDialog progressDialog = new ProgressDialog(appContext, 0);
        AppUtils.showProgressDialog(appContext, R.string.Please_Wait___, progressDialog, false);
        String strUrl = "";
        try {

            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            strUrl = ApiUrls.familyDetail2Url + strType;

            Log.e(logTag, "mURL: " + strUrl);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, strUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        try {
                            familyDetail2List = new ArrayList<>();
                            familyDetail2List.clear();
                            Log.e("onSuccessRespActive: ", response);

                            if (response != null && !response.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(response)) {
                                    familyDetail2List.addAll(ResponseParser.parseFamilyDetail2(response));
                                    // Saved before the size check, so an empty answer is cached
                                    // too. The next onCreateView then finds an empty list and
                                    // fetches again.
                                    saveFamilyDetail2Data(DashboardFragment2.this, familyDetail2List, "FamilyDetail2");
                                    if (familyDetail2List.size() != 0) {

                                        String strKycPending = familyDetail2List.get(0).kycPendingCount;
                                        String strActive = familyDetail2List.get(0).activeCount;
                                        String strInActive = familyDetail2List.get(0).inactiveCount;
                                        String strNewPartner = familyDetail2List.get(0).newPartnerCount;

                                        activeCountText.setText(strActive);
                                        inactiveCountText.setText(strInActive);

                                        newPartnerCountText.setText(strNewPartner);
                                        kycPendingCountText.setText(strKycPending);
                                    }
                                } else {
                                    ResponseParser.getErrorMessage(response);
                                }
                            } else {
                                Log.e(logTag, "onSuccess: null response");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(logTag, "onErrorResponse: " + error);
                        progressDialog.dismiss();
                    }
                });
            } else {
                // Without a network nothing is shown to the user; the dialog just closes.
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Fills the three summary totals and then the chart pages or the table for one period. It sums
     * each row's fields for the period that filterKey names. Income is shown as a plain double,
     * while volume and count are rounded to whole numbers. For example, incomes "10.5" and "4"
     * give "14.5", volumes "3" and "2.6" give "6", and counts "2" and "1" give "3".
     */
    public final void showUserTransactionSummary(ArrayList<UserTransaction> list, String filterKey) {

        // The texts are cleared first, so a filterKey that matches no period leaves them blank,
        // and the row list below stays empty.
        totalIncomeText.setText("");
        transactionVolumeText.setText("");
        transactionCountText.setText("");

        Double income = 0.d;
        Double volume = 0.d;
        Double count = 0.d;

        if (list.size() != 0) {

            // setSummaryValues runs once per row with the running totals, so the texts end up
            // holding the totals after the last row. A value that fails Double.parseDouble throws
            // out of this method.
            for (int i = 0; i < list.size(); i++) {
                if (filterKey.equalsIgnoreCase(getResources().getString(R.string.today))) {
                    income = income + Double.parseDouble(list.get(i).todayIncome);
                    volume = volume + Double.parseDouble(list.get(i).todayVolume);
                    count = count + Double.parseDouble(list.get(i).todayCount);

                    String stringIncome = String.valueOf(income);
                    // %.0f rounds to whole numbers using the default locale, so 5.6 becomes "6"
                    // and 5.4 becomes "5".
                    String stringVolume = String.format("%.0f", volume);
                    String stringCount = String.format("%.0f", count);

                    setSummaryValues(stringIncome, stringVolume, stringCount);
                } else if (filterKey.equalsIgnoreCase(getResources().getString(R.string.yesterday))) {
                    income = income + Double.parseDouble(list.get(i).yesterdayIncome);
                    volume = volume + Double.parseDouble(list.get(i).yesterdayVolume);
                    count = count + Double.parseDouble(list.get(i).yesterdayCount);

                    String stringIncome = String.valueOf(income);
                    String stringVolume = String.format("%.0f", volume);
                    String stringCount = String.format("%.0f", count);

                    setSummaryValues(stringIncome, stringVolume, stringCount);

                } else if (filterKey.equalsIgnoreCase(getResources().getString(R.string.week))) {
                    income = income + Double.parseDouble(list.get(i).weekIncome);
                    volume = volume + Double.parseDouble(list.get(i).weekVolume);
                    count = count + Double.parseDouble(list.get(i).weekCount);

                    String stringIncome = String.valueOf(income);
                    String stringVolume = String.format("%.0f", volume);
                    String stringCount = String.format("%.0f", count);

                    setSummaryValues(stringIncome, stringVolume, stringCount);

                } else if (filterKey.equalsIgnoreCase(getResources().getString(R.string.month))) {
                    income = income + Double.parseDouble(list.get(i).monthIncome);
                    volume = volume + Double.parseDouble(list.get(i).monthVolume);
                    count = count + Double.parseDouble(list.get(i).monthCount);

                    String stringIncome = String.valueOf(income);
                    String stringVolume = String.format("%.0f", volume);
                    String stringCount = String.format("%.0f", count);

                    setSummaryValues(stringIncome, stringVolume, stringCount);

                } else if (filterKey.equalsIgnoreCase(getResources().getString(R.string.last_month))) {
                    income = income + Double.parseDouble(list.get(i).lastMonthIncome);
                    volume = volume + Double.parseDouble(list.get(i).lastMonthVolume);
                    count = count + Double.parseDouble(list.get(i).lastMonthCount);

                    String stringIncome = String.valueOf(income);
                    String stringVolume = String.format("%.0f", volume);
                    String stringCount = String.format("%.0f", count);

                    setSummaryValues(stringIncome, stringVolume, stringCount);
                }
            }

        } else {

            // With no rows, all three texts show the zero Double as "0.0".
            String stringIncome1 = String.valueOf(income);
            String stringVolume1 = String.valueOf(income);
            String stringCount1 = String.valueOf(income);

            System.out.println("stringIncome1:" + stringIncome1 + " stringVolume1:" + stringVolume1 + " stringCount1:" + stringCount1 + " ");

            setSummaryValues(stringIncome1, stringVolume1, stringCount1);
        }

        ArrayList<DashboardChartRow> dashboardChartRows = new ArrayList<>();
        String serviceName, serviceAmount = "", serviceVolume = "";
        String totalIncome = "", totalCount = "";

        dashboardChartRows.clear();

        // A second pass turns each row into a DashboardChartRow carrying the service name and
        // amount plus the period's volume, income and count strings. The chart and table both read
        // these rows.
        for (int i = 0; i < list.size(); i++) {
            if (filterKey.equalsIgnoreCase(getResources().getString(R.string.today))) {
                serviceName = list.get(i).serviceName;
                serviceAmount = list.get(i).serviceAmount;
                serviceVolume = list.get(i).todayVolume;
                totalIncome = list.get(i).todayIncome;
                totalCount = list.get(i).todayCount;
                dashboardChartRows.add(new DashboardChartRow(serviceName, serviceAmount, serviceVolume, totalIncome, totalCount));
            } else if (filterKey.equalsIgnoreCase(getResources().getString(R.string.yesterday))) {
                serviceName = list.get(i).serviceName;
                serviceAmount = list.get(i).serviceAmount;
                serviceVolume = list.get(i).yesterdayVolume;
                totalIncome = list.get(i).yesterdayIncome;
                totalCount = list.get(i).yesterdayCount;
                dashboardChartRows.add(new DashboardChartRow(serviceName, serviceAmount, serviceVolume, totalIncome, totalCount));
            } else if (filterKey.equalsIgnoreCase(getResources().getString(R.string.week))) {
                serviceName = list.get(i).serviceName;
                serviceAmount = list.get(i).serviceAmount;
                serviceVolume = list.get(i).weekVolume;
                totalIncome = list.get(i).weekIncome;
                totalCount = list.get(i).weekCount;
                dashboardChartRows.add(new DashboardChartRow(serviceName, serviceAmount, serviceVolume, totalIncome, totalCount));
            } else if (filterKey.equalsIgnoreCase(getResources().getString(R.string.month))) {
                serviceName = list.get(i).serviceName;
                serviceAmount = list.get(i).serviceAmount;
                serviceVolume = list.get(i).monthVolume;
                totalIncome = list.get(i).monthIncome;
                totalCount = list.get(i).monthCount;
                dashboardChartRows.add(new DashboardChartRow(serviceName, serviceAmount, serviceVolume, totalIncome, totalCount));
            } else if (filterKey.equalsIgnoreCase(getResources().getString(R.string.last_month))) {
                serviceName = list.get(i).serviceName;
                serviceAmount = list.get(i).serviceAmount;
                serviceVolume = list.get(i).lastMonthVolume;
                totalIncome = list.get(i).lastMonthIncome;
                totalCount = list.get(i).lastMonthCount;
                dashboardChartRows.add(new DashboardChartRow(serviceName, serviceAmount, serviceVolume, totalIncome, totalCount));
            }

        }
        for (int i = 0; i < dashboardChartRows.size(); i++) {
            System.out.println("FilterKey:" + filterKey + " Service Name:" + dashboardChartRows.get(i).serviceName + " Income:"
                    + dashboardChartRows.get(i).income + " Volume:" + dashboardChartRows.get(i).volume + " Count:" + dashboardChartRows.get(i).count);
        }

        if (chartCard.isChecked()) {
            if (dashboardChartRows.size() != 0) { // Income
                // Builds three page groups (income, volume, count). Each holds one ChartEntry per
                // service with the service amount, name and that group's value.
                ArrayList<ChartGroup> chartList = new ArrayList<>();
                ArrayList<ChartEntry> serviceList = new ArrayList<>();
                for (int i = 0; i < dashboardChartRows.size(); i++) {
                    serviceList.add(new ChartEntry(dashboardChartRows.get(i).serviceAmount, dashboardChartRows.get(i).serviceName, dashboardChartRows.get(i).income));
                }
                chartList.add(new ChartGroup(getString(R.string.Income), serviceList));

                ArrayList<ChartEntry> serviceList1 = new ArrayList<>();
                for (int i = 0; i < dashboardChartRows.size(); i++) {
                    serviceList1.add(new ChartEntry(dashboardChartRows.get(i).serviceAmount, dashboardChartRows.get(i).serviceName, dashboardChartRows.get(i).volume));
                }
                chartList.add(new ChartGroup(getString(R.string.volume), serviceList1));

                ArrayList<ChartEntry> serviceList2 = new ArrayList<>();
                for (int i = 0; i < dashboardChartRows.size(); i++) {
                    serviceList2.add(new ChartEntry(dashboardChartRows.get(i).serviceAmount, dashboardChartRows.get(i).serviceName, dashboardChartRows.get(i).count));
                }
                chartList.add(new ChartGroup(getString(R.string.count), serviceList2));

                // Only the income group can change this flag. A zero income sets it false, and the
                // inner scan sets it back to true if any income in the group is non-zero. So the
                // pager is hidden only when every income is zero: incomes 0 and 0 hide it, while 0
                // and 12.5 show it.
                boolean isDataAvailable = true;
                for (int i = 0; i < chartList.size(); i++) {
                    System.out.println("88888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888");
                    if (chartList.get(i).title.equalsIgnoreCase(appContext.getString(R.string.Income))) {
                        for (int k = 0; k < chartList.get(i).entries.size(); k++) {
                            if (Double.valueOf(chartList.get(i).entries.get(k).serviceValue) == 0 || Double.valueOf(chartList.get(i).entries.get(k).serviceValue) == 0) {
                                System.out.println("table name: " + chartList.get(i).title + " __ service  name: " + chartList.get(i).entries.get(k).serviceName + " __ service  value: " + chartList.get(i).entries.get(k).serviceValue);
                                isDataAvailable = false;
                                for (int j = 0; j < chartList.get(i).entries.size(); j++) {
                                    if (Double.valueOf(chartList.get(i).entries.get(j).serviceValue) != 0 || Double.valueOf(chartList.get(i).entries.get(j).serviceValue) != 0) {
                                        isDataAvailable = true;
                                    }
                                }
                            }
                        }
                    }
                    // Visibility is set on every pass of the loop. The volume and count passes do
                    // not change the flag, so the final state follows the income check.
                    if (isDataAvailable == false) {
                        chartPager.setVisibility(View.GONE);
                        chartNoDataText.setVisibility(View.VISIBLE);
                    } else {
                        chartPager.setVisibility(View.VISIBLE);
                        chartNoDataText.setVisibility(View.GONE);
                    }
                }
                // A new adapter is set each time this method runs, even when the no-data text was
                // just shown, so the pager always reflects the latest rows.
                chartPager.setAdapter(new DashboardChartAdapter(chartList, chartPager, getActivity()));

                // Turning off clipping lets neighbouring pages draw outside the pager's padding,
                // next to the current page.
                chartPager.setClipToPadding(false);
                chartPager.setClipChildren(false);
                chartPager.setOffscreenPageLimit(3); // how many offscreen pages are loaded

                // The first child of a ViewPager2 is its internal RecyclerView. Turning off its
                // overscroll removes the edge glow at the first and last page.
                chartPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

                CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
                // Adds a 20 pixel gap between pages and then applies ChartPageTransformer.
                // CompositePageTransformer runs them in the order they were added.
                compositePageTransformer.addTransformer(new MarginPageTransformer(20));
                compositePageTransformer.addTransformer(new ChartPageTransformer(this));

                chartPager.setPageTransformer(compositePageTransformer);
                chartPager.registerOnPageChangeCallback(new ChartPageChangeCallback(this));
            } else {
                chartNoDataText.setVisibility(View.VISIBLE);
            }
        } else if (tableCard.isChecked()) {
            // Table mode uses the same all-zero-income rule as the chart. The table is filled only
            // when at least one row has non-zero income, and the adapter is rebuilt from this
            // period's rows.
            if (dashboardChartRows.size() != 0) {

                boolean isDataAvailable = true;
                for (int i = 0; i < dashboardChartRows.size(); i++) {
                    System.out.println("88888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888");
                    if (Double.valueOf(dashboardChartRows.get(i).income) == 0 || Double.valueOf(dashboardChartRows.get(i).income) == 0) {
                        isDataAvailable = false;
                        for (int j = 0; j < dashboardChartRows.size(); j++) {
                            if (Double.valueOf(dashboardChartRows.get(j).income) != 0 || Double.valueOf(dashboardChartRows.get(j).income) != 0) {
                                isDataAvailable = true;
                            }
                        }
                    }
                }

                if (isDataAvailable == false) {
                    tableContainer.setVisibility(View.GONE);
                    tableNoDataText.setVisibility(View.VISIBLE);
                } else {
                    tableContainer.setVisibility(View.VISIBLE);
                    tableNoDataText.setVisibility(View.GONE);
                    chartTableAdapter = new DashboardChartTableAdapter(appContext, dashboardChartRows);
                    chartTableRecycler.setAdapter(chartTableAdapter);
                    chartTableAdapter.notifyDataSetChanged();
                }
            } else {
                tableNoDataText.setVisibility(View.VISIBLE);
                tableContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the three totals straight to their texts. showUserTransactionSummary prepares the
     * strings and calls this once per row or once for the empty case.
     */
    public final void setSummaryValues(String stringIncome, String stringVolume, String stringCount) {
        System.out.println("stringIncome:" + stringIncome + " stringVolume:" + stringVolume + " stringCount:" + stringCount + " ");

        totalIncomeText.setText(stringIncome);
        transactionVolumeText.setText(stringVolume);
        transactionCountText.setText(stringCount);
    }

    /**
     * Fetches the leaderboard, caches it and shows it. Otherwise it fills errorLayout through
     * showErrorState: ic_no_data for an empty or blank answer, ic_warning with the server message
     * or error text for failures, and ic_no_internet without a network. An answer that comes after
     * the dashboard was left (the fragment detached) only dismisses the dialog.
     */
    public final void fetchLeaderBoard() {
        final ProgressDialog progressDialog = new ProgressDialog(appContext, 0);
        AppUtils.showProgressDialog(appContext, R.string.Please_Wait___, progressDialog, false);
        String mUrl = "";
        try {
            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            mUrl = ApiUrls.leaderBoardUrl;

            Log.e(logTag, "mURL: " + mUrl);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, mUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        // Returns before touching any view when the fragment has been detached;
                        // the dialog was already dismissed above.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // Before parsing, the list is replaced, the recycler made visible and
                            // the shimmer hidden. A server failure with a null message therefore
                            // leaves the recycler showing and the error layout as it was.
                            leaderBoardItems = new ArrayList<>();
                            leaderBoardItems.clear();
                            errorLayout.setVisibility(View.GONE);
                            leaderBoardRecycler.setVisibility(View.VISIBLE);
                            leaderBoardShimmer.setVisibility(View.GONE);
                            leaderBoardShimmer.stopShimmer();
                            Log.e("onSuccessResponse: ", response);
                            if (response != null && !response.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(response)) {
                                    leaderBoardItems.addAll(ResponseParser.parseLeaderBoard(response));
                                    // Saved before the size check, so an empty answer is cached.
                                    // The next onCreateView then shows no-data from the cache
                                    // without fetching.
                                    saveLeaderBoardData(DashboardFragment2.this, leaderBoardItems, "LeaderBoard");
                                    if (leaderBoardItems.size() != 0) {
                                        leaderBoardAdapter = new LeaderBoardAdapter(appContext, leaderBoardItems);
                                        leaderBoardRecycler.setAdapter(leaderBoardAdapter);
                                        if (leaderBoardShimmer.isShimmerStarted()) {
                                            leaderBoardShimmer.stopShimmer();
                                            leaderBoardShimmer.setVisibility(View.GONE);
                                        }
                                        errorLayout.setVisibility(View.GONE);
                                        leaderBoardRecycler.setVisibility(View.VISIBLE);
                                    } else {
                                        if (leaderBoardShimmer.isShimmerStarted()) {
                                            leaderBoardShimmer.stopShimmer();
                                            leaderBoardShimmer.setVisibility(View.GONE);
                                        }
                                        leaderBoardRecycler.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                appContext.getResources().getString(R.string.No_Data_Found),
                                                getResources().getString(R.string.no_data));
                                    }
                                } else {
                                    // The recycler is not hidden on this path; only errorLayout is
                                    // shown with the server message, and only when a message was
                                    // parsed.
                                    String errorMessage = ResponseParser.getErrorMessage(response);
                                    if (errorMessage != null) {
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                                appContext.getResources().getString(R.string.Error_Occurred), errorMessage);
                                    }
                                }
                            } else {
                                Log.e(logTag, "onSuccess: null response");
                                if (leaderBoardShimmer.isShimmerStarted()) {
                                    leaderBoardShimmer.stopShimmer();
                                    leaderBoardShimmer.setVisibility(View.GONE);
                                }
                                leaderBoardRecycler.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                        appContext.getResources().getString(R.string.No_Data_Found),
                                        getResources().getString(R.string.no_data));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (leaderBoardShimmer.isShimmerStarted()) {
                                leaderBoardShimmer.stopShimmer();
                                leaderBoardShimmer.setVisibility(View.GONE);
                            }
                            leaderBoardRecycler.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    appContext.getResources().getString(R.string.Error_Occurred),
                                    getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!isAdded()) {
                            progressDialog.dismiss();
                            return;
                        }
                        Log.e(logTag, "onErrorResponse: " + error);
                        // A null error text is replaced by the generic something_wrong string
                        // before it is shown.
                        if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                        if (leaderBoardShimmer.isShimmerStarted()) {
                            leaderBoardShimmer.stopShimmer();
                            leaderBoardShimmer.setVisibility(View.GONE);
                        }
                        leaderBoardRecycler.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                appContext.getResources().getString(R.string.Error_Occurred), error);
                        progressDialog.dismiss();
                    }
                });
            } else {
                // Without a network, the no-internet state is shown without sending a request.
                if (leaderBoardShimmer.isShimmerStarted()) {
                    leaderBoardShimmer.stopShimmer();
                    leaderBoardShimmer.setVisibility(View.GONE);
                }
                progressDialog.dismiss();
                leaderBoardRecycler.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                        appContext.getResources().getString(R.string.no_internet),
                        appContext.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (leaderBoardShimmer.isShimmerStarted()) {
                leaderBoardShimmer.stopShimmer();
                leaderBoardShimmer.setVisibility(View.GONE);
            }
            progressDialog.dismiss();
            leaderBoardRecycler.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning),
                    appContext.getResources().getString(R.string.Error_Occurred),
                    getResources().getString(R.string.something_wrong));
        }
    }

    /**
     * Fetches the refer and earn offer, caches it under "ReferEarn", and sets
     * referAndEarnAvailable and referAndEarnText from the first item. The banner runnable reads
     * both only if this answer arrives before it runs. Failures clear the flag, except an error
     * callback with a null error, which leaves it unchanged.
     */
    public final void fetchReferEarn() {
        final ProgressDialog progressDialog = new ProgressDialog(appContext, 0);
        AppUtils.showProgressDialog(appContext, R.string.Please_Wait___, progressDialog, false);
        String strUrl = "";
        try {
            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            strUrl = ApiUrls.referEarnUrl;

            Log.e(logTag, "mURL: " + strUrl);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, strUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        try {
                            // This clears referEarnList, which only this fetch fills. The cached
                            // referEarnItems used by onCreateView is a separate list.
                            referEarnList.clear();
                            Log.e("onSuccessResponse: ", response);

                            if (response != null && !response.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(response)) {
                                    referEarnList.addAll(ResponseParser.parseReferEarn(response));
                                    // Saved before the size check, so an empty answer is cached
                                    // and the next onCreateView clears the flag without fetching.
                                    saveReferEarn(referEarnList, "ReferEarn");
                                    if (referEarnList.size() != 0) {
                                        referAndEarnAvailable = true;
                                        System.out.println("boolean_isReferAndEarn:" + String.valueOf(referAndEarnAvailable));
                                        String strAmount = referEarnList.get(0).amount;
                                        String strCurrency;
                                        // Builds the same text as onCreateView: amount, a space,
                                        // then the Amount string when isAmount is "true", or the
                                        // space_Coins string otherwise.
                                        if (referEarnList.get(0).isAmount.equalsIgnoreCase("true")) {
                                            strCurrency = getString(R.string.Amount);
                                            referAndEarnText = strAmount + " " + strCurrency;
                                        } else {
                                            strCurrency = getString(R.string.space_Coins);
                                            referAndEarnText = strAmount + " " + strCurrency;
                                        }
                                        System.out.println("ReferAndEarn:" + referAndEarnText);
                                    } else {
                                        referAndEarnAvailable = false;
                                    }
                                } else {
                                    ResponseParser.getErrorMessage(response);
                                    referAndEarnAvailable = false;
                                }
                            } else {
                                Log.e(logTag, "onSuccess: null response");
                                referAndEarnAvailable = false;
                            }
                        } catch (Exception e) {
                            referAndEarnAvailable = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(logTag, "onErrorResponse: " + error);
                        if (error != null) {
                            referAndEarnAvailable = false;
                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                referAndEarnAvailable = false;
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            referAndEarnAvailable = false;
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches per-service transaction totals, caches them under "UserTransaction", and renders
     * them with the today period. Every failure path shows chartNoDataText.
     */
    public final void fetchUserTransactions() {
        final ProgressDialog progressDialog = new ProgressDialog(appContext, 0);
        AppUtils.showProgressDialog(appContext, R.string.Please_Wait___, progressDialog, false);
        String mUrl = "";
        try {
            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            mUrl = ApiUrls.userTransactionUrl;

            Log.e(logTag, "mURL: " + mUrl);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, mUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        try {
                            // The field is replaced with a new list, so later tab and card clicks
                            // render this fetched data.
                            userTransactions = new ArrayList<>();
                            userTransactions.clear();
                            chartNoDataText.setVisibility(View.GONE);
                            Log.e("onSuccessRespUserTran", response);
                            if (response != null && !response.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(response)) {
                                    userTransactions.addAll(ResponseParser.parseUserTransactions(response));
                                    saveUserTransactionData(DashboardFragment2.this, userTransactions, "UserTransaction");
                                    if (userTransactions.size() != 0) {
                                        chartNoDataText.setVisibility(View.GONE);
                                        // Renders the today totals whatever period tab is
                                        // currently selected, matching the today tab highlighted
                                        // in onCreateView.
                                        showUserTransactionSummary(userTransactions, getResources().getString(R.string.today));
                                    } else {
                                        chartNoDataText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The server message is parsed only to decide whether to show
                                    // the no-data text; the message itself is not displayed.
                                    String errorMessage = ResponseParser.getErrorMessage(response);
                                    if (errorMessage != null) {
                                        chartNoDataText.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Log.e(logTag, "onSuccess: null response");
                                chartNoDataText.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            chartNoDataText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(logTag, "onErrorResponse: " + error);
                        if (error != null) {
                            chartNoDataText.setVisibility(View.VISIBLE);
                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                chartNoDataText.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            chartNoDataText.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the joining cashback rule, caches it under "JoiningCashback", and sets
     * joiningCashbackAvailable and fiftyTransactionShown with the same test as onCreateView.
     * Failure paths clear joiningCashbackAvailable but leave fiftyTransactionShown as it was. That
     * is enough to drop the Joining Cashback banner, but Upgrade Rating then depends on the
     * earlier value of fiftyTransactionShown.
     */
    public final void fetchJoiningCashback() {
        final ProgressDialog progressDialog = new ProgressDialog(appContext, 0);
        AppUtils.showProgressDialog(appContext, R.string.Please_Wait___, progressDialog, false);
        String mUrl = "";
        try {
            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            mUrl = ApiUrls.joiningCashbackUrl;

            Log.e(logTag, "mURL: " + mUrl);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, mUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        try {
                            joiningCashbackList = new ArrayList<>();
                            joiningCashbackList.clear();
                            Log.e("onSuccessResponse: ", response);

                            if (response != null && !response.trim().isEmpty()) {
                                boolean status = ResponseParser.isSuccess(response);

                                System.out.println("status:" + String.valueOf(status));
                                if (status) {
                                    joiningCashbackList.addAll(ResponseParser.parseJoiningCashback(response));
                                    saveJoiningCashbackData(DashboardFragment2.this, joiningCashbackList, "JoiningCashback");
                                    if (joiningCashbackList.size() != 0) {
                                        joiningCashbackAvailable = true;
                                        System.out.println("boolean_isJoiningCashback:" + String.valueOf(joiningCashbackAvailable));
                                        String strMinTransaction = joiningCashbackList.get(0).minTransaction;
                                        String strMaxTransaction = joiningCashbackList.get(0).maxTransaction;
                                        // Uses the profile's stored transaction count. A value
                                        // that fails to parse as a double throws into the catch,
                                        // which clears joiningCashbackAvailable.
                                        String strUserTransactionCount = new ProfileRepository(appContext).getUser().transactionCount;
                                        double minTransaction = Double.parseDouble(strMinTransaction);
                                        double userTransactionCount = Double.parseDouble(strUserTransactionCount);
                                        double maxTransaction = Double.parseDouble(strMaxTransaction);
                                        double minTransaction2 = Double.parseDouble(joiningCashbackList.get(0).completedTransaction);

                                        if (joiningCashbackList.size() != 0) {
                                            // For example, min 10 with user count 25 goes to the
                                            // second test: completed 30 with max 30 gives false,
                                            // while completed 12 with max 30 gives true.
                                            if (minTransaction >= userTransactionCount) {
                                                fiftyTransactionShown = true;
                                                System.out.println("boolean_is_50trans_show:" + String.valueOf(fiftyTransactionShown));
                                            } else {
                                                if (minTransaction2 >= maxTransaction) {
                                                    fiftyTransactionShown = false;
                                                    System.out.println("boolean_is_50trans_show:" + String.valueOf(fiftyTransactionShown));
                                                } else {
                                                    fiftyTransactionShown = true;
                                                    System.out.println("boolean_is_50trans_show:" + String.valueOf(fiftyTransactionShown));
                                                }
                                            }
                                        }
                                    } else {
                                        fiftyTransactionShown = false;
                                        joiningCashbackAvailable = false;
                                        System.out.println("boolean_is_50trans_show:" + String.valueOf(fiftyTransactionShown));
                                    }
                                } else {
                                    ResponseParser.getErrorMessage(response);
                                    joiningCashbackAvailable = false;
                                }
                            } else {
                                Log.e(logTag, "onSuccess: null response");
                                joiningCashbackAvailable = false;
                            }
                        } catch (Exception e) {
                            joiningCashbackAvailable = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(logTag, "onErrorResponse: " + error);
                        if (error != null) {
                            joiningCashbackAvailable = false;
                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                joiningCashbackAvailable = false;
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            joiningCashbackAvailable = false;
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches onboard rewards, caches them under "OnboardReward", and keeps only whether any exist
     * in onboardRewardAvailable. The parsed list stays local to the callback.
     */
    public final void fetchOnboardReward() {
        final ProgressDialog progressDialog = new ProgressDialog(appContext, 0);
        AppUtils.showProgressDialog(appContext, R.string.Please_Wait___, progressDialog, false);
        String mUrl = "";
        try {
            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            mUrl = ApiUrls.onboardRewardUrl;

            Log.e(logTag, "mURL: " + mUrl);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, mUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        try {
                            Log.e("onSuccessResponse: ", response);

                            if (response != null && !response.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(response)) {
                                    ArrayList<OnboardReward> onboardRewards = new ArrayList<>();
                                    onboardRewards.addAll(ResponseParser.parseOnboardReward(response));
                                    // Saved before the size check, so an empty answer is cached
                                    // and the next onCreateView clears the flag without fetching.
                                    saveOnboardReward(onboardRewards, "OnboardReward");
                                    if (onboardRewards.size() != 0) {
                                        onboardRewardAvailable = true;
                                        System.out.println("boolean_isOnboardReward:" + String.valueOf(onboardRewardAvailable));

                                    } else {
                                        onboardRewardAvailable = false;
                                    }
                                } else {
                                    ResponseParser.getErrorMessage(response);
                                    onboardRewardAvailable = false;
                                }
                            } else {
                                Log.e(logTag, "onSuccess: null response");
                                onboardRewardAvailable = false;
                            }
                        } catch (Exception e) {
                            onboardRewardAvailable = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(logTag, "onErrorResponse: " + error);
                        if (error != null) {
                            onboardRewardAvailable = false;
                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                onboardRewardAvailable = false;
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onboardRewardAvailable = false;
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches target bonuses, caches them under "TargetBonus", and keeps only whether any exist in
     * targetRewardAvailable. An error callback with a null error leaves the flag unchanged.
     */
    public final void fetchTargetBonus() {
        final ProgressDialog progressDialog = new ProgressDialog(appContext, 0);
        AppUtils.showProgressDialog(appContext, R.string.Please_Wait___, progressDialog, false);
        String mUrl = "";
        try {
            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> jsonParamsObj = new HashMap<>();
            mUrl = ApiUrls.targetBonusUrl;

            Log.e(logTag, "mURL: " + mUrl);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, mUrl, 0, "", jsonParamsObj, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progressDialog.dismiss();
                        try {
                            ArrayList<BonusItem> bonusItems = new ArrayList<>();
                            bonusItems.clear();
                            Log.e("onSuccessResponse: ", response);

                            if (response != null && !response.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(response)) {
                                    bonusItems.addAll(ResponseParser.parseTargetBonus(response));
                                    // Saved before the size check. The next onCreateView reads
                                    // this list, and its size alone sets the flag.
                                    saveTargetBonus(bonusItems, "TargetBonus");
                                    if (bonusItems.size() != 0) {
                                        targetRewardAvailable = true;
                                        System.out.println("boolean_isTargetRewardData:" + String.valueOf(targetRewardAvailable));

                                    } else {
                                        targetRewardAvailable = false;
                                    }
                                } else {
                                    ResponseParser.getErrorMessage(response);
                                    targetRewardAvailable = false;
                                }
                            } else {
                                Log.e(logTag, "onSuccess: null response");
                                targetRewardAvailable = false;
                            }
                        } catch (Exception e) {
                            targetRewardAvailable = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(logTag, "onErrorResponse: " + error);
                        if (error != null) {
                            targetRewardAvailable = false;
                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                targetRewardAvailable = false;
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            targetRewardAvailable = false;
            progressDialog.dismiss();
        }
    }

    /**
     * Static so that the static fetchDashWidgets can call it with a plain context. It hands the
     * editor and key to AppUtils.saveListJson. This method itself calls neither commit nor apply.
     */
    public static void saveDashWidgets(ArrayList list, String type, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("arrayListNewChannelCache:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * Reads the JSON stored under type in the default shared preferences and decodes it through a
     * TypeToken, keeping the element type. The string is decoded twice, once for the log and once
     * for the return. When nothing is stored, both decodes give null, which callers detect by the
     * exception from size().
     */
    public ArrayList<DashWidget> loadDashWidgetCache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<DashWidget>>() {
        }.getType();
        System.out.println("arrayListNewChannelCache:get json:" + gson.fromJson(json, key));
        System.out.println("arrayListNewChannelCache:get key:" + key);
        return gson.fromJson(json, key);
    }

    /**
     * Writes through the same AppUtils.saveListJson helper as the other savers, using the
     * fragment's appContext.
     */
    public void saveReferEarn(ArrayList<ReferEarn> list, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("arrayListNewChannelCache:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * Same decoding as loadDashWidgetCache, for ReferEarn items. It returns null when nothing is
     * stored under type.
     */
    public ArrayList<ReferEarn> loadReferEarnCache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<ReferEarn>>() {
        }.getType();
        System.out.println("arrayListNewChannelCache:get json:" + gson.fromJson(json, key));
        System.out.println("arrayListNewChannelCache:get key:" + key);
        return gson.fromJson(json, key);
    }

    /**
     * The static savers take the fragment and use its appContext, so they are called with
     * DashboardFragment2.this from inside callbacks.
     */
    public static void saveLeaderBoardData(DashboardFragment2 fragment, ArrayList list, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.appContext);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("LeaderBoardData save:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * Returns null when nothing is cached. onCreateView relies on the resulting size() exception
     * to start fetchLeaderBoard.
     */
    public ArrayList<LeaderBoardEntry> loadLeaderBoardCache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<LeaderBoardEntry>>() {
        }.getType();
        System.out.println("LeaderBoardData:get json:" + gson.fromJson(json, key));
        System.out.println("LeaderBoardData:get key:" + key);
        return gson.fromJson(json, key);
    }

    public static void saveFamilyDetail1Data(DashboardFragment2 fragment, ArrayList list, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.appContext);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("FamilyDetail1Data save:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * The filter buttons and onCreateView match its rows by userType. fetchFamilyDetail1 sets that
     * value from the type it was called with.
     */
    public ArrayList<FamilyDetail1> loadFamilyDetail1Cache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<FamilyDetail1>>() {
        }.getType();
        System.out.println("FamilyDetail1Data:get json:" + gson.fromJson(json, key));
        System.out.println("FamilyDetail1Data:get key:" + key);
        return gson.fromJson(json, key);
    }

    public static void saveFamilyDetail2Data(DashboardFragment2 fragment, ArrayList list, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.appContext);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("FamilyDetail2Data save:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * Only the first decoded item is used, for the four network count texts.
     */
    public ArrayList<FamilyDetail2> loadFamilyDetail2Cache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<FamilyDetail2>>() {
        }.getType();
        System.out.println("FamilyDetail2Data:get json:" + gson.fromJson(json, key));
        System.out.println("FamilyDetail2Data:get key:" + key);
        return gson.fromJson(json, key);
    }

    public static void saveUserTransactionData(DashboardFragment2 fragment, ArrayList list, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.appContext);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("UserTransactionData save:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * The decoded list becomes userTransactions directly, so its string fields must hold numbers
     * for the summary sums to parse.
     */
    public ArrayList<UserTransaction> loadUserTransactionCache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<UserTransaction>>() {
        }.getType();
        System.out.println("UserTransactionData:get json:" + gson.fromJson(json, key));
        System.out.println("UserTransactionData:get key:" + key);
        return gson.fromJson(json, key);
    }

    public static void saveJoiningCashbackData(DashboardFragment2 fragment, ArrayList list, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.appContext);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("JoiningCashbackData save:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * Only the first decoded item is read, for its minimum, maximum and completed transaction
     * values.
     */
    public ArrayList<CashbackItem> loadJoiningCashbackCache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<CashbackItem>>() {
        }.getType();
        System.out.println("JoiningCashbackData:get json:" + gson.fromJson(json, key));
        System.out.println("JoiningCashbackData:get key:" + key);
        return gson.fromJson(json, key);
    }

    public void saveTargetBonus(ArrayList<BonusItem> list, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("arrayListNewChannelCache:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * Only the size of the decoded list is used, to set targetRewardAvailable.
     */
    public ArrayList<BonusItem> loadTargetBonusCache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<BonusItem>>() {
        }.getType();
        System.out.println("arrayListNewChannelCache:get json:" + gson.fromJson(json, key));
        System.out.println("arrayListNewChannelCache:get key:" + key);
        return gson.fromJson(json, key);
    }

    public void saveOnboardReward(ArrayList<OnboardReward> list, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor edit = preferences.edit();
        System.out.println("arrayListNewChannelCache:json:" + AppUtils.saveListJson(list, edit, type));
    }

    /**
     * Only the size of the decoded list is used, to set onboardRewardAvailable.
     */
    public ArrayList<OnboardReward> loadOnboardRewardCache(String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        String json = preferences.getString(type, null);
        final Type key = new TypeToken<ArrayList<OnboardReward>>() {
        }.getType();
        System.out.println("arrayListNewChannelCache:get json:" + gson.fromJson(json, key));
        System.out.println("arrayListNewChannelCache:get key:" + key);
        return gson.fromJson(json, key);
    }

    /**
     * Positions 0 to 4 stand for today, yesterday, week, month and last month. The chosen tab gets
     * white text on colorPrimaryDark, and the other four get black text on white. Any other
     * position changes nothing.
     */
    public final void highlightUserTransactionTab(int position) {
        switch (position) {
            case 0:
                AppUtils.setTextColorRes(this, android.R.color.white, todayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.colorPrimaryDark, todayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, yesterdayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, yesterdayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, weekValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, weekLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, monthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, monthLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, lastMonthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, lastMonthLayout);
                break;
            case 1:
                AppUtils.setTextColorRes(this, android.R.color.white, yesterdayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.colorPrimaryDark, yesterdayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, todayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, todayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, weekValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, weekLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, monthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, monthLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, lastMonthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, lastMonthLayout);
                break;
            case 2:
                AppUtils.setTextColorRes(this, android.R.color.white, weekValueText);
                AppUtils.setBackgroundColorRes(this, R.color.colorPrimaryDark, weekLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, todayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, todayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, yesterdayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, yesterdayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, monthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, monthLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, lastMonthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, lastMonthLayout);
                break;
            case 3:
                AppUtils.setTextColorRes(this, android.R.color.white, monthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.colorPrimaryDark, monthLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, todayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, todayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, yesterdayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, yesterdayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, weekValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, weekLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, lastMonthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, lastMonthLayout);
                break;
            case 4:
                AppUtils.setTextColorRes(this, android.R.color.white, lastMonthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.colorPrimaryDark, lastMonthLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, todayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, todayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, yesterdayValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, yesterdayLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, weekValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, weekLayout);
                AppUtils.setTextColorRes(this, android.R.color.black, monthValueText);
                AppUtils.setBackgroundColorRes(this, R.color.white, monthLayout);
                break;
        }
    }

    /**
     * Position 0 shows the chart layout and 1 the table layout. The caller must already have
     * checked the chosen card; this method only unchecks and greys the other card. The summary is
     * then re-rendered with selectedFilter, so the chosen period carries over.
     */
    public final void switchChartTable(int position) {
        switch (position) {
            case 0: // Chart section
                chartIcon.setColorFilter(ContextCompat.getColor(appContext, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                chartCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

                // The other card is toggled only when it is checked, so both cards never end up
                // checked. The chart branch of showUserTransactionSummary is tested before the
                // table branch.
                if (tableCard.isChecked()) {
                    tableCard.toggle();
                    tableIcon.setColorFilter(ContextCompat.getColor(appContext, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    tableCard.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                }
                chartLayout.setVisibility(View.VISIBLE);
                tableLayout.setVisibility(View.GONE);
                showUserTransactionSummary(userTransactions, selectedFilter);
                break;
            case 1: // Table Section
                tableIcon.setColorFilter(ContextCompat.getColor(appContext, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                tableCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

                if (chartCard.isChecked()) {
                    chartCard.toggle();

                    chartIcon.setColorFilter(ContextCompat.getColor(appContext, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    chartCard.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                }
                chartLayout.setVisibility(View.GONE);
                tableLayout.setVisibility(View.VISIBLE);
                showUserTransactionSummary(userTransactions, selectedFilter);
                break;
        }
    }

    /**
     * Looks up every view this class uses and attaches vertical layout managers to the banner,
     * table and leaderboard lists. The error layout and shimmer start hidden, so the leaderboard
     * block in onCreateView decides what appears.
     */
    public final void bindViews(View rootView) {
        chartRecycler = (RecyclerView) rootView.findViewById(R.id.rvDashboardChardView);
        chartLayoutManager = new LinearLayoutManager(appContext);
        chartRecycler.setLayoutManager(chartLayoutManager);

        tableNoDataText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionTableNoData);

        tableLayout = (RelativeLayout) rootView.findViewById(R.id.rlDashboardTable);
        chartLayout = (RelativeLayout) rootView.findViewById(R.id.rlDashboardChart);

        tableContainer = (LinearLayout) rootView.findViewById(R.id.llDashboardTable);

        chartCard = (MaterialCardView) rootView.findViewById(R.id.cvDashboardChart);
        tableCard = (MaterialCardView) rootView.findViewById(R.id.cvDashboardTable);

        chartIcon = (AppCompatImageView) rootView.findViewById(R.id.ivDashboardChart);
        tableIcon = (AppCompatImageView) rootView.findViewById(R.id.ivDashboardTable);

        chartTableRecycler = (RecyclerView) rootView.findViewById(R.id.rvDashboardChartTable);
        chartTableLayoutManager = new LinearLayoutManager(appContext);
        chartTableRecycler.setLayoutManager(chartTableLayoutManager);

        // Network Section
        leaderBoardLayout = (LinearLayout) rootView.findViewById(R.id.llDashboardLeaderBoard);
        myNetworkLayout = (LinearLayout) rootView.findViewById(R.id.llDashboardMyNetwork);
        networkChartNoDataText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardNetworkChartNoData);
        allButton = (MaterialButton) rootView.findViewById(R.id.btAll);
        superDistributorButton = (MaterialButton) rootView.findViewById(R.id.btSuperDistributor);
        distributorButton = (MaterialButton) rootView.findViewById(R.id.btDistributor);
        agentButton = (MaterialButton) rootView.findViewById(R.id.btAgent);

        activeLayout = (LinearLayout) rootView.findViewById(R.id.llDashboardActive);
        inactiveLayout = (LinearLayout) rootView.findViewById(R.id.llDashboardInActive);
        kycPendingLayout = (LinearLayout) rootView.findViewById(R.id.llDashboardKycPending);
        LinearLayout newPartnerLayout = (LinearLayout) rootView.findViewById(R.id.llDashboardNewPartner);

        activeCountText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardActiveCount);
        inactiveCountText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardInActiveCount);
        kycPendingCountText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardKycPendingCount);
        newPartnerCountText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardNewPartnerCount);

        chartPager = (ViewPager2) rootView.findViewById(R.id.viewPagerChart);
        cardSliderPager = (ViewPager2) rootView.findViewById(R.id.viewPagerCardviewSlider);

        chartNoDataText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionChartNoData);
        lineChart = (LineChart) rootView.findViewById(R.id.lcDashboardChart);
        BarChart barChart = (BarChart) rootView.findViewById(R.id.bcDashboardChart);

        todayLayout = (RelativeLayout) rootView.findViewById(R.id.rlDashboardUserTransactionToday);
        yesterdayLayout = (RelativeLayout) rootView.findViewById(R.id.rlDashboardUserTransactionYesterday);
        weekLayout = (RelativeLayout) rootView.findViewById(R.id.rlDashboardUserTransactionWeek);
        monthLayout = (RelativeLayout) rootView.findViewById(R.id.rlDashboardUserTransactionMonth);
        lastMonthLayout = (RelativeLayout) rootView.findViewById(R.id.rlDashboardUserTransactionLastMonth);

        todayValueText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionToday);
        yesterdayValueText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionYesterday);
        weekValueText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionWeek);
        monthValueText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionMonth);
        lastMonthValueText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionLastMonth);

        totalIncomeText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionTotalIncome);
        transactionVolumeText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionTransactionVolume);
        transactionCountText = (MaterialTextView) rootView.findViewById(R.id.tvDashboardUserTransactionCount);

        leaderBoardRecycler = (RecyclerView) rootView.findViewById(R.id.rvDashboardLeaderBoard);

        //Error layout
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        // The error image and texts are looked up inside errorLayout, not the root view, so they
        // must be children of that layout.
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitleText = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitleText = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);

        leaderBoardShimmer = (ShimmerFrameLayout) rootView.findViewById(R.id.leader_board_shimmer);
        leaderBoardShimmer.setVisibility(View.GONE);
        leaderBoardLayoutManager = new LinearLayoutManager(appContext);
        leaderBoardRecycler.setLayoutManager(leaderBoardLayoutManager);

    }

    /**
     * Glide loads the given drawable into the error image. The caller is responsible for making
     * errorLayout visible.
     */
    public final void showErrorState(Drawable drawable, String title, String subtitle) {
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitleText.setText(title);
        errorSubtitleText.setText(subtitle);
    }

    /**
     * Shows the network section and the filter buttons for user types "2", "3" and "4". Type "2"
     * sees all four buttons, "3" loses super distributor, and "4" also loses distributor. Type "5"
     * hides the whole section, and any other type leaves the views as inflated.
     */
    public final void updateButtonsByUserType() {
        ProfileRepository client = new ProfileRepository(appContext);
        String strUserTypeId = String.valueOf(client.getUser().userTypeId);
        if (strUserTypeId.equalsIgnoreCase("2")) {
            myNetworkLayout.setVisibility(View.VISIBLE);
            allButton.setVisibility(View.VISIBLE);
            superDistributorButton.setVisibility(View.VISIBLE);
            distributorButton.setVisibility(View.VISIBLE);
            agentButton.setVisibility(View.VISIBLE);
        } else if (strUserTypeId.equalsIgnoreCase("3")) {
            myNetworkLayout.setVisibility(View.VISIBLE);
            allButton.setVisibility(View.VISIBLE);
            superDistributorButton.setVisibility(View.GONE);
            distributorButton.setVisibility(View.VISIBLE);
            agentButton.setVisibility(View.VISIBLE);
        } else if (strUserTypeId.equalsIgnoreCase("4")) {
            myNetworkLayout.setVisibility(View.VISIBLE);
            allButton.setVisibility(View.VISIBLE);
            superDistributorButton.setVisibility(View.GONE);
            distributorButton.setVisibility(View.GONE);
            agentButton.setVisibility(View.VISIBLE);
        } else if (strUserTypeId.equalsIgnoreCase("5")) {
            myNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the chart and table cards, the three network count layouts, the four network filter
     * buttons and the five period tabs. Every handler reads the fields that onCreateView and the
     * fetches fill.
     */
    public final void setupClickListeners() {
        chartCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a card that is already checked does nothing. Otherwise the card is
                // checked first, because switchChartTable expects it to be.
                if (!chartCard.isChecked()) {
                    chartCard.toggle();
                    switchChartTable(0);
                }
            }
        });

        tableCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tableCard.isChecked()) {
                    tableCard.toggle();
                    switchChartTable(1);
                }
            }
        });

        // Opens MyNetworkUserTypeDataActivity with the "Type" extra set to "active". The inactive
        // and KYC pending layouts below do the same with "inactive" and "kycPending".
        activeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(appContext, MyNetworkUserTypeDataActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Type", "active");
                intent.putExtras(bundle);
                hostActivity.startActivity(intent);
            }
        });

        inactiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(appContext, MyNetworkUserTypeDataActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Type", "inactive");
                intent.putExtras(bundle);
                hostActivity.startActivity(intent);
            }
        });

        kycPendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(appContext, MyNetworkUserTypeDataActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Type", "kycPending");
                intent.putExtras(bundle);
                hostActivity.startActivity(intent);
            }
        });

        // Highlights the clicked button and resets the other three to colorPrimary. It then
        // redraws the chart from cached rows whose userType is "0". When nothing matches or
        // anything throws, it fetches with the same type.
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimaryDark, allButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, agentButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, distributorButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, superDistributorButton);
                try {
                    familyDetailChartList = new ArrayList<>();
                    ArrayList<FamilyDetail1> familyDetailschart = new ArrayList<>();
                    familyDetailChartList.clear();
                    familyDetailschart.clear();
                    // fetchFamilyDetail1 saves only the rows for the type it fetched. Switching to
                    // another filter therefore finds matches only if a cached row carries that
                    // type, and otherwise fetches again.
                    familyDetailschart = loadFamilyDetail1Cache("FamilyDetail1");
                    if (familyDetailschart.size() != 0) {
                        for (int i = 0; i < familyDetailschart.size(); i++) {
                            if (familyDetailschart.get(i).userType.equalsIgnoreCase("0")) {
                                familyDetailChartList.add(new FamilyDetailChart(familyDetailschart.get(i).label, familyDetailschart.get(i).activeCount, familyDetailschart.get(i).inactiveCount,
                                        familyDetailschart.get(i).fourthValue, familyDetailschart.get(i).fifthValue, familyDetailschart.get(i).sixthValue, familyDetailschart.get(i).seventhValue, familyDetailschart.get(i).eighthValue, familyDetailschart.get(i).ninthValue));
                            }
                        }
                        System.out.println("arrayListFamilyDetails_cache:" + familyDetailChartList.size());
                        if (familyDetailChartList.size() != 0) {
                            networkChartNoDataText.setVisibility(View.GONE);
                            lineChart.setVisibility(View.VISIBLE);
                            // Active
                            int[] activeValueArray = new int[familyDetailChartList.size()];
                            for (int i = 0; i < familyDetailChartList.size(); i++) {
                                String item1 = familyDetailChartList.get(i).activeCount;
                                activeValueArray[i] = Integer.parseInt(item1);
                            }
                            // Inactive
                            int[] inactiveValueArray = new int[familyDetailChartList.size()];
                            for (int i = 0; i < familyDetailChartList.size(); i++) {
                                String item1 = familyDetailChartList.get(i).inactiveCount;
                                inactiveValueArray[i] = Integer.parseInt(item1);
                            }

                            // find activeCount & InactiveCount
                            int activeCount = activeValueArray[0];

                            for (int i = 1; i < activeValueArray.length; i++) {
                                if (activeValueArray[i] > activeCount)
                                    activeCount = activeValueArray[i];
                            }

                            int InactiveCount = inactiveValueArray[0];

                            for (int i = 1; i < inactiveValueArray.length; i++) {
                                if (inactiveValueArray[i] > InactiveCount)
                                    InactiveCount = inactiveValueArray[i];
                            }

                            int finalArray[] = {activeCount, InactiveCount};

                            int max = finalArray[0];
                            for (int i = 1; i < finalArray.length; i++) {
                                if (finalArray[i] > max) {
                                    max = finalArray[i];
                                }
                            }

                            int maxCount = max + 1;
                            System.out.println("activeCount:" + String.valueOf(activeCount));
                            System.out.println("InactiveCount:" + String.valueOf(InactiveCount));
                            System.out.println("maxCount:" + String.valueOf(maxCount));
                            drawFamilyChart(familyDetailChartList, maxCount);
                        } else {
                            fetchFamilyDetail1("0");
                        }
                    } else {
                        fetchFamilyDetail1("0");
                    }
                } catch (Exception e) {
                    fetchFamilyDetail1("0");
                }
            }
        });

        // Same flow as the all button, with userType "5" for both the cache filter and the fetch.
        agentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimaryDark, agentButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, allButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, distributorButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, superDistributorButton);
                try {
                    familyDetailChartList = new ArrayList<>();
                    ArrayList<FamilyDetail1> familyDetailschart = new ArrayList<>();
                    familyDetailChartList.clear();
                    familyDetailschart.clear();
                    familyDetailschart = loadFamilyDetail1Cache("FamilyDetail1");
                    if (familyDetailschart.size() != 0) {
                        for (int i = 0; i < familyDetailschart.size(); i++) {
                            if (familyDetailschart.get(i).userType.equalsIgnoreCase("5")) {
                                familyDetailChartList.add(new FamilyDetailChart(familyDetailschart.get(i).label, familyDetailschart.get(i).activeCount, familyDetailschart.get(i).inactiveCount,
                                        familyDetailschart.get(i).fourthValue, familyDetailschart.get(i).fifthValue, familyDetailschart.get(i).sixthValue, familyDetailschart.get(i).seventhValue, familyDetailschart.get(i).eighthValue, familyDetailschart.get(i).ninthValue));
                            }
                        }
                        System.out.println("arrayListFamilyDetails_cache:" + familyDetailChartList.size());
                        if (familyDetailChartList.size() != 0) {
                            networkChartNoDataText.setVisibility(View.GONE);
                            lineChart.setVisibility(View.VISIBLE);
                            // Active
                            int[] activeValueArray = new int[familyDetailChartList.size()];
                            for (int i = 0; i < familyDetailChartList.size(); i++) {
                                String item1 = familyDetailChartList.get(i).activeCount;
                                activeValueArray[i] = Integer.parseInt(item1);
                            }
                            // Inactive
                            int[] inactiveValueArray = new int[familyDetailChartList.size()];
                            for (int i = 0; i < familyDetailChartList.size(); i++) {
                                String item1 = familyDetailChartList.get(i).inactiveCount;
                                inactiveValueArray[i] = Integer.parseInt(item1);
                            }

                            // find activeCount & InactiveCount
                            int activeCount = activeValueArray[0];

                            for (int i = 1; i < activeValueArray.length; i++) {
                                if (activeValueArray[i] > activeCount)
                                    activeCount = activeValueArray[i];
                            }

                            int InactiveCount = inactiveValueArray[0];

                            for (int i = 1; i < inactiveValueArray.length; i++) {
                                if (inactiveValueArray[i] > InactiveCount)
                                    InactiveCount = inactiveValueArray[i];
                            }

                            int finalArray[] = {activeCount, InactiveCount};

                            int max = finalArray[0];
                            for (int i = 1; i < finalArray.length; i++) {
                                if (finalArray[i] > max) {
                                    max = finalArray[i];
                                }
                            }
                            int maxCount = max + 1;

                            System.out.println("activeCount:" + String.valueOf(activeCount));
                            System.out.println("InactiveCount:" + String.valueOf(InactiveCount));
                            System.out.println("maxCount:" + String.valueOf(maxCount));

                            drawFamilyChart(familyDetailChartList, maxCount);
                        } else {
                            fetchFamilyDetail1("5");
                        }
                    } else {
                        fetchFamilyDetail1("5");
                    }
                } catch (Exception e) {
                    fetchFamilyDetail1("5");
                }
            }
        });

        // Same flow as the all button, with userType "4" for both the cache filter and the fetch.
        distributorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimaryDark, distributorButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, allButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, agentButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, superDistributorButton);
                try {
                    familyDetailChartList = new ArrayList<>();
                    ArrayList<FamilyDetail1> familyDetailschart = new ArrayList<>();
                    familyDetailChartList.clear();
                    familyDetailschart.clear();
                    familyDetailschart = loadFamilyDetail1Cache("FamilyDetail1");
                    if (familyDetailschart.size() != 0) {
                        for (int i = 0; i < familyDetailschart.size(); i++) {
                            if (familyDetailschart.get(i).userType.equalsIgnoreCase("4")) {
                                familyDetailChartList.add(new FamilyDetailChart(familyDetailschart.get(i).label, familyDetailschart.get(i).activeCount, familyDetailschart.get(i).inactiveCount,
                                        familyDetailschart.get(i).fourthValue, familyDetailschart.get(i).fifthValue, familyDetailschart.get(i).sixthValue, familyDetailschart.get(i).seventhValue, familyDetailschart.get(i).eighthValue, familyDetailschart.get(i).ninthValue));
                            }
                        }
                        System.out.println("arrayListFamilyDetails_cache:" + familyDetailChartList.size());
                        if (familyDetailChartList.size() != 0) {
                            networkChartNoDataText.setVisibility(View.GONE);
                            lineChart.setVisibility(View.VISIBLE);
                            // Active
                            int[] activeValueArray = new int[familyDetailChartList.size()];
                            for (int i = 0; i < familyDetailChartList.size(); i++) {
                                String item1 = familyDetailChartList.get(i).activeCount;
                                activeValueArray[i] = Integer.parseInt(item1);
                            }
                            // Inactive
                            int[] inactiveValueArray = new int[familyDetailChartList.size()];
                            for (int i = 0; i < familyDetailChartList.size(); i++) {
                                String item1 = familyDetailChartList.get(i).inactiveCount;
                                inactiveValueArray[i] = Integer.parseInt(item1);
                            }

                            // find activeCount & InactiveCount
                            int activeCount = activeValueArray[0];

                            for (int i = 1; i < activeValueArray.length; i++) {
                                if (activeValueArray[i] > activeCount)
                                    activeCount = activeValueArray[i];
                            }

                            int InactiveCount = inactiveValueArray[0];

                            for (int i = 1; i < inactiveValueArray.length; i++) {
                                if (inactiveValueArray[i] > InactiveCount)
                                    InactiveCount = inactiveValueArray[i];
                            }

                            int finalArray[] = {activeCount, InactiveCount};

                            int max = finalArray[0];
                            for (int i = 1; i < finalArray.length; i++) {
                                if (finalArray[i] > max) {
                                    max = finalArray[i];
                                }
                            }
                            int maxCount = max + 1;

                            System.out.println("activeCount:" + String.valueOf(activeCount));
                            System.out.println("InactiveCount:" + String.valueOf(InactiveCount));
                            System.out.println("maxCount:" + String.valueOf(maxCount));

                            drawFamilyChart(familyDetailChartList, maxCount);
                        } else {
                            fetchFamilyDetail1("4");
                        }
                    } else {
                        fetchFamilyDetail1("4");
                    }
                } catch (Exception e) {
                    fetchFamilyDetail1("4");
                }
            }
        });

        // Same flow as the all button, with userType "3" for both the cache filter and the fetch.
        superDistributorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimaryDark, superDistributorButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, allButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, agentButton);
                AppUtils.setButtonColorRes(DashboardFragment2.this, R.color.colorPrimary, distributorButton);
                try {
                    familyDetailChartList = new ArrayList<>();
                    ArrayList<FamilyDetail1> familyDetailschart = new ArrayList<>();
                    familyDetailChartList.clear();
                    familyDetailschart.clear();
                    familyDetailschart = loadFamilyDetail1Cache("FamilyDetail1");
                    if (familyDetailschart.size() != 0) {
                        for (int i = 0; i < familyDetailschart.size(); i++) {
                            if (familyDetailschart.get(i).userType.equalsIgnoreCase("3")) {
                                familyDetailChartList.add(new FamilyDetailChart(familyDetailschart.get(i).label, familyDetailschart.get(i).activeCount, familyDetailschart.get(i).inactiveCount,
                                        familyDetailschart.get(i).fourthValue, familyDetailschart.get(i).fifthValue, familyDetailschart.get(i).sixthValue, familyDetailschart.get(i).seventhValue, familyDetailschart.get(i).eighthValue, familyDetailschart.get(i).ninthValue));
                            }
                        }
                        System.out.println("arrayListFamilyDetails_cache:" + familyDetailChartList.size());
                        if (familyDetailChartList.size() != 0) {
                            networkChartNoDataText.setVisibility(View.GONE);
                            lineChart.setVisibility(View.VISIBLE);
                            // Active
                            int[] activeValueArray = new int[familyDetailChartList.size()];
                            for (int i = 0; i < familyDetailChartList.size(); i++) {
                                String item1 = familyDetailChartList.get(i).activeCount;
                                activeValueArray[i] = Integer.parseInt(item1);
                            }
                            // Inactive
                            int[] inactiveValueArray = new int[familyDetailChartList.size()];
                            for (int i = 0; i < familyDetailChartList.size(); i++) {
                                String item1 = familyDetailChartList.get(i).inactiveCount;
                                inactiveValueArray[i] = Integer.parseInt(item1);
                            }

                            // find activeCount & InactiveCount
                            int activeCount = activeValueArray[0];

                            for (int i = 1; i < activeValueArray.length; i++) {
                                if (activeValueArray[i] > activeCount)
                                    activeCount = activeValueArray[i];
                            }

                            int InactiveCount = inactiveValueArray[0];

                            for (int i = 1; i < inactiveValueArray.length; i++) {
                                if (inactiveValueArray[i] > InactiveCount)
                                    InactiveCount = inactiveValueArray[i];
                            }

                            int finalArray[] = {activeCount, InactiveCount};

                            int max = finalArray[0];
                            for (int i = 1; i < finalArray.length; i++) {
                                if (finalArray[i] > max) {
                                    max = finalArray[i];
                                }
                            }
                            int maxCount = max + 1;

                            System.out.println("activeCount:" + String.valueOf(activeCount));
                            System.out.println("InactiveCount:" + String.valueOf(InactiveCount));
                            System.out.println("maxCount:" + String.valueOf(maxCount));

                            drawFamilyChart(familyDetailChartList, maxCount);
                        } else {
                            fetchFamilyDetail1("3");
                        }
                    } else {
                        fetchFamilyDetail1("3");
                    }
                } catch (Exception e) {
                    fetchFamilyDetail1("3");
                }
            }
        });

        // Each period tab highlights its own index, stores its label in selectedFilter so that a
        // later chart or table switch keeps the period, and re-renders the current
        // userTransactions for that period.
        todayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightUserTransactionTab(0);

                selectedFilter = getResources().getString(R.string.today);
                showUserTransactionSummary(userTransactions, getResources().getString(R.string.today));
            }
        });

        yesterdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightUserTransactionTab(1);

                selectedFilter = getResources().getString(R.string.yesterday);
                showUserTransactionSummary(userTransactions, getResources().getString(R.string.yesterday));
            }
        });

        weekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightUserTransactionTab(2);

                selectedFilter = getResources().getString(R.string.week);
                showUserTransactionSummary(userTransactions, getResources().getString(R.string.week));
            }
        });

        monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightUserTransactionTab(3);

                selectedFilter = getResources().getString(R.string.month);
                showUserTransactionSummary(userTransactions, getResources().getString(R.string.month));
            }
        });

        lastMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightUserTransactionTab(4);

                selectedFilter = getResources().getString(R.string.last_month);
                showUserTransactionSummary(userTransactions, getResources().getString(R.string.last_month));
            }
        });
    }
}
