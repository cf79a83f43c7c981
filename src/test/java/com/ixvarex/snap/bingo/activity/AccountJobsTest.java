package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.games.AchievementsClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.account.GoogleAccountService;
import com.sample.android.classytaxijava.SubApp;
import com.sample.android.classytaxijava.data.SubscriptionStatus;
import com.sample.android.classytaxijava.data.disk.AppDatabase;
import com.sample.android.classytaxijava.data.disk.LocalDataSource;
import com.sample.android.classytaxijava.data.network.SubscriptionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import static com.ixvarex.snap.bingo.activity.GameFixture.*;
import static com.ixvarex.snap.bingo.activity.StatsJobsTest.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Google sign-in, Play Games, the premium status, the subscription manager, the repair wizard. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Both subscription-manager paths are expected to open this address with ACTION_VIEW when they
     * send the user to Play's subscription page.
     */
    private static final String PLAY_SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void fresh() {
        freshProcess();
        System.setProperty("stub.cloud.dir", tmp.getRoot().getPath());
        // Clearing the property and then fetching reverses what remote() sets up, so a test starts
        // without the flags an earlier test wrote.
        System.clearProperty("stub.remote.config");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        FirebaseAuth.getInstance().signOut();
        // MAX_CARDS_IN_DECK is static, and the status check changes it (to 2000 in the premium
        // test), so each test restores the default before opening the screen.
        PlayActivity.MAX_CARDS_IN_DECK = PlayActivity.MAX_CARDS_IN_DECK_DEFAULT;
        settle();
    }

    @After
    public void reset() {
        // System properties outlive a test, so the account, the remote config file and the cloud
        // folder are all cleared here.
        System.clearProperty(GoogleAccountService.ACCOUNT_PROPERTY);
        System.clearProperty("stub.remote.config");
        System.clearProperty("stub.cloud.dir");
    }

    @Test
    public void signInFromTheWarningDialogAndSignOutFromTheDrawer() {
        storePatterns(pattern("Top line", "0 1 2 3 4", false));
        PlayActivity play = GameJobsTest.open();
        // With only a pattern stored, tapping ball 1 brings up the warning dialog whose sign-in
        // button is pressed below.
        tap(play, 1);
        Dialog warn = ShadowDialog.getLatestDialog();

        warn.findViewById(R.id.goItWarnBTN).performClick(); // no Google account on the device yet
        // The failure toast is the sign-in-failed string followed by a space and a fixed suffix;
        // waitFor polls until it has been shown.
        waitFor(() -> ShadowToast.showedToast(play.getString(R.string.google_sign_in_failed) + " \ud83d\ude22\u2764\ufe0f"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        System.setProperty(GoogleAccountService.ACCOUNT_PROPERTY, "player@example.com");
        warn.findViewById(R.id.goItWarnBTN).performClick();
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        settle();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("player@example.com", user.getEmail());
        // The display name is expected to be "player", the local part of the email.
        assertEquals("player", user.getDisplayName());
        // A successful sign-in sets NeverShowWarningAgain, and signing out below resets it to
        // false.
        assertTrue(prefs().getBoolean("NeverShowWarningAgain", false));
        AlertDialog congrats = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(congrats.isShowing());
        assertTrue(shadowOf(congrats).getMessage().toString().startsWith("Congratulations, player!"));

        drawer(play, R.id.nav_sign_out);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs().getBoolean("NeverShowWarningAgain", true));
        assertTrue(ShadowToast.showedToast("player@example.com Sign out... \ud83d\ude22"));
    }

    @Test
    public void aBingoUnlocksTheAchievementAndTheButtonsOpenPlayGames() {
        AchievementsClient.unlockedAchievements.clear();
        storeDeck(CARD_A, CARD_B);
        storePatterns(pattern("Top line", "0 1 2 3 4", true));
        PlayActivity play = GameJobsTest.open();

        // These five taps complete the stored Top line pattern on a stored card, and the resulting
        // bingo unlocks the first-bingo achievement exactly once.
        tap(play, 1, 16, 31, 46, 61);
        waitFor(() -> !AchievementsClient.unlockedAchievements.isEmpty());
        assertEquals(List.of(play.getString(R.string.achievement_first_bingo)), AchievementsClient.unlockedAchievements);
        // The bingo dialog is dismissed before the Play Games buttons are pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.gotBingoIB).performClick();
        settle();

        play.achievementIB.performClick(); // the stand-in's intent opens no Play Games app here
        settle();
        assertEquals("\ud83d\ude15\u26a0\ufe0f Google Play Games not installed or configured \ud83d\udee0\ufe0f", ShadowToast.getTextOfLatestToast());
        play.leaderboardIB.performClick();
        settle();
        // The leaderboard button and the drawer's leaderboards item each start an activity for
        // result.
        assertNotNull(shadowOf(play).getNextStartedActivityForResult());
        drawer(play, R.id.leaderboards);
        assertNotNull(shadowOf(play).getNextStartedActivityForResult());
    }

    @Test
    public void statusCheckKeepsAFreeUserAt200WithTheBannerAndAStoredPaidStatusLiftsTheCap() throws Exception {
        // With the server enabled and no stored subscription, the user counts as free, so the cap
        // stays at 200 and the banner is visible.
        remote("MY_SERVER_EN=true", "BANNER_ADS_EN=true");
        PlayActivity play = GameJobsTest.open();
        assertEquals(200, PlayActivity.MAX_CARDS_IN_DECK);
        assertEquals(View.VISIBLE, play.adViewLL.getVisibility());

        drawer(play, R.id.nav_subscription); // refreshes the status from the subscription server
        // The manager is closed only after the repository's loading flag turns false, meaning the
        // refresh has finished.
        waitFor(() -> Boolean.FALSE.equals(SubApp.getRepository().getLoading().getValue()));
        manager().findViewById(R.id.cancelSubscriptionManagerIB).performClick();
        drawer(play, R.id.nav_upgrade);
        // For a free user, nav_upgrade starts PremiumOfferActivity, and the refresh has left the
        // cap at 200.
        assertEquals(PremiumOfferActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        assertEquals(200, PlayActivity.MAX_CARDS_IN_DECK);

        SubscriptionStatus paid = new SubscriptionStatus(); // paid, as the test stores it
        paid.sku = "1year_subscription";
        paid.isEntitlementActive = true;
        paid.willRenew = true;
        // Thirty days ahead: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which exceeds int's
        // range, so the 30L keeps the product in long.
        paid.activeUntilMillisec = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000;
        // The status is written straight to the app's local database, and waitFor polls the
        // repository's subscriptions LiveData until the row shows up.
        new LocalDataSource(AppDatabase.getInstance(app()), Executors.newSingleThreadExecutor()).updateSubscriptions(List.of(paid));
        waitFor(() -> SubApp.getRepository().getSubscriptions().getValue() != null
                && !SubApp.getRepository().getSubscriptions().getValue().isEmpty());

        drawer(play, R.id.nav_upgrade);
        // For a premium user, nav_upgrade starts nothing and shows a snackbar instead; the cap
        // rises to 2000 and the ad bar is hidden.
        assertNull(shadowOf(play).getNextStartedActivity());
        assertEquals("You are a premium user!!! \ud83d\udc51", GameJobsTest.snackbar(play));
        assertEquals(2000, PlayActivity.MAX_CARDS_IN_DECK);
        assertEquals(View.GONE, play.adViewLL.getVisibility());
    }

    @Test
    public void managerWithTheServerSignsInRefreshesAndOpensPlay() throws Exception {
        remote("MY_SERVER_EN=true");
        // The account is set before the screen opens, so the sign-in the manager triggers can
        // succeed.
        System.setProperty(GoogleAccountService.ACCOUNT_PROPERTY, "player@example.com");
        PlayActivity play = GameJobsTest.open();

        drawer(play, R.id.nav_subscription);
        Dialog manager = manager();
        assertTrue(manager.isShowing());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.subscription_option_1year_premium_button2).getVisibility());
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        assertTrue(SubscriptionServer.recordedCalls().contains("fetchSubscriptionStatus"));

        // The button is found by its label through byText rather than by id.
        byText(manager.getWindow().getDecorView(), play.getString(R.string.manage_subscriptions)).performClick();
        settle();
        Intent view = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PLAY_SUBSCRIPTIONS, view.getDataString());

        manager.findViewById(R.id.cancelSubscriptionManagerIB).performClick();
        drawer(play, R.id.nav_subscription);
        // Reopened after sign-in, the manager's data text ends with the signed-in email on its
        // last line.
        String data = ((TextView) manager().findViewById(R.id.subManagerDataTV)).getText().toString();
        assertTrue(data, data.endsWith("\nplayer@example.com"));
    }

    @Test
    public void managerWithoutTheServerSendsAFreeUserToPlaySubscriptions() {
        // No remote() call here, so MY_SERVER_EN is unset and the drawer item goes straight to
        // Play subscriptions without showing the manager.
        PlayActivity play = GameJobsTest.open();
        drawer(play, R.id.nav_subscription);
        Intent view = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PLAY_SUBSCRIPTIONS, view.getDataString());
    }

    @Test
    public void repairWizardWalksItsStepsAndResumesWhereItWasLeft() throws Exception {
        remote("MY_SERVER_EN=true");
        PlayActivity play = GameJobsTest.open();

        AlertDialog wizard = openWizard(play);
        assertEquals(play.getString(R.string.cabt_get_feature), ((TextView) wizard.findViewById(R.id.noBingoCardsWarnTV)).getText().toString());
        // Only the first step starts enabled; each press enables the next, and CLEAR_GP_SERVICE
        // records the progress.
        assertEquals(List.of(true, false, false), steps(wizard));
        wizard.findViewById(R.id.clearGpServiceBTN).performClick();
        assertSettings(play, "com.google.android.gms");
        assertTrue(prefs().getBoolean("CLEAR_GP_SERVICE", false));
        assertEquals(List.of(true, true, false), steps(wizard));
        wizard.findViewById(R.id.cancelPremiumFixBTN).performClick();
        assertFalse(wizard.isShowing());

        // Reopening shows the same enabled steps as before the cancel, so the progress is read
        // back from the stored preference.
        wizard = openWizard(play);
        assertEquals(List.of(true, true, false), steps(wizard));
        wizard.findViewById(R.id.clearGpBTN).performClick();
        assertSettings(play, "com.android.vending");
        assertEquals(List.of(true, true, true), steps(wizard));
        wizard.findViewById(R.id.restartAppBTN).performClick();
        // With defaults of true, this passes only if both keys are stored as false, not merely
        // missing.
        assertFalse(prefs().getBoolean("CLEAR_GP_SERVICE", true) || prefs().getBoolean("CLEAR_GP", true));
        assertTrue(play.isFinishing());
    }

    // ---- helpers ----

    /** Points the remote config stand-in at a file with these lines, fetched before the app starts. */
    private void remote(String... lines) throws Exception {
        File file = tmp.newFile();
        // The lines are joined with newlines; the file's path goes into stub.remote.config, and
        // the fetch plus settle applies it before the caller opens the screen.
        Files.write(file.toPath(), String.join("\n", lines).getBytes());
        System.setProperty("stub.remote.config", file.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        settle();
    }

    /** The subscription manager last opened (a sign-in's progress dialog may come after it). */
    private static Dialog manager() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scanning backwards returns the most recently shown manager and skips later dialogs that
        // lack subManagerDataTV, such as a progress dialog.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.subManagerDataTV) != null)
                return shown.get(i);
        }
        // Reaching here means no shown dialog is a subscription manager, which fails the test.
        throw new AssertionError("no subscription manager");
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly;
     * contentEquals compares against the CharSequence, so styled text also matches. Returns null
     * when nothing matches.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        // The instanceof check in the loop condition leaves the loop at once for views that are
        // not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The settings icon of the subscription manager (drawer nav_subscription) opens the wizard. */
    private static AlertDialog openWizard(PlayActivity play) {
        drawer(play, R.id.nav_subscription);
        manager().findViewById(R.id.subMngSetingsIB).performClick();
        settle();
        // The settings icon shows the wizard as the newest alert dialog, which is returned.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The enabled state of the wizard's three buttons, in step order: clear Play services, clear
     * the Play Store, restart.
     */
    private static List<Boolean> steps(AlertDialog wizard) {
        List<Boolean> enabled = new ArrayList<>();
        for (int id : new int[]{R.id.clearGpServiceBTN, R.id.clearGpBTN, R.id.restartAppBTN}) {
            enabled.add(((Button) wizard.findViewById(id)).isEnabled());
        }
        return enabled;
    }

    /**
     * Consumes the next started activity and expects the internal-storage settings screen with a
     * package: URI naming the package that step clears.
     */
    private static void assertSettings(PlayActivity play, String packageName) {
        Intent settings = shadowOf(play).getNextStartedActivity();
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, settings.getAction());
        assertEquals("package:" + packageName, settings.getDataString());
    }
}
