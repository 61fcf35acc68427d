/*
 * Shows a 15-page image slider with left and right arrows and a consent checkbox, after storing
 * the user data passed in the launching intent. onCreate does all the work. It reads three intent
 * extras, saves the user data through UserSession and binds the views. It then builds the slide
 * list, hands it to SavingAccountSliderAdapter, and wires the toolbar, arrows, pager and accept
 * button to listener objects that each receive this activity. The checkbox label is built from the
 * stored profile name, and system back presses are ignored while the toolbar gets its own back
 * listener.
 */
package in.lorvitor.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.adapter.SavingAccountSliderAdapter;
import app.data.ProfileRepository;
import core.app.shared.listener.NavigationBackClickListener;
import app.ui.handlers.SavingAccountConsentClickListener;
import core.app.shared.listener.SavingAccountLeftArrowClickListener;
import core.app.shared.listener.SavingAccountPageChangeListener;
import core.app.shared.listener.SavingAccountRightArrowClickListener;
import app.model.B2bUser;
import app.model.SavingAccountImage;
import core.app.shared.storage.UserSession;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Implements SavingAccountSliderAdapter.SliderCallback so the adapter can be given this activity
 * as its callback.
 */
public class SavingAccountSliderActivity extends AppCompatActivity implements SavingAccountSliderAdapter.SliderCallback
{
    public MaterialToolbar toolbar;
    public ViewPager viewPager;
    public SavingAccountSliderAdapter adapter;
    /**
     * token and encCred start as empty strings, so they stay non-null when the intent lacks their
     * keys; userData has no default and stays null then.
     */
    public String userData, token = "", encCred = "";
    public AppCompatImageView leftArrow, rightArrow;
    public AppCompatCheckBox checkBox;
    public RelativeLayout layout;
    public MaterialButton acceptButton;
    /**
     * Filled once in onCreate; its add order is the order of the list handed to the adapter.
     */
    public ArrayList<SavingAccountImage> slides = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving_account_slider);

        // Each extra is read only when its key is present, so a missing key leaves the field's
        // default in place.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("UserData")) {
                userData = extras.getString("UserData");
            }
            if (extras.containsKey("Token")) {
                token = extras.getString("Token");
            }
            if (extras.containsKey("x-data-enc-cred")) {
                encCred = extras.getString("x-data-enc-cred");
            }
        }

        // The constructed UserSession is not kept; only its construction runs, before the static
        // saveUserData call, which is passed userData even when it is still null.
        new UserSession(this);
        System.out.println("userData:" + userData);
        UserSession.saveUserData(userData);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Back navigation is wired on the toolbar because onBackPressed below ignores the system
        // back press.
        toolbar.setNavigationOnClickListener(new NavigationBackClickListener(this));

        viewPager = findViewById(R.id.viewpagerSavingAccountSlider);
        leftArrow = findViewById(R.id.ivSavingAccountLeftArrowSlider);
        rightArrow = findViewById(R.id.ivSavingAccountRightArrowSlider);
        checkBox = findViewById(R.id.cbSavingAccountSlider);
        layout = findViewById(R.id.rlSavingAccountSlider);
        acceptButton = findViewById(R.id.btSaveAccountAccept);

        // Fifteen entries follow, each an image URL and an audio URL; entries 9 to 14 pass an
        // empty string as audio.
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/1_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/1_slide.m4a"));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/2_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/2_slide.m4a"));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/3_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/3_slide.m4a"));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/4_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/4_slide.m4a"));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/5_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/5_slide.m4a"));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/6_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/6_slide.m4a"));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/7_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/7_slide.m4a"));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/8_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/8_slide.m4a"));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/9_slide.PNG", ""));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/10_slide.PNG", ""));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/11_slide.PNG", ""));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/12_slide.PNG", ""));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/13_slide.PNG", ""));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/14_slide.PNG", ""));
        slides.add(new SavingAccountImage("https://login.paysite.example/assets/nsdl/images/15_slide.PNG", "https://login.paysite.example/assets/nsdl/audio/15_slide.m4a"));

        // The activity is passed twice; it is both a Context and the SliderCallback this class
        // implements.
        adapter = new SavingAccountSliderAdapter(slides, this, this);
        viewPager.setAdapter(adapter);
        // The pager opens on the first page, which matches the left arrow being made invisible
        // below, as there is no earlier page.
        viewPager.setCurrentItem(0);

        // The result of getUser() is used without a null check, so a stored profile must exist
        // here; the two names are joined by one space, so first "F" and last "L" give "F L".
        B2bUser profile = new ProfileRepository(this).getUser();
        String userName = profile.firstName + " " + profile.lastName;

        // The label is the I_space string, then the name, then the Terms_and_Conditions_msg
        // string, with no spacing added here beyond what those strings hold.
        String checkBoxText = getResources().getString(R.string.I_space)+ userName + getResources().getString(R.string.Terms_and_Conditions_msg);

       checkBox.setText(checkBoxText);

        leftArrow.setVisibility(View.INVISIBLE);

        // Each listener is given this activity; arrow clicks, page changes and the accept button
        // are handled in those classes, not here.
        rightArrow.setOnClickListener(new SavingAccountRightArrowClickListener(this));
        leftArrow.setOnClickListener(new SavingAccountLeftArrowClickListener(this));
        viewPager.addOnPageChangeListener(new SavingAccountPageChangeListener(this));
        acceptButton.setOnClickListener(new SavingAccountConsentClickListener(this));
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message m) {
                switch (m.what) {
                    case 1:


                        break;
                    case 2:

                        break;

                }
                return false;
            }
        };

        Handler mHandler = new Handler(callback);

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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Back press does nothing on this screen.
    @Override
    public void onBackPressed() { }
}
