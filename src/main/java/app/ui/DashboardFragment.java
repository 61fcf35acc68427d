/*
 * Drives the main dashboard screen. It shows the wallet balance, a notification badge, two banner
 * strips and up to seven grids of service cards, and it routes each card tap to a service screen
 * by the card's numeric id and display name. The full card list lives in quickActionItems: it is
 * restored from the "Home" preferences or built by buildQuickActionMenu, then filterQuickActions
 * cuts it into per-group lists that the setup*Grid methods bind to their RecyclerViews. Whether
 * payment acceptance, AEPS and Aadhaar pay may open is kept in static flags mirrored into
 * SessionManager, derived from cached or fetched channel and channel-user lists by
 * processQrStatus, processAepsStatus and the matching fetch callbacks. onCreateView must run
 * first, because it sets context, every view field and the handlers that the other methods use.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import core.common.helper.util.AppUtils;
import core.service.access.check.util.NetworkUtils;

import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.AdvertisementBannerAdapter;
import app.adapter.SliderBannerAdapter;
import app.adapter.QuickActionAdapter;
import app.adapter.SecondaryQuickActionAdapter;
import app.main.core.api.ApiUrls;
import app.main.core.data.model.AepsUser;
import app.main.core.data.model.ChannelInfo;
import app.main.core.data.store.AepsActivationStore;
import app.main.core.db.AppDatabaseHelper;
import app.main.core.db.ProfileRepository;
import app.main.core.model.B2bUser;
import app.main.core.model.BannerItem;
import app.main.core.model.CardItem;
import app.main.core.model.ServiceAccess;
import app.util.ApiClient;
import app.util.ApiRequester;
import app.util.DashboardLauncher;
import app.util.GridSpacingDecoration;
import app.util.ItemClickSupport;
import app.util.PermissionCodes;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.main.core.util.SessionManager;
import app.main.core.util.UiUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddServiceScreen;
import in.lorvitor.app.activity.AyushmanBharatActivity;
import in.lorvitor.app.activity.CreditCardDashboardActivity;
import in.lorvitor.app.activity.DTHRechargeDashboard;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.EPanCardServiceScreen;
import in.lorvitor.app.activity.EkycActivity;
import in.lorvitor.app.activity.FingpayMicroATMDashboard;
import in.lorvitor.app.activity.ICICICashDepositDashboard;
import in.lorvitor.app.activity.InsuranceDashboardActivity;
import in.lorvitor.app.activity.InsuranceServiceScreen;
import in.lorvitor.app.activity.KhataDashboard;
import in.lorvitor.app.activity.KycNewActivity;
import in.lorvitor.app.activity.LicPremium;
import in.lorvitor.app.activity.MediBuddyDashboardActivity;
import in.lorvitor.app.activity.MobileRechargeDashboard;
import in.lorvitor.app.activity.NotificationScreen;
import in.lorvitor.app.activity.OTTSubscriptionDashboardActivity;
import in.lorvitor.app.activity.OnlineSellerDashboardActivity;
import in.lorvitor.app.activity.PrePaidNewActivity;
import in.lorvitor.app.activity.SavingAccountDashboard;
import in.lorvitor.app.activity.WalletTopUpPaytmDashboardActivity;
import in.lorvitor.app.activity.WalletTopUpScreen;
import in.lorvitor.app.activity.WalletWithdrawScreen;
import in.lorvitor.app.aeps.activity.AepsActivity;
import in.lorvitor.app.bbps.activity.BBPSDashboard;
import in.lorvitor.app.paymentacceptance.activity.ChannelEkycActivity;
import in.lorvitor.app.paymentacceptance.activity.PADashboardScreen;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The static members (the three flags, the notification views and both handlers) belong to the
 * class rather than to one fragment. A newer instance's onCreateView therefore overwrites them,
 * and static methods such as onQuickActionClicked, openQrCode and openPaymentLink read them
 * through the fragment passed in. Non-static fields are filled in onCreateView or by network
 * callbacks, and the click listeners read them at tap time.
 */
public class DashboardFragment extends BaseFragment {
    // Channel flags: 1 = activated, 0 = eKYC pending, 2 / 5 = channel not available, -1 = not yet known
    public static int qrFlag = -1;
    /**
     * AEPS state for channel "2". processAepsStatus and fetchAepsUsers write it together with
     * SessionManager.setAepsFlag. The methods that decide what to open read
     * SessionManager.getAepsFlag instead of this field. The value 5 means channel "2" is missing
     * from the data and maps to the channel_2_not_available alert.
     */
    public static int aepsFlag = -1;
    /**
     * Aadhaar pay state: 1 when the stored action string is "Done", 0 for any other stored string,
     * and -1 until one of those has been seen. Unlike the other two flags, onQuickActionClicked
     * branches on this static field itself for id 28, not on a SessionManager getter.
     */
    public static int adharPayFlag = -1;
    /**
     * Toolbar bell icon and count badge. They are assigned in onCreateView and again inside
     * notificationHandler, so after each view creation they refer to the newest fragment view.
     */
    public static AppCompatImageView notificationIcon;
    public static MaterialTextView notificationCount;
    /**
     * Message 0 triggers fetchAllServices and then fetchMatmServices, which refresh both
     * service-access responses. onCreateView sends it when the stored service date differs from
     * today's formatted date. Other message codes fall through with no effect.
     */
    public static Handler serviceHandler;
    /**
     * Message 0 re-reads DashboardNewActivity.unreadCount and its notification list, redraws the
     * badge and rebinds the bell's click target. Other message codes are ignored.
     */
    public static Handler notificationHandler;
    /**
     * Adapter of the top grid. applyPinnedGroup calls notifyDataSetChanged on it after refilling
     * bankingItems in place. It exists only after setupBankingGrid has run with a group that had
     * at least one card.
     */
    public QuickActionAdapter bankingAdapter;
    public SecondaryQuickActionAdapter savingAllAdapter;
    public SecondaryQuickActionAdapter collectPaymentAdapter;
    public SecondaryQuickActionAdapter utilityAdapter;
    public SecondaryQuickActionAdapter insuranceAdapter;
    public SecondaryQuickActionAdapter shoppingCardAdapter;
    public SecondaryQuickActionAdapter registrationAdapter;
    public RecyclerView savingAllRecycler;
    public RecyclerView collectPaymentRecycler;
    public RecyclerView utilityRecycler;
    public RecyclerView insuranceRecycler;
    public RecyclerView shoppingCardRecycler;
    public RecyclerView registrationRecycler;
    public LinearLayout withdrawLayout;
    public LinearLayout topupLayout;
    public LinearLayout paymentLinkLayout;
    public LinearLayout qrCodeLayout;
    public AppCompatImageView bankingPin;
    public AppCompatImageView savingAllPin;
    public AppCompatImageView collectPaymentPin;
    public AppCompatImageView utilityPin;
    public AppCompatImageView insurancePin;
    public AppCompatImageView shoppingCardPin;
    public AppCompatImageView registrationPin;
    /**
     * Banner carousel. autoScrollTask moves it forward one page at a time, and the page
     * transformers set up in onCreateView scale the pages beside the current one.
     */
    public ViewPager2 imageSlider;
    public RadioButton radioButton;
    public MaterialTextView bankingTitle;
    public MaterialTextView collectPaymentTitle;
    public MaterialTextView savingAllTitle;
    public MaterialTextView utilityTitle;
    public MaterialTextView insuranceTitle;
    public MaterialTextView shoppingCardTitle;
    public MaterialTextView registrationTitle;
    /**
     * Host activity, captured in onCreateView. Almost every helper hands it to SessionManager,
     * ProfileRepository, ApiClient or an Intent. The permission branches cast it to Activity,
     * which holds because its value comes from getActivity().
     */
    public Context context;
    public RecyclerView advertisementRecycler;
    public ApiRequester apiRequester;
    public RecyclerView bankingRecycler;
    public TextView balanceText;
    /**
     * Card lists of the seven grids, each a separate copy produced by filterQuickActions for one
     * group name. Click listeners index these lists by adapter position at tap time, so a list and
     * the adapter built from it must describe the same cards.
     */
    public ArrayList<Object> bankingItems;
    public ArrayList<Object> savingAllItems;
    public ArrayList<Object> collectPaymentItems;
    public ArrayList<Object> utilityItems;
    public ArrayList<Object> insuranceItems;
    public ArrayList<Object> shoppingCardItems;
    public ArrayList<Object> registrationItems;
    public String tag = DashboardFragment.class.getSimpleName();
    /**
     * Master card list from which every grid is filtered. onCreateView replaces the reference with
     * either the deserialized homeQuickActions or a fresh buildQuickActionMenu result. The clear()
     * called just before each replacement therefore only empties the list being discarded.
     */
    public ArrayList<Object> quickActionItems = new ArrayList<>();
    /**
     * Cards read back from the "Home" preferences. This is null when nothing is stored, because
     * Gson returns null for an empty string, and that null sends onCreateView into its rebuild
     * path.
     */
    public ArrayList<Object> homeQuickActions = null;
    /**
     * Channel-user records parsed from the profile response or read from the "AEPS_USER" cache.
     * Only entries whose channelId is "2" affect the AEPS flag.
     */
    public ArrayList<AepsUser> aepsUsers;
    /**
     * Channels from the server or from the "Channel" cache. The QR and AEPS logic look up entries
     * with id "1" and "2", which supply resendOtpFlag, name and fType for the eKYC screens. When
     * the cache is empty this becomes null, because getCachedChannels returns Gson's null, and it
     * stays null until the fetchChannels callback assigns a parsed list.
     */
    public ArrayList<ChannelInfo> channels;
    /**
     * Same record type and source response as aepsUsers, cached under "QR_USER". Only entries with
     * channelId "1" affect the QR flag.
     */
    public ArrayList<AepsUser> qrUsers;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that constructs the
     * fragment. It is used only to schedule and cancel autoScrollTask.
     */
    public Handler handler;
    /**
     * Set from the channel_id1 string resource when the mini ATM choice dialog opens, before that
     * dialog's listeners are attached.
     */
    public String channelId;
    public String walletBalance;
    public String latestBalance;
    /**
     * Parsed service-access entries. Only the fetchAllServices success callback fills this list,
     * and onCreateView reads it to bring the access flags of cached cards up to date.
     */
    public ArrayList<ServiceAccess> serviceAccessList;
    /**
     * Moves the slider one page forward. It is only ever posted with a delay from the page-change
     * callback registered in onCreateView.
     */
    public Runnable autoScrollTask;

    /**
     * Runs before any view exists, so it only prepares lists, the handler, default strings and the
     * auto-scroll task. imageSlider is still null here; the task first reads it when it runs,
     * after onCreateView has assigned it.
     */
    public DashboardFragment() {
        new ArrayList<>();
        aepsUsers = new ArrayList<>();
        channels = new ArrayList<>();
        qrUsers = new ArrayList<>();
        new ArrayList<>();
        handler = new Handler();
        channelId = "";
        walletBalance = "0.0";
        latestBalance = "0.0";
        serviceAccessList = new ArrayList<>();
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // Reads the slider field at run time rather than capturing it. ViewPager2 clamps
                // an index past the last page to the last page, so how far auto-scrolling goes
                // depends on the item count that SliderBannerAdapter reports.
                ViewPager2 pager = DashboardFragment.this.imageSlider;
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Every later helper uses this field, and it stays null until this point. That is why the
        // other methods need onCreateView to have run first.
        context = getActivity();
        aepsUsers = new ArrayList<>();
        qrUsers = new ArrayList<>();
        advertisementRecycler = rootView.findViewById(R.id.rvAdvertisement);
        bankingRecycler = rootView.findViewById(R.id.rvQuickActionsBanking);
        savingAllRecycler = rootView.findViewById(R.id.rvQuickActionsSavingAll);
        shoppingCardRecycler = rootView.findViewById(R.id.rvQuickActionsShoppingCard);
        registrationRecycler = rootView.findViewById(R.id.rvQuickActionsRegistrationCard);
        shoppingCardPin = rootView.findViewById(R.id.ivDashboardShoppingCardPin);
        registrationPin = rootView.findViewById(R.id.ivDashboardRegistrationCardPin);
        collectPaymentRecycler = rootView.findViewById(R.id.rvQuickActionsCollectPayment);
        utilityRecycler = rootView.findViewById(R.id.rvQuickActionsUtilityServices);
        insuranceRecycler = rootView.findViewById(R.id.rvQuickActionsInsurance);
        imageSlider = rootView.findViewById(R.id.viewPagerImageSlider);
        ImageView ivBanner2Logo = rootView.findViewById(R.id.imgBanner2Logo);
        ImageView ivBanner2 = rootView.findViewById(R.id.imgBanner2);
        ImageView ivBanner1Logo = rootView.findViewById(R.id.imgBanner1Logo);
        ImageView ivBanner1 = rootView.findViewById(R.id.imgBanner1);
        CardView cvWalletTopup = rootView.findViewById(R.id.cvWalletTopUp);
        CardView cvWalletWithdraw = rootView.findViewById(R.id.cvWalletWithdraw);
        TextView tvName = rootView.findViewById(R.id.tvName);
        balanceText = rootView.findViewById(R.id.tvCustomToolbarBalance);
        TextView tvDescription = rootView.findViewById(R.id.tvDescription);
        // Of the four shortcut layouts, withdraw and top-up open their wallet screens without
        // checks. Payment link and QR code first pass the gate of the payment-acceptance card with
        // id 23.
        withdrawLayout = rootView.findViewById(R.id.llDashboardWithdraw);
        topupLayout = rootView.findViewById(R.id.llDashboardTopup);
        paymentLinkLayout = rootView.findViewById(R.id.llDashboardPaymentLink);
        qrCodeLayout = rootView.findViewById(R.id.llDashboardQRCode);
        bankingPin = rootView.findViewById(R.id.ivDashboardBankingPin);
        savingAllPin = rootView.findViewById(R.id.ivDashboardSavingAllUnPin);
        collectPaymentPin = rootView.findViewById(R.id.ivDashboardCollectPaymentPin);
        utilityPin = rootView.findViewById(R.id.ivDashboardUtilityServicesPin);
        insurancePin = rootView.findViewById(R.id.ivDashboardInsurancePin);
        bankingTitle = rootView.findViewById(R.id.tvDashboardBankingTitle);
        collectPaymentTitle = rootView.findViewById(R.id.tvDashboardCollectPaymentTitle);
        savingAllTitle = rootView.findViewById(R.id.tvDashboardSavingAllTitle);
        utilityTitle = rootView.findViewById(R.id.tvDashboardUtilityServicesTitle);
        insuranceTitle = rootView.findViewById(R.id.tvDashboardInsuranceTitle);
        shoppingCardTitle = rootView.findViewById(R.id.tvDashboardShoppingCardTitle);
        registrationTitle = rootView.findViewById(R.id.tvDashboardRegistrationCardTitle);
        notificationIcon = rootView.findViewById(R.id.ivCustomToolbarNotification);
        notificationCount = rootView.findViewById(R.id.tvCustomToolbarNotificationCount);
        // Integer.parseInt throws on a null or non-numeric unread count. In that case the catch
        // only wires the bell to an empty list and leaves the badge as the layout inflated it.
        // Worked values: "150" shows "99+", "7" shows "7", and "0" hides the badge.
        try {
            notificationIcon = rootView.findViewById(R.id.ivCustomToolbarNotification);
            notificationCount = rootView.findViewById(R.id.tvCustomToolbarNotificationCount);
            // Read once, at view creation. Later changes reach this screen only when message 0 is
            // sent to notificationHandler, which repeats this logic.
            String unreadCount = DashboardNewActivity.unreadCount;
            ArrayList arrayList = DashboardNewActivity.notifications;
            int count = Integer.parseInt(unreadCount);
            if (count > 0 && notificationCount != null) {
                if (count > 99) {
                    notificationCount.setText("99+");
                } else {
                    notificationCount.setText(unreadCount);
                }
                notificationCount.setVisibility(View.VISIBLE);
            } else {
                notificationCount.setVisibility(View.GONE);
            }
            // The listener keeps the list reference taken above. The screen therefore opens with
            // that list object even if DashboardNewActivity later assigns a new one, until
            // notificationHandler installs a fresh listener.
            notificationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NotificationScreen.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("NotificationList", arrayList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            // An empty list is sent so the bell still opens the notification screen when the count
            // could not be parsed.
            ArrayList notifications = new ArrayList<>();
            notificationIcon = rootView.findViewById(R.id.ivCustomToolbarNotification);
            notificationCount = rootView.findViewById(R.id.tvCustomToolbarNotificationCount);
            notificationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NotificationScreen.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("NotificationList", notifications);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // Built on the thread running onCreateView, so handleMessage runs on that same looper and
        // can touch views directly. The callback looks the views up again under rootView, which
        // ties this handler to the view hierarchy created in this call.
        notificationHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    notificationIcon = rootView.findViewById(R.id.ivCustomToolbarNotification);
                    notificationCount = rootView.findViewById(R.id.tvCustomToolbarNotificationCount);
                    String unreadCount = DashboardNewActivity.unreadCount;
                    ArrayList arrayList = DashboardNewActivity.notifications;
                    int count = Integer.parseInt(unreadCount);
                    if (count > 0 && notificationCount != null) {
                        if (count > 99) {
                            notificationCount.setText("99+");
                        } else {
                            notificationCount.setText(unreadCount);
                        }
                        notificationCount.setVisibility(View.VISIBLE);
                    } else {
                        notificationCount.setVisibility(View.GONE);
                    }
                    notificationIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NotificationScreen.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("NotificationList", arrayList);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
                // Returning false lets Handler continue to its own handleMessage, which does
                // nothing in the base class.
                return false;
            }
        });
        // Stored profile of the signed-in user. Only its balance is used here, through
        // Double.toString, so 1250.5 appears as "1250.5" and 100 appears as "100.0".
        ProfileRepository profileRepository = new ProfileRepository(context);
        B2bUser b2bUser = profileRepository.getProfile();

        balanceText.setText(Double.toString(b2bUser.balance));
        // The instance is kept for the setAdharPayFlag calls below. Token, credentials and
        // preference values are read through the class's static members.
        SessionManager sessionManager = new SessionManager(getActivity());
        // Passed to fetchChannels, which sends it as the "x-data-enc-cred" request header.
        String decXData = SessionManager.getXDataCred();
        String Username = SessionManager.preferences.getString("KEY_USERNAME", "");
        System.out.println("userName_dash:" + Username);
        // Cache first, network second. With nothing stored under "Channel", getCachedChannels
        // returns null, the size() call throws, and the catch starts fetchChannels. Only a stored
        // empty list reaches the size check with 0. channels is filled only inside the fetch
        // callback, not by the time this block ends.
        try {
            channels = new ArrayList<>();
            channels.clear();
            channels = getCachedChannels("Channel");
            if (channels.size() == 0) {
                fetchChannels(decXData);
            }
        } catch (Exception e) {
            fetchChannels(decXData);
        }

        // The QR flag is derived only while the stored value is -1. Once SessionManager holds 0, 1
        // or 2, this block is skipped on later view creations, and the stored value governs the QR
        // and payment-link taps.
        int flagForUser = SessionManager.getQrFlag();
        System.out.println("QRFlag:" + flagForUser);
        if (flagForUser == -1) {
            try {
                qrUsers = new ArrayList<>();
                qrUsers.clear();
                // Same null-cache rule as above: a missing "QR_USER" entry ends in the catch,
                // which fetches the users. processQrStatus works with whatever channels holds at
                // this moment and changes the flag only when its rules find a decision.
                qrUsers = getCachedQrUsers("QR_USER");
                if (qrUsers.size() != 0) {
                    processQrStatus();
                } else {
                    fetchQrUsers(context);
                }
            } catch (Exception e) {
                fetchQrUsers(context);
            }

        }
        // Mirrors the QR block for channel "2". A stored AEPS flag other than -1 skips the whole
        // derivation.
        int flagForAEPSUser = SessionManager.getAepsFlag();
        System.out.println("AEPSFlag:" + flagForAEPSUser);
        if (flagForAEPSUser == -1) {
            System.out.println("entered");
            try {
                aepsUsers = new ArrayList<>();
                aepsUsers.clear();
                aepsUsers = getCachedAepsUsers("AEPS_USER");
                System.out.println("arrayListUserDetailAeps:" + aepsUsers.size());
                if (aepsUsers.size() != 0) {
                    processAepsStatus(aepsUsers);
                } else {
                    fetchAepsUsers();
                }
            } catch (Exception e) {
                fetchAepsUsers();
                System.out.println("not entered");
            }
        }
        // Only logged. The decision below uses the stored action string, not this number.
        int adharFlag = SessionManager.preferences.getInt("KEY_ADHAR_PAY_FLAG", -1);
        System.out.println("AdharFlag:" + adharFlag);
        String strAdharActionString = SessionManager.preferences.getString("KEY_ADHAR_PAY_ACTION_STRING", "");
        System.out.println("strAdharActionString:" + String.valueOf(strAdharActionString));
        // When nothing is stored yet, the server is asked, and checkAdharPayStatus stores its
        // answer for later launches. A stored value is compared trimmed and case-insensitively: "
        // done " sets the flag to 1, and "Pending" sets it to 0.
        if (strAdharActionString == null || TextUtils.isEmpty(strAdharActionString)) {
            checkAdharPayStatus(false);
        } else {
            if (strAdharActionString.trim().compareToIgnoreCase("Done") == 0) {
                adharPayFlag = 1;
                sessionManager.setAdharPayFlag(1);
            } else {
                adharPayFlag = 0;
                sessionManager.setAdharPayFlag(0);
            }
        }


        // PagerSnapHelper makes the horizontal advertisement list come to rest with one card
        // snapped into place after each fling.
        new PagerSnapHelper().attachToRecyclerView(advertisementRecycler);
        LinearLayoutManager layoutManagerPaidClients = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        advertisementRecycler.setLayoutManager(layoutManagerPaidClients);
        // A null item animator turns off change animations for this list.
        advertisementRecycler.setItemAnimator(null);
        advertisementRecycler.addItemDecoration(new GridSpacingDecoration(UiUtils.dpToPx(2), 0));

        // getSliderImages builds a new list on every call. This strip and the slider below
        // therefore hold separate lists of the same six banners.
        AdvertisementBannerAdapter bannerAdapter2 = new AdvertisementBannerAdapter(context, getSliderImages());
        advertisementRecycler.setAdapter(bannerAdapter2);
        // A listener is attached but its body is empty, so taps on advertisement cards have no
        // effect.
        ItemClickSupport.attach(advertisementRecycler).onItemClickListener =
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {

                    }
                };

        // Disabling clipping lets the neighbouring pages show beside the current one, and the
        // offscreen limit keeps three pages bound on each side. Child 0 of a ViewPager2 is its
        // internal RecyclerView, and its overscroll glow is switched off here.
        imageSlider.setAdapter(new SliderBannerAdapter(getSliderImages(), imageSlider, context));
        imageSlider.setClipToPadding(false);
        imageSlider.setClipChildren(false);
        imageSlider.setOffscreenPageLimit(3);
        imageSlider.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Adds a 20 pixel gap between pages. The composite applies it together with the scale
        // transformer below.
        MarginPageTransformer marginPageTransformer = new MarginPageTransformer(20);
        compositePageTransformer.addTransformer(marginPageTransformer);
        ViewPager2.PageTransformer scaleTransformer = new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View view, float v) {
                // Shrinks pages vertically by their distance from the centre. Offset 0 gives scale
                // 1.0, offset ±1 gives 0.85, and offset 0.5 gives (1 - 0.5) * 0.15 + 0.85 = 0.925.
                view.setScaleY((1.0F - Math.abs(v)) * 0.15F + 0.85F);
            }
        };
        compositePageTransformer.addTransformer(scaleTransformer);
        imageSlider.setPageTransformer(compositePageTransformer);
        ViewPager2 pager = imageSlider;
        // Every page selection, from a swipe or from autoScrollTask, cancels the pending task and
        // schedules a new one 3 seconds later. A manual swipe therefore restarts the countdown
        // instead of adding a second timer.
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 3000L);
            }
        };
        pager.registerOnPageChangeCallback(pageChangeCallback);

        // Created before the date check below, which may send it a message within this same call.
        // That message goes through the looper queue and is handled after onCreateView returns.
        serviceHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    int flagForQR = qrFlag;
                    fetchAllServices();
                    fetchMatmServices();
                }
                return false;
            }
        });

        new SessionManager(context);
        // The stored service date is compared with today's date formatted as day, abbreviated
        // month and year in the default locale. A new day or a change of locale produces a
        // different string and therefore a refresh.
        String strCurrentDateFromPreff = SessionManager.preferences.getString("KEY_CurrentDateForService", "");
        Date currentTime = Calendar.getInstance().getTime();
        String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);
        System.out.println("Home_currentDate:" + currentDate);
        System.out.println("Home_strCurrentDateFromPreff:" + strCurrentDateFromPreff);
        // Service access lists are refreshed from the server once a day, otherwise the cached responses are used
        if (currentDate.equalsIgnoreCase(strCurrentDateFromPreff)) {
            // On the same day, the stored response is reused and handed to ProfileRepository under
            // id 30, the ServiceID that fetchAllServices writes to AppCacheData. An empty stored
            // response means no fetch has succeeded yet, so this branch fetches again.
            try {
                String strAllServiceResponseString = SessionManager.preferences.getString("KEY_All_Service_response", "");
                System.out.println("strAllServiceResponseString:" + strAllServiceResponseString);
                if (strAllServiceResponseString == null || TextUtils.isEmpty(strAllServiceResponseString)) {
                    fetchAllServices();
                } else {
                    profileRepository.cacheServiceResponse(30, strAllServiceResponseString);
                }
            } catch (Exception e) {
                fetchAllServices();
            }
            try {
                // Same pattern for the MATM access response, which uses id 31, the ServiceID that
                // fetchMatmServices writes.
                String strMATMServiceResponseString = SessionManager.preferences.getString("KEY_matm_Service_response", "");
                System.out.println("strMATMServiceResponseString:" + strMATMServiceResponseString);
                if (strMATMServiceResponseString == null || TextUtils.isEmpty(strMATMServiceResponseString)) {
                    fetchMatmServices();
                } else {
                    profileRepository.cacheServiceResponse(31, strMATMServiceResponseString);
                }
            } catch (Exception e) {
                fetchMatmServices();
            }
        } else {
            // On a new day, the refresh is queued and today's date is stored at once. A failed
            // refresh does not replace the stored responses; if a response is still empty, the
            // same-day branch above fetches it again on the next view creation.
            serviceHandler.sendEmptyMessage(0);
            // commit() writes synchronously, so the new date is persisted before the view is
            // returned.
            SessionManager.editor.putString("KEY_CurrentDateForService", currentDate);
            SessionManager.editor.commit();
        }


        // The "Home" file and key are the same pair that saveQuickActions writes to.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("Home", Context.MODE_MULTI_PROCESS);
        sharedPref.edit();
        Gson gson = new Gson();
        String json = sharedPref.getString("Home", "");
        // The Type from HomeQuickActionType tells Gson which list type to build from the stored
        // JSON.
        Type type = new HomeQuickActionType(this).getType();
        // An empty stored string yields null, so the size() call below throws and the catch builds
        // the default menu. A first launch with nothing saved therefore always takes the catch
        // path.
        homeQuickActions = (ArrayList) gson.fromJson(json, type);
        try {
            // A non-empty cached list is kept, and only its access flags are refreshed.
            // serviceAccessList is filled by the fetchAllServices callback; while it is empty, the
            // cached flags are used exactly as stored.
            if (homeQuickActions.size() != 0) {
                if (serviceAccessList.size() != 0) {
                    System.out.println("");
                    for (int i = 0; i < serviceAccessList.size(); i++) {
                        for (int j = 0; j < homeQuickActions.size(); j++) {
                            CardItem homeItem = (CardItem) homeQuickActions.get(j);
                            // Cards are matched by numeric id, so serviceId "9" matches the card
                            // with id 9. A non-numeric serviceId throws, which discards the cached
                            // list and rebuilds the default menu in the catch.
                            if (Integer.parseInt(serviceAccessList.get(i).serviceId) == homeItem.id) {
                                boolean hasAccess = NetworkUtils.hasServiceAccess(context, homeItem.id);
                                // Only a change is written. Status and accessible are set together
                                // so the text and the boolean stay in step, since the tap gate
                                // reads both.
                                if (homeItem.accessible != hasAccess) {
                                    if (hasAccess) {
                                        homeItem.status = "true";
                                        homeItem.accessible = true;
                                    } else {
                                        homeItem.status = "false";
                                        homeItem.accessible = false;

                                    }
                                    System.out.println("isAvail:Yeeeess");
                                }
                            }
                        }
                    }
                }
                // After this, quickActionItems and homeQuickActions refer to the same list object.
                quickActionItems.clear();
                quickActionItems = homeQuickActions;
                updateQuickActionGroups();
            } else {
                quickActionItems.clear();
                // With an empty cached list, the defaults are built and stored under "Home" before
                // the grids are laid out.
                quickActionItems = buildQuickActionMenu();
                System.out.println("QuickActionMenu_crash:" + String.valueOf(quickActionItems.size()));
                saveQuickActions(quickActionItems, "Home");
                updateQuickActionGroups();
            }
            System.out.println("QuickActionMenu_crash:" + String.valueOf(quickActionItems.size()));
        } catch (Exception e) {
            e.printStackTrace();
            quickActionItems.clear();
            quickActionItems = buildQuickActionMenu();
            saveQuickActions(quickActionItems, "Home");
            updateQuickActionGroups();
        }

        // Debug dump of the final master list, with each card's current access result from
        // NetworkUtils.
        for (int b = 0; b < quickActionItems.size(); b++) {
            System.out.println("###############################################################");
            System.out.println("Already added menu with access_size:" + quickActionItems.size());
            System.out.println("Already added menu with access_service_ID:" + ((CardItem) quickActionItems.get(b)).id);
            System.out.println("Already added menu with access_is_accessible:" + NetworkUtils.hasServiceAccess(context, ((CardItem) quickActionItems.get(b)).id));
            System.out.println("###############################################################");
        }


        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    new SessionManager(getActivity());
                    DashboardLauncher.openDashboard(getActivity(), DashboardLauncher.DashboardType.AEPS, SessionManager.getToken(), SessionManager.getEncCred());
                }
                return false;
            }
        });

        // Tap gate of the top grid; the other six grids repeat it with their own lists. A card
        // whose status is "true" opens when accessible and otherwise shows the purchase dialog. A
        // card with any other status first needs completed KYC, then the same access check.
        // Worked: status "false", KYC done and accessible opens the card; status "false" with KYC
        // not done shows the KYC dialog, whatever the access flag.
        ItemClickSupport.attach(bankingRecycler).onItemClickListener =
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        // Reads bankingItems at tap time, so it follows whichever list the last
                        // setupBankingGrid or applyPinnedGroup call left there.
                        int menu = ((CardItem) bankingItems.get(position)).id;
                        String name = ((CardItem) bankingItems.get(position)).name;
                        String status = ((CardItem) bankingItems.get(position)).status;
                        boolean isAccessible = ((CardItem) bankingItems.get(position)).accessible;


                        if (status.equalsIgnoreCase("true")) {
                            if (isAccessible) {
                                onQuickActionClicked(DashboardFragment.this, menu, name);
                            } else {
                                showPurchaseNotDoneDialog(context);
                            }
                        } else {
                            // The profile is loaded again on each tap, so a KYC completion saved
                            // to the repository takes effect without rebuilding the view.
                            boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                            if (!isKycComplete) {
                                showKycNotDoneDialog(context);

                            } else {
                                if (isAccessible) {
                                    onQuickActionClicked(DashboardFragment.this, menu, name);
                                } else {
                                    showPurchaseNotDoneDialog(context);
                                }


                            }
                        }
                    }
                };

        // Same gate for the second grid. It holds "Saving All" unless that group is pinned, in
        // which case it holds "Banking".
        ItemClickSupport.attach(savingAllRecycler).onItemClickListener =
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        int menu = ((CardItem) savingAllItems.get(position)).id;
                        String name = ((CardItem) savingAllItems.get(position)).name;
                        String status = ((CardItem) savingAllItems.get(position)).status;
                        boolean isAccessible = ((CardItem) savingAllItems.get(position)).accessible;


                        if (status.equalsIgnoreCase("true")) {
                            if (isAccessible) {
                                onQuickActionClicked(DashboardFragment.this, menu, name);
                            } else {
                                showPurchaseNotDoneDialog(context);
                            }
                        } else {
                            boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                            if (!isKycComplete) {
                                showKycNotDoneDialog(context);

                            } else {
                                if (isAccessible) {
                                    onQuickActionClicked(DashboardFragment.this, menu, name);
                                } else {
                                    showPurchaseNotDoneDialog(context);
                                }


                            }
                        }
                    }
                };
        // Same gate for the collect-payment grid. The QR and payment-link shortcuts also search
        // this grid's list first for the card with id 23.
        ItemClickSupport.attach(collectPaymentRecycler).onItemClickListener =
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        int menu = ((CardItem) collectPaymentItems.get(position)).id;
                        String name = ((CardItem) collectPaymentItems.get(position)).name;
                        String status = ((CardItem) collectPaymentItems.get(position)).status;
                        boolean isAccessible = ((CardItem) collectPaymentItems.get(position)).accessible;


                        if (status.equalsIgnoreCase("true")) {
                            if (isAccessible) {
                                onQuickActionClicked(DashboardFragment.this, menu, name);
                            } else {
                                showPurchaseNotDoneDialog(context);
                            }
                        } else {
                            boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                            if (!isKycComplete) {
                                showKycNotDoneDialog(context);

                            } else {
                                if (isAccessible) {
                                    onQuickActionClicked(DashboardFragment.this, menu, name);
                                } else {
                                    showPurchaseNotDoneDialog(context);
                                }


                            }
                        }
                    }
                };
        // Same gate for the utility grid. When KYC is incomplete, updateQuickActionGroups pins
        // "Utility Services", so this grid shows "Banking" and the top grid shows the utilities.
        ItemClickSupport.attach(utilityRecycler).onItemClickListener =
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        int menu = ((CardItem) utilityItems.get(position)).id;
                        String name = ((CardItem) utilityItems.get(position)).name;
                        String status = ((CardItem) utilityItems.get(position)).status;
                        boolean isAccessible = ((CardItem) utilityItems.get(position)).accessible;


                        if (status.equalsIgnoreCase("true")) {
                            if (isAccessible) {
                                onQuickActionClicked(DashboardFragment.this, menu, name);
                            } else {
                                showPurchaseNotDoneDialog(context);
                            }
                        } else {
                            boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                            if (!isKycComplete) {
                                showKycNotDoneDialog(context);

                            } else {
                                if (isAccessible) {
                                    onQuickActionClicked(DashboardFragment.this, menu, name);
                                } else {
                                    showPurchaseNotDoneDialog(context);
                                }


                            }
                        }
                    }
                };
        // Same gate for the insurance grid. Several insurance cards share id 34, and
        // onQuickActionClicked tells them apart only by name.
        ItemClickSupport.attach(insuranceRecycler).onItemClickListener =
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        int menu = ((CardItem) insuranceItems.get(position)).id;
                        String name = ((CardItem) insuranceItems.get(position)).name;
                        String status = ((CardItem) insuranceItems.get(position)).status;
                        boolean isAccessible = ((CardItem) insuranceItems.get(position)).accessible;


                        if (status.equalsIgnoreCase("true")) {
                            if (isAccessible) {
                                onQuickActionClicked(DashboardFragment.this, menu, name);
                            } else {
                                showPurchaseNotDoneDialog(context);
                            }
                        } else {
                            boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                            if (!isKycComplete) {
                                showKycNotDoneDialog(context);

                            } else {
                                if (isAccessible) {
                                    onQuickActionClicked(DashboardFragment.this, menu, name);
                                } else {
                                    showPurchaseNotDoneDialog(context);
                                }


                            }
                        }
                    }
                };

        // Same gate for the shopping-card grid. Its issue, manage and order cards share id 31, and
        // onQuickActionClicked chooses the screen's mode by name.
        ItemClickSupport.attach(shoppingCardRecycler).onItemClickListener =
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        int menu = ((CardItem) shoppingCardItems.get(position)).id;
                        String name = ((CardItem) shoppingCardItems.get(position)).name;
                        String status = ((CardItem) shoppingCardItems.get(position)).status;
                        boolean isAccessible = ((CardItem) shoppingCardItems.get(position)).accessible;


                        if (status.equalsIgnoreCase("true")) {
                            if (isAccessible) {
                                onQuickActionClicked(DashboardFragment.this, menu, name);
                            } else {
                                showPurchaseNotDoneDialog(context);
                            }
                        } else {
                            boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                            if (!isKycComplete) {
                                showKycNotDoneDialog(context);

                            } else {
                                if (isAccessible) {
                                    onQuickActionClicked(DashboardFragment.this, menu, name);
                                } else {
                                    showPurchaseNotDoneDialog(context);
                                }


                            }
                        }
                    }
                };

        // Same gate for the registration grid, the last of the seven.
        ItemClickSupport.attach(registrationRecycler).onItemClickListener =
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        int menu = ((CardItem) registrationItems.get(position)).id;
                        String name = ((CardItem) registrationItems.get(position)).name;
                        String status = ((CardItem) registrationItems.get(position)).status;
                        boolean isAccessible = ((CardItem) registrationItems.get(position)).accessible;


                        if (status.equalsIgnoreCase("true")) {
                            if (isAccessible) {
                                onQuickActionClicked(DashboardFragment.this, menu, name);
                            } else {
                                showPurchaseNotDoneDialog(context);
                            }
                        } else {
                            boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                            if (!isKycComplete) {
                                showKycNotDoneDialog(context);

                            } else {
                                if (isAccessible) {
                                    onQuickActionClicked(DashboardFragment.this, menu, name);
                                } else {
                                    showPurchaseNotDoneDialog(context);
                                }


                            }
                        }
                    }
                };


        // Finds the payment-acceptance card (id 23) and applies the card gate to it before
        // openQrCode. The loops do not break, so the last match in a list wins. The shortcut needs
        // a card with id 23 in the collect-payment list or in the top grid's list.
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Gson();
                // The payment acceptance item (id 23) is looked up in the collect payment group, else in the pinned group
                int position = -1;
                for (int i = 0; i < collectPaymentItems.size(); i++) {
                    if (((CardItem) collectPaymentItems.get(i)).id == 23) {
                        position = i;
                    }
                }
                String status;
                boolean isAccessible;
                // If the card is not in the collect-payment list, the top grid is searched next;
                // that grid holds the "Collect Payment" cards when that group is pinned.
                if (position == -1) {
                    for (int i = 0; i < bankingItems.size(); i++) {
                        if (((CardItem) bankingItems.get(i)).id == 23) {
                            position = i;
                        }
                    }
                    status = ((CardItem) bankingItems.get(position)).status;
                    isAccessible = ((CardItem) bankingItems.get(position)).accessible;
                } else {
                    status = ((CardItem) collectPaymentItems.get(position)).status;
                    isAccessible = ((CardItem) collectPaymentItems.get(position)).accessible;
                }


                // Same gate as the grids, but a pass opens the QR flow instead of going through
                // onQuickActionClicked.
                if (status.equalsIgnoreCase("true")) {
                    if (isAccessible) {
                        openQrCode(DashboardFragment.this);
                    } else {
                        showPurchaseNotDoneDialog(context);
                    }
                } else {
                    boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                    if (!isKycComplete) {
                        showKycNotDoneDialog(context);

                    } else {
                        if (isAccessible) {
                            openQrCode(DashboardFragment.this);
                        } else {
                            showPurchaseNotDoneDialog(context);
                        }


                    }
                }
            }
        });

        // Top-up opens its screen with no card, access or KYC check.
        topupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WalletTopUpScreen.class);
                startActivity(intent);
            }
        });

        // Same lookup and gate as the QR shortcut, ending in openPaymentLink; the extra prints are
        // debug output.
        paymentLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Gson();
                System.out.println("flagForQR:" + qrFlag);
                int position = -1;
                for (int i = 0; i < collectPaymentItems.size(); i++) {
                    if (((CardItem) collectPaymentItems.get(i)).id == 23) {
                        position = i;
                    }
                }
                System.out.println("position_link:" + position);
                String status;
                boolean isAccessible;
                if (position == -1) {
                    for (int i = 0; i < bankingItems.size(); i++) {
                        if (((CardItem) bankingItems.get(i)).id == 23) {
                            position = i;
                        }
                    }
                    status = ((CardItem) bankingItems.get(position)).status;
                    isAccessible = ((CardItem) bankingItems.get(position)).accessible;
                } else {
                    status = ((CardItem) collectPaymentItems.get(position)).status;
                    isAccessible = ((CardItem) collectPaymentItems.get(position)).accessible;
                }
                System.out.println("position_link2:" + String.valueOf(position));

                if (status.equalsIgnoreCase("true")) {
                    if (isAccessible) {
                        openPaymentLink(DashboardFragment.this);
                    } else {
                        showPurchaseNotDoneDialog(context);
                    }
                } else {
                    boolean isKycComplete = new ProfileRepository(context).getProfile().kycComplete;
                    if (!isKycComplete) {
                        showKycNotDoneDialog(context);

                    } else {
                        if (isAccessible) {
                            openPaymentLink(DashboardFragment.this);
                        } else {
                            showPurchaseNotDoneDialog(context);
                        }


                    }
                }

            }
        });

        // Withdraw also opens its screen without any card or KYC check.
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WalletWithdrawScreen.class);
                startActivity(intent);
            }
        });

        // Each group's pin icon gets its own listener object, built with this fragment.
        bankingPin.setOnClickListener(new BankingPinClickListener(this));
        savingAllPin.setOnClickListener(new PlanSwitchClickListener(this));
        collectPaymentPin.setOnClickListener(new CollectPaymentSwitchClickListener(this));
        utilityPin.setOnClickListener(new CardSwitchClick(this));
        insurancePin.setOnClickListener(new CardSwitchClickListener(this));
        shoppingCardPin.setOnClickListener(new ShoppingCardSwitchClickListener(this));
        registrationPin.setOnClickListener(new SwitchCardClickListener(this));
        return rootView;
    }


    /**
     * Refreshes the stored profile whenever the screen resumes. Only spaces in the user name are
     * encoded, so "shop one" becomes "shop%20one" and other characters are sent unchanged.
     * UserProfileCallback receives the response, and any exception here, such as a missing
     * profile, is printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            String Username = new ProfileRepository(context).getProfile().userName.replace(" ", "%20");
            HashMap<String, String> headerMap = new HashMap<>();
            new SessionManager(context);
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.USER_PROFILE_URL + Username;
            ApiClient.request(context, mURL, 0, "", params, headerMap, new UserProfileCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts a group's cards into the top grid and records that group as pinned for the current
     * language. The list must not be empty, because the title comes from its first card, and
     * bankingAdapter must already exist. bankingItems is refilled in place, so the adapter and the
     * click listener keep working on the same object.
     */
    public static void applyPinnedGroup(DashboardFragment fragment, ArrayList list) {
        fragment.bankingItems.clear();
        fragment.bankingItems.addAll(list);
        fragment.bankingAdapter.notifyDataSetChanged();
        fragment.bankingTitle.setText(((CardItem) list.get(0)).group);
        new SessionManager(fragment.getActivity());
        String strLang = SessionManager.getLanguage();
        System.out.println("strLang111:" + strLang);
        System.out.println("strLang111_getQuickActionGroup:" + ((CardItem) list.get(0)).group);
        // The pin is stored per language; updateQuickActionGroups reads it from the "group_name_"
        // plus language preference.
        SessionManager.saveGroupName(((CardItem) list.get(0)).group, strLang, fragment.context);
    }


    /**
     * Routes a tapped card to its screen by id. Where several cards share an id (6, 7, 19, 23, 31,
     * 32, 34), the display name decides, compared with string resources of the current language.
     * An id or name without a branch does nothing; the shopping card's id 1000000 is one such
     * case. The profile is loaded once here and reused by the KYC checks and the payment screens'
     * extras.
     */
    public static void onQuickActionClicked(DashboardFragment fragment, int menu, String name) {
        SessionManager sessionManager = new SessionManager(fragment.getActivity());
        Gson gson = new Gson();
        B2bUser userDetails = new ProfileRepository(fragment.context).getProfile();
        // Single-screen ids start their activity directly. Others, such as 1, hand off to
        // DashboardLauncher with a dashboard type, the session token and the encrypted credential.
        if (menu == 9) {
            Intent intent = new Intent(fragment.getActivity(), MobileRechargeDashboard.class);
            fragment.startActivity(intent);

        } else if (menu == 11) {
            Intent intent = new Intent(fragment.getActivity(), DTHRechargeDashboard.class);
            fragment.startActivity(intent);

        } else if (menu == 1) {
            DashboardLauncher.openDashboard(fragment.getActivity(), DashboardLauncher.DashboardType.DMT, SessionManager.getToken(), SessionManager.getEncCred());
        } else if (menu == 7) {
            // The three cards sharing id 7 each call openAepsService, which decides from the
            // stored AEPS flag whether to open eKYC, the service itself or an alert.
            if (AppUtils.matchesName(fragment.context, R.string.Balance_Enquiry, name)) {
                fragment.openAepsService(name);
            }
            if (AppUtils.matchesName(fragment.context, R.string.Mini_Statement, name)) {
                fragment.openAepsService(name);
            }
            if (AppUtils.matchesName(fragment.context, R.string.Adhar_withdraw, name)) {
                fragment.openAepsService(name);
            }
        } else if (menu == 19) {
            // Three cards share id 19, and each needs completed KYC on the profile loaded above.
            // MPOS opens the SALE dashboard. Mini ATM opens either the choice dialog or the
            // WITHDRAW dashboard. The M_ATM name opens the micro ATM dashboard.
            if (name.compareToIgnoreCase(fragment.context.getResources().getString(R.string.MPOS)) == 0) {

                if (!userDetails.kycComplete) {
                    fragment.showKycNotDoneDialog(fragment.context);
                } else {
                    DashboardLauncher.openDashboard(fragment.getActivity(), DashboardLauncher.DashboardType.SALE, SessionManager.getToken(), SessionManager.getEncCred());
                }
            } else if (name.compareToIgnoreCase(fragment.context.getResources().getString(R.string.Mini_ATM)) == 0) {
                if (!userDetails.kycComplete) {
                    fragment.showKycNotDoneDialog(fragment.context);
                } else {
                    // If NetworkUtils reports the provider named in this call, a channel-choice
                    // dialog opens; otherwise the WITHDRAW dashboard opens directly.
                    if (NetworkUtils.hasProvider(fragment.context, "Fingpay")) {
                        Context context = fragment.context;

                        View view = LayoutInflater.from(context).inflate(R.layout.matm_selection_dialog, null);
                        Button btnOk = view.findViewById(R.id.btnMatmSelectionDialogOk);
                        RadioGroup rgTitle = (RadioGroup) view.findViewById(R.id.rgMatmSelectionDialogTitle);
                        ImageView ivCancel = (AppCompatImageView) view.findViewById(R.id.ivMatmSelectionDialogCancel);

                        AlertDialog.Builder adb = new AlertDialog.Builder(context);

                        adb.setView(view);
                        // Not cancelable, so the back key and outside taps do not close it.
                        // Closing is left to the listeners on the cancel icon and the OK button.
                        adb.setCancelable(false);
                        AlertDialog dialog = adb.create();
                        // A transparent window background lets only the inflated layout's own
                        // background show.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        SessionManager dialogSessionManager = new SessionManager(fragment.getActivity());
                        // A default channelId is set before the listeners are attached, so a value
                        // is in place even if no radio button is changed.
                        fragment.channelId = context.getResources().getString(R.string.channel_id1);
                        rgTitle.setOnCheckedChangeListener(new MatmSelectionListener(fragment));
                        btnOk.setOnClickListener(new WithdrawClickListener(fragment, context, dialogSessionManager, dialog));
                        ivCancel.setOnClickListener(new BtnCancelClickListener(dialog));
                    } else {
                        DashboardLauncher.openDashboard(fragment.getActivity(), DashboardLauncher.DashboardType.WITHDRAW, SessionManager.getToken(), SessionManager.getEncCred());
                    }
                }
            } else if (name.compareToIgnoreCase(fragment.context.getResources().getString(R.string.M_ATM)) == 0) {

                if (!userDetails.kycComplete) {
                    fragment.showKycNotDoneDialog(fragment.context);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), FingpayMicroATMDashboard.class);
                    fragment.startActivity(intent);
                }
            }
        } else if (menu == 16) {
            Intent intent = new Intent(fragment.getActivity(), AddServiceScreen.class);
            fragment.startActivity(intent);
        } else if (menu == 24) {
            Intent intent = new Intent(fragment.getActivity(), EPanCardServiceScreen.class);
            fragment.startActivity(intent);
        } else if (menu == 25) {
            Intent intent = new Intent(fragment.getActivity(), InsuranceServiceScreen.class);
            fragment.startActivity(intent);
        } else if (menu == 28) {
            // Aadhaar pay reads the static flag: 1 opens its dashboard and 0 opens eKYC. With -1,
            // an error is shown and the flag is then derived from the stored action string.
            // getString returns "" when nothing is stored, which counts as not done, so that case
            // sets 0 and the next tap opens eKYC.
            int flagForAdharPay = adharPayFlag;
            if (flagForAdharPay == 1) {
                DashboardLauncher.openDashboard(fragment.getActivity(), DashboardLauncher.DashboardType.AADHAAR_PAY, SessionManager.getToken(), SessionManager.getEncCred());
            } else if (flagForAdharPay == 0) {
                Intent intent = new Intent(fragment.getActivity(), EkycActivity.class);
                fragment.startActivity(intent);

            } else if (flagForAdharPay == -1) {
                Context context = fragment.context;
                UiUtils.showAlert(context, context.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.Something_went_wrong_Try_later), 0);
                String strAdharActionString = SessionManager.preferences.getString("KEY_ADHAR_PAY_ACTION_STRING", "");
                if (strAdharActionString != null) {
                    if (strAdharActionString.trim().compareToIgnoreCase("Done") == 0) {
                        adharPayFlag = 1;
                        sessionManager.setAdharPayFlag(1);
                    } else {
                        adharPayFlag = 0;
                        sessionManager.setAdharPayFlag(0);
                    }
                } else {
                    fragment.checkAdharPayStatus(false);
                }
            }
        } else if (menu == 29) {
            Intent intent = new Intent(fragment.getActivity(), ICICICashDepositDashboard.class);
            fragment.startActivity(intent);
        } else if (menu == 23) {

            // Two cards share id 23. SMS payment opens the payment screen in "link" mode and the
            // QR card in "qr" mode. Both are gated by the QR flag read from SessionManager, not by
            // the static field.
            if (AppUtils.matchesName(fragment.context, R.string.SMS_Payment, name)) {


                int flagForQR = SessionManager.getQrFlag();
                System.out.println("flagForQR:" + flagForQR);
                if (flagForQR == 1) {


                    // The Firebase instance ID is passed along under FIREBASE_INSTANCE_ID.
                    String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                    Intent intent = new Intent(fragment.context, PADashboardScreen.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("Token", SessionManager.getToken());
                    bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
                    bundle.putString("UserData", gson.toJson(userDetails));
                    bundle.putString("FIREBASE_INSTANCE_ID", str_fire_base_instance_id);
                    bundle.putString("paymentAcceptanceFlag", "link");
                    intent.putExtras(bundle);
                    fragment.context.startActivity(intent);

                } else if (flagForQR == 0) {


                    // Flag 0 means channel "1" still needs eKYC. ChannelEkycActivity is started
                    // once for each channel entry whose id is "1", with that entry's OTP flag,
                    // name and fType plus the profile details. If channels holds no such entry,
                    // the tap does nothing.
                    for (int i = 0; i < fragment.channels.size(); i++) {
                        if (fragment.channels.get(i).id.equalsIgnoreCase("1")) {
                            String resendOtpFlag = fragment.channels.get(i).resendOtpFlag;
                            String channelId = fragment.channels.get(i).id;
                            String channelName = fragment.channels.get(i).name;
                            String fType = fragment.channels.get(i).fType;

                            System.out.println("resendOtpFlag:" + resendOtpFlag);
                            System.out.println("channelId:" + channelId);
                            System.out.println("getCompCode:" + userDetails.compCode);
                            System.out.println("userDetails:" + gson.toJson(userDetails));
                            System.out.println("FType:" + fType);

                            String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                            Intent intent = new Intent(fragment.getActivity(), ChannelEkycActivity.class);
                            intent.putExtra("resendOtpFlag", resendOtpFlag);
                            intent.putExtra("channelId", channelId);
                            intent.putExtra("channelName", channelName);
                            intent.putExtra("token", SessionManager.getToken());
                            intent.putExtra("random", SessionManager.getEncCred());
                            intent.putExtra("userDetails", gson.toJson(userDetails));
                            intent.putExtra("uniqueID", str_fire_base_instance_id);
                            intent.putExtra("latitude", userDetails.latitude);
                            intent.putExtra("longitude", userDetails.longitude);
                            intent.putExtra("Business_name", userDetails.businessName);
                            intent.putExtra("Business_Address", userDetails.businessAddress);
                            intent.putExtra("Comp_Code", userDetails.compCode);
                            // The cancel-alert extra is "false" for channel "1"; the AEPS eKYC
                            // starts for channel "2" pass "true".
                            intent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "false");
                            intent.putExtra("FType", fType);
                            fragment.startActivity(intent);
                        }
                    }


                } else if (flagForQR == -1) {

                    // Flag -1: channels and QR users are reloaded, then retryPaymentLinkFlow reads
                    // the flag again. With cached users, processQrStatus has just stored a flag,
                    // so the retry can act on it at once. If the user fetch has not answered by
                    // then, the retry still sees -1 and only repeats the load.
                    String decXData = SessionManager.getXDataCred();
                    try {
                        fragment.channels = new ArrayList<>();
                        fragment.channels.clear();
                        fragment.channels = fragment.getCachedChannels("Channel");
                        if (fragment.channels.size() == 0) {
                            fragment.fetchChannels(decXData);
                        }
                    } catch (Exception e) {
                        fragment.fetchChannels(decXData);
                    }
                    try {
                        fragment.qrUsers = new ArrayList<>();
                        fragment.qrUsers.clear();
                        fragment.qrUsers = fragment.getCachedQrUsers("QR_USER");

                        if (fragment.qrUsers.size() != 0) {
                            fragment.processQrStatus();
                            fragment.retryPaymentLinkFlow();
                        } else {
                            fragment.fetchQrUsers(fragment.context);
                            fragment.retryPaymentLinkFlow();
                        }
                    } catch (Exception e) {
                        fragment.fetchQrUsers(fragment.context);
                        fragment.retryPaymentLinkFlow();
                    }
                } else if (flagForQR == 2) {
                    // Client not available
                    Context context = fragment.context;
                    UiUtils.showAlert(context, context.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.channel_1_not_available), 0);
                }
            } else if (AppUtils.matchesName(fragment.context, R.string.QR_code, name)) {
                // Same as the SMS payment card, but in "qr" mode and through retryQrCodeFlow.
                int flagForQR = SessionManager.getQrFlag();
                System.out.println("flagForQR:" + flagForQR);
                if (flagForQR == 1) {


                    String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                    Intent intent = new Intent(fragment.context, PADashboardScreen.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("Token", SessionManager.getToken());
                    bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
                    bundle.putString("UserData", gson.toJson(userDetails));
                    bundle.putString("FIREBASE_INSTANCE_ID", str_fire_base_instance_id);
                    bundle.putString("paymentAcceptanceFlag", "qr");
                    intent.putExtras(bundle);
                    fragment.context.startActivity(intent);

                } else if (flagForQR == 0) {


                    for (int i = 0; i < fragment.channels.size(); i++) {
                        if (fragment.channels.get(i).id.equalsIgnoreCase("1")) {
                            String resendOtpFlag = fragment.channels.get(i).resendOtpFlag;
                            String channelId = fragment.channels.get(i).id;
                            String channelName = fragment.channels.get(i).name;
                            String fType = fragment.channels.get(i).fType;

                            System.out.println("resendOtpFlag:" + resendOtpFlag);
                            System.out.println("channelId:" + channelId);
                            System.out.println("getCompCode:" + userDetails.compCode);
                            System.out.println("userDetails:" + gson.toJson(userDetails));

                            String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                            Intent intent = new Intent(fragment.getActivity(), ChannelEkycActivity.class);
                            intent.putExtra("resendOtpFlag", resendOtpFlag);
                            intent.putExtra("channelId", channelId);
                            intent.putExtra("channelName", channelName);
                            intent.putExtra("token", SessionManager.getToken());
                            intent.putExtra("random", SessionManager.getEncCred());
                            intent.putExtra("userDetails", gson.toJson(userDetails));
                            intent.putExtra("uniqueID", str_fire_base_instance_id);
                            intent.putExtra("latitude", userDetails.latitude);
                            intent.putExtra("longitude", userDetails.longitude);
                            intent.putExtra("Business_name", userDetails.businessName);
                            intent.putExtra("Business_Address", userDetails.businessAddress);
                            intent.putExtra("Comp_Code", userDetails.compCode);
                            intent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "false");
                            intent.putExtra("FType", fType);
                            fragment.startActivity(intent);
                        }
                    }


                } else if (flagForQR == -1) {


                    String decXData = SessionManager.getXDataCred();
                    try {
                        fragment.channels = new ArrayList<>();
                        fragment.channels.clear();
                        fragment.channels = fragment.getCachedChannels("Channel");
                        if (fragment.channels.size() == 0) {
                            fragment.fetchChannels(decXData);
                        }
                    } catch (Exception e) {
                        fragment.fetchChannels(decXData);
                    }
                    try {
                        fragment.qrUsers = new ArrayList<>();
                        fragment.qrUsers.clear();
                        fragment.qrUsers = fragment.getCachedQrUsers("QR_USER");
                        if (fragment.qrUsers.size() != 0) {
                            fragment.processQrStatus();
                            fragment.retryQrCodeFlow();
                        } else {
                            fragment.fetchQrUsers(fragment.context);
                            fragment.retryQrCodeFlow();
                        }
                    } catch (Exception e) {
                        fragment.fetchQrUsers(fragment.context);
                        fragment.retryQrCodeFlow();
                    }
                } else if (flagForQR == 2) {
                    // Client not available
                    Context context = fragment.context;
                    UiUtils.showAlert(context, context.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.channel_1_not_available), 0);
                }
            }
        } else if (menu == 27) {
            // Ids 27, 33 and 30 hand off to DashboardLauncher with their own dashboard type and
            // the session credentials.
            DashboardLauncher.openDashboard(fragment.getActivity(), DashboardLauncher.DashboardType.CASH_COLLECTION, SessionManager.getToken(), SessionManager.getEncCred());

        } else if (menu == 32) {


            // Two id 32 cards. The BOM name opens the saving-account screen with selectedBank
            // "BOM" and the profile as JSON. The NSDL_Bank name only shows an information dialog,
            // whose OK button gets the cancel listener.
            if (AppUtils.matchesName(fragment.context, R.string.BOM, name)) {
                Intent intent = new Intent(fragment.context, SavingAccountDashboard.class);
                Bundle bundle = new Bundle();
                bundle.putString("Token", SessionManager.getToken());
                bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
                bundle.putString("UserData", gson.toJson(userDetails));
                bundle.putString("selectedBank", "BOM");
                intent.putExtras(bundle);
                fragment.context.startActivity(intent);
            } else if (AppUtils.matchesName(fragment.context, R.string.NSDL_Bank, name)) {
                Context context = fragment.context;

                View view = LayoutInflater.from(context).inflate(R.layout.nsdl_bank_dialog, null);
                Button btnOk = view.findViewById(R.id.btnNsdlBankDialogOk);

                AlertDialog.Builder adb = new AlertDialog.Builder(context);

                adb.setView(view);
                adb.setCancelable(false);
                AlertDialog dialog = adb.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                btnOk.setOnClickListener(new BtnCancelClickListener(dialog));
            }

        } else if (menu == 6) {
            // Both id 6 cards need READ_CONTACTS and WRITE_CONTACTS. With both granted,
            // BBPSDashboard opens with the profile's state id and selectedModule set to
            // "ElectricityBill" for this card or "" for general bill payment. If either is
            // missing, they are requested with code 911 and a message is shown; the user must tap
            // again after granting them.
            if (AppUtils.matchesName(fragment.context, R.string.Electricity_bill, name)) {
                if ((ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(fragment.context, BBPSDashboard.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Token", SessionManager.getToken());
                    bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
                    bundle.putString("StateId", userDetails.stateId);
                    bundle.putString("UserData", gson.toJson(userDetails));
                    bundle.putString("selectedModule", "ElectricityBill");
                    intent.putExtras(bundle);
                    fragment.context.startActivity(intent);
                } else {
                    // The permission result goes to the host activity's
                    // onRequestPermissionsResult. The cast holds because fragment.context came
                    // from getActivity().
                    ActivityCompat.requestPermissions(
                            (Activity) fragment.context,
                            PermissionCodes.CONTACT_PERMISSIONS,
                            911
                    );
                    Context context = fragment.context;
                    AppUtils.showMessage(context, R.string.functionality_msg, context, 1);
                }
            } else if (AppUtils.matchesName(fragment.context, R.string.Bill_Payment, name)) {
                if ((ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(fragment.context, BBPSDashboard.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Token", SessionManager.getToken());
                    bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
                    bundle.putString("StateId", userDetails.stateId);
                    bundle.putString("UserData", gson.toJson(userDetails));
                    bundle.putString("selectedModule", "");
                    intent.putExtras(bundle);
                    fragment.context.startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(
                            (Activity) fragment.context,
                            PermissionCodes.CONTACT_PERMISSIONS,
                            911
                    );
                    Context context = fragment.context;
                    AppUtils.showMessage(context, R.string.functionality_msg, context, 1);
                }
            }


        } else if (menu == 33) {
            DashboardLauncher.openDashboard(fragment.getActivity(), DashboardLauncher.DashboardType.AMAZON_PAY, SessionManager.getToken(), SessionManager.getEncCred());
        } else if (menu == 30) {
            DashboardLauncher.openDashboard(fragment.getActivity(), DashboardLauncher.DashboardType.PAYOUT, SessionManager.getToken(), SessionManager.getEncCred());
        } else if (menu == 36) {
            Intent intent = new Intent(fragment.getActivity(), LicPremium.class);
            fragment.startActivity(intent);
        } else if (menu == 37) {
            Intent intent = new Intent(fragment.getActivity(), CreditCardDashboardActivity.class);
            fragment.startActivity(intent);
        } else if (menu == 34) {

            // Every id 34 card opens the insurance dashboard. Only the vector insurance name sends
            // its own label; every other name, including two-wheeler, four-wheeler, personal
            // accident and hospital cash, sends the motor_insurance label.
            Intent intent = new Intent(fragment.getActivity(), InsuranceDashboardActivity.class);
            if (name.equalsIgnoreCase(fragment.context.getString(R.string.vector_insurance))) {
                intent.putExtra("insurance", fragment.context.getString(R.string.vector_insurance));
            } else {
                intent.putExtra("insurance", fragment.context.getString(R.string.motor_insurance));
            }
            fragment.startActivity(intent);
        } else if (menu == 38) {

            Intent intent = new Intent(fragment.getActivity(), WalletTopUpPaytmDashboardActivity.class);
            fragment.startActivity(intent);

        } else if (menu == 39) {

            Intent intent = new Intent(fragment.getActivity(), OTTSubscriptionDashboardActivity.class);
            fragment.startActivity(intent);
        } else if (menu == 31) {

            // Three separate name checks, one per card. Each opens PrePaidNewActivity with the
            // matching label under "card".
            if (name.equalsIgnoreCase(fragment.context.getString(R.string.issue_card))) {
                Intent intent = new Intent(fragment.getActivity(), PrePaidNewActivity.class);
                intent.putExtra("card", fragment.context.getString(R.string.issue_card));
                fragment.startActivity(intent);
            }

            if (name.equalsIgnoreCase(fragment.context.getString(R.string.order_card))) {
                Intent intent = new Intent(fragment.getActivity(), PrePaidNewActivity.class);
                intent.putExtra("card", fragment.context.getString(R.string.order_card));
                fragment.startActivity(intent);
            }

            if (name.equalsIgnoreCase(fragment.context.getString(R.string.manage_card))) {
                Intent intent = new Intent(fragment.getActivity(), PrePaidNewActivity.class);
                intent.putExtra("card", fragment.context.getString(R.string.manage_card));
                fragment.startActivity(intent);
            }


        } else if (menu == 43) {


            Intent intent = new Intent(fragment.getActivity(), MediBuddyDashboardActivity.class);
            fragment.startActivity(intent);


        } else if (menu == 40) {


            Intent intent = new Intent(fragment.getActivity(), OnlineSellerDashboardActivity.class);
            fragment.startActivity(intent);


        } else if (menu == 201) {
            // Only the Khata name is accepted for id 201.
            if (AppUtils.matchesName(fragment.context, R.string.Khata, name)) {
                Intent intent = new Intent(fragment.context, KhataDashboard.class);
                fragment.context.startActivity(intent);
            }
        } else if (menu == 35) {

            Intent intent = new Intent(fragment.context, AyushmanBharatActivity.class);
            fragment.context.startActivity(intent);
        }
    }


    /**
     * Fetches the profile and tells the user which KYC step comes next. A progress dialog covers
     * the request and is dismissed on error and on any success callback. For incomplete KYC, the
     * process id is first rewritten from the video flags and then mapped to a KycNewActivity step.
     * For complete KYC, a non-zero kycFlag replaces the stored profile. Works with any Context;
     * tag only labels log lines.
     */
    public static void checkKycStatus(Context context, String tag) {
        ProgressDialog progressDialog = new ProgressDialog(context, 0);
        AppUtils.showProgress(context, R.string.Please_Wait___, progressDialog, false);
        try {
            HashMap<String, String> headerMap = new HashMap<>();
            new SessionManager(context);
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // The URL ends in "null", the same endpoint form that fetchQrUsers and fetchAepsUsers
            // use.
            String mURL = ApiUrls.USER_PROFILE_URL + "null";
            Log.e(tag, "mURL: " + mURL);
            ApiClient.request(context, mURL, 0, "", params, headerMap, new ResponseCallback() {

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, tag);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    progressDialog.dismiss();
                    try {
                        Log.e("onSuccessResponse: ", response);
                        if (ResponseParser.isSuccess(response)) {
                            B2bUser user = ResponseParser.parseB2bUser(response);
                            if (user != null) {
                                System.out.println("isVideo_uploaded:" + user.videoUploaded);
                                System.out.println("isVideo_rejected:" + user.videoRejected);
                                System.out.println("isPersonal_details:" + user.personalDetails);
                                // A null processId throws here; the catch below swallows the
                                // exception, so no screen or alert follows.
                                System.out.println("process_id:" + user.processId.toString());
                                if (!user.kycComplete) {
                                    // Rewrites before routing. A verified video with "12" keeps
                                    // "12". An unverified and rejected video becomes "7". An
                                    // unverified video with "12" also becomes "7". Trace:
                                    // unverified, not rejected, "12" becomes "7", which is neither
                                    // 12 nor 9; personal details are present and the video is not
                                    // rejected, so the third branch sends step 6.
                                    if (user.videoVerified && user.processId.equalsIgnoreCase("12")) {
                                        user.processId = "12";
                                    }
                                    boolean videoVerified = user.videoVerified;
                                    if (!videoVerified && user.videoRejected) {
                                        user.processId = "7";
                                    }
                                    if (!videoVerified && user.processId.equalsIgnoreCase("12")) {
                                        user.processId = "7";
                                    }
                                    // Process ids other than 12 and 9 lead to step 4, step 6 or
                                    // the success alert; ids 12 and 9 both send step 9.
                                    if (!user.processId.equalsIgnoreCase("12") && !user.processId.equalsIgnoreCase("9")) {
                                        if (!user.personalDetails && user.processId.equalsIgnoreCase("8")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("processId", 4);
                                            bundle.putBoolean("isKycRejected", true);
                                            bundle.putParcelable("B2BUser", user);
                                            Intent intent = new Intent(context, KycNewActivity.class);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                        } else {
                                            boolean isVideoVerified = user.videoVerified;
                                            if (!isVideoVerified && user.videoRejected) {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("processId", 6);
                                                bundle.putBoolean("isKycRejected", true);
                                                bundle.putParcelable("B2BUser", user);
                                                Intent intent = new Intent(context, KycNewActivity.class);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            } else if (!isVideoVerified && user.processId.equalsIgnoreCase("7") || user.processId.equalsIgnoreCase("6")) {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("processId", 6);
                                                bundle.putBoolean("isKycRejected", true);
                                                bundle.putParcelable("B2BUser", user);
                                                Intent intent = new Intent(context, KycNewActivity.class);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            } else {
                                                UiUtils.showAlert(context,
                                                        context.getResources().getString(R.string.Congratulations),
                                                        context.getResources().getString(R.string.kyc_process_successful_mg)
                                                                + context.getResources().getString(R.string.account_activation_in_2_3_days_msg),
                                                        1);
                                            }
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("processId", 9);
                                        bundle.putBoolean("isKycRejected", true);
                                        bundle.putParcelable("B2BUser", user);
                                        Intent intent = new Intent(context, KycNewActivity.class);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                    System.out.println("process_id_extra:" + user.processId.toString());
                                } else {
                                    // Complete KYC: a non-zero kycFlag deletes and re-saves the
                                    // stored profile before the alert. Zero or null only shows the
                                    // verified message and leaves the stored profile as it was.
                                    Integer kycFlag = user.kycFlag;
                                    if (kycFlag != null) {
                                        if (kycFlag.intValue() != 0) {
                                            ProfileRepository repository = new ProfileRepository(context);
                                            // Delete then save replaces the stored profile, so
                                            // later getProfile calls, including the tap gate's KYC
                                            // check, see the new state.
                                            repository.deleteProfile();
                                            repository.saveProfile(user);
                                            UiUtils.showAlert(context,
                                                    context.getResources().getString(R.string.Congratulations),
                                                    context.getResources().getString(R.string.kyc_is_completed),
                                                    1);
                                        } else {
                                            UiUtils.showAlert(context,
                                                    context.getResources().getString(R.string.Congratulations),
                                                    context.getResources().getString(R.string.KYC_verified_successfully_msg),
                                                    1);
                                        }
                                    } else {
                                        UiUtils.showAlert(context,
                                                context.getResources().getString(R.string.Congratulations),
                                                context.getResources().getString(R.string.KYC_verified_successfully_msg), 1);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }


    /**
     * Reads a cached user list from the default preferences. With nothing stored, json is null and
     * Gson returns null; callers notice this when their size() call throws, and they catch it to
     * fetch instead. The JSON is parsed twice, once for the log line and once for the return
     * value.
     */
    public ArrayList<AepsUser> getCachedAepsUsers(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, null);
        Type type = new TypeToken<ArrayList<AepsUser>>() {
        }.getType();
        System.out.println("arrayListNewChannelCache:get json:" + gson.fromJson(json, type));
        System.out.println("arrayListNewChannelCache:get key:" + type);
        return (ArrayList) gson.fromJson(json, type);
    }

    /**
     * Static writer for the AEPS user cache. Serializing and saving are left to
     * AppUtils.saveListAsJson, using the editor made here.
     */
    public static void cacheAepsUsers(DashboardFragment fragment, ArrayList list, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = AppUtils.saveListAsJson(list, editor, key);
        System.out.println("arrayListNewChannelCache:json:" + json);
    }

    /**
     * Same contract as getCachedAepsUsers, for ChannelInfo lists stored under "Channel".
     */
    public ArrayList<ChannelInfo> getCachedChannels(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, null);
        Type type = new TypeToken<ArrayList<ChannelInfo>>() {
        }.getType();
        System.out.println("channel:get json:" + gson.fromJson(json, type));
        System.out.println("channel:get key:" + type);
        return (ArrayList) gson.fromJson(json, type);
    }

    /**
     * Called from the fetchChannels callback after a successful parse.
     */
    public static void cacheChannels(DashboardFragment fragment, ArrayList list, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = AppUtils.saveListAsJson(list, editor, key);
        System.out.println("channel save:json:" + json);
    }

    /**
     * Identical to getCachedAepsUsers apart from the key it is called with. Both caches hold the
     * AepsUser records that parseChannelUsers produces from the same profile response.
     */
    public ArrayList<AepsUser> getCachedQrUsers(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, null);
        Type type = new TypeToken<ArrayList<AepsUser>>() {
        }.getType();
        System.out.println("arrayListNewChannelCache:get json:" + gson.fromJson(json, type));
        System.out.println("arrayListNewChannelCache:get key:" + type);
        return (ArrayList) gson.fromJson(json, type);
    }

    /**
     * Called from fetchQrUsers right after parsing, before the flag is derived.
     */
    public static void cacheQrUsers(DashboardFragment fragment, ArrayList list, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = AppUtils.saveListAsJson(list, editor, key);
        System.out.println("arrayListNewChannelCache:json:" + json);
    }

    /**
     * Six fixed banners, built in order 1 to 6 but added as 2, 3, 1, 4, 5, 6, which is the display
     * order. A new list is returned on each call.
     */
    public final ArrayList<BannerItem> getSliderImages() {
        ArrayList<BannerItem> arrayListBanner1 = new ArrayList<>();

        BannerItem bannerItem1 = new BannerItem();
        bannerItem1.imageUrl = "https://storage.example/banners/static/1.jpg";

        BannerItem bannerItem2 = new BannerItem();
        bannerItem2.imageUrl = "https://storage.example/banners/static/2.jpg";


        BannerItem bannerItem3 = new BannerItem();
        bannerItem3.imageUrl = "https://storage.example/banners/static/3.jpg";

        BannerItem bannerItem4 = new BannerItem();
        bannerItem4.imageUrl = "https://storage.example/banners/static/4.jpg";


        BannerItem bannerItem5 = new BannerItem();
        bannerItem5.imageUrl = "https://storage.example/banners/static/5.jpg";


        BannerItem bannerItem6 = new BannerItem();
        bannerItem6.imageUrl = "https://storage.example/banners/static/6.jpg";

        arrayListBanner1.add(bannerItem2);
        arrayListBanner1.add(bannerItem3);
        arrayListBanner1.add(bannerItem1);
        arrayListBanner1.add(bannerItem4);
        arrayListBanner1.add(bannerItem5);
        arrayListBanner1.add(bannerItem6);

        return arrayListBanner1;
    }

    /**
     * Loads the channel list using the bearer token and the credential header passed in. On a
     * success response, the parsed list replaces channels and is cached under "Channel". Errors
     * and non-success responses leave channels as it was. Flags derived earlier are not recomputed
     * here.
     */
    public final void fetchChannels(String decXData) {
        try {

            new SessionManager(getActivity());
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            headerMap.put("x-data-enc-cred", decXData);

            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.CHANNEL_URL + "app";
            Log.e(tag, "mURL: " + mURL);
            ApiClient.request(getActivity(), mURL, 0, "", params, headerMap, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        try {
                            Log.e("onSuccessRes:Channel", response);
                            if (ResponseParser.isSuccess(response)) {
                                channels = new ArrayList<>();
                                channels.clear();
                                channels = ResponseParser.parseChannels(response.trim());
                                cacheChannels(DashboardFragment.this, channels, "Channel");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns copies of the master cards whose group equals name exactly and case-sensitively, in
     * master order. Each match is rebuilt as a new CardItem, so flag changes made on grid cards do
     * not reach quickActionItems. Example: "Banking" picks the Banking cards, "banking" picks
     * none, and cards with group "" match only "".
     */
    public final ArrayList<Object> filterQuickActions(String name) {
        new ArrayList<>();
        ArrayList<Object> filterList = new ArrayList<>();
        ArrayList<Object> arrayListMain = quickActionItems;
        System.out.println("QuickActionMenu_Filter_crash:" + String.valueOf(quickActionItems.size()));
        System.out.println("groupName_Filter_crash:" + String.valueOf(name));
        System.out.println("arrayListMain_Filter_crash:" + String.valueOf(arrayListMain.size()));
        for (int m = 0; m < arrayListMain.size(); m++) {
            CardItem item = (CardItem) arrayListMain.get(m);
            if (item.group.equals(name)) {
                filterList.add(new CardItem(item.id, item.name,
                        item.icon, item.color,
                        item.backgroundColor, item.group,
                        item.status, item.accessible,
                        item.sortOrder));
            }
            System.out.println("getName_crash:" + item.group);
        }
        System.out.println("arrayListFilterList_crash:" + String.valueOf(filterList.size()));
        return filterList;
    }


    /**
     * Builds the default card list. Cards are defined first and then appended one by one with
     * their access state; that append order is the order every grid shows. Most cards are added
     * even without access and marked "false", so the gate shows the purchase dialog. Five cards
     * are added only with access, and the shopping card is always added without any check.
     */
    public final ArrayList<Object> buildQuickActionMenu() {
        ArrayList<Object> arrayListHomePage = new ArrayList<>();
        CardItem balanceEnquiry = new CardItem();
        balanceEnquiry.id = 7;
        balanceEnquiry.name = context.getResources().getString(R.string.Balance_Enquiry);
        balanceEnquiry.icon = R.drawable.ic_balance_enquiry_service_icon;
        balanceEnquiry.color = "#FDA058";
        balanceEnquiry.backgroundColor = "#30FFF1DD";
        // group is the key filterQuickActions uses, so it must match one of the grid names passed
        // by updateQuickActionGroups exactly.
        balanceEnquiry.group = "Banking";
        CardItem mobileRecharge = new CardItem();
        mobileRecharge.id = 9;
        mobileRecharge.name = context.getResources().getString(R.string.Mobile_recharge);
        mobileRecharge.icon = R.drawable.ic_mobile_recharge_service_icon;
        mobileRecharge.color = "#B958FA";
        mobileRecharge.backgroundColor = "#30F1DBFF";
        mobileRecharge.group = "Utility Services";
        CardItem dthRecharge = new CardItem();
        dthRecharge.id = 11;
        dthRecharge.name = context.getResources().getString(R.string.DTH_recharge);
        dthRecharge.icon = R.drawable.ic_dth_rechrage_service_icon;
        dthRecharge.color = "#628EF6";
        dthRecharge.backgroundColor = "#30B7D0FF";
        dthRecharge.group = "Utility Services";
        CardItem billPayment = new CardItem();
        billPayment.id = 6;
        billPayment.name = context.getResources().getString(R.string.Bill_Payment);
        billPayment.icon = R.drawable.ic_bill_payments_service_icon;
        billPayment.color = "#4CC2AF";
        billPayment.backgroundColor = "#30B5F2E8";
        billPayment.group = "Utility Services";
        CardItem moneyTransfer = new CardItem();
        moneyTransfer.id = 1;
        moneyTransfer.name = context.getResources().getString(R.string.Money_Transfer);
        moneyTransfer.icon = R.drawable.ic_money_transfer_dmt_service_icon;
        moneyTransfer.color = "#FC5859";
        moneyTransfer.backgroundColor = "#30FFE6E5";
        moneyTransfer.group = "Banking";
        CardItem services = new CardItem();
        services.id = 16;
        services.name = context.getResources().getString(R.string.Services);
        services.icon = R.drawable.ic_add_service;
        services.color = "#FFD700";
        services.backgroundColor = "#30FFFF8A";
        // Group "" matches none of the names updateQuickActionGroups passes, so such cards stay in
        // the master list without appearing in any grid.
        services.group = "";
        services.sortOrder = 0;
        CardItem mpos = new CardItem();
        mpos.id = 19;
        mpos.name = context.getResources().getString(R.string.MPOS);
        mpos.icon = R.drawable.ic_mpos_matm_service_icon;
        mpos.color = "#189AB4";
        mpos.backgroundColor = "#30cbe9f3";
        mpos.group = "Collect Payment";
        CardItem miniAtm = new CardItem();
        // Mini ATM and MPOS share id 19; onQuickActionClicked tells them apart by name.
        miniAtm.id = 19;
        miniAtm.name = context.getResources().getString(R.string.Mini_ATM);
        miniAtm.icon = R.drawable.ic_mpos_matm_service_icon;
        miniAtm.color = "#ED4F70";
        miniAtm.backgroundColor = "#30ffcbd7";
        miniAtm.group = "Banking";
        context.getResources().getString(R.string.Ledger);
        context.getResources().getString(R.string.M_ATM);
        CardItem panCard = new CardItem();
        panCard.id = 24;
        panCard.name = context.getResources().getString(R.string.PAN_card);
        panCard.icon = R.drawable.ic_e_pan_card_service_icon;
        panCard.color = "#056995";
        panCard.backgroundColor = "#30a5d7ed";
        panCard.group = "Utility Services";
        context.getResources().getString(R.string.Micro_FD);
        CardItem aadhaarPay = new CardItem();
        aadhaarPay.id = 28;
        aadhaarPay.name = context.getResources().getString(R.string.Aadhaar_Pay);
        aadhaarPay.icon = R.drawable.ic_aadhaar_pay_service_icon;
        aadhaarPay.color = "#FDA058";
        aadhaarPay.backgroundColor = "#30FFF1DD";
        aadhaarPay.group = "Collect Payment";
        context.getResources().getString(R.string.Cash_Deposit);
        CardItem paymentAcceptance = new CardItem();
        paymentAcceptance.id = 23;
        paymentAcceptance.name = context.getResources().getString(R.string.Payment_Acceptance);
        paymentAcceptance.icon = R.drawable.ic_payment_acceptance;
        paymentAcceptance.color = "#9DB44E";
        paymentAcceptance.backgroundColor = "#30D7ED7D";
        paymentAcceptance.group = "";
        paymentAcceptance.sortOrder = 0;
        CardItem cashCollection = new CardItem();
        cashCollection.id = 27;
        cashCollection.name = context.getResources().getString(R.string.Cash_Collection);
        cashCollection.icon = R.drawable.ic_cash_collection_service_icon;
        cashCollection.color = "#F07675";
        cashCollection.backgroundColor = "#30ffb8b5";
        cashCollection.group = "Utility Services";
        CardItem bankAccount = new CardItem();
        bankAccount.id = 32;
        // setTitleIconColor receives the name resource, the card, an icon and a colour for that
        // card.
        AppUtils.setTitleIconColor(context, R.string.Bank_Account, bankAccount, R.drawable.ic_bank_account,
                "#056995");
        bankAccount.setBackgroundColor("#30a5d7ed");
        bankAccount.setGroup("");
        bankAccount.setSortOrder(0);
        CardItem payout = new CardItem();
        payout.setId(30);
        AppUtils.setTitleIconColor(context, R.string.Payout, payout, R.drawable.ic_payout, "#0E9347");
        payout.setBackgroundColor("#3089C763");
        payout.setGroup("");
        payout.setSortOrder(0);
        CardItem licPremium = new CardItem();
        licPremium.setId(36);
        AppUtils.setTitleIconColor(context, R.string.Lic_Premium, licPremium,
                R.drawable.ic_lic_premium_service_icon, "#056995");
        // Each completeAndCreateNext call receives the card built just before it, a background, a
        // group and a new id, and returns the next card. The last card of each chain gets its
        // background and group set directly afterwards.
        CardItem creditCard = AppUtils.completeAndCreateNext(licPremium, "#30ADD8E6", "Utility Services", 37);
        AppUtils.setTitleIconColor(context, R.string.Credit_Card, creditCard, R.drawable.ic_credit_card, "#ED4F70");
        creditCard.setBackgroundColor("#30ffcbd7");
        creditCard.setGroup("");
        creditCard.setSortOrder(0);
        CardItem fourWheeler = new CardItem();
        fourWheeler.setId(34);
        AppUtils.setTitleIconColor(context, R.string.four_wheeler, fourWheeler,
                R.drawable.ic_4_wheeler_insurance_service_icon, "#2e6930");
        CardItem walletTopup = AppUtils.completeAndCreateNext(fourWheeler, "#30ACDF87", "Insurance", 38);
        AppUtils.setTitleIconColor(context, R.string.Wallet_Topup, walletTopup,
                R.drawable.ic_wallet_topup_service_icon, "#4CC2AF");
        CardItem ottSubscription = AppUtils.completeAndCreateNext(walletTopup, "#30B5F2E8", "Utility Services", 39);
        AppUtils.setTitleIconColor(context, R.string.Ott_subscription, ottSubscription,
                R.drawable.ic_entertainment_service_icon, "#628EF6");
        ottSubscription.setBackgroundColor("#30B7D0FF");
        ottSubscription.setGroup("Utility Services");
        context.getResources().getString(R.string.prepaid_card);
        CardItem adhar_withdraw = new CardItem();
        adhar_withdraw.setId(7);
        AppUtils.setTitleIconColor(context, R.string.Adhar_withdraw, adhar_withdraw,
                R.drawable.ic_aadhaar_withdraw_neww, "#FDA058");
        CardItem miniStatement = AppUtils.completeAndCreateNext(adhar_withdraw, "#30FFF1DD", "Banking", 7);
        AppUtils.setTitleIconColor(context, R.string.Mini_Statement, miniStatement, R.drawable.ic_mini_statement_neww,
                "#FDA058");
        CardItem bankOfMaharashtra = AppUtils.completeAndCreateNext(miniStatement, "#30FFF1DD", "Banking", 32);
        AppUtils.setTitleIconColor(context, R.string.BOM, bankOfMaharashtra,
                R.drawable.ic_bank_of_maharashtra_service_icon, "#000000");
        // The shopping card's id 1000000 has no branch in onQuickActionClicked, so passing the tap
        // gate opens nothing.
        CardItem shoppingcard = AppUtils.completeAndCreateNext(bankOfMaharashtra, "#30FDA058", "Banking", 1000000);
        AppUtils.setTitleIconColor(context, R.string.shopping_card, shoppingcard,
                R.drawable.ic_shopping_card_home_new, "#000000");
        shoppingcard.setBackgroundColor("#30FDA058");
        shoppingcard.setGroup("Saving All");
        context.getResources().getString(R.string.UPI);
        CardItem qrCode = new CardItem();
        qrCode.setId(23);
        AppUtils.setTitleIconColor(context, R.string.QR_code, qrCode, R.drawable.ic_qr_code_service_icon,
                "#000000");
        // QR code and SMS payment both carry id 23, as paymentAcceptance does, which is why the
        // shortcuts search the lists for that id.
        CardItem smsPayment = AppUtils.completeAndCreateNext(qrCode, "#30FDA058", "Collect Payment", 23);
        AppUtils.setTitleIconColor(context, R.string.SMS_Payment, smsPayment,
                R.drawable.ic_sms_payment_service_icon, "#000000");
        CardItem electricityBill = AppUtils.completeAndCreateNext(smsPayment, "#30FDA058", "Collect Payment", 6);
        AppUtils.setTitleIconColor(context, R.string.Electricity_bill, electricityBill,
                R.drawable.ic_electricity_bill_service_icon, "#4CC2AF");
        CardItem creditCardBill = AppUtils.completeAndCreateNext(electricityBill, "#30B5F2E8", "Utility Services", 37);
        AppUtils.setTitleIconColor(context, R.string.Credit_Card, creditCardBill,
                R.drawable.ic_credit_card_bill_service_icon, "#4CC2AF");
        CardItem ayushmanBharat = AppUtils.completeAndCreateNext(creditCardBill, "#30B5F2E8", "Utility Services", 35);
        AppUtils.setTitleIconColor(context, R.string.Ayushman_bharat, ayushmanBharat,
                R.drawable.ic_ayushman_bharat_service_icon, "#000000");
        CardItem vectorInsurance = AppUtils.completeAndCreateNext(ayushmanBharat, "#30FDA058", "Registration", 34);
        AppUtils.setTitleIconColor(context, R.string.vector_insurance, vectorInsurance,
                R.drawable.ic_vector_insurance_service_icon, "#2e6930");
        CardItem khata = AppUtils.completeAndCreateNext(vectorInsurance, "#30ACDF87", "Insurance", 201);
        AppUtils.setTitleIconColor(context, R.string.Khata, khata, R.drawable.ic_khata_service_icon, "#2e6930");
        CardItem twoWheeler = AppUtils.completeAndCreateNext(khata, "#30ACDF87", "Collect Payment", 34);
        AppUtils.setTitleIconColor(context, R.string.two_wheeler, twoWheeler,
                R.drawable.ic_wheeler_insurance_service_icon, "#2e6930");
        CardItem surakshaKhata = AppUtils.completeAndCreateNext(twoWheeler, "#30ACDF87", "Insurance", 25);
        AppUtils.setTitleIconColor(context, R.string.suraksha_khata, surakshaKhata,
                R.drawable.ic_saving_suraksha_khata_service_icon, "#2e6930");
        CardItem issueCard = AppUtils.completeAndCreateNext(surakshaKhata, "#30ACDF87", "Insurance", 31);
        AppUtils.setTitleIconColor(context, R.string.issue_card, issueCard,
                R.drawable.ic_issue_debit_card_service_icon, "#2e6930");
        CardItem manageCard = AppUtils.completeAndCreateNext(issueCard, "#30ACDF87", "Shopping Card", 31);
        AppUtils.setTitleIconColor(context, R.string.manage_card, manageCard,
                R.drawable.ic_manage_card_service_icon, "#2e6930");
        CardItem orderCard = AppUtils.completeAndCreateNext(manageCard, "#30ACDF87", "Shopping Card", 31);
        AppUtils.setTitleIconColor(context, R.string.order_card, orderCard, R.drawable.ic_order_card_service_icon,
                "#2e6930");
        CardItem amazonEasyStore = AppUtils.completeAndCreateNext(orderCard, "#30ACDF87", "Shopping Card", 33);
        AppUtils.setTitleIconColor(context, R.string.Amazon_Easy_Store, amazonEasyStore,
                R.drawable.ic_amazon_easy_service_icon, "#000000");
        amazonEasyStore.setBackgroundColor("#FDA058");
        amazonEasyStore.setGroup("Registration");
        CardItem onlineSeller = new CardItem();
        onlineSeller.setId(40);
        AppUtils.setTitleIconColor(context, R.string.online_seller, onlineSeller,
                R.drawable.ic_online_seller_service_icon, "#000000");
        CardItem mediBuddy = AppUtils.completeAndCreateNext(onlineSeller, "#FDA058", "Registration", 43);
        AppUtils.setTitleIconColor(context, R.string.MediBuddy_plans, mediBuddy,
                R.drawable.ic_medibuddy_service_icon, "#000000");
        CardItem nsdlBank = AppUtils.completeAndCreateNext(mediBuddy, "#FDA058", "Registration", 32);
        AppUtils.setTitleIconColor(context, R.string.NSDL_Bank, nsdlBank, R.drawable.ic_axis_bank_service_icon,
                "#000000");
        CardItem personalAccident = AppUtils.completeAndCreateNext(nsdlBank, "#30FDA058", "Banking", 34);
        AppUtils.setTitleIconColor(context, R.string.personal_accident, personalAccident,
                R.drawable.ic_personal_accident_dash_menu, "#2e6930");
        CardItem hospitalCash = AppUtils.completeAndCreateNext(personalAccident, "#30ACDF87", "Insurance", 34);
        AppUtils.setTitleIconColor(context, R.string.hospital_cash, hospitalCash,
                R.drawable.ic_hospital_cash_dash_menu, "#2e6930");
        hospitalCash.setBackgroundColor("#30ACDF87");
        hospitalCash.setGroup("Insurance");

        // From here on, each card's access is decided. AppUtils.applyAccess receives the status
        // text, the boolean and the target list. The hand-written else branches set both fields to
        // false and add the card.
        if (NetworkUtils.hasServiceAccess(context, adhar_withdraw.getId())) {
            AppUtils.applyAccess(adhar_withdraw, "true", true, arrayListHomePage, adhar_withdraw);
        } else {
            AppUtils.applyAccess(adhar_withdraw, "false", false, arrayListHomePage, adhar_withdraw);
        }
        if (NetworkUtils.hasServiceAccess(context, miniStatement.getId())) {
            AppUtils.applyAccess(miniStatement, "true", true, arrayListHomePage, miniStatement);
        } else {
            miniStatement.setAccessible(false);
            miniStatement.setStatus("false");
            arrayListHomePage.add(miniStatement);
        }
        if (NetworkUtils.hasServiceAccess(context, balanceEnquiry.getId())) {
            AppUtils.applyAccess(balanceEnquiry, "true", true, arrayListHomePage, balanceEnquiry);
        } else {
            AppUtils.applyAccess(balanceEnquiry, "false", false, arrayListHomePage, balanceEnquiry);
        }
        // MPOS and mini ATM depend on whether the named provider is available, not on service
        // access by id.
        if (NetworkUtils.hasProvider(context, "Mosambee")) {
            AppUtils.applyAccess(miniAtm, "true", true, arrayListHomePage, miniAtm);
        } else {
            miniAtm.setAccessible(false);
            miniAtm.setStatus("false");
            arrayListHomePage.add(miniAtm);
        }
        if (NetworkUtils.hasServiceAccess(context, moneyTransfer.getId())) {
            AppUtils.applyAccess(moneyTransfer, "true", true, arrayListHomePage, moneyTransfer);
        } else {
            AppUtils.applyAccess(moneyTransfer, "false", false, arrayListHomePage, moneyTransfer);
        }
        if (NetworkUtils.hasServiceAccess(context, nsdlBank.getId())) {
            AppUtils.applyAccess(nsdlBank, "true", true, arrayListHomePage, nsdlBank);
        } else {
            nsdlBank.setAccessible(false);
            nsdlBank.setStatus("false");
            arrayListHomePage.add(nsdlBank);
        }
        if (NetworkUtils.hasServiceAccess(context, bankOfMaharashtra.getId())) {
            AppUtils.applyAccess(bankOfMaharashtra, "true", true, arrayListHomePage, bankOfMaharashtra);
        } else {
            bankOfMaharashtra.setAccessible(false);
            bankOfMaharashtra.setStatus("false");
            arrayListHomePage.add(bankOfMaharashtra);
        }
        // Added without any access check, so its status and accessible values stay as the chain
        // above left them.
        arrayListHomePage.add(shoppingcard);
        if (NetworkUtils.hasServiceAccess(context, qrCode.getId())) {
            AppUtils.applyAccess(qrCode, "true", true, arrayListHomePage, qrCode);
        } else {
            qrCode.setAccessible(false);
            qrCode.setStatus("false");
            arrayListHomePage.add(qrCode);
        }
        if (NetworkUtils.hasProvider(context, "Mosambee")) {
            AppUtils.applyAccess(mpos, "true", true, arrayListHomePage, mpos);
        } else {
            mpos.setAccessible(false);
            mpos.setStatus("false");
            arrayListHomePage.add(mpos);
        }
        if (NetworkUtils.hasServiceAccess(context, smsPayment.getId())) {
            AppUtils.applyAccess(smsPayment, "true", true, arrayListHomePage, smsPayment);
        } else {
            AppUtils.applyAccess(smsPayment, "false", false, arrayListHomePage, smsPayment);
        }
        if (NetworkUtils.hasServiceAccess(context, aadhaarPay.getId())) {
            AppUtils.applyAccess(aadhaarPay, "true", true, arrayListHomePage, aadhaarPay);
        } else {
            aadhaarPay.setAccessible(false);
            aadhaarPay.setStatus("false");
            arrayListHomePage.add(aadhaarPay);
        }
        if (NetworkUtils.hasServiceAccess(context, khata.getId())) {
            AppUtils.applyAccess(khata, "true", true, arrayListHomePage, khata);
        } else {
            khata.setAccessible(false);
            khata.setStatus("false");
            arrayListHomePage.add(khata);
        }
        if (NetworkUtils.hasServiceAccess(context, mobileRecharge.getId())) {
            AppUtils.applyAccess(mobileRecharge, "true", true, arrayListHomePage, mobileRecharge);
        } else {
            mobileRecharge.setAccessible(false);
            mobileRecharge.setStatus("false");
            arrayListHomePage.add(mobileRecharge);
        }
        if (NetworkUtils.hasServiceAccess(context, dthRecharge.getId())) {
            AppUtils.applyAccess(dthRecharge, "true", true, arrayListHomePage, dthRecharge);
        } else {
            dthRecharge.setAccessible(false);
            dthRecharge.setStatus("false");
            arrayListHomePage.add(dthRecharge);
        }
        if (NetworkUtils.hasServiceAccess(context, electricityBill.getId())) {
            AppUtils.applyAccess(electricityBill, "true", true, arrayListHomePage, electricityBill);
        } else {
            electricityBill.setAccessible(false);
            electricityBill.setStatus("false");
            arrayListHomePage.add(electricityBill);
        }
        if (NetworkUtils.hasServiceAccess(context, billPayment.getId())) {
            AppUtils.applyAccess(billPayment, "true", true, arrayListHomePage, billPayment);
        } else {
            billPayment.setAccessible(false);
            billPayment.setStatus("false");
            arrayListHomePage.add(billPayment);
        }
        if (NetworkUtils.hasServiceAccess(context, creditCardBill.getId())) {
            AppUtils.applyAccess(creditCardBill, "true", true, arrayListHomePage, creditCardBill);
        } else {
            creditCardBill.setAccessible(false);
            creditCardBill.setStatus("false");
            arrayListHomePage.add(creditCardBill);
        }
        if (NetworkUtils.hasServiceAccess(context, cashCollection.getId())) {
            AppUtils.applyAccess(cashCollection, "true", true, arrayListHomePage, cashCollection);
        } else {
            cashCollection.setAccessible(false);
            cashCollection.setStatus("false");
            arrayListHomePage.add(cashCollection);
        }
        if (NetworkUtils.hasServiceAccess(context, ottSubscription.getId())) {
            AppUtils.applyAccess(ottSubscription, "true", true, arrayListHomePage, ottSubscription);
        } else {
            ottSubscription.setAccessible(false);
            ottSubscription.setStatus("false");
            arrayListHomePage.add(ottSubscription);
        }
        if (NetworkUtils.hasServiceAccess(context, panCard.getId())) {
            AppUtils.applyAccess(panCard, "true", true, arrayListHomePage, panCard);
        } else {
            panCard.setAccessible(false);
            panCard.setStatus("false");
            arrayListHomePage.add(panCard);
        }
        if (NetworkUtils.hasServiceAccess(context, walletTopup.getId())) {
            AppUtils.applyAccess(walletTopup, "true", true, arrayListHomePage, walletTopup);
        } else {
            walletTopup.setAccessible(false);
            walletTopup.setStatus("false");
            arrayListHomePage.add(walletTopup);
        }
        if (NetworkUtils.hasServiceAccess(context, licPremium.getId())) {
            AppUtils.applyAccess(licPremium, "true", true, arrayListHomePage, licPremium);
        } else {
            AppUtils.applyAccess(licPremium, "false", false, arrayListHomePage, licPremium);
        }
        if (NetworkUtils.hasServiceAccess(context, twoWheeler.getId())) {
            AppUtils.applyAccess(twoWheeler, "true", true, arrayListHomePage, twoWheeler);
        } else {
            AppUtils.applyAccess(twoWheeler, "false", false, arrayListHomePage, twoWheeler);
        }
        if (NetworkUtils.hasServiceAccess(context, fourWheeler.getId())) {
            AppUtils.applyAccess(fourWheeler, "true", true, arrayListHomePage, fourWheeler);
        } else {
            AppUtils.applyAccess(fourWheeler, "false", false, arrayListHomePage, fourWheeler);
        }
        if (NetworkUtils.hasServiceAccess(context, vectorInsurance.getId())) {
            AppUtils.applyAccess(vectorInsurance, "true", true, arrayListHomePage, vectorInsurance);
        } else {
            AppUtils.applyAccess(vectorInsurance, "false", false, arrayListHomePage, vectorInsurance);
        }
        if (NetworkUtils.hasServiceAccess(context, surakshaKhata.getId())) {
            AppUtils.applyAccess(surakshaKhata, "true", true, arrayListHomePage, surakshaKhata);
        } else {
            AppUtils.applyAccess(surakshaKhata, "false", false, arrayListHomePage, surakshaKhata);
        }
        if (NetworkUtils.hasServiceAccess(context, personalAccident.getId())) {
            AppUtils.applyAccess(personalAccident, "true", true, arrayListHomePage, personalAccident);
        } else {
            AppUtils.applyAccess(personalAccident, "false", false, arrayListHomePage, personalAccident);
        }
        if (NetworkUtils.hasServiceAccess(context, hospitalCash.getId())) {
            AppUtils.applyAccess(hospitalCash, "true", true, arrayListHomePage, hospitalCash);
        } else {
            AppUtils.applyAccess(hospitalCash, "false", false, arrayListHomePage, hospitalCash);
        }
        if (NetworkUtils.hasServiceAccess(context, issueCard.getId())) {
            AppUtils.applyAccess(issueCard, "true", true, arrayListHomePage, issueCard);
        } else {
            AppUtils.applyAccess(issueCard, "false", false, arrayListHomePage, issueCard);
        }
        if (NetworkUtils.hasServiceAccess(context, manageCard.getId())) {
            AppUtils.applyAccess(manageCard, "true", true, arrayListHomePage, manageCard);
        } else {
            AppUtils.applyAccess(manageCard, "false", false, arrayListHomePage, manageCard);
        }
        if (NetworkUtils.hasServiceAccess(context, orderCard.getId())) {
            AppUtils.applyAccess(orderCard, "true", true, arrayListHomePage, orderCard);
        } else {
            AppUtils.applyAccess(orderCard, "false", false, arrayListHomePage, orderCard);
        }
        if (NetworkUtils.hasServiceAccess(context, ayushmanBharat.getId())) {
            AppUtils.applyAccess(ayushmanBharat, "true", true, arrayListHomePage, ayushmanBharat);
        } else {
            AppUtils.applyAccess(ayushmanBharat, "false", false, arrayListHomePage, ayushmanBharat);
        }
        if (NetworkUtils.hasServiceAccess(context, amazonEasyStore.getId())) {
            AppUtils.applyAccess(amazonEasyStore, "true", true, arrayListHomePage, amazonEasyStore);
        } else {
            AppUtils.applyAccess(amazonEasyStore, "false", false, arrayListHomePage, amazonEasyStore);
        }
        if (NetworkUtils.hasServiceAccess(context, onlineSeller.getId())) {
            AppUtils.applyAccess(onlineSeller, "true", true, arrayListHomePage, onlineSeller);
        } else {
            AppUtils.applyAccess(onlineSeller, "false", false, arrayListHomePage, onlineSeller);
        }
        if (NetworkUtils.hasServiceAccess(context, mediBuddy.getId())) {
            AppUtils.applyAccess(mediBuddy, "true", true, arrayListHomePage, mediBuddy);
        } else {
            AppUtils.applyAccess(mediBuddy, "false", false, arrayListHomePage, mediBuddy);
        }

        // Without access, these five cards are left out entirely rather than shown disabled.
        if (NetworkUtils.hasServiceAccess(context, paymentAcceptance.getId())) {
            arrayListHomePage.add(paymentAcceptance);
        }
        if (NetworkUtils.hasServiceAccess(context, bankAccount.getId())) {
            arrayListHomePage.add(bankAccount);
        }
        System.out.println("QuickActionMenu_haveServiceAccess_2:" + String.valueOf(NetworkUtils.hasServiceAccess(context, mobileRecharge.getId())));
        if (NetworkUtils.hasServiceAccess(context, payout.getId())) {
            arrayListHomePage.add(payout);
        }

        if (NetworkUtils.hasServiceAccess(context, creditCard.getId())) {
            arrayListHomePage.add(creditCard);
        }
        if (NetworkUtils.hasServiceAccess(context, services.getId())) {
            arrayListHomePage.add(services);
        }

        return arrayListHomePage;
    }

    /**
     * Loads the channel-user records from the profile endpoint, caches them under "QR_USER" and
     * derives the QR flag for channel "1". The rules match processQrStatus: "Done" gives 1;
     * another status gives 0 if channels contains id "1"; no record for channel "1" gives 2. On
     * error only a log line is written, so the stored flag keeps its value.
     */
    public final void fetchQrUsers(Context context) {

        try {
            HashMap<String, String> headerMap = new HashMap<>();
            SessionManager sessionManager = new SessionManager(context);
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.USER_PROFILE_URL + "null";
            Log.e(tag, "mURL_QR: " + mURL);
            ApiClient.request(context, mURL, 0, "", params, headerMap, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        // The old list is dropped before the success check, so a non-success
                        // response leaves qrUsers empty while the cache keeps its earlier
                        // contents.
                        qrUsers = new ArrayList<>();
                        qrUsers.clear();
                        Log.e("onSuccessResponse_QR: ", response);
                        if (ResponseParser.isSuccess(response)) {
                            new ProfileRepository(context).getProfile();
                            new Gson();
                            qrUsers = ResponseParser.parseChannelUsers(response);
                            cacheQrUsers(DashboardFragment.this, qrUsers, "QR_USER");
                            if (qrUsers.size() != 0) {
                                boolean channelMissing = false;
                                // The loop stops at the first channel "1" record. Each
                                // non-matching record sets channelMissing from a scan of the whole
                                // list, so channelMissing ends true exactly when no record has
                                // channel "1". Worked: records for channels "2" then "1" with
                                // status "Pending", and channels containing "1". The first pass
                                // finds "1" in its scan; the second sets the flag to 0 and breaks.
                                for (int i = 0; i < qrUsers.size(); i++) {
                                    if (qrUsers.get(i).channelId.equalsIgnoreCase("1")) {
                                        Log.e(tag, "Status  done");
                                        System.out.println("getChannel_id:" + qrUsers.get(i).channelId);
                                        System.out.println("getStatus:" + qrUsers.get(i).status);
                                        if (qrUsers.get(i).status.equalsIgnoreCase("Done")) {
                                            qrFlag = 1;
                                            sessionManager.setQrFlag(1);

                                        } else {
                                            Log.e(tag, "Status not done");
                                            // If channels is empty or has no id "1", a not-done
                                            // record leaves the flag unchanged.
                                            if (channels.size() != 0) {
                                                for (int j = 0; j < channels.size(); j++) {
                                                    if (channels.get(j).id.equalsIgnoreCase("1")) {
                                                        qrFlag = 0;
                                                        sessionManager.setQrFlag(0);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    } else {
                                        channelMissing = true;
                                        for (int k = 0; k < qrUsers.size(); k++) {
                                            if (qrUsers.get(k).channelId.equalsIgnoreCase("1")) {
                                                channelMissing = false;
                                            }
                                        }
                                    }
                                }
                                if (channelMissing) {
                                    qrFlag = 2;
                                    sessionManager.setQrFlag(2);
                                }

                            } else {
                                // No user records at all: the flag becomes 0 if channels lists id
                                // "1", 2 if it lists other ids but not "1", and stays unchanged if
                                // channels is empty.
                                Log.e(tag, "User Api no data");
                                if (channels.size() != 0) {
                                    boolean notFound = false;
                                    for (int j = 0; j < channels.size(); j++) {
                                        if (channels.get(j).id.equalsIgnoreCase("1")) {
                                            qrFlag = 0;
                                            sessionManager.setQrFlag(0);
                                        } else {
                                            notFound = true;
                                            for (int k = 0; k < channels.size(); k++) {
                                                if (channels.get(k).id.equalsIgnoreCase("1")) {
                                                    notFound = false;
                                                }
                                            }
                                        }
                                    }
                                    if (notFound) {
                                        qrFlag = 2;
                                        sessionManager.setQrFlag(2);
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse_QR: ", error, tag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AEPS counterpart of fetchQrUsers for channel "2", caching under "AEPS_USER". It adds one
     * rule: for a not-done record, an AepsActivationStore activation flag of 1 counts as
     * activated. A channel missing from the data gives 5 instead of 2. Non-success responses only
     * log the parsed error message.
     */
    public final void fetchAepsUsers() {
        try {
            HashMap<String, String> headerMap = new HashMap<>();
            new SessionManager(context);
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.USER_PROFILE_URL + "null";
            Log.e(tag, "mURL: " + mURL);
            ApiClient.request(context, mURL, 0, "", params, headerMap, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        aepsUsers = new ArrayList<>();
                        aepsUsers.clear();
                        Log.e("onSuccessResponse:AEPS ", response);
                        System.out.println("onSuccessResponse:AEPS :" + response);
                        if (ResponseParser.isSuccess(response)) {

                            new ProfileRepository(context).getProfile();
                            new Gson();
                            aepsUsers = ResponseParser.parseChannelUsers(response);
                            cacheAepsUsers(DashboardFragment.this, aepsUsers, "AEPS_USER");
                            if (aepsUsers.size() != 0) {
                                boolean channelMissing = false;
                                for (int i = 0; i < aepsUsers.size(); i++) {
                                    if (aepsUsers.get(i).channelId.equalsIgnoreCase("2")) {
                                        Log.e(tag, "Status  done");
                                        if (aepsUsers.get(i).status.equalsIgnoreCase("Done")) {
                                            aepsFlag = 1;
                                            SessionManager.setAepsFlag(1);

                                        } else {
                                            Log.e(tag, "Status not done");
                                            if (channels.size() != 0) {
                                                // A locally stored activation of 1 overrides the
                                                // server status, but only when channels is
                                                // non-empty.
                                                if (new AepsActivationStore(context).getActivationFlag() == 1) {
                                                    aepsFlag = 1;
                                                    SessionManager.setAepsFlag(1);
                                                } else {
                                                    boolean notFound = false;
                                                    for (int j = 0; j < channels.size(); j++) {
                                                        if (channels.get(j).id.equalsIgnoreCase("2")) {
                                                            aepsFlag = 0;
                                                            SessionManager.setAepsFlag(0);
                                                        } else {
                                                            notFound = true;
                                                            for (int k = 0; k < channels.size(); k++) {
                                                                if (channels.get(k).id.equalsIgnoreCase("2")) {
                                                                    notFound = false;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (notFound) {
                                                        aepsFlag = 5;
                                                        SessionManager.setAepsFlag(5);
                                                    }
                                                }

                                            }

                                        }
                                    } else {
                                        channelMissing = true;
                                        for (int k = 0; k < aepsUsers.size(); k++) {
                                            if (aepsUsers.get(k).channelId.equalsIgnoreCase("2")) {
                                                channelMissing = false;
                                            }
                                        }
                                    }
                                }
                                // No record for channel "2" at all gives flag 5, which the AEPS
                                // entry points show as channel_2_not_available.
                                if (channelMissing) {
                                    aepsFlag = 5;
                                    SessionManager.setAepsFlag(5);
                                }

                            } else {
                                Log.e(tag, "User Api no data");
                                if (channels.size() != 0) {
                                    if (new AepsActivationStore(context).getActivationFlag() == 1) {
                                        aepsFlag = 1;
                                        SessionManager.setAepsFlag(1);
                                    } else {
                                        boolean notFound = false;
                                        for (int i = 0; i < channels.size(); i++) {
                                            if (channels.get(i).id.equalsIgnoreCase("2")) {
                                                aepsFlag = 0;
                                                SessionManager.setAepsFlag(0);
                                            } else {
                                                notFound = true;
                                                for (int k = 0; k < channels.size(); k++) {
                                                    if (channels.get(k).id.equalsIgnoreCase("2")) {
                                                        notFound = false;
                                                    }
                                                }
                                            }
                                        }
                                        if (notFound) {
                                            aepsFlag = 5;
                                            SessionManager.setAepsFlag(5);
                                        }
                                    }

                                }

                            }
                        } else {

                            // Non-success response: the parsed error message is only logged, and
                            // the flags stay as they were.
                            String msg = ResponseParser.parseErrorMessage(response);
                            if (msg != null) {
                                Log.e(tag, "onSuccess11: " + msg);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(tag, "onErrorResponse_AEPS: " + error);
                    if (error.equalsIgnoreCase("")) {
                        context.getResources().getString(R.string.Something_went_wrong_Try_later);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the Aadhaar pay KYC endpoint for its action string and stores it under
     * KEY_ADHAR_PAY_ACTION_STRING, which onCreateView reads on later view creations instead of
     * calling again. "Done" with launch false sets the flag to 1. "Done" with launch true opens
     * the AEPS dashboard and leaves the flag as it was. Anything else sets 0. Every call in this
     * class passes false.
     */
    public final void checkAdharPayStatus(boolean launch) {
        try {
            HashMap<String, String> headerMap = new HashMap<>();
            SessionManager sessionManager = new SessionManager(context);
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            Log.e(tag, "checkAepseKYC: ");
            String mURL = ApiUrls.AADHAAR_PAY_KYC_URL;
            System.out.println("Adharpay murl:" + mURL);
            ApiClient.request(context, mURL, 0, "", params, headerMap, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("chkAepseKYC onSuccess: ", response);
                        System.out.println("Adharpay onSuccess:" + response);
                        if (ResponseParser.isSuccess(response)) {
                            String str_action_string = ResponseParser.parseActionString(response);
                            SessionManager.editor.putString("KEY_ADHAR_PAY_ACTION_STRING", str_action_string);
                            SessionManager.editor.commit();
                            // The comparison is trimmed and case-insensitive, so " DONE" counts as
                            // done.
                            if (str_action_string.trim().compareToIgnoreCase("Done") == 0) {
                                if (launch) {
                                    DashboardLauncher.openDashboard(DashboardFragment.this.getActivity(), DashboardLauncher.DashboardType.AEPS, SessionManager.getToken(), SessionManager.getEncCred());
                                } else {
                                    adharPayFlag = 1;
                                    sessionManager.setAdharPayFlag(1);
                                }
                            } else {
                                adharPayFlag = 0;
                                sessionManager.setAdharPayFlag(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("checkAepseKYC onError: ", error, tag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second pass after openAepsService has reloaded data, acting on the stored AEPS flag. 0 opens
     * the AEPS eKYC screen for channel "2" with the cancel alert enabled, 1 opens the chosen
     * service, and 5 shows the not-available alert. With -1 it shows an error and reloads again
     * but does not call itself, so one tap makes at most two passes.
     */
    public final void retryAepsFlow(String name) {
        B2bUser userDetails = new ProfileRepository(context).getProfile();
        Gson gson = new Gson();
        new SessionManager(context);
        System.out.println("flagForAEPS:" + aepsFlag);
        // The decision uses the stored flag; the static field printed just above is for logging
        // only.
        int flagForAEPS = SessionManager.getAepsFlag();
        if (flagForAEPS == 0) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).id.equalsIgnoreCase("2")) {
                    String resendOtpFlag = channels.get(i).resendOtpFlag;
                    String channelId = channels.get(i).id;
                    String channelName = channels.get(i).name;
                    String fType = channels.get(i).fType;

                    System.out.println("resendOtpFlag:" + resendOtpFlag);
                    System.out.println("channelId:" + channelId);
                    System.out.println("getCompCode:" + userDetails.compCode);
                    System.out.println("userDetails:" + gson.toJson(userDetails));

                    String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                    Intent intent = new Intent(getActivity(), in.lorvitor.app.aeps.activity.ChannelEkycActivity.class);
                    intent.putExtra("resendOtpFlag", resendOtpFlag);
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("channelName", channelName);
                    intent.putExtra("token", SessionManager.getToken());
                    intent.putExtra("random", SessionManager.getEncCred());
                    intent.putExtra("userDetails", gson.toJson(userDetails));
                    intent.putExtra("uniqueID", str_fire_base_instance_id);
                    intent.putExtra("latitude", userDetails.latitude);
                    intent.putExtra("longitude", userDetails.longitude);
                    intent.putExtra("Business_name", userDetails.businessName);
                    intent.putExtra("Business_Address", userDetails.businessAddress);
                    intent.putExtra("Comp_Code", userDetails.compCode);
                    intent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "true");
                    intent.putExtra("FType", fType);
                    startActivity(intent);

                }
            }

        } else if (flagForAEPS == 1) {
            openBalanceServices(name, SessionManager.getToken(), SessionManager.getEncCred(), context);
        } else if (flagForAEPS == -1) {
            // The error alert appears before the reload, so the user taps again once the data has
            // arrived.
            UiUtils.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.Something_went_wrong_Try_later), 0);
            String decXData = SessionManager.getXDataCred();
            try {
                channels = new ArrayList<>();
                channels.clear();
                channels = getCachedChannels("Channel");
                if (channels.size() == 0) {
                    fetchChannels(decXData);
                }
            } catch (Exception e) {
                fetchChannels(decXData);
            }

            try {
                aepsUsers = new ArrayList<>();
                aepsUsers.clear();
                aepsUsers = getCachedAepsUsers("AEPS_USER");
                if (aepsUsers.size() != 0) {
                    processAepsStatus(aepsUsers);
                } else {
                    fetchAepsUsers();
                }
            } catch (Exception e) {
                fetchAepsUsers();
            }


        } else if (flagForAEPS == 5) {
            UiUtils.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.channel_2_not_available), 0);
        }
    }


    /**
     * Second pass of the QR flow, run by openQrCode and onQuickActionClicked after a reload. It
     * has the same branches as openQrCode, except that -1 only reloads and never calls a retry,
     * which limits each tap to two passes.
     */
    public final void retryQrCodeFlow() {
        new SessionManager(getActivity());
        Gson gson = new Gson();
        B2bUser userDetails = new ProfileRepository(context).getProfile();
        int flagForQR = SessionManager.getQrFlag();
        System.out.println("flagForQR:" + flagForQR);
        if (flagForQR == 1) {


            String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
            Intent intent = new Intent(context, PADashboardScreen.class);

            Bundle bundle = new Bundle();
            bundle.putString("Token", SessionManager.getToken());
            bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
            bundle.putString("UserData", gson.toJson(userDetails));
            bundle.putString("FIREBASE_INSTANCE_ID", str_fire_base_instance_id);
            bundle.putString("paymentAcceptanceFlag", "qr");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (flagForQR == 0) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).id.equalsIgnoreCase("1")) {
                    String resendOtpFlag = channels.get(i).resendOtpFlag;
                    String channelId = channels.get(i).id;
                    String channelName = channels.get(i).name;
                    String fType = channels.get(i).fType;

                    System.out.println("resendOtpFlag:" + resendOtpFlag);
                    System.out.println("channelId:" + channelId);
                    System.out.println("getCompCode:" + userDetails.compCode);
                    System.out.println("userDetails:" + gson.toJson(userDetails));

                    String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                    Intent intent = new Intent(getActivity(), ChannelEkycActivity.class);
                    intent.putExtra("resendOtpFlag", resendOtpFlag);
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("channelName", channelName);
                    intent.putExtra("token", SessionManager.getToken());
                    intent.putExtra("random", SessionManager.getEncCred());
                    intent.putExtra("userDetails", gson.toJson(userDetails));
                    intent.putExtra("uniqueID", str_fire_base_instance_id);
                    intent.putExtra("latitude", userDetails.latitude);
                    intent.putExtra("longitude", userDetails.longitude);
                    intent.putExtra("Business_name", userDetails.businessName);
                    intent.putExtra("Business_Address", userDetails.businessAddress);
                    intent.putExtra("Comp_Code", userDetails.compCode);
                    intent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "false");
                    intent.putExtra("FType", fType);
                    startActivity(intent);
                }
            }
        } else if (flagForQR == -1) {
            String decXData = SessionManager.getXDataCred();
            try {
                channels = new ArrayList<>();
                channels.clear();
                channels = getCachedChannels("Channel");
                if (channels.size() == 0) {
                    fetchChannels(decXData);
                }
            } catch (Exception e) {
                fetchChannels(decXData);
            }
            try {
                qrUsers = new ArrayList<>();
                qrUsers.clear();
                qrUsers = getCachedQrUsers("QR_USER");
                if (qrUsers.size() != 0) {
                    processQrStatus();
                } else {
                    fetchQrUsers(context);
                }
            } catch (Exception e) {
                fetchQrUsers(context);
            }
        } else if (flagForQR == 2) {
            // Client not available
            UiUtils.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.channel_1_not_available), 0);
        }
    }


    /**
     * Payment-link twin of retryQrCodeFlow; only the "link" value of paymentAcceptanceFlag
     * differs.
     */
    public final void retryPaymentLinkFlow() {
        new SessionManager(getActivity());
        Gson gson = new Gson();
        B2bUser userDetails = new ProfileRepository(context).getProfile();
        int flagForQR = SessionManager.getQrFlag();
        System.out.println("flagForQR:" + flagForQR);
        if (flagForQR == 1) {


            String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
            Intent intent = new Intent(context, PADashboardScreen.class);

            Bundle bundle = new Bundle();
            bundle.putString("Token", SessionManager.getToken());
            bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
            bundle.putString("UserData", gson.toJson(userDetails));
            bundle.putString("FIREBASE_INSTANCE_ID", str_fire_base_instance_id);
            bundle.putString("paymentAcceptanceFlag", "link");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (flagForQR == 0) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).id.equalsIgnoreCase("1")) {
                    String resendOtpFlag = channels.get(i).resendOtpFlag;
                    String channelId = channels.get(i).id;
                    String channelName = channels.get(i).name;
                    String fType = channels.get(i).fType;

                    System.out.println("resendOtpFlag:" + resendOtpFlag);
                    System.out.println("channelId:" + channelId);
                    System.out.println("getCompCode:" + userDetails.compCode);
                    System.out.println("userDetails:" + gson.toJson(userDetails));

                    String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                    Intent intent = new Intent(getActivity(), ChannelEkycActivity.class);
                    intent.putExtra("resendOtpFlag", resendOtpFlag);
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("channelName", channelName);
                    intent.putExtra("token", SessionManager.getToken());
                    intent.putExtra("random", SessionManager.getEncCred());
                    intent.putExtra("userDetails", gson.toJson(userDetails));
                    intent.putExtra("uniqueID", str_fire_base_instance_id);
                    intent.putExtra("latitude", userDetails.latitude);
                    intent.putExtra("longitude", userDetails.longitude);
                    intent.putExtra("Business_name", userDetails.businessName);
                    intent.putExtra("Business_Address", userDetails.businessAddress);
                    intent.putExtra("Comp_Code", userDetails.compCode);
                    intent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "false");
                    intent.putExtra("FType", fType);
                    startActivity(intent);
                }
            }
        } else if (flagForQR == -1) {
            String decXData = SessionManager.getXDataCred();
            try {
                channels = new ArrayList<>();
                channels.clear();
                channels = getCachedChannels("Channel");
                if (channels.size() == 0) {
                    fetchChannels(decXData);
                }
            } catch (Exception e) {
                fetchChannels(decXData);
            }
            try {
                qrUsers = new ArrayList<>();
                qrUsers.clear();
                qrUsers = getCachedQrUsers("QR_USER");
                if (qrUsers.size() != 0) {
                    processQrStatus();
                } else {
                    fetchQrUsers(context);
                }
            } catch (Exception e) {
                fetchQrUsers(context);
            }
        } else if (flagForQR == 2) {
            // Client not available
            UiUtils.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.channel_1_not_available), 0);
        }
    }

    /**
     * Derives the QR flag from the cached qrUsers and the current channels, using the same rules
     * as the fetchQrUsers callback. Both lists must be non-null. Every caller runs it inside a
     * try, so a null channels with a not-done record makes the caller's catch fetch the users
     * instead.
     */
    public final void processQrStatus() {
        SessionManager sessionManager = new SessionManager(context);
        if (qrUsers.size() != 0) {
            boolean channelMissing = false;
            for (int i = 0; i < qrUsers.size(); i++) {
                if (qrUsers.get(i).channelId.equalsIgnoreCase("1")) {
                    Log.e(tag, "Status  done");
                    System.out.println("getChannel_id:" + qrUsers.get(i).channelId);
                    System.out.println("getStatus:" + qrUsers.get(i).status);
                    if (qrUsers.get(i).status.equalsIgnoreCase("Done")) {
                        qrFlag = 1;
                        sessionManager.setQrFlag(1);

                    } else {
                        Log.e(tag, "Status not done");
                        if (channels.size() != 0) {
                            for (int j = 0; j < channels.size(); j++) {
                                if (channels.get(j).id.equalsIgnoreCase("1")) {
                                    qrFlag = 0;
                                    sessionManager.setQrFlag(0);
                                }
                            }

                        }
                    }
                    break;
                } else {
                    channelMissing = true;
                    for (int k = 0; k < qrUsers.size(); k++) {
                        if (qrUsers.get(k).channelId.equalsIgnoreCase("1")) {
                            channelMissing = false;
                        }
                    }
                }
            }
            if (channelMissing) {
                qrFlag = 2;
                sessionManager.setQrFlag(2);
            }

        } else {
            Log.e(tag, "User Api no data");
            if (channels.size() != 0) {
                boolean notFound = false;
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).id.equalsIgnoreCase("1")) {
                        qrFlag = 0;
                        sessionManager.setQrFlag(0);
                    } else {
                        notFound = true;
                        for (int k = 0; k < channels.size(); k++) {
                            if (channels.get(k).id.equalsIgnoreCase("1")) {
                                notFound = false;
                            }
                        }
                    }
                }
                if (notFound) {
                    qrFlag = 2;
                    sessionManager.setQrFlag(2);
                }
            }
        }

    }

    /**
     * Serializes the card list with Gson and puts it in a preference file and key that share the
     * given name. Every call in this class passes "Home", the same pair onCreateView reads.
     */
    public void saveQuickActions(ArrayList<Object> quickActionItems, String key_name) {
        SharedPreferences sharedPref = getActivity().getSharedPreferences(key_name, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(quickActionItems);
        editor.putString(key_name, json);
    }

    /**
     * Builds the KYC-required dialog from its layout and shows it non-cancelable with a
     * transparent window, then fills its two text views. Text set after show() still appears
     * because the views already belong to the dialog. OK goes to KycDialogOkClickListener with
     * this fragment, and the cancel icon goes to BtnCancelClickListener.
     */
    public void showKycNotDoneDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.kyc_not_done_dialog, null);
        TextView tvTitle1 = view.findViewById(R.id.tvKycNotDoneDialogTitle);
        TextView tvTitle2 = view.findViewById(R.id.tvKycNotDoneDialogTitle2);
        Button btnOk = view.findViewById(R.id.btnKycNotDoneDialogOk);
        ImageView ivCancel = (AppCompatImageView) view.findViewById(R.id.ivKycNotDoneDialogCancel);
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setView(view);
        adb.setCancelable(false);
        AlertDialog dialog = adb.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        tvTitle1.setText(context.getText(R.string.Alert));
        tvTitle2.setText(context.getText(R.string.kyc_required_msg));
        btnOk.setOnClickListener(new KycDialogOkClickListener(this, context, dialog));
        ivCancel.setOnClickListener(new BtnCancelClickListener(dialog));

    }

    /**
     * Same construction for the purchase-required dialog, with BtnOkClickListener on the OK
     * button.
     */
    public void showPurchaseNotDoneDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.purchase_not_done_dialog, null);
        Button btnOk = view.findViewById(R.id.btnPurchaseNotDoneDialogOk);
        ImageView ivCancel = (AppCompatImageView) view.findViewById(R.id.ivPurchaseNotDoneDialogCancel);
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setView(view);
        adb.setCancelable(false);
        AlertDialog dialog = adb.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        btnOk.setOnClickListener(new BtnOkClickListener(this, context, dialog));
        ivCancel.setOnClickListener(new BtnCancelClickListener(dialog));
    }

    /**
     * Derives the AEPS flag from the given user list and the current channels, using the rules of
     * the fetchAepsUsers callback. Results go to the static field and to SessionManager through
     * its static setter.
     */
    public final void processAepsStatus(ArrayList<AepsUser> usersArrayList) {
        new SessionManager(context);
        if (usersArrayList.size() != 0) {
            boolean channelMissing = false;
            for (int i = 0; i < usersArrayList.size(); i++) {
                if (usersArrayList.get(i).channelId.equalsIgnoreCase("2")) {
                    Log.e(tag, "Status  done");
                    if (usersArrayList.get(i).status.equalsIgnoreCase("Done")) {
                        aepsFlag = 1;
                        SessionManager.setAepsFlag(1);

                    } else {
                        Log.e(tag, "Status not done");
                        if (channels.size() != 0) {
                            if (new AepsActivationStore(context).getActivationFlag() == 1) {
                                aepsFlag = 1;
                                SessionManager.setAepsFlag(1);
                            } else {
                                boolean notFound = false;
                                for (int j = 0; j < channels.size(); j++) {
                                    if (channels.get(j).id.equalsIgnoreCase("2")) {
                                        aepsFlag = 0;
                                        SessionManager.setAepsFlag(0);
                                    } else {
                                        notFound = true;
                                        for (int k = 0; k < channels.size(); k++) {
                                            if (channels.get(k).id.equalsIgnoreCase("2")) {
                                                notFound = false;
                                            }
                                        }
                                    }
                                }
                                if (notFound) {
                                    aepsFlag = 5;
                                    SessionManager.setAepsFlag(5);
                                }
                            }

                        }

                    }
                } else {
                    channelMissing = true;
                    for (int k = 0; k < usersArrayList.size(); k++) {
                        if (usersArrayList.get(k).channelId.equalsIgnoreCase("2")) {
                            channelMissing = false;
                        }
                    }
                }
            }
            if (channelMissing) {
                aepsFlag = 5;
                SessionManager.setAepsFlag(5);
            }

        } else {
            Log.e(tag, "User Api no data");
            if (channels.size() != 0) {
                if (new AepsActivationStore(context).getActivationFlag() == 1) {
                    aepsFlag = 1;
                    SessionManager.setAepsFlag(1);
                } else {
                    boolean notFound = false;
                    for (int i = 0; i < channels.size(); i++) {
                        if (channels.get(i).id.equalsIgnoreCase("2")) {
                            aepsFlag = 0;
                            SessionManager.setAepsFlag(0);
                        } else {
                            notFound = true;
                            for (int k = 0; k < channels.size(); k++) {
                                if (channels.get(k).id.equalsIgnoreCase("2")) {
                                    notFound = false;
                                }
                            }
                        }
                    }
                    if (notFound) {
                        aepsFlag = 5;
                        SessionManager.setAepsFlag(5);
                    }
                }

            }

        }

    }

    /**
     * Opens QR payment acceptance according to the stored QR flag. 1 opens the payment screen in
     * "qr" mode, 0 opens the channel "1" eKYC screen, and 2 shows the not-available alert. With -1
     * it reloads channels and users and hands over to retryQrCodeFlow.
     */
    public static void openQrCode(DashboardFragment fragment) {
        new SessionManager(fragment.getActivity());
        Gson gson = new Gson();
        B2bUser userDetails = new ProfileRepository(fragment.context).getProfile();
        int flagForQR = SessionManager.getQrFlag();
        System.out.println("flagForQR:" + flagForQR);
        if (flagForQR == 1) {


            String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
            Intent intent = new Intent(fragment.context, PADashboardScreen.class);

            Bundle bundle = new Bundle();
            bundle.putString("Token", SessionManager.getToken());
            bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
            bundle.putString("UserData", gson.toJson(userDetails));
            bundle.putString("FIREBASE_INSTANCE_ID", str_fire_base_instance_id);
            bundle.putString("paymentAcceptanceFlag", "qr");
            intent.putExtras(bundle);
            fragment.context.startActivity(intent);
        } else if (flagForQR == 0) {
            for (int j = 0; j < fragment.channels.size(); j++) {
                if (fragment.channels.get(j).id.equalsIgnoreCase("1")) {
                    String resendOtpFlag = fragment.channels.get(j).resendOtpFlag;
                    String channelId = fragment.channels.get(j).id;
                    String channelName = fragment.channels.get(j).name;
                    String fType = fragment.channels.get(j).fType;

                    System.out.println("resendOtpFlag:" + resendOtpFlag);
                    System.out.println("channelId:" + channelId);
                    System.out.println("getCompCode:" + userDetails.compCode);
                    System.out.println("userDetails:" + gson.toJson(userDetails));

                    String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                    Intent intent = new Intent(fragment.getActivity(), ChannelEkycActivity.class);
                    intent.putExtra("resendOtpFlag", resendOtpFlag);
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("channelName", channelName);
                    intent.putExtra("token", SessionManager.getToken());
                    intent.putExtra("random", SessionManager.getEncCred());
                    intent.putExtra("userDetails", gson.toJson(userDetails));
                    intent.putExtra("uniqueID", str_fire_base_instance_id);
                    intent.putExtra("latitude", userDetails.latitude);
                    intent.putExtra("longitude", userDetails.longitude);
                    intent.putExtra("Business_name", userDetails.businessName);
                    intent.putExtra("Business_Address", userDetails.businessAddress);
                    intent.putExtra("Comp_Code", userDetails.compCode);
                    intent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "false");
                    intent.putExtra("FType", fType);
                    fragment.startActivity(intent);
                }
            }
        } else if (flagForQR == -1) {
            String decXData = SessionManager.getXDataCred();
            try {
                fragment.channels = new ArrayList<>();
                fragment.channels.clear();
                fragment.channels = fragment.getCachedChannels("Channel");
                if (fragment.channels.size() == 0) {
                    fragment.fetchChannels(decXData);
                }
            } catch (Exception e) {
                fragment.fetchChannels(decXData);
            }
            try {
                fragment.qrUsers = new ArrayList<>();
                fragment.qrUsers.clear();
                fragment.qrUsers = fragment.getCachedQrUsers("QR_USER");

                if (fragment.qrUsers.size() != 0) {
                    fragment.processQrStatus();
                    fragment.retryQrCodeFlow();
                } else {
                    fragment.fetchQrUsers(fragment.context);
                    fragment.retryQrCodeFlow();
                }
            } catch (Exception e) {
                fragment.fetchQrUsers(fragment.context);
                fragment.retryQrCodeFlow();
            }


        } else if (flagForQR == 2) {
            // Client not available
            Context context = fragment.context;
            UiUtils.showAlert(context, context.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.channel_1_not_available), 0);
        }
    }

    /**
     * Payment-link version of openQrCode: the same four cases, with "link" as
     * paymentAcceptanceFlag and retryPaymentLinkFlow as the second pass.
     */
    public static void openPaymentLink(DashboardFragment fragment) {
        new SessionManager(fragment.getActivity());
        Gson gson = new Gson();
        B2bUser userDetails = new ProfileRepository(fragment.context).getProfile();
        int flagForQR = SessionManager.getQrFlag();
        if (flagForQR == 1) {


            String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
            Intent intent = new Intent(fragment.context, PADashboardScreen.class);

            Bundle bundle = new Bundle();
            bundle.putString("Token", SessionManager.getToken());
            bundle.putString("x-data-enc-cred", SessionManager.getEncCred());
            bundle.putString("UserData", gson.toJson(userDetails));
            bundle.putString("FIREBASE_INSTANCE_ID", str_fire_base_instance_id);
            bundle.putString("paymentAcceptanceFlag", "link");
            intent.putExtras(bundle);
            fragment.context.startActivity(intent);
        } else if (flagForQR == 0) {
            for (int j = 0; j < fragment.channels.size(); j++) {
                if (fragment.channels.get(j).id.equalsIgnoreCase("1")) {
                    String resendOtpFlag = fragment.channels.get(j).resendOtpFlag;
                    String channelId = fragment.channels.get(j).id;
                    String channelName = fragment.channels.get(j).name;
                    String fType = fragment.channels.get(j).fType;

                    System.out.println("resendOtpFlag:" + resendOtpFlag);
                    System.out.println("channelId:" + channelId);
                    System.out.println("getCompCode:" + userDetails.compCode);
                    System.out.println("userDetails:" + gson.toJson(userDetails));

                    String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                    Intent intent = new Intent(fragment.getActivity(), ChannelEkycActivity.class);
                    intent.putExtra("resendOtpFlag", resendOtpFlag);
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("channelName", channelName);
                    intent.putExtra("token", SessionManager.getToken());
                    intent.putExtra("random", SessionManager.getEncCred());
                    intent.putExtra("userDetails", gson.toJson(userDetails));
                    intent.putExtra("uniqueID", str_fire_base_instance_id);
                    intent.putExtra("latitude", userDetails.latitude);
                    intent.putExtra("longitude", userDetails.longitude);
                    intent.putExtra("Business_name", userDetails.businessName);
                    intent.putExtra("Business_Address", userDetails.businessAddress);
                    intent.putExtra("Comp_Code", userDetails.compCode);
                    intent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "false");
                    intent.putExtra("FType", fType);
                    fragment.startActivity(intent);
                }
            }
        } else if (flagForQR == -1) {
            String decXData = SessionManager.getXDataCred();
            try {
                fragment.channels = new ArrayList<>();
                fragment.channels.clear();
                fragment.channels = fragment.getCachedChannels("Channel");
                if (fragment.channels.size() == 0) {
                    fragment.fetchChannels(decXData);
                }
            } catch (Exception e) {
                fragment.fetchChannels(decXData);
            }
            try {
                fragment.qrUsers = new ArrayList<>();
                fragment.qrUsers.clear();
                fragment.qrUsers = fragment.getCachedQrUsers("QR_USER");

                if (fragment.qrUsers.size() != 0) {
                    fragment.processQrStatus();
                    fragment.retryPaymentLinkFlow();
                } else {
                    fragment.fetchQrUsers(fragment.context);
                    fragment.retryPaymentLinkFlow();
                }
            } catch (Exception e) {
                fragment.fetchQrUsers(fragment.context);
                fragment.retryPaymentLinkFlow();
            }


        } else if (flagForQR == 2) {
            // Client not available
            Context context = fragment.context;
            UiUtils.showAlert(context, context.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.channel_1_not_available), 0);

        }
    }

    /**
     * Entry point for the three AEPS cards. Flag 0 opens the ChannelEkycActivity of the aeps
     * package for channel "2", 1 opens the service by name, and 5 shows the not-available alert.
     * With -1 it reloads channels and users before retryAepsFlow decides again.
     */
    public final void openAepsService(String name) {
        B2bUser userDetails = new ProfileRepository(context).getProfile();
        Gson gson = new Gson();
        new SessionManager(context);
        int flagForAEPS = SessionManager.getAepsFlag();
        System.out.println("flagForAEPS:" + flagForAEPS);
        if (flagForAEPS == 0) {
            for (int k = 0; k < channels.size(); k++) {
                if (channels.get(k).id.equalsIgnoreCase("2")) {
                    String resendOtpFlag = channels.get(k).resendOtpFlag;
                    String channelId = channels.get(k).id;
                    String channelName = channels.get(k).name;
                    String fType = channels.get(k).fType;

                    System.out.println("resendOtpFlag:" + resendOtpFlag);
                    System.out.println("channelId:" + channelId);
                    System.out.println("getCompCode:" + userDetails.compCode);
                    System.out.println("userDetails:" + gson.toJson(userDetails));


                    String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                    Intent intent = new Intent(getActivity(), in.lorvitor.app.aeps.activity.ChannelEkycActivity.class);
                    intent.putExtra("resendOtpFlag", resendOtpFlag);
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("channelName", channelName);
                    intent.putExtra("token", SessionManager.getToken());
                    intent.putExtra("random", SessionManager.getEncCred());
                    intent.putExtra("userDetails", gson.toJson(userDetails));
                    intent.putExtra("uniqueID", str_fire_base_instance_id);
                    intent.putExtra("latitude", userDetails.latitude);
                    intent.putExtra("longitude", userDetails.longitude);
                    intent.putExtra("Business_name", userDetails.businessName);
                    intent.putExtra("Business_Address", userDetails.businessAddress);
                    intent.putExtra("Comp_Code", userDetails.compCode);
                    intent.putExtra("AEPS_Internal_Cancel_Alert_Visibility", "true");
                    intent.putExtra("FType", fType);
                    startActivity(intent);
                }

            }

        } else if (flagForAEPS == 1) {
            openBalanceServices(name, SessionManager.getToken(), SessionManager.getEncCred(), context);
        } else if (flagForAEPS == -1) {

            String decXData = SessionManager.getXDataCred();

            try {
                channels = new ArrayList<>();
                channels.clear();
                channels = getCachedChannels("Channel");
                if (channels.size() == 0) {
                    fetchChannels(decXData);
                }
            } catch (Exception e) {
                fetchChannels(decXData);
            }

            try {
                aepsUsers = new ArrayList<>();
                aepsUsers.clear();
                aepsUsers = getCachedAepsUsers("AEPS_USER");

                if (aepsUsers.size() != 0) {
                    processAepsStatus(aepsUsers);
                    // retryAepsFlow runs right after the load. With a cached list the flag is
                    // already stored; if the user fetch is still pending, the retry sees -1, shows
                    // an error and reloads.
                    retryAepsFlow(name);
                } else {
                    fetchAepsUsers();
                    retryAepsFlow(name);
                }
            } catch (Exception e) {
                fetchAepsUsers();
                retryAepsFlow(name);
            }

        } else if (flagForAEPS == 5) {
            UiUtils.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.channel_2_not_available), 0);
        }
    }

    /**
     * Opens AepsActivity for one of three services chosen by name: balance enquiry sends
     * click_event "balEnq", mini statement sends "miniStmt", and Aadhaar withdraw sends
     * "cashWithdraw". Each needs READ_PHONE_STATE, READ_CONTACTS and WRITE_CONTACTS. Otherwise the
     * permissions are requested with code 911, a warning is shown, and the user must tap again. A
     * name matching none of the three does nothing.
     */
    public final void openBalanceServices(String name, String token, String xDataCred, Context context) {
        B2bUser userDetails = new ProfileRepository(context).getProfile();
        Gson gson = new Gson();


        if (AppUtils.matchesName(context, R.string.Balance_Enquiry, name)) {

            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) &&
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                                    == PackageManager.PERMISSION_GRANTED) &&
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                                    == PackageManager.PERMISSION_GRANTED)
            ) {


                // The Firebase instance ID is passed under the "IMEINo" key.
                String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                Intent intent = new Intent(context, AepsActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("Token", token);
                bundle.putString("x-data-enc-cred", xDataCred);
                bundle.putString("IMEINo", str_fire_base_instance_id);
                bundle.putString("latitude", userDetails.latitude);
                bundle.putString("longitude", userDetails.longitude);
                bundle.putString("UserData", gson.toJson(userDetails));
                bundle.putString("Business_name", userDetails.businessName);
                bundle.putString("Business_Address", userDetails.businessAddress);
                bundle.putString("Comp_Code", userDetails.compCode);
                bundle.putString("click_event", "balEnq");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        PermissionCodes.AEPS_PERMISSIONS,
                        911
                );
                AppUtils.showWarning(context, R.string.aeps_imei_warning, context, 1);
            }
        } else if (AppUtils.matchesName(context, R.string.Mini_Statement, name)) {

            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) &&
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                                    == PackageManager.PERMISSION_GRANTED) &&
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                                    == PackageManager.PERMISSION_GRANTED)
            ) {


                String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                Intent intent = new Intent(context, AepsActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("Token", token);
                bundle.putString("x-data-enc-cred", xDataCred);
                bundle.putString("IMEINo", str_fire_base_instance_id);
                bundle.putString("latitude", userDetails.latitude);
                bundle.putString("longitude", userDetails.longitude);
                bundle.putString("UserData", gson.toJson(userDetails));
                bundle.putString("Business_name", userDetails.businessName);
                bundle.putString("Business_Address", userDetails.businessAddress);
                bundle.putString("Comp_Code", userDetails.compCode);
                bundle.putString("click_event", "miniStmt");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        PermissionCodes.AEPS_PERMISSIONS,
                        911
                );
                AppUtils.showWarning(context, R.string.aeps_imei_warning, context, 1);
            }
        } else if (AppUtils.matchesName(context, R.string.Adhar_withdraw, name)) {

            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) &&
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                                    == PackageManager.PERMISSION_GRANTED) &&
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                                    == PackageManager.PERMISSION_GRANTED)
            ) {


                String str_fire_base_instance_id = FirebaseInstanceId.getInstance().getId();
                Intent intent = new Intent(context, AepsActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("Token", token);
                bundle.putString("x-data-enc-cred", xDataCred);
                bundle.putString("IMEINo", str_fire_base_instance_id);
                bundle.putString("latitude", userDetails.latitude);
                bundle.putString("longitude", userDetails.longitude);
                bundle.putString("UserData", gson.toJson(userDetails));
                bundle.putString("Business_name", userDetails.businessName);
                bundle.putString("Business_Address", userDetails.businessAddress);
                bundle.putString("Comp_Code", userDetails.compCode);
                bundle.putString("click_event", "cashWithdraw");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        PermissionCodes.AEPS_PERMISSIONS,
                        911
                );
                AppUtils.showWarning(context, R.string.aeps_imei_warning, context, 1);
            }
        }
    }

    /**
     * Loads the MATM service-access response and, on success, stores it twice. One copy goes to
     * preferences under KEY_matm_Service_response, which the same-day branch of onCreateView
     * reads. The other becomes the AppCacheData row with ServiceID 31: every row with that id is
     * deleted, then one new row is inserted with the current time in milliseconds.
     */
    public final void fetchMatmServices() {
        try {
            HashMap<String, String> headerMap = new HashMap<>();
            new SessionManager(context);
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.MATM_SERVICE_ACCESS_URL;
            System.out.println("MATM:" + mURL);
            ApiClient.request(context, mURL, 0, "", params, headerMap, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("MATMAccess onSuccess: ", response);
                        System.out.println("MATMAccess onSuccess::" + response);
                        if (ResponseParser.isSuccess(response)) {
                            SessionManager.editor.putString("KEY_matm_Service_response", response);
                            SessionManager.editor.commit();
                            // A fresh helper is made for each response. The database is closed
                            // after the delete and opened again for the insert.
                            SQLiteOpenHelper openHelper = new AppDatabaseHelper(context);
                            SQLiteDatabase db = openHelper.getWritableDatabase();
                            db.delete("AppCacheData", "ServiceID = 31", null);
                            db.close();
                            ContentValues values = new ContentValues();
                            values.put("ServiceID", Integer.valueOf(31));
                            values.put("RawData", response);
                            values.put("DataTimestamp", Long.valueOf(System.currentTimeMillis()));
                            db = openHelper.getWritableDatabase();
                            db.insert("AppCacheData", null, values);
                            db.close();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse_matm: ", error, tag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as fetchMatmServices for the general service-access response, using ServiceID 30 and
     * KEY_All_Service_response. It also parses the response into serviceAccessList, which
     * onCreateView uses to refresh cached cards.
     */
    public final void fetchAllServices() {
        try {
            HashMap<String, String> headerMap = new HashMap<>();
            new SessionManager(context);
            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.USER_SERVICE_ACCESS_URL;
            System.out.println("mURL_user_access::" + mURL);

            System.out.println("URL:" + mURL);
            ApiClient.request(context, mURL, 0, "", params, headerMap, new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    try {

                        Log.e("onSuccessResponse: ", response);
                        System.out.println("onSuccess_user_access:" + response);
                        if (ResponseParser.isSuccess(response)) {
                            serviceAccessList = new ArrayList<>();
                            serviceAccessList.clear();
                            serviceAccessList = ResponseParser.parseServiceAccess(response);
                            SessionManager.editor.putString("KEY_All_Service_response", response);
                            SessionManager.editor.commit();
                            SQLiteOpenHelper openHelper = new AppDatabaseHelper(context);
                            SQLiteDatabase db = openHelper.getWritableDatabase();
                            db.delete("AppCacheData", "ServiceID = 30", null);
                            db.close();
                            ContentValues values = new ContentValues();
                            values.put("ServiceID", Integer.valueOf(30));
                            values.put("RawData", response);
                            values.put("DataTimestamp", Long.valueOf(System.currentTimeMillis()));
                            db = openHelper.getWritableDatabase();
                            db.insert("AppCacheData", null, values);
                            db.close();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, tag);
                    System.out.println("onErrorResponse:" + error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses which group each of the seven grids shows. Incomplete KYC forces the pin to "Utility
     * Services" before the pin is read. With no pin, every grid shows its own group. A pin puts
     * that group in the top grid and "Banking" in the grid it came from. Example: pin "Insurance"
     * makes the insurance grid show Banking and leaves every other grid unchanged; pin "Banking"
     * leaves all other grids on their own groups.
     */
    public final void updateQuickActionGroups() {
        new SessionManager(getActivity());
        B2bUser userDetails = new ProfileRepository(context).getProfile();
        boolean isKycComplete = userDetails.kycComplete;

        System.out.println("isKycComplete_aaaaaaa:" + String.valueOf(isKycComplete));


        // The language code forms part of the pin key, so each language keeps its own pinned
        // group.
        String strLang1 = SessionManager.getLanguage();
        if (!isKycComplete) {
            SessionManager.saveGroupName("Utility Services", strLang1, context);

        }


        // The pinned group is shown in the first grid and "Banking" takes its place below
        String pinGroup = SessionManager.preferences.getString("group_name_" + strLang1,
                "");
        System.out.println("pinGroup_crash:" + String.valueOf(pinGroup));
        System.out.println("pinGroup_crash_strLang:" + String.valueOf(strLang1));
        if (pinGroup.equalsIgnoreCase("")) {
            setupBankingGrid("Banking");
            setupSavingAllGrid("Saving All");
            setupCollectPaymentGrid("Collect Payment");
            setupUtilityGrid("Utility Services");
            setupInsuranceGrid("Insurance");
            setupShoppingCardGrid("Shopping Card");
            setupRegistrationGrid("Registration");
        } else {
            setupBankingGrid(pinGroup);
            if (pinGroup.equalsIgnoreCase("Saving All")) {
                setupSavingAllGrid("Banking");
            } else {
                setupSavingAllGrid("Saving All");
            }
            if (pinGroup.equalsIgnoreCase("Collect Payment")) {
                setupCollectPaymentGrid("Banking");
            } else {
                setupCollectPaymentGrid("Collect Payment");
            }
            if (pinGroup.equalsIgnoreCase("Utility Services")) {
                setupUtilityGrid("Banking");
            } else {
                setupUtilityGrid("Utility Services");
            }
            if (pinGroup.equalsIgnoreCase("Insurance")) {
                setupInsuranceGrid("Banking");
            } else {
                setupInsuranceGrid("Insurance");
            }
            if (pinGroup.equalsIgnoreCase("Shopping Card")) {
                setupShoppingCardGrid("Banking");
            } else {
                setupShoppingCardGrid("Shopping Card");
            }
            if (pinGroup.equalsIgnoreCase("Registration")) {
                setupRegistrationGrid("Banking");
            } else {
                setupRegistrationGrid("Registration");
            }
        }
    }

    /**
     * Lays out a four-column grid and fills it with the named group. An empty group sets no
     * adapter or title, so whatever the view showed before stays visible.
     */
    public final void setupSavingAllGrid(String groupName) {
        savingAllRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManagerPaidClients = new GridLayoutManager(context, 4);
        savingAllRecycler.setLayoutManager(layoutManagerPaidClients);
        AppUtils.prepareGrid(savingAllRecycler);
        savingAllRecycler.addItemDecoration(new GridSpacingDecoration(2, 2));
        // filterQuickActions returns copies, so this grid holds its own card objects.
        savingAllItems = filterQuickActions(groupName);
        if (savingAllItems.size() != 0) {
            savingAllAdapter = new SecondaryQuickActionAdapter(context, savingAllItems);
            savingAllRecycler.setAdapter(savingAllAdapter);
            savingAllTitle.setText(((CardItem) savingAllItems.get(0)).group);

        }

    }

    /**
     * Fills the top grid in 4 columns with the named group. It uses QuickActionAdapter, while the
     * other grids use SecondaryQuickActionAdapter. If the group has no cards, this call sets no adapter or
     * title.
     */
    public final void setupBankingGrid(String groupName) {
        bankingRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManagerPaidClients = new GridLayoutManager(context, 4);
        bankingRecycler.setLayoutManager(layoutManagerPaidClients);
        AppUtils.prepareGrid(bankingRecycler);
        bankingRecycler.addItemDecoration(new GridSpacingDecoration(2, 2));
        // bankingItems is replaced by a new list here. applyPinnedGroup later refills this same
        // list in place and notifies bankingAdapter.
        bankingItems = filterQuickActions(groupName);
        if (bankingItems.size() != 0) {
            bankingAdapter = new QuickActionAdapter(context, bankingItems);
            bankingRecycler.setAdapter(bankingAdapter);
            bankingTitle.setText(((CardItem) bankingItems.get(0)).group);

        }

    }

    /**
     * Collect-payment grid, whose list the QR and payment-link shortcuts search first for id 23.
     */
    public final void setupCollectPaymentGrid(String groupName) {
        collectPaymentRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManagerPaidClients = new GridLayoutManager(context, 4);
        collectPaymentRecycler.setLayoutManager(layoutManagerPaidClients);
        AppUtils.prepareGrid(collectPaymentRecycler);
        collectPaymentRecycler.addItemDecoration(new GridSpacingDecoration(2, 2));
        collectPaymentItems = filterQuickActions(groupName);
        if (collectPaymentItems.size() != 0) {
            collectPaymentAdapter = new SecondaryQuickActionAdapter(context, collectPaymentItems);
            collectPaymentRecycler.setAdapter(collectPaymentAdapter);
            collectPaymentTitle.setText(((CardItem) collectPaymentItems.get(0)).group);

        }

    }

    /**
     * Utility grid. For a user without completed KYC it shows "Banking", because the utilities are
     * pinned to the top grid.
     */
    public final void setupUtilityGrid(String groupName) {
        utilityRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManagerPaidClients = new GridLayoutManager(context, 4);
        utilityRecycler.setLayoutManager(layoutManagerPaidClients);
        AppUtils.prepareGrid(utilityRecycler);
        utilityRecycler.addItemDecoration(new GridSpacingDecoration(2, 2));
        utilityItems = filterQuickActions(groupName);
        if (utilityItems.size() != 0) {
            utilityAdapter = new SecondaryQuickActionAdapter(context, utilityItems);
            utilityRecycler.setAdapter(utilityAdapter);
            utilityTitle.setText(((CardItem) utilityItems.get(0)).group);

        }

    }

    /**
     * Insurance grid with the same layout rules; an empty group keeps whatever was shown before.
     */
    public final void setupInsuranceGrid(String groupName) {
        insuranceRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManagerPaidClients = new GridLayoutManager(context, 4);
        insuranceRecycler.setLayoutManager(layoutManagerPaidClients);
        AppUtils.prepareGrid(insuranceRecycler);
        insuranceRecycler.addItemDecoration(new GridSpacingDecoration(2, 2));
        insuranceItems = filterQuickActions(groupName);
        if (insuranceItems.size() != 0) {
            insuranceAdapter = new SecondaryQuickActionAdapter(context, insuranceItems);
            insuranceRecycler.setAdapter(insuranceAdapter);
            insuranceTitle.setText(((CardItem) insuranceItems.get(0)).group);

        }

    }

    /**
     * Shopping-card grid. The title comes from the first card's group, which equals groupName
     * because filterQuickActions matches exactly.
     */
    public final void setupShoppingCardGrid(String groupName) {
        shoppingCardRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManagerPaidClients = new GridLayoutManager(context, 4);
        shoppingCardRecycler.setLayoutManager(layoutManagerPaidClients);
        AppUtils.prepareGrid(shoppingCardRecycler);
        shoppingCardRecycler.addItemDecoration(new GridSpacingDecoration(2, 2));
        shoppingCardItems = filterQuickActions(groupName);
        if (shoppingCardItems.size() != 0) {
            shoppingCardAdapter = new SecondaryQuickActionAdapter(context, shoppingCardItems);
            shoppingCardRecycler.setAdapter(shoppingCardAdapter);
            shoppingCardTitle.setText(((CardItem) shoppingCardItems.get(0)).group);

        }


    }

    /**
     * Registration grid, the last of the seven that updateQuickActionGroups sets up.
     */
    public final void setupRegistrationGrid(String groupName) {
        registrationRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManagerPaidClients = new GridLayoutManager(context, 4);
        registrationRecycler.setLayoutManager(layoutManagerPaidClients);
        AppUtils.prepareGrid(registrationRecycler);
        registrationRecycler.addItemDecoration(new GridSpacingDecoration(2, 2));
        registrationItems = filterQuickActions(groupName);
        if (registrationItems.size() != 0) {
            registrationAdapter = new SecondaryQuickActionAdapter(context, registrationItems);
            registrationRecycler.setAdapter(registrationAdapter);
            registrationTitle.setText(((CardItem) registrationItems.get(0)).group);

        }

    }
}
