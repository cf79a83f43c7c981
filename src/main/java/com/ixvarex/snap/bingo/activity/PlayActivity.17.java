/*
 * PlayActivity is the bingo play screen: it shows the player's cards in a RecyclerView and opens a
 * dialog for sharing or importing a deck. The share dialog offers three ways to share: a
 * screenshot through showAutoDialogWithCards, a QR image, and a text link. The QR and link paths
 * both build their link with CloudDeckC.link2share, and pasting a link into the dialog imports it
 * through extractDeckLinkShare. setbingoCardsListRV prepares card data on a single background
 * thread and posts all view work back through mainHandler, so the card lists it touches are
 * synchronized. The remote-config flag, the signed-in user and boughtPremuim control what the
 * share paths do, with decks of more than 150 cards sent to the premium offer first.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.CloudDeckC;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The adapters and the navigation drawer call back into this activity through the listener
 * interfaces it implements, and the billing client reports purchase updates and acknowledgements
 * through the last two.
 */
public class PlayActivity extends BillingWrapActivity
        implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Static, so the flags live as long as the class and are shared by every instance;
     * resetDistance1Bingo sets each one to false without changing the list's size.
     */
    public static ArrayList status_distance1_l = new ArrayList();
    BingoCardsListAdapter mCardListAdapter;
    /**
     * Synchronized because the executor thread appends to it while the adapter reads it on the
     * main thread; compound steps on it still lock the list explicitly.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList());

    @BindView
    RecyclerView bingoCardsListRV;
    @BindView
    BottomNavigationView navigation;
    @BindView
    FloatingActionButton fab;
    @BindView
    FloatingActionButton addCardsFab;
    @BindView
    NestedScrollView bingoNumberListSV;

    /**
     * One worker thread, so queued background jobs run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper; code running on the executor uses it to post view changes, which
     * must happen on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mAuth;
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Checked by both the QR and the link share paths: without it, a deck of more than 150 cards
     * opens the premium offer screen.
     */
    private boolean boughtPremuim = false;
    /**
     * Holds BingoNumbersAdapter instances; resetDistance1Bingo casts each entry to that type, so
     * nothing else may be stored here.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList();
    boolean demoCardsEn = false;
    /**
     * Tracks whether the two floating buttons are shown, so a downward scroll calls hide only when
     * they are still visible.
     */
    private boolean isFabVisible = true;

    /**
     * Registered while the activity object is being built, because ActivityResult launchers must
     * be registered before the activity reaches STARTED; the result goes to onPremiumOfferResult.
     */
    ActivityResultLauncher mPremiumOfferForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onPremiumOfferResult(result)
    );

    /**
     * card_l is the deck being shared, and card_l.get(0) supplies the titles and the CloudDeckC
     * export; an empty list shows a toast and opens no dialog. The dialog is shown and then
     * recorded through add2ActivityDialogList.
     */
    void openDialogDeckShareOptions(List bingoCards_l, List card_l, List bingoCardsStruct_l) {
        if (card_l.size() == 0) {
            Toast.makeText(this, getString(R.string.err_empty_deck_Share) + "\uD83D\uDE22", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View shareDialog = getLayoutInflater().inflate(R.layout.dialog_deck_share_option, null);
        alertDialog.setView(shareDialog);

        // The dialog is created before the listeners are attached so that each lambda can capture
        // alert and dismiss it.
        AlertDialog alert = alertDialog.create();

        //share Deck Screen Shot
        ImageButton shareDeckScreenshotIB = shareDialog.findViewById(R.id.shareDeckScreenshotIB);
        // The screenshot path closes this dialog first and hands all three lists unchanged to
        // showAutoDialogWithCards.
        shareDeckScreenshotIB.setOnClickListener(v -> {
            alert.dismiss();
            showAutoDialogWithCards(bingoCards_l, card_l, bingoCardsStruct_l);
        });


        // import Deck option
        TextInputEditText shareLinkUrlET = shareDialog.findViewById(R.id.shareLinkUrlET);

        // Pasting a deck link imports it: the text is checked after every edit, so a partially
        // typed link only shows the error until it is complete.
        shareLinkUrlET.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                // Spaces are removed before the prefix check, so a link pasted with stray spaces
                // is still accepted if it starts with one of the two allowed prefixes.
                if (!(shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("http://www.bingoverifier.com/")) &&
                        !(shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("http://www.snap.bingo/"))) {
                    shareLinkUrlET.setError("Link is invalid. Please check if you copied the full link.");
                } else {

                    URI uri = null;
                    try {
                        // Only the query part of the parsed link is passed to
                        // extractDeckLinkShare; if parsing fails, the stack trace is printed and
                        // the dialog is still dismissed below.
                        uri = new URI(shareLinkUrlET.getText().toString().replaceAll(" ", ""));
                        extractDeckLinkShare(uri.getQuery());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    alert.dismiss();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence cs, int a, int b, int c) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int a, int b, int c) {

            }
        });


        ImageButton cancelCallerOptionShareIB = shareDialog.findViewById(R.id.cancelCallerOptionShareIB);
        cancelCallerOptionShareIB.setOnClickListener(v -> alert.dismiss());


        // share deck link as QR code
        ImageButton shareDeckQR = shareDialog.findViewById(R.id.shareDeckQrIB);

        // The link is built when the dialog opens, using whatever the deck-title field holds at
        // that moment. A null result shows the empty-deck toast and returns before alert.show, so
        // the dialog never appears.
        String finalCompressed2Share = getDeckLink2Share(bingoCardsStruct_l, card_l, ((TextInputEditText) shareDialog.findViewById(R.id.deckTitle2ShareET)).getText().toString());
        if (finalCompressed2Share == null) {
            Toast.makeText(this, getString(R.string.err_empty_deck_Share) + "\uD83D\uDE22", Toast.LENGTH_LONG).show();
            return;
        }
        Log.d("PlayActivity", "openDialogDeckShareOptions: " + finalCompressed2Share.length());
        // The link's length decides whether the QR option appears: for example, a 2000-character
        // link shows the QR row, while a 2300-character or longer one leaves the row in its layout
        // state.
        if (finalCompressed2Share.length() < 2300)
        {
            LinearLayout shareDeckQrLL = shareDialog.findViewById(R.id.shareDeckQrLL);
            shareDeckQrLL.setVisibility(View.VISIBLE);
        }

        // The QR path rebuilds the link from card_l, taking its titles from the first card rather
        // than from the edit fields. A deck of more than 150 cards without boughtPremuim opens the
        // offer screen and dismisses the dialog.
        shareDeckQR.setOnClickListener(E -> {
            boolean dynamicLinkEn2 = mFirebaseRemoteConfig.getBoolean("DYNAMIC_LINK_DECK_SHARE_V2_EN");
            if ((card_l.size() > 150) && (!boughtPremuim)) {
                FirebaseUser user = mAuth.getCurrentUser();
                Intent main_freemium = new Intent(this, PremiumOfferActivity.class);
                main_freemium.putExtra("userWant", PremiumOfferActivity.premiumTypes.LINK.name());
                mPremiumOfferForResult.launch(main_freemium);
                alert.dismiss();
            }
            CloudDeckC cloudBC = ((CardC) card_l.get(0)).getCloudBingoC(card_l);
            cloudBC.deck_title = ((CardC) card_l.get(0)).deck_title;
            cloudBC.card_title = ((CardC) card_l.get(0)).card_title;

            String link2share = null;
            try {
                link2share = CloudDeckC.link2share(cloudBC);
            } catch (IOException e) {
                e.printStackTrace();

            }
            // If link building threw an IOException, the link is still null here and the click
            // does nothing further.
            if (link2share == null) return;
            TextInputEditText deckTitle2ShareET = shareDialog.findViewById(R.id.deckTitle2ShareET);

            // The link is encoded as a text QR code with 177 as the size argument; a null bitmap
            // means the content could not be encoded, which happens with large decks, so the user
            // sees a toast instead.
            QRGEncoder qrgEncoder = new QRGEncoder(link2share, null, QRGContents.Type.TEXT, 177);
            if (qrgEncoder.getBitmap() == null) {
                Toast.makeText(this, "Oops! Too much cards for me... \uD83D\uDE2D", Toast.LENGTH_LONG).show();
                return;
            }
            // bitmap2File saves the QR image to a file, which is then shared as a content URI. The
            // authority, package name plus ".provider", must match a FileProvider declared for the
            // app, or getUriForFile throws.
            File imagePath = bitmap2File(qrgEncoder.getBitmap(), 0);
            ArrayList uri_l = new ArrayList<Uri>();
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            Log.d("PlayActivity", "shareImage: uri_l=" + uri_l.size());
            uri_l.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", imagePath));

            // The share text states how many cards are in bingoCardsStruct_l and adds a store link
            // built from the package name.
            intent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.scan_and_get) + " " + bingoCardsStruct_l.size() + " " + getString(R.string.bingo_Cards) + getString(R.string.send_to_u) + " " + getString(R.string.app_name) + "\n http://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri_l);
            // The read grant lets the receiving app open the FileProvider URI; without it, the
            // recipient cannot read the image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/text/plain/*");
            // Wrapping the intent in a chooser makes the system show the app picker every time
            // instead of reusing a default target.
            intent = Intent.createChooser(intent, null);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "QR Share");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "QR");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);

            startActivity(intent);
        });


        ImageButton shareCardDeckLink = shareDialog.findViewById(R.id.shareDeckLinkIB);
        // The link path first switches the dialog into title-entry mode: it hides the URL input
        // and the option row and shows the deck and card title fields, pre-filled from the first
        // card.
        shareCardDeckLink.setOnClickListener(view -> {
            // layout change - set card title
            TextInputLayout linkUrlTIL = shareDialog.findViewById(R.id.shareLinkUrlTIL);
            linkUrlTIL.setVisibility(View.GONE);
            // When the remote flag is on, signIn(true) is started here, before the user accepts.
            if (mFirebaseRemoteConfig.getBoolean("DYNAMIC_LINK_DECK_SHARE_V2_EN")) signIn(true);

            TextView shareOptionSubTitleTV = shareDialog.findViewById(R.id.shareOptionSubTitleTV);
            shareOptionSubTitleTV.setText(R.string.set_shared_title_unique_name);

            LinearLayout shareDeckOptionLL = shareDialog.findViewById(R.id.shareDeckOptionLL);
            shareDeckOptionLL.setVisibility(View.GONE);

            TextInputLayout deckTitle2ShareTIL = shareDialog.findViewById(R.id.deckTitle2ShareTIL);
            deckTitle2ShareTIL.setVisibility(View.VISIBLE);

            TextInputLayout cardTitle2ShareTIL = shareDialog.findViewById(R.id.cardTitle2ShareTIL);
            cardTitle2ShareTIL.setVisibility(View.VISIBLE);

            TextInputEditText deckTitle2ShareET = shareDialog.findViewById(R.id.deckTitle2ShareET);
            TextInputEditText cardTitle2ShareET = shareDialog.findViewById(R.id.cardTitle2ShareET);
            if (card_l.size() > 0) {
                deckTitle2ShareET.setText(((CardC) card_l.get(0)).deck_title);
                // Every "1" character is removed from the card title, so "Card 1" becomes "Card "
                // and "Card 12" becomes "Card 2".
                cardTitle2ShareET.setText(((CardC) card_l.get(0)).card_title.replaceAll("1", ""));
            }
            CardView acceptLinkShareCV = shareDialog.findViewById(R.id.acceptLinkShareCV);
            acceptLinkShareCV.setVisibility(View.VISIBLE);

            ImageButton acceptLinkShareIB = shareDialog.findViewById(R.id.acceptLinkShareIB);
            acceptLinkShareIB.setVisibility(View.VISIBLE);

            // A pulse animation of one second, repeated five times, draws the eye to the accept
            // button.
            YoYo.with(Techniques.Pulse)
                    .duration(1000)
                    .repeat(5)
                    .playOn(acceptLinkShareCV);

            // On accept, the deck is exported with the titles the user typed. With the
            // dynamic-link flag off, the link is sent as plain text through ACTION_SEND and a
            // share event is logged; with it on, this handler only logs and dismisses.
            acceptLinkShareIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size is checked again because card_l is the live list captured by the
                    // dialog, and card_l.get(0) below needs at least one card.
                    if (card_l.size() == 0) {
                        Toast.makeText(PlayActivity.this, getString(R.string.add_cards_before_sharing) + " ❤️", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addLog2FireBase("share link", "LINK");
                    boolean dynamicLinkEn = mFirebaseRemoteConfig.getBoolean("DYNAMIC_LINK_DECK_SHARE_V2_EN");
                    if ((card_l.size() > 150) && (!boughtPremuim)) {
                        Intent main_freemium = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                        main_freemium.putExtra("userWant", PremiumOfferActivity.premiumTypes.LINK.name());

                        mPremiumOfferForResult.launch(main_freemium);
                    }

                    CloudDeckC cloudBC = ((CardC) card_l.get(0)).getCloudBingoC(card_l);
                    cloudBC.deck_title = deckTitle2ShareET.getText().toString();
                    cloudBC.card_title = cardTitle2ShareET.getText().toString();

                    String link2share = null;
                    try {
                        link2share = CloudDeckC.link2share(cloudBC);
                    } catch (IOException e) {
                        e.printStackTrace();

                    }

                    if (!dynamicLinkEn) {
                        if (link2share == null) return;
                        link2share = getString(R.string.click_bellow) + "\n" + "\n" + link2share;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, link2share);
                        intent.setType("text/plain");
                        startActivity(intent);
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Deck Link Share");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Deck");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
                    }
                    alert.dismiss();
                }
            });
        });

        // The dialog is shown first and then added to the activity's dialog list, which keeps
        // track of it as one of the activity's open dialogs.
        alert.show();
        add2ActivityDialogList(alert);
    }


    /**
     * Called whenever the card list must be rebuilt. It hides the number list unless the numbers
     * tab is selected, appends demo cards on the executor thread, and then configures the
     * RecyclerView on the main thread once the background step has finished.
     */
    void setbingoCardsListRV() {
        mainHandler.post(() -> {
            Log.w("PlayActivity", "4 bingoNumberListSV.setVisibility(View.GONE");
            if (navigation.getSelectedItemId() != R.id.navigation_numbers)
                bingoNumberListSV.setVisibility(View.GONE);
        });
        executorService.execute(() -> {
            // demo cards
            if (demoCardsEn) {
                // The demo grid holds (i+1)*(j+1) in each cell, so cell [2][3] is "12". The same
                // array object is added twice, so both list entries share one grid.
                String cardStr[][] = new String[5][5];
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 5; j++) cardStr[i][j] = "" + (i + 1) * (j + 1);
                }
                // The lock keeps the two appends together, so a reader iterating the list cannot
                // see just one of the pair.
                synchronized (bingoCards_l) {
                    bingoCards_l.add(cardStr);
                    bingoCards_l.add(cardStr);
                }
            }

            mainHandler.post(() -> {
                // The adapter and its scroll listener are created only on the first call; later
                // calls just notify the existing adapter that its backing lists changed.
                if (mCardListAdapter == null) {
                    mCardListAdapter = new BingoCardsListAdapter(this.getApplicationContext(), this, bingoCards_l, bingoCardsStruct_l, Boolean.FALSE);
                    bingoCardsListRV.setAdapter(mCardListAdapter);
                    bingoCardsListRV.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // on scroll change we are checking when users scroll as down
                            if (scrollY > oldScrollY) {
                                // in this method we are checking if the fab button is visible or not.
                                if (isFabVisible) {
                                    // if the fab button is visible then we are hiding our fab button with below line.
                                    addCardsFab.hide();
                                    fab.hide();
                                    // after hiding our fab button we are updating our boolean variable.
                                    isFabVisible = false;
                                }
                            }
                        }
                    });
                } else mCardListAdapter.notifyDataSetChanged();
                bingoCardsListRV.setDrawingCacheEnabled(true);
                bingoCardsListRV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // The list is made visible only when the cards tab is selected, so a rebuild
                // started from another tab leaves it hidden.
                if (navigation.getSelectedItemId() == R.id.navigation_bingo_cards)
                    bingoCardsListRV.setVisibility(View.VISIBLE);
                bingoCardsListRV.setItemViewCacheSize(40);
                bingoCardsListRV.setNestedScrollingEnabled(false);
                bingoCardsListRV.setHasFixedSize(true);
                RecyclerView.LayoutManager mLayoutManager;

                // A new GridLayoutManager is set on every call, with two columns in landscape and
                // one in portrait, so the layout follows the current orientation.
                int screenPlay = getResources().getConfiguration().orientation;
                if (screenPlay == Configuration.ORIENTATION_LANDSCAPE)
                    mLayoutManager = new GridLayoutManager(this, 2);
                else
                    mLayoutManager = new GridLayoutManager(this, 1);
                bingoCardsListRV.setLayoutManager(mLayoutManager);
                Log.d("PlayActivity", "setbingoCardsListRV: bingoCards_l.size()=" + bingoCards_l.size());
            });
        });
    }

    /**
     * Sets every status_distance1_l entry to false, keeping the list's length, then refreshes
     * every stored numbers adapter so the cleared flags show on screen.
     */
    void resetDistance1Bingo() {
        for (int i = 0; i < status_distance1_l.size(); i++) status_distance1_l.set(i, false);
        for (int i = 0; i < mBingoNumbersAdapter.size(); i++)
            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();
    }
}
