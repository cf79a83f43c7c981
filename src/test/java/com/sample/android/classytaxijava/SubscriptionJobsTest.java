/*
 * Robolectric tests of the premium offer screen and of how subscription states reach the play
 * screen. setUp points stub.cloud.dir at a temporary folder. tearDown signs out of Firebase Auth
 * and reactivates Remote Config without the test file, so neither carries over to the next test.
 * The first test opens the offer for the merge feature and tries the yearly plan signed out and
 * then signed in. The second switches on server mode, writes SubscriptionStatus rows through
 * LocalDataSource, and checks that PlayActivity's banners and the data-bound plan labels follow
 * them; then it posts a purchase event through the billing lifecycle and checks that the server's
 * answer clears them.
 */
package com.sample.android.classytaxijava;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.ixvarex.snap.bingo.activity.PremiumOfferActivity;
import com.ixvarex.snap.bingo.databinding.DialogSubscriptionManagerBinding;
import com.sample.android.classytaxijava.data.SubscriptionStatus;
import com.sample.android.classytaxijava.data.disk.AppDatabase;
import com.sample.android.classytaxijava.data.disk.LocalDataSource;
import com.sample.android.classytaxijava.data.network.SubscriptionServer;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying premium on the offer screen, and the server's subscription states on the play screen,
 * through the app's own classes. Play Billing is the real library and can't reach Play
 * here, and the subscription server is the stand-in that knows no subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Set before anything opens, so every reader of stub.cloud.dir in this test sees this
        // test's folder.
        System.setProperty("stub.cloud.dir", folder.getRoot().getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.cloud.dir");
        FirebaseAuth.getInstance().signOut();
        // Later tests start from Remote Config's defaults again.
        System.clearProperty("stub.remote.config");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Idling right after the fetch lets its callbacks finish within this test rather than the
        // next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 10 seconds of wall time, idling the main looper before each check so that
     * posted LiveData updates get delivered; between rounds it sleeps 10 ms, and on timeout it
     * fails naming what never arrived.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("never came: " + what);
            }
            Thread.sleep(10);
        }
    }

    static SubscriptionStatus status(String sku, boolean active, boolean willRenew) {
        SubscriptionStatus status = new SubscriptionStatus();
        status.sku = sku;
        // The purchase token is "token-" plus the SKU, so each status is distinct.
        status.purchaseToken = "token-" + sku;
        status.isEntitlementActive = active;
        status.willRenew = willRenew;
        // A fixed expiry lets the test compute the restore banner's date from the same value.
        status.activeUntilMillisec = 1767225600000L;
        return status;
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void offerScreenShowsTheWantedFeatureFirstAndABuyWithoutPlayLeavesTheUserFree() throws Exception {
        // Resets the static card limit so the last check can show the failed buy did not raise it.
        PlayActivity.MAX_CARDS_IN_DECK = PlayActivity.MAX_CARDS_IN_DECK_DEFAULT;
        AppHost.boot();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumOfferActivity.class)
                .putExtra("userWant", PremiumOfferActivity.premiumTypes.MERGE.name());
        PremiumOfferActivity offer = Robolectric.buildActivity(PremiumOfferActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView features = offer.findViewById(R.id.premiumRV);
        // 13 feature rows, with the merge feature first because userWant is MERGE.
        assertEquals(13, features.getAdapter().getItemCount());
        assertEquals(offer.getString(R.string.merge_reason_title), text(features.getChildAt(0), R.id.featureTitleTV));
        // The 1-month plan waits for Remote Config's SUB_1_MONTH_EN; 1 year and 3 months are offered.
        assertFalse(shown(offer, R.id.PremiumOffer1FL));
        assertTrue(shown(offer, R.id.PremiumOffer2FL));
        assertTrue(shown(offer, R.id.PremiumOffer3FL));

        View yearPlan = offer.findViewById(R.id.PremiumOffer2FL).findViewById(R.id.premiumOfferCV);
        yearPlan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, the tap only shows the sign-in toast.
        assertTrue(ShadowToast.showedToast(offer.getString(R.string.hey_there_please_sign_in_before_you_can_make_any_purchases_thank_you)));

        // Signs in through Firebase Auth with a Google credential, so the next tap gets past the
        // sign-in check.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("player@example.com", null));
        yearPlan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signed in, the buy reaches Play Billing, which yields the not-supported toast; the offer
        // stays open and the card limit is unchanged.
        assertTrue(ShadowToast.showedToast(offer.getString(R.string.subscription_not_supported)));
        assertFalse(offer.isFinishing());
        assertEquals(PlayActivity.MAX_CARDS_IN_DECK_DEFAULT, PlayActivity.MAX_CARDS_IN_DECK);
    }

    @Test
    public void serverSubscriptionStatesDriveThePlayBannersAndPlanLabels() throws Exception {
        // Server mode, activated by an earlier start as Remote Config does.
        File config = folder.newFile("remote.properties");
        Files.write(config.toPath(), "MY_SERVER_EN=true\n".getBytes());
        System.setProperty("stub.remote.config", config.getPath());
        // Activating before the play screen opens means it starts with MY_SERVER_EN already true.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        shadowOf(Looper.getMainLooper()).idle();
        PlayActivity play = AppHost.openPlayScreen().get();

        // The messaging token goes to the server once.
        String token = PreferenceManager.getDefaultSharedPreferences(play).getString("CURR_TOKEN", "");
        assertFalse(token.isEmpty());
        waitFor("token registration", () -> SubscriptionServer.recordedCalls().contains("registerInstanceId " + token));

        SubscriptionStatusViewModel statusModel = new ViewModelProvider(play).get(SubscriptionStatusViewModel.class);
        // Inflated off-screen and bound to the activity's view model with the activity as
        // lifecycle owner; each executePendingBindings below applies the latest labels.
        DialogSubscriptionManagerBinding plans = DataBindingUtil.inflate(play.getLayoutInflater(), R.layout.dialog_subscription_manager, null, false);
        plans.setLifecycleOwner(play);
        plans.setSubscriptionViewModel(statusModel);
        View labels = plans.getRoot();
        // Rows are written straight into the local subscription table through the app database;
        // the screen is expected to react to these rows.
        LocalDataSource table = new LocalDataSource(AppDatabase.getInstance(play), Executors.newSingleThreadExecutor());

        // Account hold: the banner, its tap to the plan's Play page, and the plan's label.
        SubscriptionStatus hold = status("3_months_subscription", false, true);
        hold.isAccountHold = true;
        // A hold on the 3-month SKU should show only the hold banner inside home_small_card and
        // relabel only that plan.
        table.updateSubscriptions(Collections.singletonList(hold));
        waitFor("account hold banner", () -> shown(play, R.id.account_hold_messageTV));
        plans.executePendingBindings();
        assertTrue(shown(play, R.id.home_small_card));
        assertFalse(shown(play, R.id.home_restore_message));
        assertEquals(play.getString(R.string.subscription_status_account_hold), text(labels, R.id.subscription_option_3months_premium_button));
        assertEquals(play.getString(R.string._1_year_premium_plan), text(labels, R.id.subscription_option_1year_premium_button2));
        play.findViewById(R.id.home_small_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(play).getNextStartedActivity();
        // Tapping the card opens Play's subscription page for the held SKU and this package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=3_months_subscription&package=" + play.getPackageName(),
                store.getDataString());

        // Cancelled, grace period and bought for another account, at once.
        SubscriptionStatus restore = status("1year_subscription", true, false);
        SubscriptionStatus grace = status("1_month_subscription", true, true);
        grace.isGracePeriod = true;
        SubscriptionStatus transfer = status("weekly_subscription", false, false);
        transfer.subAlreadyOwned = true;
        transfer.isLocalPurchase = true;
        // Three statuses at once: entitled but not renewing, entitled in a grace period, and
        // unentitled but owned elsewhere; the hold row is no longer listed, so its banner must
        // hide, and the restore banner shows the expiry in the default date format.
        table.updateSubscriptions(Arrays.asList(restore, grace, transfer));
        waitFor("restore banner", () -> shown(play, R.id.home_restore_message));
        plans.executePendingBindings();
        assertTrue(text(play.getWindow().getDecorView(), R.id.home_restore_message)
                .contains(DateFormat.getDateInstance().format(new Date(restore.activeUntilMillisec))));
        assertTrue(shown(play, R.id.home_grace_period_message));
        assertTrue(shown(play, R.id.transfer_messageTV));
        assertFalse(shown(play, R.id.account_hold_messageTV));
        assertEquals(play.getString(R.string.subscription_status_restore), text(labels, R.id.subscription_option_1year_premium_button2));
        assertEquals(play.getString(R.string.subscription_status_grace_period), text(labels, R.id.subscription_option_monthly_button));
        assertEquals(play.getString(R.string.subscription_status_transfer), text(labels, R.id.subscription_option_weekly_button));
        assertEquals(play.getString(R.string._3_month_premium_plan), text(labels, R.id.subscription_option_3months_premium_button));
        assertEquals(View.VISIBLE, labels.findViewById(R.id.settings_transfer_message).getVisibility());
        // The close button hides the whole banner card.
        play.findViewById(R.id.cancelBilingWarningIB).performClick();
        assertFalse(shown(play, R.id.home_small_card));

        // A purchase Play reports goes to the server, which knows no subscription: all clears.
        List<Purchase> purchases = Collections.singletonList(new Purchase(
                "{\"productIds\":[\"weekly_subscription\"],\"purchaseToken\":\"token-weekly\",\"purchaseState\":1}", ""));
        // Setting the lifecycle's event LiveData posts the purchase as if Play had reported it;
        // after the server registers it, the test expects the banners to hide and the labels to
        // return to plan names.
        SubApp.getBillingClientLifecycle().purchaseUpdateEvent.setValue(purchases);
        waitFor("purchase registration", () -> SubscriptionServer.recordedCalls().contains("registerSubscription weekly_subscription token-weekly"));
        waitFor("banners cleared", () -> !shown(play, R.id.home_grace_period_message));
        plans.executePendingBindings();
        assertFalse(shown(play, R.id.transfer_messageTV));
        assertEquals(play.getString(R.string.weekly_premium_plan), text(labels, R.id.subscription_option_weekly_button));
    }
}
