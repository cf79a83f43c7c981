/*
 * Shows a premium offer screen with three parts: a list of feature cards, three subscription cards
 * with prices, and a rewarded-ad card that can grant the requested feature without a purchase.
 * onCreate reads the requested feature from the "userWant" intent extra and builds the feature
 * list with that feature first. It then fills the prices in one of two ways, chosen by the
 * MY_SERVER_EN remote-config flag together with PlayActivity.debugServerEN: from
 * billingClientLifecycle's cached product details, or from its own BillingClient, which queries
 * the three subscription products. A subscription card tap goes through buySKU, which needs a
 * signed-in, non-anonymous Firebase user and then either calls billingViewModel or launches the
 * Play billing flow with the first offer of the matching product. Purchase results arrive through
 * onPurchasesUpdated or the purchaseUpdateEvent2 observer, and either can close the screen; a
 * watched rewarded ad instead returns RESULT_OK with the requested type's ordinal.
 */
package com.ixvarex.snap.bingo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.PremiumFeaturesAdapter;
import com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding;
import com.ixvarex.snap.bingo.libs.SecureStorage;
import com.ixvarex.snap.bingo.model.PremiumFeatureC;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the feature adapter's tag listener, the BillingClient's purchase listener
 * and the acknowledge callback. billingViewModel, subscriptionViewModel, billingClientLifecycle,
 * purchaseUpdateEventObserve and mFirebaseRemoteConfig are used here as members of
 * BillingWrapActivity.
 */
public class PremiumOfferActivity extends BillingWrapActivity implements PremiumFeaturesAdapter.OnTagClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Used as the tag for every log line in this class.
     */
    protected String className = "PremiumOfferActivity";
    /**
     * ButterKnife fills this field and the other bound views below only when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    @BindView(R.id.AdsOfferCL)
    ConstraintLayout AdsOfferCL;
    @BindView(R.id.appName2LL)
    LinearLayout appName2LL;
    @BindView(R.id.free4AdsCV)
    CardView free4AdsCV;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cancelPremiumIB)
    ImageButton cancelPremiumIB;
    @BindView(R.id.premiumRV)
    RecyclerView premiumRV;
    /**
     * Set in onCreate before setPremiumFeaturesRV runs, because that method passes me.get() to the
     * adapter as its click listener; a null reference there would give the adapter no listener.
     */
    WeakReference me;
    /**
     * The feature the caller asked about, taken from the "userWant" extra with MORE_CARDS as the
     * default. It decides which feature card is listed first, and its ordinal is returned when a
     * rewarded ad is watched.
     */
    premiumTypes userWant;
    /**
     * Raw list assigned by the product details response in setBilling and searched by product id
     * in buySKU. It stays null until that query answers, so an early tap ends in the
     * product_not_found toast.
     */
    List mSkuDetailsList;
    /**
     * Created only in setBilling, so it stays null when the server path was chosen; buySKU touches
     * it only on the non-server branch of the same flag test.
     */
    private BillingClient mBillingClient;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the loaded rewarded ad. It is cleared when loading fails or once the ad is shown, so
     * one loaded ad is shown at most once; taps while it is null only log.
     */
    private RewardedAd mRewardedAd;

    /**
     * Runs only when the task succeeded with a non-null result and mAuth is given. It then records
     * the task's result string as a key whose value is the current user's uid, under
     * userRef/devicePolicy/<encoded token>/<new push id>.
     */
    private static void handleDevicePolicyTask(Purchase purchase, DatabaseReference userRef, FirebaseAuth mAuth, Task<String> devicePolicy) {
        if (devicePolicy.isSuccessful() && devicePolicy.getResult() != null) {
            try {
                // URL-safe Base64 without padding or line breaks turns the purchase token into one
                // path segment, because standard Base64 can contain '/', which the database would
                // read as a path separator.
                String devicePolicyEnc = Base64.encodeToString(purchase.getPurchaseToken().getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                // push() adds a child with a fresh unique key, so repeated calls for the same
                // token add entries instead of overwriting earlier ones.
                DatabaseReference devicePolicyUserRef = userRef.child("devicePolicy").child(devicePolicyEnc).push();
                Map userMap = new HashMap();
                if (mAuth != null) {
                    userMap.put((String) devicePolicy.getResult(), mAuth.getCurrentUser().getUid());
                    devicePolicyUserRef.updateChildren(userMap);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds thirteen feature entries in a fixed order, moves the one matching userWant to the
     * top, attaches the adapter, and then starts loading prices through the server or the Play
     * path. RECORD_SETTINGS, STORAGE_SETTINGS, MORE_WRITING and BLUE_LIGHT_FILTER have no entry,
     * so a userWant of one of those leaves the order unchanged.
     */
    void setPremiumFeaturesRV() {
        List<PremiumFeatureC> premiumFeatureL = new ArrayList<>();

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.see_everything), getString(R.string.access_details), premiumTypes.TRENDS));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.unlimited_usage), getString(R.string.unlimited), premiumTypes.UNLIMITED));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.easy), getString(R.string.rename_all_your_cards), premiumTypes.UNLIMITED_RENAME));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.personal_style), getString(R.string.set_color), premiumTypes.STYLE));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.no_ads), "", premiumTypes.ADS_REMOVE));

        // The 2000 appended to this text is the same deck size that onPurchasesUpdated sets in
        // PlayActivity.MAX_CARDS_IN_DECK after a subscription purchase.
        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.more_cards), getString(R.string.play_more) + "2000)", premiumTypes.MORE_CARDS));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.merge_reason_title), getString(R.string.merge_reason), premiumTypes.MERGE));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.share_and_backup), getString(R.string.share_bakup_clone_with_links) + "\n" + getString(R.string.share_more_Decks), premiumTypes.LINK));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.offline), getString(R.string.use_offline), premiumTypes.OFFLINE));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.better_cards), getString(R.string.create_deck), premiumTypes.BETTER_GOOD_CARDS));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.dual_device_access), getString(R.string.use_your_subscription_on_up_to_2_devices_at_once_seamless_unified), premiumTypes.MULTI_DEVICE));

        premiumFeatureL.add(new PremiumFeatureC(getString(R.string.support_us), getString(R.string.purchase_sippurt_us), premiumTypes.SUPPORT_US));

        premiumFeatureL.add(new PremiumFeatureC("", "", premiumTypes.TERMS));

        // Comparing names is the same as comparing the enum values. For example, with userWant =
        // MERGE at index 6, remove(6) followed by add(0, …) puts MERGE first and shifts TRENDS
        // through MORE_CARDS down one place; the break is needed because the list's indices change
        // once it has been edited.
        for (int i = 0; i < premiumFeatureL.size(); i++) {
            Log.d(className, "setPremiumFeaturesRV: premiumFeatureL= " + premiumFeatureL.get(i).getpType().name() + " userWant.name()=" + userWant.name());
            if (premiumFeatureL.get(i).getpType().name().equals(userWant.name())) {
                premiumFeatureL.add(0, premiumFeatureL.remove(i));

                break;
            }
        }

        Log.d(className, "setPremiumFeaturesRV: premiumFeatureL.size= " + premiumFeatureL.size());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        premiumRV.setLayoutManager(linearLayoutManager1);

        // The adapter gets the application context and calls back into this activity through the
        // weak reference set in onCreate.
        PremiumFeaturesAdapter premiemFeaturesAdapter = new PremiumFeaturesAdapter(getApplicationContext(), (PremiumFeaturesAdapter.OnTagClickListener) me.get(), premiumFeatureL);

        premiumRV.setAdapter(premiemFeaturesAdapter);
        premiumRV.setVisibility(View.VISIBLE);

        // The same two-flag test appears in buySKU, so the prices shown and the purchase path come
        // from the same source as long as the flags do not change in between.
        if (mFirebaseRemoteConfig.getBoolean("MY_SERVER_EN") && PlayActivity.debugServerEN) {
            Log.d(className, "setPremiumFeaturesRV: MY_SERVER_EN ");
            setMyServerBilling();
        } else {
            Log.d(className, "setPremiumFeaturesRV: MY APP EN ");
            setBilling();
        }

    }

    /**
     * A tap on the outer layout is forwarded to the card, so both start the same rewarded-ad flow.
     */
    void setAdsCV() {
        AdsOfferCL.setOnClickListener(view -> free4AdsCV.performClick());
        free4AdsCV.setOnClickListener(view -> {
            if (mRewardedAd != null) {
                // The result is sent only after the reward callback fires, so closing the ad early
                // leaves the screen open.
                mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d(className, "The user earned the reward.");
                        int rewardAmount = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();

                        final Intent intent = new Intent();
                        intent.putExtra("USER_WATCHED_REWARD_ADS", true);
                        // The caller receives the enum ordinal rather than its name, so it must
                        // decode the value with the same premiumTypes order.
                        intent.putExtra("REQUESTED_PREMIUM_TYPE", userWant.ordinal());
                        // RESULT_OK with USER_WATCHED_REWARD_ADS set to true tells the caller that
                        // an ad was watched instead of a purchase being made.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                Log.d(className, "The rewarded ad wasn't ready yet.");
            }


        });
    }

    /**
     * The order of setup matters: views are bound before they are used, the weak self reference is
     * set before the feature list is built, and setRemoteConfig runs before the methods that read
     * mFirebaseRemoteConfig flags.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PremiumOfferLayoutBinding binding = PremiumOfferLayoutBinding.inflate(getLayoutInflater());

        setContentView(R.layout.activity_premium_offer);

        binding.setLifecycleOwner(this);
        binding.setBillingViewModel(billingViewModel);
        binding.setSubscriptionViewModel(subscriptionViewModel);
        DataBindingUtil.setContentView(this, R.layout.activity_premium_offer);

        // Binding after the last setContentView call makes every @BindView field point at the
        // views of the content that is actually shown.
        ButterKnife.bind(this);

        // Keeps the screen awake while the offer is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        me = new WeakReference(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.Premium));


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        String userWantStr = getIntent().getStringExtra("userWant");
        // valueOf throws IllegalArgumentException for a string that is not an exact premiumTypes
        // name; only a missing extra falls back to MORE_CARDS.
        if (userWantStr != null) {
            userWant = premiumTypes.valueOf(userWantStr);
        } else {
            userWant = premiumTypes.MORE_CARDS;
        }

        // Logs an analytics event whose name includes the requested feature, with that same
        // feature attached as the item name.
        addLog2FireBase("inapp " + userWant.name(), "in aap offer " + userWant.name());

        setRemoteConfig();
        // Both the feature list and the price loading that follows depend on userWant and on the
        // remote-config flags set up just above.
        setPremiumFeaturesRV();

        setCancel();

        setBuyCV();

        setAdsCV();


        // The observer is also stored in purchaseUpdateEventObserve. It acts on the first
        // unacknowledged purchase only: it acknowledges the purchase through
        // billingClientLifecycle, returns RESULT_OK with result "THANKU" and finishes. A list that
        // holds only acknowledged purchases leaves the screen open.
        Observer purchaseUpdateObserver = purchaseUpdateEventObserve = new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases) {
                if (purchases != null && !purchases.isEmpty()) {
                    try {
                        Log.d(className, "purchaseUpdateEvent2 purchaseUpdateEventObserve--->" + purchases.toArray().toString());
                        for (Purchase purchase : purchases) {
                            if (!purchase.isAcknowledged()) {

                                billingClientLifecycle.acknowledgePurchase(purchase.getPurchaseToken());

                                Log.d(className, "New Sunscrpitoin, closing the premium wall");
                                final Intent intent = new Intent();
                                intent.putExtra("result", "THANKU");
                                setResult(RESULT_OK, intent);
                                finish();

                                break;
                            }
                        }
                        Log.d(className, "about to finish PremiumOfferActivity");
                    } catch (Exception e) {
                        Log.e(className, "Exception while acknowledging purchase", e);
                    }
                }
            }
        };
        // Observing with this activity as lifecycle owner stops the updates when the activity is
        // destroyed.
        billingClientLifecycle.purchaseUpdateEvent2.observe(this, purchaseUpdateObserver);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, and this is the only load in the activity; the ad card does
        // nothing useful until onAdLoaded stores the ad.
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(className, loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(className, "Ad was loaded.");
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(className, "Ad was shown.");
                                // Cleared as soon as the ad shows so the same ad object is never
                                // shown twice; since no new ad is loaded, later taps only log.
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d(className, "Ad failed to show.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d(className, "Ad was dismissed.");
                            }
                        });
                    }
                });
    }

    /**
     * Returns true only for a non-anonymous Firebase user. For an anonymous user or no user, it
     * starts triggerSignIn as a side effect and returns false, so callers should stop their action
     * on false.
     */
    boolean isUserSignedIn() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            if (currentUser.isAnonymous()) {
                Log.d(className, "isAnonymous");
                triggerSignIn();
                return false;
            }
            Log.d(className, "user is Signedin");
            return true;
        } else {
            triggerSignIn();
            return false;
        }
    }

    /**
     * Wires the app bar animation and the three subscription card taps. The three frames include
     * the same card layout, so each lookup of premiumOfferCV and the price fields has to be scoped
     * to its own frame.
     */
    void setBuyCV() {

        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //  Vertical offset == 0 indicates appBar is fully expanded.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    //Collapsed
                    appName2LL.setVisibility(View.VISIBLE);
                } else {
                    //Expanded
                    appName2LL.setVisibility(View.GONE);


                    // The pulse is restarted on every offset change while the bar is not fully
                    // collapsed, so scrolling replays the one-second animation on all three cards.
                    View PremiumOffer2FL = findViewById(R.id.PremiumOffer2FL);
                    CardView premiumOffer2cv = (CardView) PremiumOffer2FL.findViewById(R.id.premiumOfferCV);
                    YoYo.with(Techniques.Pulse).duration(1000).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(premiumOffer2cv);

                    View PremiumOffer3FL = findViewById(R.id.PremiumOffer3FL);
                    CardView premiumOffer3cv = (CardView) PremiumOffer3FL.findViewById(R.id.premiumOfferCV);
                    YoYo.with(Techniques.Pulse).duration(1000).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(premiumOffer3cv);

                    View PremiumOffer1FL = findViewById(R.id.PremiumOffer1FL);
                    CardView premiumOffer1cv = (CardView) PremiumOffer1FL.findViewById(R.id.premiumOfferCV);
                    YoYo.with(Techniques.Pulse).duration(1000).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(premiumOffer1cv);

                }
            }
        });

        View PremiumOffer1FL = findViewById(R.id.PremiumOffer1FL);
        CardView premiumOffer1cv = (CardView) PremiumOffer1FL.findViewById(R.id.premiumOfferCV);
        // The one-month card is shown only when the SUB_1_MONTH_EN flag is true; the other two
        // cards stay visible.
        if (mFirebaseRemoteConfig.getBoolean("SUB_1_MONTH_EN")) {
            PremiumOffer1FL.setVisibility(View.VISIBLE);
        } else {
            PremiumOffer1FL.setVisibility(View.GONE);
        }
        // Frame 1 buys the one-month product, frame 2 the one-year product and frame 3 the
        // three-month product. This matches the id order used when prices are filled from the
        // server cache.
        premiumOffer1cv.setOnClickListener(view -> buySKU(view, getString(R.string.PREMIUM_1_MONTH_OFFER_ID)));

        FrameLayout PremiumOffer2FL = (FrameLayout) findViewById(R.id.PremiumOffer2FL);
        CardView premiumOffer2cv = (CardView) PremiumOffer2FL.findViewById(R.id.premiumOfferCV);
        premiumOffer2cv.setOnClickListener(view -> buySKU(view, getString(R.string.PREMIUM_1_YEAR_OFFER_ID)));

        FrameLayout PremiumOffer3FL = (FrameLayout) findViewById(R.id.PremiumOffer3FL);
        CardView premiumOffer3cv = (CardView) PremiumOffer3FL.findViewById(R.id.premiumOfferCV);
        mFirebaseRemoteConfig.getBoolean("SUB_3_MONTHS_EN");
        premiumOffer3cv.setOnClickListener(view -> buySKU(view, getString(R.string.PREMIUM_3_MONTHS_OFFER_ID)));
    }

    /**
     * Uses pageName as the analytics event name and adds item as ITEM_NAME only when it is
     * non-empty. mFirebaseAnalytics must already be set, which onCreate does before its first
     * call.
     */
    void addLog2FireBase(String item, String pageName) {
        Bundle bundle = new Bundle();
        if (!item.isEmpty()) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
        }
        mFirebaseAnalytics.logEvent(pageName, bundle);
    }

    /**
     * Checks sign-in first, so an anonymous user gets the sign-in prompt and a toast instead of a
     * billing flow. In server mode the product id goes to billingViewModel. Otherwise the id is
     * matched against the queried product details and the first offer is launched; the result
     * arrives in onPurchasesUpdated because this activity is the client's listener.
     */
    void buySKU(View view, String pID) {
        if (!isUserSignedIn()) {
            Toast.makeText(view.getContext(), R.string.hey_there_please_sign_in_before_you_can_make_any_purchases_thank_you, Toast.LENGTH_LONG).show();
            return;
        }

        if (mFirebaseRemoteConfig.getBoolean("MY_SERVER_EN") && PlayActivity.debugServerEN) {

            billingViewModel.buyPremium(pID);

        } else {
            if (mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK) {

                ProductDetails selectedSku = null;
                // Copies the raw field into a typed local so the loop can read ProductDetails
                // without casting.
                List<ProductDetails> mSkuDetailsList = this.mSkuDetailsList;
                if (mSkuDetailsList != null) {
                    for (ProductDetails productDetails : mSkuDetailsList) {
                        if (productDetails.getProductId().equals(pID)) {
                            selectedSku = productDetails;
                            break;
                        }
                    }
                }
                // A null selection covers two cases: a query that has not answered yet and an id
                // Play did not return.
                if (selectedSku == null) {
                    Toast.makeText(view.getContext(), R.string.product_not_found, Toast.LENGTH_LONG).show();
                    return;
                }

                List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = selectedSku.getSubscriptionOfferDetails();
                if (offerDetailsList == null || offerDetailsList.isEmpty()) {
                    Toast.makeText(view.getContext(), R.string.no_subscription_offers_available, Toast.LENGTH_LONG).show();
                    return;
                }

                // Picks the first offer.
                String offerToken = offerDetailsList.get(0).getOfferToken();

                // Only one product goes into the flow; Play requires an offer token for each
                // subscription product, which is why an empty offer list stops the purchase above.
                com.google.common.collect.ImmutableList productDetailsParamsList =
                        com.google.common.collect.ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(selectedSku)
                                        .setOfferToken(offerToken)
                                        .build()
                        );

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

                mBillingClient.launchBillingFlow(this, flowParams);
            } else {
                Toast.makeText(view.getContext(), R.string.subscription_not_supported, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Closing through this button calls finish without setResult, so the caller receives the
     * default RESULT_CANCELED.
     */
    void setCancel() {

        Log.d(className, "setCancel: ");
        cancelPremiumIB.setOnClickListener(view -> {
            Log.d(className, "cancelPremiumIB clicked: ");
            finish();
        });
    }

    /**
     * Shows a toast only; callers must still return on their own after calling it.
     */
    private void handleFailure() {
        // Shows a generic error message to the user.
        Toast.makeText(this, "Oops! Something went wrong. 🙁 Let's try that again!", Toast.LENGTH_LONG).show();
        return;
    }

    /**
     * Fills the three cards from billingClientLifecycle's cached map of product id to details. It
     * fails early with a toast when the lifecycle object or its LiveData value is missing.
     */
    void setMyServerBilling() {
        Log.d(className, "setBilling: ");

        // Ensure the data is loaded; otherwise, show an error.
        if (billingClientLifecycle == null || billingClientLifecycle.skusWithSkuDetails.getValue() == null) {
            handleFailure();
            return;
        }

        // The order of ids here maps index 0, 1 and 2 onto PremiumOffer1FL, 2FL and 3FL. It must
        // match the ids used by the card taps in setBuyCV.
        List<String> skuList = new ArrayList<>();
        skuList.add(getString(R.string.PREMIUM_1_MONTH_OFFER_ID));
        skuList.add(getString(R.string.PREMIUM_1_YEAR_OFFER_ID));
        skuList.add(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID));
        List<ProductDetails> skuDetailsList = new ArrayList<>();

        if (billingClientLifecycle.skusWithSkuDetails.getValue() != null) {
            for (String productId : skuList) {
                ProductDetails skuDetail =
                        billingClientLifecycle.skusWithSkuDetails.getValue().get(productId);
                // Map.get returns null for an id that is not in the cache, so the list always gets
                // three entries, some of which may be null.
                skuDetailsList.add(skuDetail);
            }
        }

        Log.d(className, "onSkuDetailsResponse: skuDetailsList=" + skuDetailsList.size());
        if (skuDetailsList.size() > 0) {
            FrameLayout PremiumOffer1FL = (FrameLayout) findViewById(R.id.PremiumOffer1FL);
            FrameLayout PremiumOffer2FL = (FrameLayout) findViewById(R.id.PremiumOffer2FL);
            FrameLayout PremiumOffer3FL = (FrameLayout) findViewById(R.id.PremiumOffer3FL);

            List<TextView> subscriptionPeriodTVs = new ArrayList<>();
            subscriptionPeriodTVs.add(PremiumOffer1FL.findViewById(R.id.subscriptionPeriodTV));
            subscriptionPeriodTVs.add(PremiumOffer2FL.findViewById(R.id.subscriptionPeriodTV));
            subscriptionPeriodTVs.add(PremiumOffer3FL.findViewById(R.id.subscriptionPeriodTV));

            List<TextView> buyPriceTVs = new ArrayList<>();
            buyPriceTVs.add(PremiumOffer1FL.findViewById(R.id.buyPriceTV));
            buyPriceTVs.add(PremiumOffer2FL.findViewById(R.id.buyPriceTV));
            buyPriceTVs.add(PremiumOffer3FL.findViewById(R.id.buyPriceTV));

            List<TextView> pricePerMonthTVs = new ArrayList<>();
            pricePerMonthTVs.add(PremiumOffer1FL.findViewById(R.id.pricePerMonthTV));
            pricePerMonthTVs.add(PremiumOffer2FL.findViewById(R.id.pricePerMonthTV));
            pricePerMonthTVs.add(PremiumOffer3FL.findViewById(R.id.pricePerMonthTV));

            // The first product must exist because the currency for all three cards is taken from
            // it.
            if (skuDetailsList.get(0) == null) {
                Toast.makeText(this, "Oops! Something went wrong. 🙁 Let's try that again later!", Toast.LENGTH_LONG).show();

                return;
            }
            Currency currency = Currency.getInstance(skuDetailsList.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode());

            // For each product this reads its first offer's first pricing phase, which gives an
            // ISO 8601 period such as "P1Y" or "P3M". The period is parsed into a number of
            // months, and the monthly price is the price divided by those months, formatted as the
            // currency symbol plus the amount plus "/mo".
            for (int i = 0; i < skuDetailsList.size(); i++) {

                buyPriceTVs.get(i).setText(skuDetailsList.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                String period = skuDetailsList.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                float pricePerMonth = 0;
                // The rewritten label ends in "S" or spaces, so the later "M" and "W" tests do not
                // match it again. For example, "P1Y" becomes 12 months and the label "  1 " plus
                // YEAR plus two spaces.
                if (period.endsWith("Y")) {
                    // do something when string ends with "y"
                    period = period.replace("P", "").replace("Y", "");
                    pricePerMonth = Integer.parseInt(period) * 12;
                    period = " " + " " + period + " " + getString(R.string.YEAR) + ((Integer.parseInt(period) > 1) ? "S" : "  ");
                    subscriptionPeriodTVs.get(i).setText(period);
                }
                // For "P3M", the parsed value 3 becomes both the month count and the label "3 "
                // plus MONTH plus "S"; a single month gets a leading space instead of the plural
                // S.
                if (period.endsWith("M")) {
                    // do something when string ends with "M"
                    period = period.replace("P", "").replace("M", "");
                    pricePerMonth = Integer.parseInt(period);
                    period = ((pricePerMonth > 1) ? "" : " ") + (int) pricePerMonth + " " + getString(R.string.MONTH) + ((pricePerMonth > 1) ? "S" : " ");
                    subscriptionPeriodTVs.get(i).setText(period);
                }
                if (period.endsWith("W")) {
                    // do something when string ends with "W"
                    period = period.replace("P", "").replace("M", "");
                    pricePerMonth = Integer.parseInt(period) / 4;
                    period = (int) pricePerMonth + " " + getString(R.string.WEEK) + ((Integer.parseInt(period) > 1) ? "S " : "  ");
                    subscriptionPeriodTVs.get(i).setText(period);
                }
                // Micros are millionths of the currency unit. For example, 8,990,000 micros for
                // three months gives 8.99 / 3 = 2.9967.
                pricePerMonth = skuDetailsList.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f / pricePerMonth;

                // "#.##" keeps at most two decimals and drops trailing zeros, so 2.9967 is shown
                // as "3" and 29.99 / 12 = 2.4992 as "2.5".
                DecimalFormat df = new DecimalFormat("#.##");
                String pricePerMonths = df.format(pricePerMonth);
                pricePerMonthTVs.get(i).setText(currency.getSymbol() + pricePerMonths + "/mo");
            }


        } else {

            Snackbar.make(getWindow().getDecorView().getRootView(), "Error", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }

    }

    /**
     * Builds a BillingClient with pending purchases enabled and this activity as its listener,
     * connects, and on an OK setup queries the three ids as subscription products. The answer
     * fills mSkuDetailsList for buySKU and writes prices into the cards. Cards are filled by
     * position in the returned list, while taps pick products by id.
     */
    void setBilling() {
        Log.d(className, "setBilling: ");
        PendingPurchasesParams pendingPurchasesParams =
                PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .enablePrepaidPlans()
                        .build();
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(pendingPurchasesParams)
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup leaves the cards without prices and mSkuDetailsList null, so any
                // tap on the Play path then shows product_not_found.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    final List<String> skuList = new ArrayList<>();
                    skuList.add(getString(R.string.PREMIUM_1_MONTH_OFFER_ID));
                    skuList.add(getString(R.string.PREMIUM_1_YEAR_OFFER_ID));
                    skuList.add(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID));

                    // Step 2: Query Product Details
                    // Create a list of QueryProductDetailsParams.Product objects
                    List<QueryProductDetailsParams.Product> queryProductList = new ArrayList<>();
                    for (int i = 0; i < skuList.size(); i++) {
                        queryProductList.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(skuList.get(i))
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                        );
                    }
                    ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.copyOf(queryProductList);
                    // Build the QueryProductDetailsParams
                    QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
                    mBillingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                            // Assigned before the null check, so a failed query stores null and
                            // buySKU treats every product as not found.
                            mSkuDetailsList = productDetailsList;


                            if (productDetailsList != null) {
                                Log.d(className, "onProductDetailsResponse: productDetailsList=" + productDetailsList.size());
                                if (productDetailsList.size() > 0) {
                                    FrameLayout PremiumOffer1FL = (FrameLayout) findViewById(R.id.PremiumOffer1FL);
                                    FrameLayout PremiumOffer2FL = (FrameLayout) findViewById(R.id.PremiumOffer2FL);
                                    FrameLayout PremiumOffer3FL = (FrameLayout) findViewById(R.id.PremiumOffer3FL);

                                    List<TextView> subscriptionPeriodTVs = new ArrayList<>();
                                    subscriptionPeriodTVs.add((TextView) PremiumOffer1FL.findViewById(R.id.subscriptionPeriodTV));
                                    subscriptionPeriodTVs.add((TextView) PremiumOffer2FL.findViewById(R.id.subscriptionPeriodTV));
                                    subscriptionPeriodTVs.add((TextView) PremiumOffer3FL.findViewById(R.id.subscriptionPeriodTV));

                                    List<TextView> buyPriceTVs = new ArrayList<>();
                                    buyPriceTVs.add((TextView) PremiumOffer1FL.findViewById(R.id.buyPriceTV));
                                    buyPriceTVs.add((TextView) PremiumOffer2FL.findViewById(R.id.buyPriceTV));
                                    buyPriceTVs.add((TextView) PremiumOffer3FL.findViewById(R.id.buyPriceTV));

                                    List<TextView> pricePerMonthTVs = new ArrayList<>();
                                    pricePerMonthTVs.add((TextView) PremiumOffer1FL.findViewById(R.id.pricePerMonthTV));
                                    pricePerMonthTVs.add((TextView) PremiumOffer2FL.findViewById(R.id.pricePerMonthTV));
                                    pricePerMonthTVs.add((TextView) PremiumOffer3FL.findViewById(R.id.pricePerMonthTV));

                                    // All cards show the currency symbol of the first returned
                                    // product.
                                    Currency currency = Currency.getInstance(productDetailsList.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode());

                                    for (int i = 0; i < productDetailsList.size(); i++) {

                                        if (ViewCompat.getLayoutDirection(buyPriceTVs.get(i)) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                                            buyPriceTVs.get(i).setText(productDetailsList.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                                        } else {
                                            buyPriceTVs.get(i).setText(productDetailsList.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                                        }
                                        String period = productDetailsList.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                        float pricePerMonth = 0;
                                        if (period.endsWith("Y")) {
                                            // do something when string ends with "y"
                                            period = period.replace("P", "").replace("Y", "");
                                            pricePerMonth = Integer.parseInt(period) * 12;
                                            period = " " + " " + period + " " + getString(R.string.YEAR) + ((Integer.parseInt(period) > 1) ? "S" : "  ");
                                            subscriptionPeriodTVs.get(i).setText(period);
                                        }
                                        if (period.endsWith("M")) {
                                            // do something when string ends with "M"
                                            period = period.replace("P", "").replace("M", "");
                                            pricePerMonth = Integer.parseInt(period);
                                            period = ((pricePerMonth > 1) ? "" : " ") + (int) pricePerMonth + " " + getString(R.string.MONTH) + ((pricePerMonth > 1) ? "S" : " ");
                                            subscriptionPeriodTVs.get(i).setText(period);
                                        }
                                        if (period.endsWith("W")) {
                                            // do something when string ends with "W"
                                            period = period.replace("P", "").replace("M", "");
                                            pricePerMonth = Integer.parseInt(period) / 4;
                                            period = (int) pricePerMonth + " " + getString(R.string.WEEK) + ((Integer.parseInt(period) > 1) ? "S " : "  ");
                                            subscriptionPeriodTVs.get(i).setText(period);
                                        }
                                        // Uses the same period parsing and micro-unit division as
                                        // setMyServerBilling, for example 29,990,000 micros over
                                        // twelve months giving "2.5/mo".
                                        pricePerMonth = productDetailsList.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f / pricePerMonth;

                                        DecimalFormat df = new DecimalFormat("#.##");
                                        String pricePerMonths = df.format(pricePerMonth);
                                        pricePerMonthTVs.get(i).setText(currency.getSymbol() + pricePerMonths + "/mo");
                                    }


                                } else {

                                    Snackbar.make(getWindow().getDecorView().getRootView(), "Error", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Handles results of flows launched by mBillingClient. On OK, each PURCHASED item whose first
     * product id is one of the three subscriptions raises the deck limit to 2000 and stores the
     * premium flag, and each unacknowledged PURCHASED item is acknowledged. The screen then closes
     * even if every purchase was still pending; a cancelled or failed result only logs and keeps
     * the offer open.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchasesA) {
        Log.d(className, "PremiumOfferActivity-->onPurchasesUpdated");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesA != null) {
            Log.d(className, "PremiumOfferActivity-->onPurchasesUpdated OK");
            for (Purchase purchase : purchasesA) {
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                    // Only the first product id of each purchase is checked, since each flow here
                    // buys a single product.
                    String sku = purchase.getProducts().get(0);
                    if (sku.equals(getString(R.string.PREMIUM_1_YEAR_OFFER_ID)) || sku.equals(getString(R.string.PREMIUM_1_MONTH_OFFER_ID)) || sku.equals(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID))) {

                        PlayActivity.MAX_CARDS_IN_DECK = 2000;
                        SecureStorage.storeIsPremium(this, true);
                    }
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        // Play Billing refunds purchases that are not acknowledged within three
                        // days, so this call is what keeps the subscription; its result comes back
                        // to onAcknowledgePurchaseResponse.
                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                    }
                }
            }
            finish();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(className, "PremiumOfferActivity-->onPurchasesUpdated CANCEL");
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            Log.d(className, "PremiumOfferActivity-->onPurchasesUpdated UNKOWN");
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
    }

    /**
     * Names arrive through the "userWant" extra and are parsed with valueOf, and ordinals are sent
     * back as REQUESTED_PREMIUM_TYPE. Renaming or reordering the constants therefore changes what
     * callers send and receive.
     */
    public enum premiumTypes {
        TRENDS, UNLIMITED, UNLIMITED_RENAME, STYLE, MORE_CARDS, MERGE, LINK, BETTER_GOOD_CARDS, OFFLINE, RECORD_SETTINGS, STORAGE_SETTINGS, MORE_WRITING, BLUE_LIGHT_FILTER, ADS_REMOVE, SUPPORT_US, TERMS, MULTI_DEVICE
    }


}
