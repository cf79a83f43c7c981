/*
 * Robolectric tests that drive PlayActivity's navigation drawer and check what each item starts or
 * shows. The items covered are the Messenger chat, share and feedback intents, the about dialog,
 * the settings dialog's gift-marker switch and the link-approval dialog, and the tests also check
 * the review prompt after deck merges. Remote Config values come from a properties file named in
 * the stub.remote.config system property, written before the screen opens and cleared after each
 * test. Drawer taps, idling and intent capture come from ShareJobsTest's static helpers. Two local
 * helpers find the grid's RecyclerView and read the marker under its first number.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import static com.ixvarex.snap.bingo.activity.ShareJobsTest.drawerItem;
import static com.ixvarex.snap.bingo.activity.ShareJobsTest.idle;
import static com.ixvarex.snap.bingo.activity.ShareJobsTest.seedDeck;
import static com.ixvarex.snap.bingo.activity.ShareJobsTest.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Support, settings, link approval, in-app messages and review, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    /**
     * Holds the Remote Config file, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void resetSettings() {
        // Clearing the property keeps later tests from reading this test's Remote Config file.
        System.clearProperty("stub.remote.config");
    }

    @Test
    public void contactShareFeedbackAndAbout() throws Exception {
        // These two URLs are expected to appear in the about dialog's text.
        remoteConfig("ELUA_URL=https://terms.example/eula\nPRIVATE_POLICY_URL=https://terms.example/privacy\n");
        PlayActivity play = AppHost.openPlayScreen().get();

        drawerItem(play, R.id.nav_messenger);
        // With no Messenger package installed nothing starts, and a toast asks the user to install
        // it.
        assertNull(shadowOf(play).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please install facebook messenger"));
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = messenger.packageName;
        // Registering the package with the shadow package manager makes the second tap open the
        // chat link instead.
        shadowOf(play.getPackageManager()).installPackage(messenger);
        drawerItem(play, R.id.nav_messenger);
        Intent chat = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(Uri.parse(play.getString(R.string.messenger_link)), chat.getData());

        drawerItem(play, R.id.nav_share);
        // The share text must end with the store URL.
        assertTrue(sent(play, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).endsWith(play.getString(R.string.appPlayStoreUrl)));

        drawerItem(play, R.id.nav_send);
        Intent mail = sent(play, Intent.ACTION_SEND);
        assertEquals(play.getString(R.string.ixvarex_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(play.getString(R.string.feedback)));

        drawerItem(play, R.id.nav_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        String text = ((TextView) about.findViewById(android.R.id.message)).getText().toString();
        // Passing the text as the assertion message shows the whole dialog text when the check
        // fails.
        assertTrue(text, text.contains("4.28d") && text.contains("https://terms.example/eula") && text.contains("https://terms.example/privacy"));
    }

    @Test
    public void settingsToggleGiftMarkers() throws Exception {
        PlayActivity play = AppHost.openPlayScreen().get();
        BingoNumbersAdapter grid = (BingoNumbersAdapter) play.mBingoNumbersAdapter.get(0);
        RecyclerView gridView = findGrid(play.getWindow().getDecorView(), grid);
        // a near win on the grid's first number, as a called number leaves it
        PlayActivity.status_distance1_l.set(0, true);
        // Rebinding makes the grid redraw with the changed flag, and idling lets that layout run
        // before the marker is read.
        grid.notifyDataSetChanged();
        idle();
        // The expected marker is written as a UTF-16 surrogate-pair escape.
        assertEquals("\uD83C\uDF81", giftOf(gridView));

        drawerItem(play, R.id.nav_settings);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        Switch gifts = settings.findViewById(R.id.showGiftSymbolSwitch);
        assertTrue(gifts.isChecked());
        // The switch takes effect at once: it writes SHOW_GIFT_EN and clears the marker before
        // Save is pressed.
        gifts.performClick();
        idle();
        assertFalse(play.perf.getBoolean("SHOW_GIFT_EN", true));
        assertEquals("", giftOf(gridView));
        settings.findViewById(R.id.saveCallerSettingsIB).performClick();
        assertFalse(settings.isShowing());

        drawerItem(play, R.id.nav_settings);
        settings = ShadowAlertDialog.getLatestAlertDialog();
        gifts = settings.findViewById(R.id.showGiftSymbolSwitch);
        assertFalse(gifts.isChecked());
        gifts.performClick();
        idle();
        assertEquals("\uD83C\uDF81", giftOf(gridView));
        // Cancel closes the dialog, yet SHOW_GIFT_EN stays true, so cancelling does not undo a
        // toggle already made.
        settings.findViewById(R.id.cancelCallerSettingIB).performClick();
        assertFalse(settings.isShowing());
        assertTrue(play.perf.getBoolean("SHOW_GIFT_EN", false));
        // Resets the static near-win flag so later tests see the grid unmarked.
        PlayActivity.status_distance1_l.set(0, false);
    }

    @Test
    public void linkApprovalOpensSystemSettings() throws Exception {
        PlayActivity play = AppHost.openPlayScreen().get();
        NavigationView drawer = play.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.nav_fix_default_app4link).isVisible());

        drawerItem(play, R.id.nav_fix_default_app4link);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) ask.findViewById(android.R.id.message)).getText().toString();
        // Only the presence of ".example" in the dialog's message is checked.
        assertTrue(message, message.contains(".example"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(play).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, settings.getAction());
        // The positive button opens the system's open-by-default page for this package.
        assertEquals("package:com.ixvarex.snap.bingo", settings.getDataString());
    }

    @Test
    public void inAppMessagesAndReviewAfterFifthMerge() throws Exception {
        // Review prompts are switched on through Remote Config before the screen opens.
        remoteConfig("REVIEW_API_EN=true\n");
        seedDeck("satC", "Saturday", 1);
        seedDeck("friC", "Friday", 1);
        ActivityController<PlayActivity> screen = AppHost.openPlayScreen();
        PlayActivity play = screen.get();

        // Reads the private clickListeners field of the Firebase in-app messaging singleton by
        // reflection, to check that the screen registered its listener.
        Field listeners = FirebaseInAppMessaging.class.getDeclaredField("clickListeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(FirebaseInAppMessaging.getInstance())).contains(play.listener));

        // Play's review service can't be reached here, so the library's own stand-in serves
        assertNull(play.reviewInfo);
        // After the swap, restarting the activity makes it request review info again, now from the
        // fake.
        play.reviewManager = new FakeReviewManager(play);
        screen.pause().stop().restart().resume();
        idle();
        assertNotNull(play.reviewInfo);

        // Five merges opened and cancelled leave ALREADY_ASK2RATE false; the sixth tap is expected
        // to set it.
        for (int merge = 1; merge <= 5; merge++) {
            play.deckMergeIB.performClick();
            idle();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancelMergeIb).performClick();
        }
        assertFalse(play.perf.getBoolean("ALREADY_ASK2RATE", false));
        play.deckMergeIB.performClick();
        idle();
        assertTrue(play.perf.getBoolean("ALREADY_ASK2RATE", false));
    }

    /**
     * Writes the key=value lines to a file in the temporary folder and points stub.remote.config
     * at it; the file name is fixed, so a second call in one test fails when newFile finds the
     * file already there.
     */
    private void remoteConfig(String values) throws Exception {
        File config = tmp.newFile("remote.properties");
        Files.write(config.toPath(), values.getBytes());
        System.setProperty("stub.remote.config", config.getPath());
    }

    /**
     * Depth-first search of the view tree for the RecyclerView bound to this exact adapter,
     * compared by reference; returns null when none is found.
     */
    private static RecyclerView findGrid(View view, RecyclerView.Adapter<?> adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter)
            return (RecyclerView) view;
        // A view that is not a ViewGroup ends the loop at once because the instanceof test fails.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findGrid(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The marker text under the grid's first number. */
    private static String giftOf(RecyclerView grid) {
        // Throws if the first position is not laid out, since no holder exists for it.
        return ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.foundNumTV)).getText().toString();
    }
}
