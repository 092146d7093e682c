/*
 * Robolectric tests that start the app the way a launcher would, drive its splashactivity2 screen
 * through real clicks, and then read back which screen or web page it started, which dialogs
 * showed and what it logged. Started intents come off a queue that each helper consumes, so a test
 * that expects two starts must read both in order. Some state outlives a single launch within one
 * test: the static server map of the remote config stub, and whatever the app stores to keep
 * first-run and locked-slot state. In the popup, rate must be clicked first, since more apps stays
 * disabled until then.
 */
package com.obbefen.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obbefen.Main2Activity;
import com.obbefen.Main3Activity;
import com.obbefen.Main4Activity;
import com.obbefen.MyApplication;
import com.obbefen.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class splashactivity2Test {

    /**
     * Remote config key that decides whether the locked slot button shows; tests set its value
     * through the stub's server map.
     */
    private static final String LOCKED_BUTTON_FLAG = "fireclan_diamondswheel_lockedbtn";

    // The remote config server shows the locked slot button unless a test says otherwise.
    @Before
    public void showLockedButton() {
        // The map is static, so a value one test puts there would carry into later tests in the
        // same run; resetting it here makes the key read true unless a test overrides it.
        FirebaseRemoteConfig.SERVER_PARAMETERS.put(LOCKED_BUTTON_FLAG, "true");
    }

    // Starts the app as a launcher does: the manifest's launcher activity, under its application.
    private static splashactivity2 launch() throws Exception {
        // Resolves the manifest's MAIN/LAUNCHER activity for the package; if none is declared this
        // is null and the next line throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obbefen");
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so views are attached and
        // laid out; the cast fails unless the launcher activity is splashactivity2.
        return (splashactivity2) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    // Clicks as a user can: only a shown, enabled view; then runs what the click posted.
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // also fails here.
        assertTrue(shadowOf(view).checkedPerformClick());
        // Robolectric's main looper runs posted work only when idled; without this, work the click
        // queued, such as a dialog dismissal, would not have run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The screen that the activity started, which the manifest must declare.
    private static String startedScreen(Activity activity) {
        // The shadow hands out started intents in order and removes each one it returns, so every
        // call reads a later start; when nothing started it is null and the next line fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
        return intent.getComponent().getClassName();
    }

    /**
     * Also consumes the next started intent; null means nothing was started, as for the welcome
     * dialog's neutral button.
     */
    private static String openedPage(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private static Dialog openPopup(Activity activity) {
        click(activity.findViewById(R.id.gotoslotlocked));
        // This is the last dialog shown at all, so if the click showed none it returns the welcome
        // dialog from launch instead.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void launchShowsTheScreenUnderMyApplication() throws Exception {
        splashactivity2 activity = launch();
        assertTrue(activity.getApplication() instanceof MyApplication);
        // isShown needs the view and every ancestor to be visible and attached to a window.
        for (int id : new int[] {R.id.adBanner, R.id.startbtn, R.id.wheel_btn, R.id.gotoslot, R.id.gotoslotlocked}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void welcomeDialogShowsOnFirstRunOnly() throws Exception {
        // Buttons pair with pages index by index: the neutral one opens nothing, so its page is
        // null, while i = 1 presses the negative button and expects the privacy-policy page.
        int[] buttons = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        String[] pages = {null, "https://appmaker.example/p/privacy-policy.html",
                "https://appmaker.example/p/terms-of-use.html"};
        for (int i = 0; i < buttons.length; i++) {
            // Each button on a new install.
            RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().commit();
            // commit writes synchronously, so the cleared state is in place before this launch
            // reads it.
            splashactivity2 activity = launch();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            click(dialog.getButton(buttons[i]));
            // AlertDialog dismisses itself after a button's handler runs.
            assertFalse(dialog.isShowing());
            assertEquals(pages[i], openedPage(activity));
        }
        // The last iteration leaves the prefs in place, so this launch is a second run and must
        // add no dialog to the count of all dialogs shown so far.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void wheelButtonStartsLuckyWheel() throws Exception {
        splashactivity2 activity = launch();
        click(activity.findViewById(R.id.wheel_btn));
        assertEquals(LuckyWheel.class.getName(), startedScreen(activity));
    }

    @Test
    public void startButtonStartsSplashActivity() throws Exception {
        splashactivity2 activity = launch();
        click(activity.findViewById(R.id.startbtn));
        assertEquals(SplashActivity.class.getName(), startedScreen(activity));
    }

    @Test
    public void slotButtonStartsOneOfTheThreeSlotScreens() throws Exception {
        splashactivity2 activity = launch();
        Set<String> started = new HashSet<>();
        // startedScreen consumes each start, so every iteration reads its own click; the set must
        // equal exactly the three slot screens, so every start is one of them and each appears at
        // least once.
        for (int i = 0; i < 60; i++) {
            click(activity.findViewById(R.id.gotoslot));
            started.add(startedScreen(activity));
        }
        assertEquals(new HashSet<>(Arrays.asList(Main2Activity.class.getName(),
                Main3Activity.class.getName(), Main4Activity.class.getName())), started);
    }

    @Test
    public void lockedSlotOpensThePopupThatCloseDismisses() throws Exception {
        // The stub's fetch copies the server map when it is called, so only a value set before the
        // launch fetches can reach the activity.
        FirebaseRemoteConfig.SERVER_PARAMETERS.put(LOCKED_BUTTON_FLAG, "false");
        assertFalse(launch().findViewById(R.id.gotoslotlocked).isShown());
        FirebaseRemoteConfig.SERVER_PARAMETERS.put(LOCKED_BUTTON_FLAG, "true");
        // A fresh launch, because the first activity already read false.
        Dialog popup = openPopup(launch());
        assertTrue(popup.isShowing());
        click(popup.findViewById(R.id.closePopUp));
        assertFalse(popup.isShowing());
    }

    @Test
    public void rateOpensTheStorePageAndThenEnablesMoreApps() throws Exception {
        splashactivity2 activity = launch();
        Dialog popup = openPopup(activity);
        View rate = popup.findViewById(R.id.rateBTN);
        View moreApps = popup.findViewById(R.id.MoreappsBTN);
        // More apps starts disabled, and only rating enables it.
        assertFalse(moreApps.isEnabled());
        click(rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.obbefen", openedPage(activity));
        assertTrue(moreApps.isEnabled());
        assertFalse(rate.isEnabled());
    }

    @Test
    public void moreAppsOpensItsPageAndLocksTheSlotForGood() throws Exception {
        splashactivity2 activity = launch();
        Dialog popup = openPopup(activity);
        click(popup.findViewById(R.id.rateBTN));
        // Rating queued its own started intent; reading it off here lets the next call see the
        // more-apps page.
        openedPage(activity); // the store page that rating opened
        click(popup.findViewById(R.id.MoreappsBTN));
        assertEquals("https://www.verifysuper.com/cl.php?id=<LOCKER_ID>", openedPage(activity));
        assertFalse(popup.isShowing());
        assertFalse(activity.findViewById(R.id.gotoslotlocked).isEnabled());
        // The slot stays locked in a new launch too, so the lock is kept somewhere that outlives
        // the activity.
        assertFalse(launch().findViewById(R.id.gotoslotlocked).isEnabled());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        splashactivity2 activity = launch();
        activity.onBackPressed();
        // The first press only warns with a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // The clock moves exactly 2000 ms, so the window has closed when the next press comes.
        // That press counts as a first one again, and only the press right after it finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showrewardShowsTheLoadedRewardedVideoAndLogsTheReward() throws Exception {
        // The Tapdaq stub reports a reward only for a tag loaded beforehand, and it calls the
        // listener synchronously, so the log exists as soon as this call returns.
        launch().Showreward();
        // get(0) takes the first line logged under this tag, so nothing else may be logged under
        // it earlier; an empty list throws.
        String logged = ShadowLog.getLogsForTag("MEDIATION-SAMPLE").get(0).msg;
        assertTrue(logged, logged.startsWith("didVerify: ") && logged.contains("Tag: rewardedvideo."));
    }
}
