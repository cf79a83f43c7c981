package com.ixvarex.snap.bingo.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.libs.SecureStorage;
import com.ixvarex.snap.bingo.model.BingoC;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayActivity
        extends BillingWrapActivity
        implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener
                 , BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener
                 , BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    public static ArrayList status_l = new ArrayList(); // list[i] contain the status of bingo[i+1]
    private boolean boughtPremuim = false;

    public static int MAX_CARDS_IN_DECK = 200;
    public static int MAX_CARDS_IN_DECK_DEFAULT = 200;

    public static boolean debugServerEN = true;

    SharedPreferences.Editor editor;
    SharedPreferences perf;
    public BingoViewModel mBingoViewModel;
    Map num2CardsTable = new Hashtable();
    @BindView
    LinearLayout adViewLL;
    private FirebaseAnalytics mFirebaseAnalytics;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    @BindView
    BottomNavigationView navigation ;

    // Setup Billing
    private BillingClient mBillingClient;
    @Override
    public boolean allowSimpleAction()
    {
        Log.d("PlayActivity", "allowSimpleAction: ");

        if(mFirebaseRemoteConfig.getBoolean("MY_SERVER_EN") && debugServerEN) {
            Log.d("PlayActivity", "allowSimpleAction: MY_SERVER_EN");
            return allowSimpleActionMyServer();
        }

        MAX_CARDS_IN_DECK = MAX_CARDS_IN_DECK_DEFAULT;
        // Detect if he has a premium subscription
        boughtPremuim = false;
        SecureStorage.storeIsPremium(PlayActivity.this, false);

        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                        Log.d("PlayActivity", "allowSimpleAction: SERVICE_DISCONNECTED ");
                        Calendar calendar = Calendar.getInstance();
                        long now = calendar.getTimeInMillis();
                        if(mFirebaseRemoteConfig.getBoolean("SRV_OFFLINE_GRACE_EN")) {
                            Log.d("PlayActivity", "allowSimpleAction: SRV_OFFLINE_GRACE_EN=" + mFirebaseRemoteConfig.getBoolean("SRV_OFFLINE_GRACE_EN"));
                            Log.d("PlayActivity", "allowSimpleAction: SRV_DISCONNECT_TIME=" + perf.getLong("SRV_DISCONNECT_TIME",0));
                        }

                        if(mFirebaseRemoteConfig.getBoolean("SRV_OFFLINE_GRACE_EN"))
                        {
                            if(perf.getLong("SRV_DISCONNECT_TIME",0) == 0) // grace for specific period of time
                            {
                                editor.putLong("SRV_DISCONNECT_TIME", now);
                                editor.apply();
                            }
                            else if(now > (perf.getLong("SRV_DISCONNECT_TIME",0) + 24*60*60*1000))
                                setBilling();

                        }
                        else
                            setBilling();

                        boughtPremuim = SecureStorage.retrieveIsPremium(PlayActivity.this);
                        if (boughtPremuim) {
                            NavigationView navigationView = findViewById(R.id.nav_view);
                            navigationView.getMenu().findItem(R.id.premium_user_help).setVisible(true);
                            adViewLL.setVisibility(View.GONE);

                            final String EVENT_SUBSCRIPTION_PERSISTED = "SERVICE_DISCONNECTED";
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "");
                            mFirebaseAnalytics.logEvent(EVENT_SUBSCRIPTION_PERSISTED, bundle);
                        }

                    } else {
                        Log.d("PlayActivity", "allowSimpleAction: SERVICE_CONNECTED " + billingResult.getResponseCode());
                        NavigationView navigationView = findViewById(R.id.nav_view);
                        navigationView.getMenu().findItem(R.id.premium_user_help).setVisible(false);

                    }
                    editor.putLong("SRV_DISCONNECT_TIME", 0);
                    editor.apply();
                    if (purchaseList != null) {
                        Log.d("PlayActivity", "allowSimpleAction: purchaseList.size()=" + purchaseList.size());


                        for (int i = 0; i < purchaseList.size(); i++) {
                            if (((Purchase) purchaseList.get(i)).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                Log.d("PlayActivity", "allowSimpleAction: purchaseList PURCHASED");
                                String s = (String) ((Purchase) purchaseList.get(i)).getProducts().get(0);
                                if (s.equals(getString(R.string.PREMIUM_1_YEAR_OFFER_ID)) ||
                                        s.equals(getString(R.string.PREMIUM_1_MONTH_OFFER_ID)) ||
                                        s.equals(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID))) {
                                    MAX_CARDS_IN_DECK = 2000;
                                    adViewLL.setVisibility(View.GONE);
                                    boughtPremuim = true;
                                    SecureStorage.storeIsPremium(PlayActivity.this,boughtPremuim);

                                }
                                if (!((Purchase) purchaseList.get(i)).isAcknowledged()) {
                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(((Purchase) purchaseList.get(i)).getPurchaseToken())
                                                    .build();
                                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, PlayActivity.this);
                                }
                            } else
                                Log.d("PlayActivity", "allowSimpleAction: purchaseList NOT PURCHASED");

                        }
                        editor.putBoolean("DEVICE_POLICY_FIRST_UPDATE_EN", false);
                        editor.apply();


                    }
                    else
                        Log.d("PlayActivity", "allowSimpleAction: purchaseList == null");
                }
            });
            return SecureStorage.retrieveIsPremium(PlayActivity.this);
        }
        Log.e("PlayActivity", "BillingClient is not ready. Initializing...");
        setBilling();
        return false;
    }
    public boolean isAppRunning(final String packageName) {
        final ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    void setBilling()
    {
        Log.d("PlayActivity", "setBilling: ");

        if(mFirebaseRemoteConfig.getBoolean("MY_SERVER_EN") && debugServerEN) {
            return;
        }
        // Init Billing Client if needed
        if(mBillingClient == null) {
            editor.putInt("CONNECTION_RESTART",0);
            editor.apply();
            PendingPurchasesParams pendingPurchasesParams =
                    PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build();
            mBillingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases(pendingPurchasesParams)
                    .setListener(this)
                    .build();
        }
        if(!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        editor.putInt("CONNECTION_RESTART",0);
                        editor.apply();
                        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
//  All subscriptions
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(getString(R.string.PREMIUM_1_MONTH_OFFER_ID))
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(),
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(getString(R.string.PREMIUM_1_YEAR_OFFER_ID))
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(),
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID))
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                       );


                        QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                        .setProductList(productList)
                        .build();
                        mBillingClient.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                new ProductDetailsResponseListener() {
                                    @Override
                                    public void onProductDetailsResponse(BillingResult billingResult,
                                                                         QueryProductDetailsResult result) {
                                    }
                                }
                        );


                        Log.d("PlayActivity", "onBillingSetupFinished: ");
                        allowSimpleAction();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d("PlayActivity", "onBillingServiceDisconnected");
                    if (perf.getInt("NUM_OF_BINGO_CARD_IN_DECK" + getActiveDeckID(),0) > MAX_CARDS_IN_DECK_DEFAULT || SecureStorage.retrieveIsPremium(PlayActivity.this)) {
                        Log.d("PlayActivity", "onBillingServiceDisconnected: RETRY " + perf.getInt("CONNECTION_RESTART",0));
                        editor.putInt("CONNECTION_RESTART",perf.getInt("CONNECTION_RESTART",0)+1);
                        editor.apply();
                        if(perf.getInt("CONNECTION_RESTART",0) < 8) {
                            final Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                // Retry the connection
                                setBilling();
                            }, 10000);
                        }
                        else {
                            boughtPremuim = false;
                            if(SecureStorage.retrieveIsPremium(PlayActivity.this))
                            {
                                Toast adtoast;
                                adtoast = Toast.makeText(PlayActivity.this, R.string.premium_but_connection_err, Toast.LENGTH_LONG);
                                adtoast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                                adtoast.show();
                            }

                            Snackbar snackbar = Snackbar.make(navigation,(SecureStorage.retrieveIsPremium(PlayActivity.this))? "\uD83D\uDC51":" "
                                            + getString(R.string.connection_err)
                                   , Snackbar.LENGTH_LONG)
                                    .setAction(R.string.SUPPORT, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            onMessengerBtn();
                                        }

                                    })
                                    .setActionTextColor(Color.YELLOW)
                                    .setDuration(10000);

                            snackbar.show();
                            SecureStorage.storeIsPremium(PlayActivity.this,false);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        Log.d("PlayActivity", "onPurchasesUpdated: HERE ");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Object purchase : purchases) {
                if( purchase != null && ((Purchase) purchase).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    String s = (String) ((Purchase) purchase).getProducts().get(0);
                    if (s.equals(getString(R.string.PREMIUM_1_YEAR_OFFER_ID)) ||
                            s.equals(getString(R.string.PREMIUM_1_MONTH_OFFER_ID)) ||
                            s.equals(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID))) {
                        MAX_CARDS_IN_DECK = 2000;
                        SecureStorage.storeIsPremium(PlayActivity.this, true);
                    }
                    if (!((Purchase) purchase).isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(((Purchase) purchase).getPurchaseToken())
                                        .build();
                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                    }
                }
            }
            finish();
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("PlayActivity", "onAcknowledgePurchaseResponse");
    }

    public class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float paramFloat) {
            return Math.abs(1.0f - paramFloat);
        }
    }

    // Picks the default ball count from the device country when no deck is active yet
    String getDefaultGameTypeByCountry() {
        String gameTypeDefault;
        if (perf.getString("ACTIVE_DECK_ID", "").matches(""))
        {
            String defaultLocale = this.getResources().getConfiguration().locale.getCountry();
            Log.d("PlayActivity", "getDefaultGameTypeByCountry: " + defaultLocale);
            if (defaultLocale.matches("PH") || defaultLocale.matches("SA"))
            {
                // 75 balls
                gameTypeDefault = BingoC.BingoBalls.BALLS_75.name();
            }
            else if (defaultLocale.matches("GB") || defaultLocale.matches("IN"))
            {
                // 90 balls
                gameTypeDefault = BingoC.BingoBalls.BALLS_90.name();
            }
            else
            {
                gameTypeDefault = BingoC.BingoBalls.BALLS_75.name();
            }
        }
        else
        {
            gameTypeDefault = BingoC.BingoBalls.BALLS_75.name();
        }
        return gameTypeDefault;
    }



    private void showThankYouDialog() {
    }

    void doBingoAchievements() {
        if(perf.getBoolean("FIRST_BINGO",true)) {
            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(PlayActivity.this);
            gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
                boolean isAuthenticated = (isAuthenticatedTask.isSuccessful() && isAuthenticatedTask.getResult().isAuthenticated());
                if (isAuthenticated) {
                    PlayGames.getAchievementsClient(PlayActivity.this)
                            .unlock(getString(R.string.achievement_first_bingo));

                }
            });
        }
    }


    //
    // Recounts the marks of every card that holds the given number (using num2CardsTable).
    // While the lucky daubs search is on, it returns the cards whose mark count equals
    // the lucky daubs number and records their indexes.
    //
    List updateMarksCntTable(
            Integer index,
            Boolean inc)
    {
        List list = new ArrayList();
        ArrayList arrayList = (ArrayList) num2CardsTable.get(index);
        final String deck_id = getActiveDeckID();
        boolean ucDeck = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + deck_id ,false);
        if (arrayList != null) {
            boolean markedOnFlag = perf.getBoolean("LUCKY_MODE_EN" + ((ucDeck)?deck_id:""), true);
            for (Object object : arrayList) {
                BingoC bc = (BingoC)object;
                bc.nofMarks = 0;
                Iterator marksIterator = bc.getBingoCardInt_l().iterator();
                while (true) {
                    if (!marksIterator.hasNext()) {
                        String deck_posi = bc.deck_id;
                        if (perf.getBoolean("LUCKY_DAUBS_SEARCH_EN" + ((ucDeck)?deck_posi:""), false)
                                && (perf.getInt("LUCK_DAUBS_NUMBER" + ((ucDeck)?deck_id:""), 0) == bc.nofMarks)
                                && (bc.nofMarks != 0)) {
                            list.add(bc);
                            String tmp = perf.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + deck_id, "");
                            editor.putString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + deck_id, bc.index + ((tmp.length()==0) ?"":" ") + tmp);
                            editor.apply();
                        }
                        break;
                    }
                    Integer o = (Integer) marksIterator.next();
                    if (o.intValue() != 0) {
                        if (markedOnFlag)
                        {
                            if ((Boolean) status_l.get(o.intValue() - 1)) { // lucky case
                                bc.nofMarks = (bc.nofMarks) + 1;
                            }
                        }
                        else
                        {
                            if (!(Boolean) status_l.get(o.intValue() - 1)) { // unlucky case
                                bc.nofMarks = (bc.nofMarks) + 1;
                            }
                        }
                    }
                }
            }
            Log.d("PlayActivity", "updateMarksCntTable:" + list.size());
            // Persist the cards and stop the search once a winner is found
            if(list.size() != 0)
            {
                mBingoViewModel.updateBingoCards(arrayList);
                editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" + ((ucDeck)?deck_id:""),false);
                editor.apply();
            }
        }

        return list;
    }


    // AddCards dialog
    void helpUser2AddCards()
    {
        if (!perf.getBoolean("NeverShowWarningAgain",false))
            return;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.Cards) + " \uD83C\uDCCF");
        alertDialogBuilder.setMessage(R.string.add_Cards2game)
                .setCancelable(true)
                .setPositiveButton( "OK",
                        (dialog, id) ->
                        {
                            navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                            Toast adtoast;
                            adtoast = Toast.makeText(this, getString(R.string.orange_Circle)+ "\ud83e\udde1", Toast.LENGTH_LONG);
                            adtoast.show();
                            dialog.cancel();
                        })
                .setNegativeButton( "Scan",
                        (dialog, id) ->
                        {
                            navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                            openAlert4ChooseExpectedCards();
                            Toast adtoast;
                            adtoast = Toast.makeText(this, getString(R.string.yellow_Cricle)+ "\ud83d\udc9b", Toast.LENGTH_LONG);
                            adtoast.show();
                            dialog.cancel();
                        })
                .setNeutralButton( "Create Cards",
                        (dialog, id) ->
                        {
                            navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                            openDialog2ManualAddCards(false);
                            Toast adtoast;
                            adtoast = Toast.makeText(this, getString(R.string.orange_Circle)+ "\ud83e\udde1", Toast.LENGTH_LONG);
                            adtoast.show();
                            dialog.cancel();
                        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }


}
