/*
 * Keeps one GameC object in memory as the active game and writes it back through GameViewModel
 * after each change. A LiveData observer of all stored games refreshes the games list and supplies
 * the active game on the first load. Calls come from the call button or from a once-a-second
 * Handler runnable that counts down the game's interval. Both go through callNumber, which picks a
 * random uncalled index, updates the game, then the board, the latest calls and the progress. The
 * preference ACTIVE_GAME_ID links the game in memory to its stored row across launches, and
 * onCreate must build the adapters before showGame uses them.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvarex.snap.bingo.Database.game.GameC;
import com.ixvarex.snap.bingo.Database.game.GameViewModel;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoFullGameNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.DealerGamesAdapter;
import com.ixvarex.snap.bingo.adapter.LatestCalledNumAdapter;
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The caller (dealer) screen, opened from PlayActivity's Caller tab and drawer item. It draws
 * 75-ball games: each call takes a random uncalled ball of the active game, marks it on the full
 * board and in the latest calls, and stores the game. The games live in Room (game_table2); the
 * active one is named by the preference ACTIVE_GAME_ID, and the toolbar starts a new one.
 */
public class DealerActivity extends AppCompatActivity implements DealerGamesAdapter.OnCardClickListener,
        BingoFullGameNumbersAdapter.OnNumberCellClickListener,
        LatestCalledNumAdapter.OnLatestCalledNumClickListener {

    static final String TAG = "DealerActivity";
    /**
     * Five letters of fifteen balls; getBallText and the 15-column board both depend on this
     * split.
     */
    static final int MAX_BALLS_CNT = 75;
    // Seconds between automatic calls, given to every new game as its auto_caller_interval.
    static final int DEFAULT_AUTO_CALLER_INTERVAL = 10;

    @BindView(R.id.dealerCL)
    ConstraintLayout dealerCL;
    @BindView(R.id.gameNumbersRV)
    RecyclerView gameNumbersRV;
    @BindView(R.id.latestCalledNumbersRV)
    RecyclerView latestCalledNumbersRV;
    @BindView(R.id.dealer_div1)
    View dealer_div1;
    @BindView(R.id.gamesListRV)
    RecyclerView gamesListRV;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.boardViewFab)
    FloatingActionButton boardViewFab;
    @BindView(R.id.callScoreboardLL)
    LinearLayout callScoreboardLL;
    @BindView(R.id.bigNumAndStatusLL)
    LinearLayout bigNumAndStatusLL;
    @BindView(R.id.calledNumberDealerPCV)
    PercentageChartView calledNumberDealerPCV;
    @BindView(R.id.gameCalledNumberStatusTV)
    TextView gameCalledNumberStatusTV;
    @BindView(R.id.calledNumberDealerProgressTV)
    TextView calledNumberDealerProgressTV;
    @BindView(R.id.fabLL)
    LinearLayout fabLL;
    @BindView(R.id.shareFab)
    FloatingActionButton shareFab;
    @BindView(R.id.SharefabLL)
    LinearLayout SharefabLL;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.timerDisplayTV)
    TextView timerDisplayTV;
    @BindView(R.id.shareDealerTV)
    TextView shareDealerTV;
    @BindView(R.id.callTV)
    TextView callTV;
    @BindView(R.id.boardViewTV)
    TextView boardViewTV;
    @BindView(R.id.verifyTicketIB)
    ImageButton verifyTicketIB;
    @BindView(R.id.verifyTicketLL)
    LinearLayout verifyTicketLL;
    @BindView(R.id.dealerSettingIB)
    ImageButton dealerSettingIB;
    @BindView(R.id.dealerSettingLL)
    LinearLayout dealerSettingLL;
    @BindView(R.id.shareCardsIB)
    ImageButton shareCardsIB;
    @BindView(R.id.shareCardsLL)
    LinearLayout shareCardsLL;
    @BindView(R.id.deckTileTV)
    TextView deckTileTV;
    @BindView(R.id.castLL)
    LinearLayout castLL;
    @BindView(R.id.castIB)
    ImageButton castIB;
    @BindView(R.id.resetNumbersLL)
    LinearLayout resetNumbersLL;
    @BindView(R.id.resetNumbersIB)
    ImageButton resetNumbersIB;
    @BindView(R.id.calledNumTV)
    TextView calledNumTV;
    @BindView(R.id.lastNumbersTitleTV)
    TextView lastNumbersTitleTV;
    @BindView(R.id.lastNumbersTV)
    TextView lastNumbersTV;
    @BindView(R.id.boardViewLL)
    LinearLayout boardViewLL;
    @BindView(R.id.calledNumberProgressFL)
    FrameLayout calledNumberProgressFL;
    @BindView(R.id.calledNumberProgressLandFL)
    FrameLayout calledNumberProgressLandFL;
    @BindView(R.id.resetNavTV)
    TextView resetNavTV;
    @BindView(R.id.bottom_dealer_navigation)
    BottomNavigationView dealer_navigation;
    @BindView(R.id.numberMsgTV)
    TextView numberMsgTV;
    @BindView(R.id.adViewLL)
    LinearLayout adViewLL;
    @BindView(R.id.numberBoardIB)
    ImageButton numberBoardIB;
    @BindView(R.id.numberBoardLL)
    LinearLayout numberBoardLL;

    SharedPreferences perf;
    GameViewModel mGameViewModel;
    DealerGamesAdapter mDealerGamesAdapter;
    BingoFullGameNumbersAdapter mBingoFullGameNumbersAdapter;
    LatestCalledNumAdapter mLatestCalledNumAdapter;

    // The game being called; null until one is started or chosen. It is the one copy the screen
    // changes: the lists from the database only hand it its uid and give the games list.
    GameC activeGame;
    List<GameC> games_l = new ArrayList<>();

    Random random = new Random();
    /**
     * Bound to the main looper, so every tick runs on the UI thread and may touch views.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by the tick after it calls a ball, because callNumber turns it off once no ball is
     * left.
     */
    boolean autoCallerOn = false;
    int secondsToNextCall;
    // Ticks once a second while the automatic caller runs and calls a ball when the count ends.
    Runnable autoCallerTick = new Runnable() {
        @Override
        public void run() {
            // Example: with an interval of 10, startAutoCaller sets 10. The tenth tick, about ten
            // seconds later, brings it to 0 and calls a ball, then the count restarts from the
            // game's interval.
            secondsToNextCall--;
            if (secondsToNextCall <= 0) {
                callNumber();
                secondsToNextCall = getAutoCallerInterval();
            }
            // callNumber stops the caller once every ball is called.
            if (autoCallerOn) {
                showTimer();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer);
        // Binding must come before any view field is used below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.dealer_title));

        // Must be set before showGame and onGamesChanged read ACTIVE_GAME_ID.
        perf = PreferenceManager.getDefaultSharedPreferences(this);

        setGameNumbersRV();
        setLatestCalledNumbersRV();
        setGamesListRV();
        setListeners();
        // Runs before the view model exists, with activeGame still null, so it draws an empty
        // board; the stored game arrives later through onGamesChanged.
        showGame();

        mGameViewModel = new ViewModelProvider(this).get(GameViewModel.class);
        // The observer fires with the list once it is loaded and again after each insert, update
        // or delete.
        mGameViewModel.getAllGames().observe(this, games -> onGamesChanged(games));
    }

    void setGameNumbersRV() {
        mBingoFullGameNumbersAdapter = new BingoFullGameNumbersAdapter(this, this);
        // One row per letter: B 1-15, I 16-30, N 31-45, G 46-60, O 61-75.
        gameNumbersRV.setLayoutManager(new GridLayoutManager(this, 15));
        gameNumbersRV.setHasFixedSize(true);
        gameNumbersRV.setAdapter(mBingoFullGameNumbersAdapter);
    }

    void setLatestCalledNumbersRV() {
        mLatestCalledNumAdapter = new LatestCalledNumAdapter(this, this, null);
        // Newest first, ten to a row.
        latestCalledNumbersRV.setLayoutManager(new GridLayoutManager(this, 10));
        latestCalledNumbersRV.setAdapter(mLatestCalledNumAdapter);
    }

    void setGamesListRV() {
        gamesListRV.setLayoutManager(new LinearLayoutManager(this));
        mDealerGamesAdapter = new DealerGamesAdapter(this, this, games_l);
        gamesListRV.setAdapter(mDealerGamesAdapter);
    }

    void setListeners() {
        // A press with no active game starts and stores a new one first.
        fab.setOnClickListener(v -> callNumber());
        resetNumbersIB.setOnClickListener(v -> resetGame());
        shareFab.setOnClickListener(v -> {
            if (activeGame != null) shareGame(activeGame);
            else Toast.makeText(this, R.string.dealer_nothing_to_share, Toast.LENGTH_SHORT).show();
        });
        timerDisplayTV.setOnClickListener(v -> {
            if (autoCallerOn) stopAutoCaller();
            else startAutoCaller();
        });
        // Switches between the games list and the scoreboard by visibility only; nothing is
        // reloaded.
        dealer_navigation.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.dealer_navigation_games) {
                callScoreboardLL.setVisibility(View.GONE);
                gamesListRV.setVisibility(View.VISIBLE);
            } else {
                gamesListRV.setVisibility(View.GONE);
                callScoreboardLL.setVisibility(View.VISIBLE);
            }
            return true;
        });
    }

    /**
     * New list of stored games. On the first list the active game is taken from it; a game this
     * screen inserted gets its uid here, and is stored again so no call made meanwhile is lost.
     */
    void onGamesChanged(List<GameC> games) {
        Log.d(TAG, "onGamesChanged: " + games.size());
        // Replaced, not copied; startNewGame numbers new games from its size.
        games_l = games;
        String activeGameId = perf.getString("ACTIVE_GAME_ID", "");
        for (GameC game : games) {
            if (game.game_id != null && game.game_id.equals(activeGameId)) {
                // First list after launch: adopt the stored game the preference names and draw it.
                if (activeGame == null) {
                    activeGame = game;
                    showGame();
                } else if (activeGame.uid == 0) {
                    activeGame.uid = game.uid;
                    mGameViewModel.update(activeGame);
                }
            }
        }
        // A new adapter is set on each change, so the list shown always matches the latest query
        // result.
        mDealerGamesAdapter = new DealerGamesAdapter(this, this, games_l);
        gamesListRV.setAdapter(mDealerGamesAdapter);
    }

    // Starts and stores a new game and makes it the active one.
    void startNewGame() {
        activeGame = new GameC(MAX_BALLS_CNT);
        // A random UUID, not uid, names the game in the preference, because the uid is only known
        // after Room inserts the row.
        activeGame.game_id = UUID.randomUUID().toString();
        // With 3 stored games, 4 is passed to the dealer_game_name string.
        activeGame.gameName = getString(R.string.dealer_game_name, games_l.size() + 1);
        activeGame.auto_caller_interval = DEFAULT_AUTO_CALLER_INTERVAL;
        // Written before the insert, so onGamesChanged can recognise the new row when it comes
        // back.
        perf.edit().putString("ACTIVE_GAME_ID", activeGame.game_id).apply();
        mGameViewModel.insert(activeGame);
        gameCalledNumberStatusTV.setText(activeGame.gameName);
    }

    // Draws one uncalled ball, shows and marks it, and stores the game.
    void callNumber() {
        if (activeGame == null) {
            startNewGame();
        }
        // Zero-based indexes of the balls not yet called; the ball number is index + 1.
        ArrayList unCalledNumbers = activeGame.getUnCalledNumbersIndex();
        if (unCalledNumbers.isEmpty()) {
            numberMsgTV.setText(R.string.dealer_all_called);
            stopAutoCaller();
            return;
        }
        // Uniform pick among the remaining balls. If 70 remain, nextInt(70) picks a position in
        // the list, and an index of 60 found there gives ball 61.
        int numIndex = (Integer) unCalledNumbers.get(random.nextInt(unCalledNumbers.size()));
        int num = numIndex + 1;
        activeGame.updateCalledNumStatus(num, true);
        // The history is newest first.
        activeGame.call_history = activeGame.call_history == null ? String.valueOf(num) : num + " " + activeGame.call_history;

        calledNumTV.setText(getBallText(num));
        numberMsgTV.setText("");
        mBingoFullGameNumbersAdapter.setNewCall(numIndex);
        mLatestCalledNumAdapter.update(String.valueOf(num));
        showProgress(activeGame);
        // Each call is written back, so the stored game matches the screen if the activity closes.
        mGameViewModel.update(activeGame);
    }

    // Clears the calls of the active game and stores it.
    void resetGame() {
        // The caller stops first, so no tick can call a ball into the game while it is cleared.
        stopAutoCaller();
        if (activeGame == null) {
            return;
        }
        // Calls, history and share point are cleared together, so none of them refers to balls no
        // longer called.
        activeGame.initStatus();
        activeGame.call_history = null;
        activeGame.last_shared_num = null;
        mGameViewModel.update(activeGame);
        showGame();
    }

    // Sends the calls made since the game's last share as text, and marks them shared.
    void shareGame(GameC game) {
        // Nothing new since the last share: only a toast is shown, and the game is not written.
        if (game.getCalledHistoryFromLastShare().isEmpty()) {
            Toast.makeText(this, R.string.dealer_nothing_to_share, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, game.gameName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, game.gameName + "\n" + game.getTXT75BallsCalledHistoryFromLastShare(false));
        // A null title shows the chooser with the system's default title, listing the apps that
        // accept plain text.
        startActivity(Intent.createChooser(sendIntent, null));

        // startActivity does not wait, so the share point moves as soon as the chooser opens,
        // whether or not the user sends.
        game.updateLastSharedCallNum();
        mGameViewModel.update(game);
    }

    // Shows the active game, or an empty board when there is none.
    void showGame() {
        // With no active game, a fresh unsaved GameC is drawn instead, so the board, latest calls
        // and progress reset without null checks.
        GameC game = activeGame != null ? activeGame : new GameC(MAX_BALLS_CNT);
        ArrayList calledHistory = game.getCalledHistory();
        // The first history entry is shown as the big number, and blank when nothing is called.
        calledNumTV.setText(calledHistory.isEmpty() ? "" : getBallText(Integer.parseInt((String) calledHistory.get(0))));
        gameCalledNumberStatusTV.setText(game.gameName);
        numberMsgTV.setText("");
        mBingoFullGameNumbersAdapter.updateMarkedNum(game);
        mLatestCalledNumAdapter.update(game);
        showProgress(game);
    }

    void showProgress(GameC game) {
        calledNumberDealerProgressTV.setText(game.getBallsSatus());
        // Integer division comes before the floor: with 20 of 75 called, 20*100/75 is 26, so the
        // chart shows 26 percent.
        calledNumberDealerPCV.setProgress((float) Math.floor(game.getCalledHistory().size() * 100 / game.max_balls_cnt), true);
    }

    // For example 5 gives "B 5" and 61 gives "O 61".
    String getBallText(int num) {
        // (num - 1) / 15 picks the letter: 15 gives 14/15 = 0, B, while 16 gives 15/15 = 1, I.
        return "BINGO".charAt((num - 1) / 15) + " " + num;
    }

    void startAutoCaller() {
        autoCallerOn = true;
        secondsToNextCall = getAutoCallerInterval();
        showTimer();
        // The first automatic call comes after a full interval, not at once.
        mHandler.postDelayed(autoCallerTick, 1000);
    }

    void stopAutoCaller() {
        autoCallerOn = false;
        // Drops the pending tick, so the countdown ends at once even between seconds.
        mHandler.removeCallbacks(autoCallerTick);
        timerDisplayTV.setText(R.string.dealer_auto_caller);
    }

    int getAutoCallerInterval() {
        // A stored game may have no interval, and then the 10-second default is used.
        if (activeGame != null && activeGame.auto_caller_interval != null) {
            return activeGame.auto_caller_interval;
        }
        return DEFAULT_AUTO_CALLER_INTERVAL;
    }

    void showTimer() {
        timerDisplayTV.setText(getString(R.string.dealer_auto_caller_countdown, secondsToNextCall));
    }

    boolean isActiveGame(GameC game) {
        // Games are compared by game_id, not as objects, because each database list brings new
        // GameC objects while activeGame stays the same one.
        return activeGame != null && activeGame.game_id != null && activeGame.game_id.equals(game.game_id);
    }

    @Override
    public void onGameClick(GameC clickedGame, int pos) {
        // The automatic caller stops on any click, even on the game already active.
        stopAutoCaller();
        if (!isActiveGame(clickedGame)) {
            // The clicked list object becomes the one this screen changes from now on.
            activeGame = clickedGame;
            perf.edit().putString("ACTIVE_GAME_ID", clickedGame.game_id).apply();
            showGame();
        }
        // The game is shown, so the row's spinner can go.
        mDealerGamesAdapter.loading = false;
    }

    @Override
    public void onDelGame(GameC clickedGame, int pos) {
        mGameViewModel.delete(clickedGame);
        // The row leaves the adapter at once, without waiting for the observer's next list.
        mDealerGamesAdapter.setRemoveGame(clickedGame);
        if (isActiveGame(clickedGame)) {
            stopAutoCaller();
            activeGame = null;
            // Removing the preference keeps the next launch from looking for the deleted game.
            perf.edit().remove("ACTIVE_GAME_ID").apply();
            showGame();
        }
    }

    @Override
    public void onShareGameClick(GameC card, int pos) {
        // For the active game the copy in memory is shared, so its latest calls are sent and its
        // own share point moves.
        shareGame(isActiveGame(card) ? activeGame : card);
    }

    @Override
    public void onEditGameNameClick(GameC card, int pos) {
        // The active game is renamed in memory too, so the next callNumber update does not write
        // the old name back.
        GameC game = isActiveGame(card) ? activeGame : card;
        EditText gameNameET = new EditText(this);
        gameNameET.setText(game.gameName);
        new AlertDialog.Builder(this)
                .setTitle(R.string.dealer_rename_game)
                .setView(gameNameET)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    game.gameName = gameNameET.getText().toString();
                    mGameViewModel.update(game);
                    if (game == activeGame) {
                        gameCalledNumberStatusTV.setText(game.gameName);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Same screen-size test as PlayActivity: a diagonal of 8 inches or more is a tablet, which gets
     * the big board cells.
     */
    @Override
    public boolean isDeviceTablet() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size in inches from pixels and density. For example, 1200 by 1920 pixels at 240
        // dpi is 5 by 8 inches, a diagonal of about 9.4, so a tablet.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        return diagonalInches >= 8.0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dealer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.dealer_new_game:
                // The new game replaces the active one and showGame then draws its empty board;
                // the old game stays stored.
                stopAutoCaller();
                startNewGame();
                showGame();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The pending tick is removed so it cannot run after the views are gone.
        mHandler.removeCallbacks(autoCallerTick);
        super.onDestroy();
    }
}
