/*
 * Runs the bingo play screen's housekeeping: deck grouping for the card history list, user-drawn
 * patterns, sign-in and sign-out, sharing and feedback intents, and the progress and edit dialogs.
 * Cards held in bingoCardsStruct_l and deck counts kept in SharedPreferences under keys like
 * "NUM_OF_BINGO_CARD_IN_DECK" plus a deck id tie the deck methods together. New patterns flow from
 * a dialog into PatternViewModel, the static patterns_list and mPatternTitleAdapter, and
 * optionally into Firebase Realtime Database. Every dialog opened through add2ActivityDialogList
 * is dismissed again in onPause and onStop, and onDestroy releases the executor, the snackbar and
 * the network callback.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.Database.decks.DeckC;
import com.ixvarex.snap.bingo.NetworkChecker;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCard4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.imaginativeworld.oopsnointernet.NoInternetSnackbar;

/**
 * The activity is the listener for several adapters, navigation and billing at once, so clicks
 * from the history list, the pattern lists, number cells and correction cells all arrive as
 * callbacks on this one instance.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Holds every dialog registered through add2ActivityDialogList so that a single pass in
     * onPause or onStop can close them all.
     */
    private final List activityDialog_l = new ArrayList<>();
    public AlertDialog mProgressDialog;

    @BindView(R.id.deckTitleTV)
    TextView deckTileTV;

    /**
     * A single worker thread, so tasks submitted to it run one at a time in submission order;
     * onDestroy shuts it down.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();


    //shared preference
    SharedPreferences perf;
    SharedPreferences.Editor editor;


    public BingoViewModel mBingoViewModel;

    /**
     * Wrapped in Collections.synchronizedList, so single calls such as get and size are
     * synchronized, but index loops over it are not atomic as a whole.
     */
    List bingoCardsStruct_l=Collections.synchronizedList(new ArrayList<BingoC>());
    /**
     * Passed to getBingoInDBformat when in-memory cards are turned into database rows in
     * openDeckInfoDialog.
     */
    String game_id="";



    private AlertDialog eulaDailog = null;

    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    /**
     * Static, so the list is shared by every PlayActivity instance and outlives a recreated
     * activity within the same process; addPattern puts new patterns at index 0.
     */
    static List patterns_list= new ArrayList();
    private PatternViewModel mPatternViewModel;
    private GoogleSignInClient mGoogleSignInClient;

    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mAuth;


    private BillingClient mBillingClient;
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    NetworkChecker networkChecker;
    NoInternetSnackbar noInternetSnackbar;

    //YoYo animations
    private YoYo.YoYoString arrow;
    private YoYo.YoYoString scanMobile;
    private YoYo.YoYoString rewardYoyo;
    private YoYo.YoYoString premiumLinkYoyo;
    private YoYo.YoYoString premiumTicket;


    /**
     * Converts pixel sizes to physical inches with the per-axis dpi and takes the diagonal; for
     * example, 1080x1920 px at 420 dpi gives 2.57 by 4.57 inches, a diagonal of about 5.24, so the
     * result is false.
     */
    @Override
    public boolean isDeviceTablet() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The int pixel count is divided by a float dpi, so this is float division and keeps the
        // fraction.
        float yInches= metrics.heightPixels/metrics.ydpi;
        float xInches= metrics.widthPixels/metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        if (diagonalInches>=8.0){
            //Screen diagonal of 8 inches or more
            return true;
        }else{
            return false;
        }
    }

    /**
     * Turns the screen width into dp and rounds the ratio to the nearest whole number of columns;
     * for example, 411 dp wide with 50 dp columns gives 8.22 + 0.5 = 8.72, which truncates to 8.
     */
    public int calculateNoOfColumns(float columnWidthDp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (screenWidthDp / columnWidthDp + 0.5);
        // Caps the grid at 15 columns however wide the screen is.
        if(noOfColumns>15) {
            return 15;
        }
        int currentOrientation = getResources().getConfiguration().orientation;
        return noOfColumns;
    }



    /**
     * Walks the cards in order and starts a new deck entry at the first card and at each card
     * whose deck_id is not yet in deckId_l, so a card with a null deck_id always starts one.
     * deck_size counts the cards seen since the latest deck started, and that count is saved for
     * the previous deck when the next deck starts. For deck ids A, A, B, card 0 starts A, card 1
     * brings the count to 2, and card 2 saves 2 under A and restarts the count at 1 for B.
     */
    void findAndUpdateAllDecksInList(List bingoCardsStruct_l) {
        int deck_size=0;
        List deckTitle_l = new ArrayList();
        List deckId_l = new ArrayList();
        DeckC d1= new DeckC("","",0,0,"","");

        deckTitle_l.clear();
        deckId_l.clear();
        List temp_list=  new ArrayList();
        for(int i=0;i<bingoCardsStruct_l.size();i++){

            Boolean AddNewDeck = true;
            for(int j=0;j<temp_list.size();j++){
                // The contains check runs only once temp_list has an entry and both deck ids are
                // non-null, so the first card and any card with a null deck_id fall through with
                // AddNewDeck still true.
                if(((CardC) bingoCardsStruct_l.get(i)).deck_id != null &&
                        ((CardC) temp_list.get(j)).deck_id != null){
                    if(deckId_l.contains(((CardC) bingoCardsStruct_l.get(i)).deck_id)){
                        AddNewDeck=false;
                        break;
                    }
                }
            }
            if(AddNewDeck==true){
                // store the card count of the previous deck
                if(deck_size!=0)
                {
                    // The key takes the last id added to deckId_l, which is the deck whose cards
                    // were just counted, because the new deck's id is added further down.
                    this.editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+deckId_l.get(deckId_l.size()-1), deck_size);
                    this.editor.apply();
                }
                deck_size=0;
                temp_list.add(((CardC) bingoCardsStruct_l.get(i)));

                // Null or empty titles become a single space so that deckTitle_l stays the same
                // length and order as deckId_l.
                if(((CardC) bingoCardsStruct_l.get(i)).deck_title !=null)
                {
                    if(((CardC) bingoCardsStruct_l.get(i)).deck_title.isEmpty())
                    {
                        deckTitle_l.add(" ");
                    }else {
                        deckTitle_l.add(((CardC) bingoCardsStruct_l.get(i)).deck_title);
                    }
                }else {
                    deckTitle_l.add(" ");
                }
                deckId_l.add(((CardC) bingoCardsStruct_l.get(i)).deck_id);

            }
            deck_size++;



        }

        //reverse the arrays
        Collections.reverse(deckId_l);
        // Both lists are reversed together, which keeps each title at the same index as its id
        // while showing the decks in the opposite order from the card list.
        Collections.reverse(deckTitle_l);

        mCardHistoryAdapter.setDeckTitle(deckId_l, deckTitle_l);
        mCardHistoryAdapter.notifyDataSetChanged();



    }





    /**
     * Uploads only patterns whose patternIndex1D string is longer than 2 characters and writes the
     * pattern name under patterns / per-install UUID / patternIndex1D, so saving the same index
     * again overwrites the earlier name.
     */
    void updatePatternFirebaseDB(PatternC pattern){
        if(pattern.patternIndex1D.length()>2) {
            DatabaseReference mReference = FirebaseDatabase.getInstance().getReference();
            // The per-install UUID is created once and kept in preferences; apply updates the
            // in-memory preferences at once, so the read on the next line already sees the new
            // value.
            if (perf.getString("UUID4PATTERNS", null) == null) {
                String uuid = UUID.randomUUID().toString();
                editor.putString("UUID4PATTERNS",uuid);
                editor.apply();
            }

            mReference.child("patterns").child(perf.getString("UUID4PATTERNS","")).child(pattern.patternIndex1D).setValue(pattern.patternName);
        }
    }







    /**
     * Opens the messenger link string when either of the two checked packages is installed, and
     * shows a toast asking for installation otherwise.
     */
    void onMessengerBtn()
    {

        if(isAppInstalled("com.facebook.orca") || isAppInstalled("com.facebook.mlite")){
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            String url = (getString(R.string.messenger_link));
            sendIntent.setData(Uri.parse(url));
            startActivity(sendIntent);

        }else{
            Toast.makeText(PlayActivity.this, "Please install facebook messenger and click again..." +
                    " \nWe are waiting for you \u2764\uFE0F", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reports an app as installed when the package manager can resolve its package name, and as
     * not installed when the lookup throws NameNotFoundException.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    void onShareBtn()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The share text is the shareBtnText string between line breaks, followed directly by the
        // store URL string.
        String url = "\n"+getString(R.string.shareBtnText)+"\n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, url +
                getString(R.string.appPlayStoreUrl));
        startActivity(Intent.createChooser(sendIntent, "Choose one"));

    }

    public void add2ActivityDialogList(AlertDialog dialog){

        activityDialog_l.add(dialog);
    }

    /**
     * Skips null entries and clears the list afterwards, so a dialog is never dismissed twice by
     * this method and the list does not keep growing across pauses.
     */
    void dismissActivityDialogList(){
        if(!activityDialog_l.isEmpty()){
            for(Dialog dialog : (List<Dialog>)activityDialog_l){
                if(dialog !=null)
                {
                    dialog.dismiss();
                }
            }
            activityDialog_l.clear();
        }
    }

    @Override
    protected void onStop() {
        Log.d("PlayActivity", "onStop: ");
        dismissActivityDialogList() ;

        // The EULA dialog is not in activityDialog_l, so it is closed and released here on its
        // own.
        if(eulaDailog!=null){
            eulaDailog.dismiss();
            eulaDailog=null;
        }


        //YoYo
        if(arrow!=null)
        {
            if(arrow.isRunning()){
                arrow.stop();
            }
        }

        if(scanMobile!=null)
        {
            if(scanMobile.isRunning()){
                scanMobile.stop();
            }
        }

        if(rewardYoyo!=null)
        {
            if(rewardYoyo.isRunning()){
                rewardYoyo.stop();
            }
        }
        if(premiumLinkYoyo!=null)
        {
            if(premiumLinkYoyo.isRunning()){
                premiumLinkYoyo.stop();
            }
        }

        if(premiumTicket!=null)
        {
            if(premiumTicket.isRunning()){
                premiumTicket.stop();
                premiumTicket=null;
            }
        }

        super.onStop();

        // Runs after super.onStop and closes the progress dialog if it is still showing, so it is
        // not left open while the activity is stopped.
        hideProgressDialog();

    }

    @Override
    protected void onPause() {
        Log.d("PlayActivity", "onPause: ");
        dismissActivityDialogList() ;


        super.onPause();
        // The snackbar is destroyed and set to null on each pause, which means the null check in
        // onDestroy skips it when a pause has already run.
        if(noInternetSnackbar != null){
            noInternetSnackbar.destroy();
            noInternetSnackbar=null;
        }


    }

    @Override
    public void onDestroy() {

        Log.d("PlayActivity", "onDestroy: ");
        super.onDestroy();

        // shutdown lets tasks already submitted finish but accepts no new ones, so nothing may
        // submit work after this point.
        executorService.shutdown();

        if(eulaDailog!=null){
            eulaDailog.dismiss();
            eulaDailog=null;
        }

        if(noInternetSnackbar!=null){
            noInternetSnackbar.destroy();
        }

        // Unregisters the network callback so the checker no longer receives updates for this
        // destroyed activity.
        if(networkChecker!=null){
            networkChecker.unregisterNetworkCallback();
        }

    }








    /**
     * Reports no connection when the checker was never created; otherwise it asks the checker,
     * once for the log line and once for the result.
     */
    @Override
    public boolean haveNetworkConnection() {
        if (networkChecker!=null) {
            Log.d("PlayActivity", "haveNetworkConnection="+networkChecker.haveNetworkConnection());
            return networkChecker.haveNetworkConnection();
        }
        return false;
    }



    /**
     * Builds a plain-text send intent with the app name and the feedback string as the subject and
     * the feedback address as the recipient, then lets the user pick the app.
     */
    public void sendFeedback() {
        final String emails[] = new String[2];
        emails[0]=getString(R.string.ixvarex_email);
        emails[1]="";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+"-"+getString(R.string.feedback));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    /**
     * Shows a pattern-drawing dialog whose grid shape follows the stored game type, suggests
     * existing pattern names, and on SAVE stores the marked cells as a new PatternC.
     */
    void addPattern() {


        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_add_pattern, null);

        TextView titleTV = (TextView) dialogView.findViewById(R.id.bingoPatternTitleTV);


        RecyclerView bingoPatternRV = (RecyclerView) dialogView.findViewById(R.id.bingoPatternRV);
        Log.d("PlayActivity", "setBingoCardRV: ");
        final PatternC aNewPattern= new PatternC();
        // The stored GAME_TYPE string, or the country-based default when none is stored, must be
        // an exact BingoBalls constant name, because valueOf throws IllegalArgumentException for
        // any other string.
        BingoC.BingoBalls game_type_by_language = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE",getDefaultGameTypeByCountry()));
        aNewPattern.bingo90En = game_type_by_language==BingoC.BingoBalls.BALLS_90;

        final BingoCard4PatternAdapter bingoCard4PatternAdapter ;
        bingoCard4PatternAdapter = new BingoCard4PatternAdapter(this,aNewPattern,false,true,true);
        bingoPatternRV.setAdapter(bingoCard4PatternAdapter);
        bingoPatternRV.setVisibility(View.VISIBLE);
        bingoPatternRV.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager;
        // A 75-ball card gets a 5-column grid; every other game type, 90-ball included, gets 9
        // columns.
        mLayoutManager = new GridLayoutManager(this, (game_type_by_language == BingoC.BingoBalls.BALLS_75)? 5:9);
        bingoPatternRV.setLayoutManager(mLayoutManager);
        bingoPatternRV.setItemAnimator(new DefaultItemAnimator());




        final AutoCompleteTextView patternNameET;
        patternNameET = (AutoCompleteTextView) dialogView.findViewById(R.id.patternNameTIET);
        ArrayList pattern_title_l = new ArrayList();
        // Suggestions come from the names of mPatternTitleAdapter.unique_patterns at the moment
        // the dialog opens; patterns saved later are not added to this adapter.
        for (int i=0; i<mPatternTitleAdapter.unique_patterns.size();i++) {
            pattern_title_l.add(((PatternC) mPatternTitleAdapter.unique_patterns.get(i)).patternName);
        }
        // Suggest the existing pattern names
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, pattern_title_l);
        patternNameET.setAdapter(adapter);
        // A threshold of 1 shows suggestions as soon as one character has been typed.
        patternNameET.setThreshold(1);



        builder.setView(dialogView)

                // Add action buttons
                .setPositiveButton(getString(R.string.SAVE), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PATTERN");
                        mFirebaseAnalytics.logEvent("ADD_PATTERN", bundle);
                        Log.d("PlayActivity", "onClick: getPatternMarkIndexs=" +bingoCard4PatternAdapter.getPatternMarkIndexs());
                        String patternName = ((AutoCompleteTextView) dialogView.findViewById(R.id.patternNameTIET)).getText().toString();
                        String startTime = ((TextInputEditText) dialogView.findViewById(R.id.startTimeTIET)).getText().toString();
                        // The ball count is taken from the game type read when the dialog opened,
                        // and FAVORITE_EN from preferences sets the new pattern's favorite-related
                        // flag.
                        PatternC pattern = new PatternC(patternName,"",startTime,bingoCard4PatternAdapter.getPatternMarkIndexs(),false,false,"",perf.getBoolean("FAVORITE_EN",false),
                                (game_type_by_language==BingoC.BingoBalls.BALLS_90));
                        pattern.printPattern();
                        pattern.printPatternCode();
                        // The id returned by the insert is narrowed to int for pattern.uid, so ids
                        // above Integer.MAX_VALUE would wrap.
                        long uid = mPatternViewModel.insert(pattern);
                        pattern.uid = (int) uid;
                        Log.d("PlayActivity", "onClick: uid=" +uid);
                        // The new pattern goes to the front of the shared static list and is also
                        // handed to the title adapter, so both views show it without another
                        // database read.
                        patterns_list.add(0,pattern);

                        mPatternTitleAdapter.add2Patterns(pattern);
                        mPatternTitleAdapter.notifyDataSetChanged();
                        // Upload to the realtime database is controlled remotely by the
                        // COLLECT_PATTERNS_EN remote-config flag.
                        if(mFirebaseRemoteConfig.getBoolean("COLLECT_PATTERNS_EN")){
                            updatePatternFirebaseDB(pattern);
                        }

                    }
                })
                .setNegativeButton(getString(R.string.EXIT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().setBackgroundDrawableResource(R.color.dialog_gray);
        // Registering the dialog means onPause or onStop will dismiss it.
        add2ActivityDialogList(alert);
    }




    /**
     * The Google sign-in client is built only below API level 34, so mGoogleSignInClient stays
     * null on newer devices, while Firebase Auth is set up on every version.
     */
    void authPrepare()
    {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        if(Build.VERSION.SDK_INT< 34 ){
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        }


        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

    }


    /**
     * When the last signed-in account already holds the games sign-in scopes, the leaderboard
     * loads at once; otherwise a silent sign-in is tried, and only its success loads the
     * leaderboard and calls userMsg. A failed attempt does nothing further.
     */
    private void signInSilently() {
        GoogleSignInOptions signInOption =
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this),
                signInOption.getScopeArray())) {
            loadScoreLeaderboardLocaly();
        }else {

            GoogleSignIn.getClient(this, signInOption).silentSignIn()
                    .addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                GoogleSignInAccount acct = task.getResult();

                                loadScoreLeaderboardLocaly();
                                userMsg();
                            }
                        }
                    });
        }
    }


    /**
     * Resets NeverShowWarningAgain to false, signs out of Firebase and the games sign-in client,
     * and shows one toast: the Firebase one with the email when a user was signed in, otherwise
     * the Google one.
     */
    private void signOut() {
        Boolean showFlag = true;
        editor.putBoolean("NeverShowWarningAgain", false);
        editor.apply();
        // Firebase sign out
        if(mAuth!=null){
            FirebaseUser user = mAuth.getCurrentUser();
            if(user!=null){
                mAuth.signOut();
                // The billing connection is ended and dropped only when the client exists and
                // reports ready; in every other case mBillingClient is left as it is.
                if(mBillingClient!=null){
                    if(mBillingClient.isReady())
                    {
                        mBillingClient.endConnection();
                        mBillingClient = null;
                    }
                }

                // Clearing the flag suppresses the second toast in the Google sign-out callback,
                // since the Firebase toast already told the user.
                showFlag = false;
                Toast.makeText( this, (user.getEmail() +" Sign out... \uD83D\uDE22"), Toast.LENGTH_SHORT).show();
            }
        }

        // Google sign out

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        if(mGoogleSignInClient!=null){
            // Copied into a variable that is never reassigned so that the anonymous listener can
            // capture it.
            Boolean finalShowFlag = showFlag;
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(finalShowFlag){
                                Toast.makeText( PlayActivity.this,  (" Sign out... \uD83D\uDE22"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }
    /**
     * The user argument is not read; the method only closes the progress dialog.
     */
    private void updateUI(FirebaseUser user) {
        hideProgressDialog();
    }




    /**
     * Builds and shows the dialog on the UI thread, so callers on other threads may use it; it
     * cannot be cancelled by back or by an outside tap, so hideProgressDialog must close it.
     */
    @Override
    public void showProgressDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
                builder.setCancelable(false);
                builder.setView(R.layout.progress_dialog);
                mProgressDialog = builder.create();
                mProgressDialog.show();
            }
        });
    }

    /**
     * Closes only the dialog currently held in mProgressDialog, and does nothing when none exists
     * or it is already hidden.
     */
    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }



    /**
     * Uses the given view's window token to close the soft keyboard; the call is skipped when the
     * input service is not available.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(imm != null)
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Shows a dialog to rename a deck and returns it so the caller can track it; the index i is
     * only logged. Approving updates the header text, writes the new title to the matching cards,
     * and adds the title to the history adapter.
     */
    AlertDialog openDeckInfoDialog(String id, String title, int i){
        Log.d("PlayActivity", "openDeckInfoDialog: id=" +id + " title="+title + " i="+i);
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_edit_deck_info, null);

        // Inflate and set the layout for the dialog
        builder.setView(dialogView);
        final TextInputEditText titleET = (TextInputEditText) dialogView.findViewById(R.id.deckTitleET);
        titleET.setText(title);
        final ImageButton approveButton = (ImageButton) dialogView.findViewById(R.id.approveEditTitleIB);
        final AlertDialog alert = builder.create();

        approveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String new_title = titleET.getText().toString();
                deckTileTV.setText(new_title);
                final LiveData<List<CardC>> cardsForDeck;

                String deck_id= id;
                // With no deck id, the cards currently in memory get a fresh deck id and the new
                // title, both in memory and in the database, and the fresh id becomes
                // ACTIVE_DECK_ID.
                if(deck_id==null){
                    UUID uuid = UUID.randomUUID();
                    String randomUUID = uuid.toString();
                    // A new deck id is the first 8 characters of a random UUID plus "C", for
                    // example "1b4e28ba" plus "C" gives "1b4e28baC".
                    String new_deck_id= randomUUID.substring(0,8)+"C";

                    Log.d("PlayActivity", "onClick: Creating Random deck ID "+ new_deck_id);
                    editor.putString("ACTIVE_DECK_ID",new_deck_id);
                    editor.apply();

                    for(int i=0; i < bingoCardsStruct_l.size(); i++){
                        // The database row is built before the in-memory card is changed, so the
                        // new title and id are set on both the card and the row separately.
                        CardC bingo_db = ((BingoC)bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id);
                        ((BingoC)bingoCardsStruct_l.get(i)).deck_title=new_title;
                        ((BingoC)bingoCardsStruct_l.get(i)).deck_id=new_deck_id;
                        Log.d("PlayActivity", "onClick: bingoCardsStruct_l.get(i).deck_id="+((BingoC)bingoCardsStruct_l.get(i)).deck_id);
                        bingo_db.setDeck_title(new_title);
                        bingo_db.setDeck_id(new_deck_id);
                        mBingoViewModel.update(bingo_db);
                    }



                }else{
                    if (deck_id.isEmpty()) {
                        UUID uuid = UUID.randomUUID();
                        String randomUUID = uuid.toString();
                        deck_id = randomUUID.substring(0, 8)+"C";
                    }

                    // With a deck id, the matching cards are loaded from the database as LiveData
                    // and renamed when the first result arrives.
                    cardsForDeck = mBingoViewModel.getCardsOfDeckId(deck_id);

                    cardsForDeck.observe(PlayActivity.this, new Observer<List<CardC>>() {
                        @Override
                        public void onChanged(List<CardC> bingo_list) {


                            for (int i=0; i < bingo_list.size(); i++){
                                CardC bingo_db = bingo_list.get(i);
                                bingo_db.setDeck_title(new_title);
                                // Every card in the result gets the same count, the size of the
                                // list, stored under its own deck id key.
                                editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+bingo_db.deck_id,bingo_list.size());
                                editor.apply();

                                mBingoViewModel.update(bingo_db);
                            }
                            // The observer detaches after its first delivery, so the database
                            // updates it just made do not trigger it again and rename the cards in
                            // a loop.
                            cardsForDeck.removeObserver(this);


                        }
                    });
                }

                // Runs right after the branch is chosen, not after the database update, so the
                // adapter shows the new title before the observer has delivered any rows.
                mCardHistoryAdapter.insertDeckTitle(deck_id, new_title);
                mCardHistoryAdapter.notifyDataSetChanged();
                if(alert.isShowing())
                {
                    alert.dismiss();
                }
            }
        });
        alert.show();
        return alert;
    }
}
