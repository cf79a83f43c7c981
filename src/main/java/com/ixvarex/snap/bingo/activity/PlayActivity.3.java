/*
 * Runs the main bingo play screen: it keeps the player's card decks, shows which win patterns are
 * active, and hides or shows the called-number and column grids. Cards can be added, shared as PNG
 * images, or imported from a dynamic link. An import reads the link query, then pulls deck
 * metadata from Firebase Realtime Database and card text from Firebase Storage before handing the
 * result to ExtractDeckFromCompression. Remote Config flags control whether a banner ad loads,
 * whether the caller tab is shown and a deck size cap, so setRemoteConfig must populate
 * mFirebaseRemoteConfig before those flags are read.
 */
package com.ixvarex.snap.bingo.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Besides its own work, the activity is the click listener for several card, number and pattern
 * adapters, and receives purchase updates through BillingWrapActivity.
 */
public class PlayActivity extends BillingWrapActivity implements
        CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener
{
    /**
     * Static, so every PlayActivity instance shares one list. Elements are cast to PatternC when
     * read, and only their isActive and patternName fields are used here.
     */
    static List patterns_list = new ArrayList();
    /**
     * Preference store used for one-time migration flags. editor below writes to it and must be
     * applied before changes persist.
     */
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    @BindView(R.id.B_caller_item_image_view)
    BottomNavigationView navigation;
    @BindView(R.id.ads_view)
    LinearLayout adViewLL;
    @BindView(R.id.bingo_cards_list)
    RecyclerView bingoCardsListRV;
    AdView adView;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * When true, requestLoadAdsBanner hides the banner container even if the remote flag enables
     * banners.
     */
    private boolean boughtPremuim = false;
    public BingoViewModel mBingoViewModel;
    BingoCardsListAdapter mCardListAdapter;
    CardHistoryAdapter mCardHistoryAdapter;
    /**
     * Wrapped with Collections.synchronizedList so single add, get and size calls are
     * synchronized. Iteration still needs external locking. Its size is the count checked against
     * the premium deck cap.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<CardC>());
    /**
     * Card entries backing the list UI. Its size sets the next premium card number, the index
     * scrolled to and the count in the share text.
     */
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList());
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * One-shot latch so the global layout listener loads the banner only on the first layout pass,
     * even though the listener is never removed.
     */
    private boolean initialLayoutComplete = false;
    StorageReference mStorageRef;

    @BindView(R.id.deck_title_text_view)
    TextView deckTileTV;
    @BindView(R.id.active_pattern_text_view)
    TextView activePatternsTV;

    @BindView(R.id.B_number_grid)
    CardView B_bingoNumberListCV;
    @BindView(R.id.I_number_grid)
    CardView I_bingoNumberListCV;
    @BindView(R.id.N_number_grid)
    CardView N_bingoNumberListCV;
    @BindView(R.id.G_number_grid)
    CardView G_bingoNumberListCV;
    @BindView(R.id.O_number_grid)
    CardView O_bingoNumberListCV;
    @BindView(R.id.current_caller_rv)
    CardView currentCalledNumberCV;
    @BindView(R.id.called_number_1_v)
    CardView calledNumber1CV;
    @BindView(R.id.called_number_2_v)
    CardView calledNumber2CV;

    /**
     * Hides the current-call card and the two earlier-call cards. It only changes visibility and
     * does not clear their contents.
     */
    void setCallNumberHistory()
    {
        currentCalledNumberCV.setVisibility(View.GONE);
        calledNumber1CV.setVisibility(View.GONE);
        calledNumber2CV.setVisibility(View.GONE);
    }
    /**
     * Makes all five column number grids visible again, undoing any earlier hiding of individual
     * columns.
     */
    void reset_bingo_avaible_calls()
    {
        B_bingoNumberListCV.setVisibility(View.VISIBLE);
        I_bingoNumberListCV.setVisibility(View.VISIBLE);
        N_bingoNumberListCV.setVisibility(View.VISIBLE);
        G_bingoNumberListCV.setVisibility(View.VISIBLE);
        O_bingoNumberListCV.setVisibility(View.VISIBLE);
    }
    /**
     * Heuristic check of Build fields for known emulator fingerprints, models, manufacturer,
     * brand/device and product. Any single match returns true. Its only use here is picking the ad
     * unit id string.
     */
    static boolean isRunningOnEmulator()
    {
        boolean is_on_emulator= Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
        return(is_on_emulator);
    }
    /**
     * Builds a card from analyticC with the given bingo guarantee, chance percentage and optional
     * numbers to force as marked, tags it with the current deck title and active deck id, then
     * stores it through the view model.
     */
    void addPremiumCard(AnalyticC analyticC, Boolean guaranteedBingo, int forceBingoChance_percent, @Nullable BingoC.BingoBalls forceMarkNumbers_l)
    {
        // The cap applies only while the remote flag is true. With 1999 or more cards and the flag
        // on, the method returns before logging or inserting anything.
        if (bingoCards_l.size()>= 1999&&mFirebaseRemoteConfig.getBoolean("FIX_MAX_DECK_PREMIUM_HACK_EN"))
            return;
        addLog2FireBase("","Add premium card");
        BingoC bingoCard = analyticC.getGoldenBingoCard( guaranteedBingo,  forceBingoChance_percent,forceMarkNumbers_l);
        bingoCard.deck_title=deckTileTV.getText().toString();
        bingoCard.deck_id = getActiveDeckID();
        // Numbering comes from the displayed card count. For example, with 4 cards listed the new
        // title is the R.string.Premiu text followed by " 5".
        Integer label = bingoCardsStruct_l.size()+1;
        bingoCard.card_title = getString(R.string.Premiu)+" "+label;
        // Persistence goes through the view model, so the list adapter sees the new card only once
        // the view model's data changes. The notify and scroll below act on the list as it
        // currently stands.
        mBingoViewModel.insert(bingoCard.getBingoInDBformat(""));
        mCardListAdapter.notifyDataSetChanged();
        bingoCardsListRV.scrollToPosition(bingoCardsStruct_l.size()-1);
    }

    /**
     * Writes the bitmap as a full-quality PNG into the app's external files directory and returns
     * that File. The name includes color + 1; for example, color 2 gives my_cards_3.png, so
     * repeated calls with the same color overwrite the same file.
     */
    File bitmap2File(Bitmap bitmap, int color)
    {
        File out=null;
        Integer up_Bcentered = color + 1;
        // getExternalFilesDir(null) is app-private external storage, so no storage permission is
        // needed. This path must also be covered by the FileProvider used in shareImage.
        out = new File(getExternalFilesDir(null) + "/" + "my_cards_" + up_Bcentered + ".png");
        try
        {
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        // The bitmap is recycled here even when writing failed, so callers must not draw or reuse
        // it after this call.
        bitmap.recycle();
        return(out);
    }
    /**
     * Shares the given image files, which must be File objects, in one multi-item send through a
     * chooser, and logs a Firebase Analytics SHARE event. An empty list still opens the chooser
     * with only the text.
     */
    void shareImage(List f_l) {
        //Empty
        ArrayList<Uri> uri_l = new ArrayList<Uri>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        Log.d("PlayActivity", "shareImage: uri_l="+uri_l.size());
        for(int i=0;i<f_l.size();i++)
        {
            // Raw file paths cannot be handed to other apps, so each file becomes a content URI
            // under the authority package name + ".provider". That authority must match a provider
            // declared for these files, or getUriForFile throws IllegalArgumentException.
            uri_l.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", (File)f_l.get(i)));
        }

        // The count in the message is the displayed card count, not the number of files being
        // shared.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Bellow_are_my_bingo_cards)+" (#"+(bingoCardsStruct_l.size())+")\n"+"Sent to you by "+getString(R.string.app_name)+"\n http://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra (Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putParcelableArrayListExtra (Intent.EXTRA_STREAM, uri_l);
        // Without this flag the receiving app could not open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/text/plain/*");
        // Wrapping in a chooser makes the user pick a target each time. The null title leaves the
        // system default heading.
        intent = Intent.createChooser(intent, null);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Deck Share");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Deck");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
        startActivity(intent);
    }
    /**
     * Draws c at the left edge and s starting at c's width, on a canvas as tall as the taller
     * input plus 8 extra pixels of width. Both inputs are recycled, so callers may use only the
     * returned bitmap afterwards.
     */
    public static Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;

        int width;

        if (c.getWidth() > s.getWidth()) {
            width = c.getWidth() + s.getWidth();
        } else {
            width = s.getWidth() + s.getWidth();
        }
        int w=width+8;
        int h=Math.max(c.getHeight(),s.getHeight());
        // ARGB_8888 keeps the alpha channel, so unpainted areas stay transparent.
        cs = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(cs);

        comboImage.drawBitmap(c, 0f, 0f, null);
        // s starts exactly where c ends horizontally, and both are top-aligned at y = 0.
        comboImage.drawBitmap(s, c.getWidth(), 0f, null);
        // Recycling after drawing is needed because the canvas has already copied the pixels;
        // recycling earlier would draw nothing.
        s.recycle();
        c.recycle();
        return cs;
    }

    /**
     * One-time migration that gives cards with an empty deck_id a fresh id. Cards with a missing
     * or empty deck_title are titled "SAVED".
     */
    void fix4EmptyDECK_ID()
    {
        // The flag defaults to true and is cleared before the observer runs. The migration is
        // therefore tried once per install, even if the observer never delivers data.
        if(perf.getBoolean("fix4EmptyDECK_ID_EN",true)) {
            editor.putBoolean("fix4EmptyDECK_ID_EN",false);
            editor.apply();
            // The deck list arrives asynchronously, so the repair runs in the first onChanged
            // callback, not here.
            LiveData<List<CardC>> liveDecks = mBingoViewModel.getAllDecks();
            liveDecks.observe(this, new Observer<List<CardC>>() {
                @Override
                public void onChanged(List<CardC> decks_l) {
                    Log.d("PlayActivity", "fix4EmptyDECK_ID onChanged: Doing EMPTY_ACTIVE_ID_FIX");
                    // The id is generated once per callback, so every card with an empty deck_id
                    // joins the same new deck. For example, three orphaned cards all receive one
                    // id: eight UUID characters followed by "C".
                    String deck_id=UUID.randomUUID().toString().substring(0,8)+"C";
                    for(int i=0;i<decks_l.size();i++)
                    {
                        // String.matches("") is a full regex match, so it is true only for an
                        // empty string. A null deck_id would throw NullPointerException here.
                        if(decks_l.get(i).deck_id.matches(""))
                        {
                            Log.d("PlayActivity", "*** fix4EmptyDECK_ID onChanged: Doing EMPTY_ACTIVE_ID_FIX");
                            // The null check comes first because calling matches on a null title
                            // would throw.
                            if(decks_l.get(i).deck_title==null||decks_l.get(i).deck_title.matches(""))
                                decks_l.get(i).deck_title="SAVED";
                            decks_l.get(i).deck_id  = deck_id;
                            mBingoViewModel.update(decks_l.get(i));
                        }
                    }
                    if(mCardHistoryAdapter!=null) {
                        Log.d("PlayActivity", "fix4EmptyDECK_ID onChanged:  mCardHistoryAdapter!=null");
                        findAndUpdateAllDecksInList(decks_l);
                    }
                    // The observer removes itself after the first delivery, so the updates it just
                    // issued do not trigger the repair again.
                    liveDecks.removeObserver(this);
                }
            });
        }
    }

    /**
     * Collects the names of active patterns, joins them with ", " into activePatternsTV in light
     * orange, or shows the no_active_pattern string in light red when none are active.
     */
    void updateActivePatternDisplay()
    {
        // The map serves as a set, so an active pattern name that appears twice is shown once.
        // HashMap key order is unspecified, so the displayed order may differ from patterns_list.
        HashMap active_patterns_hm = new HashMap<String,Boolean>();
        for(int i=0;i< patterns_list.size();i++)
        {
            if(((PatternC)patterns_list.get(i)).isActive ==true)
            {
                active_patterns_hm.put(((PatternC)patterns_list.get(i)).patternName,true);
            }
        }
        String tmp="";
        activePatternsTV.setText("");
        if(active_patterns_hm.size()!=0)
        {
            for ( Object key : active_patterns_hm.keySet() )
            {
                // The separator is added only once tmp is non-empty. For example, keys A, B and C
                // give "A", then "A, B", then "A, B, C".
                tmp=tmp +(tmp.matches("")?"":", ")+(String)key;
            }
            if(!tmp.matches(""))
                activePatternsTV.setText(tmp);

            activePatternsTV.setTextColor(ContextCompat.getColor(this, R.color.light_orange));
        }
        else {
            // Both the text and the color are reset in each branch, so a previous orange state
            // never carries over.
            activePatternsTV.setText(R.string.no_active_pattern);
            activePatternsTV.setTextColor(ContextCompat.getColor(this, R.color.light_red));
        }
    }



/*
* Handle Deep Link (Dynamic Link)
* */

    void recieveDynamicLink(){

        // Resolves the launch intent into a dynamic link. A successful result may still be null
        // when the app was not opened from such a link.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Log.d("PlayActivity", "onSuccess: WWWW");
                        // Null link data, a null link or a null query each end the handler
                        // quietly.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink == null)
                                return;

                            Log.d("PlayActivity", "onSuccess: deepLink.getQuery()="+deepLink.getQuery());
                            String query =deepLink.getQuery();
                            if (query == null)
                                return;
                            // Every "dyn=" occurrence is removed, not just a leading one, before
                            // the rest is split on underscores.
                            query=query.replace("dyn=","");
                            // For example, the query dyn=abc_MyDeck_Card1 becomes ["abc",
                            // "MyDeck", "Card1"]. Index 0 is the cloud key, 1 is the deck title
                            // and 2 is the card title.
                            String [] cardsCloud_param=query.split("_");
                            // Three parts are needed because indexes 0 to 2 are read below and in
                            // getDeckFromCloud. Any extra parts are ignored.
                            if (cardsCloud_param.length < 3)
                            {
                                Log.w("PlayActivity", "getDynamicLink: unexpected query format");
                                return;
                            }


                            // Starts the asynchronous cloud fetch. The direct extraction below
                            // then runs at once with index 0 as the card data and the default
                            // colors, so extraction can happen twice for one link.
                            getDeckFromCloud(cardsCloud_param);
                            String deck_title=cardsCloud_param[1];
                            String card_title=cardsCloud_param[2];
                            // Default mark, unmark and background colors. getDeckFromCloud starts
                            // with the same values and keeps them unless the database supplies its
                            // own.
                            int markColor_int = 0x99C9C200;
                            int unMarkColor_int = 0xFF2E2E2E;
                            int bgColor_int = 0xFF1E1E1E;
                            ExtractDeckFromCompression(cardsCloud_param[0], deck_title, card_title, markColor_int,unMarkColor_int,bgColor_int);
                        }

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("PlayActivity", "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Reads deck metadata at decks/p0/p1/p2, downloads cards.txt from the matching Storage path,
     * and passes the cards and colors to ExtractDeckFromCompression. params must have at least
     * three elements.
     */
    void getDeckFromCloud(String[] cardsCloud_param)
    {
        // The three link parts become nested child keys, so a part containing characters Firebase
        // forbids in keys makes child() throw.
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference().child("decks").child(cardsCloud_param[0]).child(cardsCloud_param[1]).child(cardsCloud_param[2]);
        Log.d("PlayActivity", "getDeckFromCloud: "+myRef);
        // addValueEventListener stays attached and is never removed here. Each later change at
        // this path repeats the download and the extraction.
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.d("PlayActivity", "getPAtternsFromDB onDataChange: ");
                File localFile =null;
                // A one-element array lets the inner success listener assign the result, since
                // captured locals must be effectively final.
                final String[] cards_s = {null};
                Boolean compressEn=false;
                String cards_compressed=null;
                String deck_title=null;
                String card_title=null;
                int markColor=0x99C9C200;
                int unMarkColor=0xFF2E2E2E;
                int bgColor=0xFF1E1E1E;
                // Each child's key chooses which field to fill. Keys that match none of the names
                // are ignored, and missing keys leave the defaults above.
                for (DataSnapshot postSnapshot : snapshot.getChildren())
                {
                    Log.d("PlayActivity", "key= "+postSnapshot+" val="+postSnapshot.getValue());
                    // matches is a whole-string regex test, so these plain keys must match
                    // exactly.
                    if(postSnapshot.getKey().matches("cards"))
                        cards_compressed=postSnapshot.getValue().toString();
                    if(postSnapshot.getKey().matches("deck_title"))
                        deck_title=postSnapshot.getValue().toString();
                    if(postSnapshot.getKey().matches("card_title"))
                        card_title=postSnapshot.getValue().toString();
                    // Color values must be decimal integer strings. Anything else makes
                    // Integer.valueOf throw NumberFormatException inside this callback.
                    if(postSnapshot.getKey().matches("markColor"))
                        markColor=Integer.valueOf(postSnapshot.getValue().toString());
                    if(postSnapshot.getKey().matches("unMarkColor"))
                        unMarkColor=Integer.valueOf(postSnapshot.getValue().toString());
                    if(postSnapshot.getKey().matches("bgColor"))
                        bgColor=Integer.valueOf(postSnapshot.getValue().toString());
                    // Boolean.valueOf gives true only for "true" in any letter case. Any other
                    // value, or a missing key, keeps compression off.
                    if(postSnapshot.getKey().matches("compressEn"))
                        compressEn=Boolean.valueOf(postSnapshot.getValue().toString());
                }
                // Storage mirrors the database path and adds the file name cards.txt.
                StorageReference riversRef = mStorageRef.child("decks").child(cardsCloud_param[0]).child(cardsCloud_param[1]).child(cardsCloud_param[2]).child("cards.txt");
                try {
                    localFile = File.createTempFile("cards", "txt");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // These copies exist only because the anonymous download listener can capture only
                // effectively final variables.
                File finalLocalFile = localFile;
                Boolean finalCompressEn = compressEn;
                String finalCards_compressed = cards_compressed;
                String finalDeck_title = deck_title;
                String finalCard_title = card_title;
                int finalMarkColor = markColor;
                int finalUnMarkColor = unMarkColor;
                int finalBgColor = bgColor;
                riversRef.getFile(localFile)
                        .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                Log.d("PlayActivity", "onSuccess: "+ finalLocalFile.getTotalSpace());
                                // Each line is re-joined with '\n', so the text always ends with a
                                // newline. A read error leaves whatever was gathered before it.
                                StringBuilder cards_sb= new StringBuilder();
                                try {
                                    BufferedReader inStream  = new BufferedReader(new FileReader(finalLocalFile));
                                    String line;
                                    while ((line = inStream.readLine()) != null)
                                    {
                                        cards_sb.append(line).append('\n');
                                    }
                                    inStream.close();
                                }catch (IOException ex)
                                {
                                }
                                Log.d("PlayActivity", "onSuccess: "+cards_sb);
                                // When compression is on, the downloaded file is Base64-decoded
                                // and passed to decompress, and the database "cards" value is
                                // ignored. When it is off, the downloaded file is ignored and the
                                // database "cards" value is used.
                                if(finalCompressEn ==true) {
                                    try {
                                        byte[] decoded = Base64.decode(cards_sb.toString().getBytes(), Base64.DEFAULT);
                                        cards_s[0] = decompress(decoded);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }else
                                    cards_s[0] =finalCards_compressed;
                                // If decoding or decompression threw, cards_s[0] is still null
                                // when handed over. Titles may also be null when their keys were
                                // absent.
                                ExtractDeckFromCompression(cards_s[0], finalDeck_title, finalCard_title, finalMarkColor,finalUnMarkColor,finalBgColor);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                Log.d("PlayActivity", "onFailure: "+exception.getMessage());
                            }
                        });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Only the error code is printed, and no extraction happens.
                System.out.println("The read failed: " + error.getCode());
            }

        });

    }


    // get bitmap from view
    public Bitmap getBitmapFromView(View view) {
        //Define a bitmap 16 pixels wider and taller than the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth()+16,view.getHeight()+16, Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        // The view is drawn from the top-left corner, so the 16 extra pixels form a band along the
        // right and bottom edges. That band is painted only by the white fill, or by the
        // background if its bounds reach that far.
        if (bgDrawable!=null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Overrides a base-class hook. It must run before requestLoadAdsBanner, addPremiumCard or
     * applyRemoteConfig use mFirebaseRemoteConfig, or they hit a null field.
     */
    @Override
    void setRemoteConfig()
    {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        // With a minimum interval of 3600 seconds, fetches within an hour of the last one reuse
        // cached values instead of contacting the server.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Completion is asynchronous. Until activation, getBoolean returns previously activated or
        // default values.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // A failed fetch is ignored, and the last activated values stay in use.
                        if (task.isSuccessful()) {
                            Log.d("PlayActivity", " mFirebaseRemoteConfig.fetchAndActivate onComplete");
                            boolean updated = task.getResult();
                            Log.d("PlayActivity", "222setAdview: BANNER_ADS_EN="+mFirebaseRemoteConfig.getBoolean("BANNER_ADS_EN"));
                            Log.d("PlayActivity", "Config params updated: " + updated);
                        }
                    }
                });
    }

    /**
     * Starts the Mobile Ads SDK. Once it is ready, it creates the banner view, loads it after the
     * first layout, and prepares the rewarded and interstitial ads.
     */
    void setAdview()
    {
        Log.d("PlayActivity", "onCreate:setAdview ");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
                Log.d("PlayActivity", "onInitializationComplete: initializationStatus="+initializationStatus.toString());
                adView = new AdView(PlayActivity.this);
                adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The id is chosen from the emulator check. The literal strings are passed as they
                // stand.
                if (isRunningOnEmulator())
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                else
                    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adViewLL.addView(adView);
                adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The banner is deferred until a layout pass because getAdSize reads adViewLL's
                // width, which is zero before layout.
                adViewLL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout() {
                        // Load the banner only on the first layout pass.
                        if (!initialLayoutComplete)
                        {
                            // The flag is set before the load call, so a layout pass caused by the
                            // banner itself cannot load it again.
                            initialLayoutComplete = true;
                            requestLoadAdsBanner();
                        }
                    }
                });
                // These base-class loaders run right after SDK initialization, whatever the banner
                // flag or premium state.
                createAndLoadRewardedAd();
                createAndLoadInterstitialAd();
            }
        });
    }

    /**
     * Loads an adaptive banner into adViewLL when the remote flag allows it and no premium
     * purchase is recorded. Otherwise it collapses the container with GONE.
     */
    void requestLoadAdsBanner()
    {
        boolean BANNER_ADS_EN = mFirebaseRemoteConfig.getBoolean("BANNER_ADS_EN");
        Log.d("PlayActivity", "setAdview: BANNER_ADS_EN="+BANNER_ADS_EN);
        // Both conditions must hold, so buying premium hides the banner on the next call even when
        // the remote flag is on.
        if(BANNER_ADS_EN&&!boughtPremuim) {
            // A fresh AdView is built only if none exists. Clearing the container first keeps it
            // from holding two banners.
            if(adView == null)
            {
                adViewLL.removeAllViews();
                adView = new AdView(PlayActivity.this);
                if (isRunningOnEmulator())
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                else
                    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adViewLL.addView(adView);
            }
            // The size is set right before loading because an AdView needs its size before its
            // first loadAd call.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            adView.loadAd(adRequest2);
            adViewLL.setVisibility(View.VISIBLE);

        }else //HIDE
            adViewLL.setVisibility(View.GONE);
    }

    /**
     * Returns an anchored adaptive banner size on API 30 and later, otherwise the fixed standard
     * banner size.
     */
    private AdSize getAdSize() {
        // WindowMetrics requires API 30, so older devices skip straight to AdSize.BANNER.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            final WindowMetrics currentWindowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect outMetrics = currentWindowMetrics.getBounds();
            // The container's laid-out width is preferred. The window width is used only while
            // that is still zero.
            float adWidthPixels = (float) adViewLL.getWidth();

            // If the ad hasn't been laid out, default to the full window width.
            if (adWidthPixels == 0) {
                adWidthPixels = (float) outMetrics.width();
            }
            float density = getResources().getDisplayMetrics().density;
            // The adaptive API takes width in dp. For example, 1080 px at density 2.75 gives 392
            // dp after truncation.
            int adWidth = (int) (adWidthPixels/density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
        return AdSize.BANNER;
    }

    /**
     * Hides the caller tab in the bottom navigation and the dealer entry in the drawer when the
     * remote flag is false.
     */
    void applyRemoteConfig()
    {
        // Nothing happens until setRemoteConfig has created the instance.
        if(mFirebaseRemoteConfig!=null)
        {
            // This only ever hides the items and never makes them visible again, so a later true
            // value takes effect only once the menus are rebuilt.
            if(mFirebaseRemoteConfig.getBoolean("SHOW_CALLER_TAB_EN")==false)
            {
                Log.d("PlayActivity", "applyRemoteConfig: HIDE CALLER");
                navigation.getMenu().findItem(R.id.navigation_bingo_caller).setVisible(false);
                NavigationView navigationView = findViewById(R.id.nav_view);
                navigationView.getMenu().findItem(R.id.dealer).setVisible(false);
            }
        }
    }
}
