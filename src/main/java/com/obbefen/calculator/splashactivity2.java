/*
 * Runs a menu screen that sends buttons to other screens, shows Tapdaq banner, interstitial and
 * rewarded ads, and hides one button behind a popup. onCreate starts push notifications, preloads
 * ads, wires the buttons and shows a welcome dialog once, using a "firstStart" flag. onResume
 * fetches Firebase Remote Config and shows the locked button only when a remote boolean is true.
 * In that button's popup, the rate button must succeed before the second button is enabled. The
 * second button opens a remotely configured link, then writes preference flags that keep the
 * locked button disabled on later resumes. State is shared through fields (the reused dialog, its
 * buttons, the remote config instance) and through several preference files.
 */
package com.obbefen.calculator;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obbefen.Main2Activity;
import com.obbefen.Main3Activity;
import com.obbefen.Main4Activity;
import com.obbefen.MyApplication;
import com.obbefen.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.OneSignal;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;
import com.tapdaq.sdk.model.rewards.TDReward;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class splashactivity2 extends AppCompatActivity {

    /**
     * Set when the activity is constructed; anonymous listeners use it for toasts and for default
     * preferences, where a bare "this" would be the listener.
     */
    Context context = this;
    /**
     * Assigned in onResume; the popup listeners rely on it, which works because the popup can only
     * be opened after the activity has resumed.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    MyApplication application;
    /**
     * Both are looked up again each time the popup opens, so they always point at the views of the
     * dialog content that was inflated last.
     */
    Button RateAppBTN, MoreappsBTN;
    Button gotoslot;
    Button gotoslotlocked;
    TextView titleText1;
    TextView titleText2;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Created once in onCreate and reused; each call to ShowPositivePopup replaces its content
     * view.
     */
    Dialog epicDialog;
    ImageView closePopUp;
    Button startbtn;
    Button wheel_btn;
    private TMBannerAdView mBannerAd;
    /**
     * Double-back-to-exit flag: true for 2000 ms after the first back press.
     */
    boolean exitPending = false;
    boolean isUnlocked = false;

    @Override
    public void onResume() {
        super.onResume();
        // Firebase must be initialised before getInstance below can return a working instance.
        FirebaseApp.initializeApp(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // No options are set, so the library defaults apply; fetch(0) below ignores the
        // cached-value age anyway.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        Map<String, Object> defaultConfig = new HashMap<>();
        // Defaults answer getString for these keys until fetched values are activated, so the
        // buttons still get a link offline.
        defaultConfig.put("fireclan_diamondswheel_rate_app_btn", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        defaultConfig.put("fireclan_diamondswheel_more_app_btn", Uri.parse("https://www.verifysuper.com/cl.php?id=<LOCKER_ID>"));
        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfig);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true; the popup's second button stores false, after which every resume
        // disables the locked button.
        Boolean isEnabled = prefs.getBoolean("isEnabled", true);
        // gotoslotlocked is assigned in onCreate, which always runs before onResume, so it is not
        // null here.
        gotoslotlocked.setEnabled(isEnabled);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // A minimum cache age of 0 asks the server for fresh values on every resume; the listener
        // is bound to this activity, so it is dropped once the activity stops.
        mFirebaseRemoteConfig.fetch(0)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // If the fetch fails, nothing changes and the button keeps the visibility
                        // it had from the layout or an earlier resume.
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activate()
                                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                        @Override
                                        public void onComplete(Task<Boolean> task) {
                                            // Runs after activation finishes, whether or not new
                                            // values were applied, so the values read are the
                                            // currently active ones.
                                            DisplaySatLOCKEDButton();
                                        }
                                    });
                        }
                    }

                    private void DisplaySatLOCKEDButton() {

                        // No default is registered for this key, so if the server has no value it
                        // reads as false and the button stays hidden.
                        Boolean unLOCKED = mFirebaseRemoteConfig.getBoolean("fireclan_diamondswheel_lockedbtn");
                        // Hiding first means a remote change from true to false hides the button
                        // again on the next resume.
                        gotoslotlocked.setVisibility(View.GONE);
                        if (unLOCKED.equals(true)) {
                            gotoslotlocked.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications, and the device is unsubscribed when the user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        setContentView(R.layout.activity_splashactivity2);
        TapdaqConfig config = Tapdaq.getInstance().config();
        // Set before any load call so the loads below use auto-reload.
        config.setAutoReloadAds(true);
        mBannerAd = findViewById(R.id.adBanner);
        mBannerAd.load(this, "banner", TMBannerAdSizes.STANDARD, new BannerListener());
        // Preloads the interstitial and the rewarded video so ShowInterstitial and Showreward have
        // ads ready.
        Tapdaq.getInstance().loadVideo(this, "interstitial", new VideoListener());
        Tapdaq.getInstance().loadRewardedVideo(this, "rewardedvideo", new RewardedVideoListener());
        config.setUserId("<USER_ID>");
        config.setForwardUserId(true);

        application = (MyApplication) getApplication();

        startbtn = findViewById(R.id.startbtn);
        wheel_btn = findViewById(R.id.wheel_btn);
        gotoslot = findViewById(R.id.gotoslot);
        // Must be assigned here, because onResume reads this field straight after onCreate.
        gotoslotlocked = findViewById(R.id.gotoslotlocked);
        gotoslotlocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPositivePopup();
            }
        });
        epicDialog = new Dialog(this);
        application = (MyApplication) getApplication();
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#0F136D"));
        }
        wheel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new screen starts first and the interstitial is then shown over it.
                startActivity(new Intent(splashactivity2.this, LuckyWheel.class));
                ShowInterstitial();
            }
        });
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(splashactivity2.this, SplashActivity.class));
                ShowInterstitial();
            }
        });
        gotoslot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowInterstitial();
                // Open one of the slot screens at random
                Random r = new Random();
                // value falls in 1..4. For example, 1 or 2 give Main2Activity (half the time), 3
                // gives Main3Activity, and 4 matches no case, so the Main4Activity default stays.
                int value = r.nextInt(4) + 1;
                Class toStart = Main4Activity.class;
                switch (value) {
                    case 1:
                        toStart = Main2Activity.class;
                        break;
                    case 2:
                        toStart = Main2Activity.class;
                        break;
                    case 3:
                        toStart = Main3Activity.class;
                        break;
                }
                Intent intent = new Intent(getBaseContext(), toStart);
                startActivity(intent);
                ShowInterstitial();
            }
        });
        // "firstStart" defaults to true, so the welcome dialog appears when no value has been
        // stored yet.
        boolean firstStart = getSharedPreferences("prefs", MODE_PRIVATE).getBoolean("firstStart", true);
        if (firstStart) {
            //Stuff to do on First Run
            showStartDialog();
        }

    }

    /**
     * Unlike Showreward, this does not check whether an ad is ready first; each call gets a new
     * listener.
     */
    public void ShowInterstitial() {
        Tapdaq.getInstance().showVideo(this, "interstitial", new VideoListener());
    }

    /**
     * When no rewarded video is loaded, this does nothing.
     */
    public void Showreward() {
        if (Tapdaq.getInstance().isRewardedVideoReady(this, "rewardedvideo")) {
            Tapdaq.getInstance().showRewardedVideo(this, "rewardedvideo", new RewardedVideoListener());
        }
    }

    /**
     * Every button closes the dialog, because AlertDialog buttons dismiss it after their handler
     * runs. Two buttons also open a web page in a browser.
     */
    private void showStartDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Welcome!")
                .setIcon(R.drawable.icon512)
                .setMessage("Thank you for installing our App! In order to protect your rights," +
                        " please review our Privacy Policy and Terms of use.\n\n" +
                        "By tapping Accept and continue you are accept our EULA and Privacy policy.")
                .setNeutralButton("Accept and Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Privacy Policy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent browse = new Intent();
                        browse.setAction(Intent.ACTION_VIEW);
                        // The BROWSABLE category limits handlers to apps that can open links; if
                        // none exists, startActivity throws ActivityNotFoundException.
                        browse.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse.setData(Uri.parse("https://appmaker.example/p/privacy-policy.html"));
                        startActivity(browse);
                    }
                })
                .setPositiveButton("Terms of services", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent browse = new Intent();
                        browse.setAction(Intent.ACTION_VIEW);
                        browse.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse.setData(Uri.parse("https://appmaker.example/p/terms-of-use.html"));
                        startActivity(browse);
                    }
                })
                .create()
                .show();

        //Stuff to do after dialog showed once

        SharedPreferences pref = getSharedPreferences("prefs", MODE_PRIVATE);
        // The flag is written right after show(), not on accept, so the dialog appears only once,
        // even if the user closes it without choosing.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("firstStart", false);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            // Also finishes every activity below this one in the task that shares its affinity, so
            // the whole app closes, not just this screen.
            finishAffinity();
        } else {
            this.exitPending = true;
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            // The no-argument Handler uses this thread's looper, here the main thread. After 2000
            // ms the first press no longer counts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   splashactivity2.this.exitPending = false;
                }
            }, 2000);
        }
    }

    public void ShowPositivePopup() {
        // Setting the content again inflates fresh views, so each time the popup opens it starts
        // with rate enabled and the second button disabled.
        epicDialog.setContentView(R.layout.epic_popup_positive);
        closePopUp = epicDialog.findViewById(R.id.closePopUp);
        RateAppBTN = epicDialog.findViewById(R.id.rateBTN);
        RateAppBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFirebaseRemoteConfig.fetch(0)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // The returned task is not awaited, so the getString below
                                    // reads the values already active, from onResume or the
                                    // defaults, not the values from this call.
                                    mFirebaseRemoteConfig.fetchAndActivate();
                                    String playStoreURL = mFirebaseRemoteConfig.getString("fireclan_diamondswheel_rate_app_btn");
                                    Log.d("ContentValues", "onComplete: " + playStoreURL);
                                    Intent browse = new Intent();
                                    browse.setAction(Intent.ACTION_VIEW);
                                    browse.addCategory(Intent.CATEGORY_BROWSABLE);
                                    browse.setData(Uri.parse(playStoreURL));

                                    startActivity(browse);
                                    // MoreappsBTN is assigned further down in ShowPositivePopup.
                                    // This callback runs only after a fetch completes, so by then
                                    // the field already holds the button from the current dialog.
                                    MoreappsBTN.setEnabled(true);
                                    // Swaps the states: the second button becomes usable and the
                                    // rate button is disabled with its alternate background.
                                    MoreappsBTN.setBackgroundResource(R.drawable.installapp);
                                    RateAppBTN.setEnabled(false);
                                    RateAppBTN.setBackgroundResource(R.drawable.rate_us_p);
                                } else {
                                    // On failure the exception text is shown and both buttons keep
                                    // their states, so the second button stays disabled.
                                    Toast.makeText(context, "" + task.getException(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


            }

        });
        MoreappsBTN = epicDialog.findViewById(R.id.MoreappsBTN);
        MoreappsBTN.setEnabled(false);
        MoreappsBTN.setBackgroundResource(R.drawable.installapp_p);
        // getPreferences uses a file private to this activity, separate from the "prefs" file and
        // from the default preferences.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean previouslyStarted = preferences.getBoolean("RanBefore", false);
        // Once RanBefore is true, no click listener is attached, so the second button does nothing
        // even after rate enables it.
        if (!previouslyStarted) {
            MoreappsBTN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mFirebaseRemoteConfig.fetch(0)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        mFirebaseRemoteConfig.fetchAndActivate();
                                        String moreAppsURL = mFirebaseRemoteConfig.getString("fireclan_diamondswheel_more_app_btn");

                                        Intent browse = new Intent();
                                        browse.setAction(Intent.ACTION_VIEW);
                                        browse.addCategory(Intent.CATEGORY_BROWSABLE);
                                        browse.setData(Uri.parse(moreAppsURL));
                                        startActivity(browse);
                                        // commit writes to disk synchronously, so the flag is
                                        // stored before the popup closes.
                                        SharedPreferences.Editor edit = preferences.edit();
                                        edit.putBoolean("RanBefore", true);
                                        edit.commit();
                                        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
                                        SharedPreferences.Editor ed = preference.edit();
                                        // This is the flag onResume reads, so the locked button
                                        // stays disabled on every later resume.
                                        ed.putBoolean("isEnabled", false).commit();
                                        // Disables the button now as well, since onResume will not
                                        // run until the activity resumes again.
                                        gotoslotlocked.setEnabled(false);
                                        epicDialog.dismiss();
                                    } else {
                                        Toast.makeText(context, "" + task.getException(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }

            });
        }
        titleText1 = epicDialog.findViewById(R.id.titleText1);
        titleText2 = epicDialog.findViewById(R.id.titleText2);
        closePopUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                epicDialog.dismiss();
                // Clears the preference file named "RanBefore"; the RanBefore key written above is
                // stored in the activity's own preferences file, which this call does not touch.
                SharedPreferences prefs = getSharedPreferences("RanBefore", Context.MODE_PRIVATE);
                prefs.edit().clear().apply();
            }

        });
        // A transparent window background lets the shapes drawn by the popup layout show without
        // the default dialog frame.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();
    }

    /**
     * Ad callbacks are left empty; it is used only to satisfy the load and show calls.
     */
    public class VideoListener extends TMAdListener {
        @Override
        public void didLoad() {
        }

    }

    /**
     * When the SDK reports it has initialised, it loads the interstitial with a new listener.
     */
    private class InitListener extends TMInitListener {
        @Override
        public void didInitialise() {
            super.didInitialise();
            Tapdaq.getInstance().loadVideo(splashactivity2.this, "interstitial", new VideoListener());
        }
    }

    /**
     * mTag is the placement the listener reloads.
     */
    private class AdListener extends TMAdListener {

        private String mTag;

        AdListener(String tag) {
            this.mTag = tag;
        }

        @Override
        public void didClose() {
            Tapdaq.getInstance().isRewardedVideoReady(splashactivity2.this, "rewardedvideoFB");
            // Reloads the same placement with this listener, so another rewarded video is being
            // prepared as soon as one is closed.
            Tapdaq.getInstance().loadRewardedVideo(splashactivity2.this, mTag, this);
        }
    }

    /**
     * All banner callbacks are empty, so load, refresh and failure events are ignored.
     */
    public class BannerListener extends TMAdListener {
        @Override
        public void didLoad() {
        }

        @Override
        public void didRefresh() {
        }

        @Override
        public void didFailToLoad(TMAdError error) {
        }

        @Override
        public void didFailToRefresh(TMAdError error) {
        }

        @Override
        public void didClick() {
        }
    }

    public class RewardedVideoListener extends TMAdListener {
        @Override
        public void didLoad() {
        }

        /**
         * Called when the SDK verifies a reward; this only logs the reward's fields and grants
         * nothing in this class.
         */
        @Override
        public void didVerify(TDReward reward) {
            Log.i("MEDIATION-SAMPLE", String.format(
                    Locale.ENGLISH, "didVerify: ID: %s, Tag: %s. Reward: %s. Value: %d. Valid: %b. Custom Json: %s",
                    reward.getRewardId(), reward.getTag(), reward.getName(), reward.getValue(), reward.isValid(), reward.getCustom_json().toString()
            ));
        }
    }
}
