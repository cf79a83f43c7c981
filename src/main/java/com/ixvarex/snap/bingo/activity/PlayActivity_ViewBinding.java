/*
 * Binds PlayActivity's view fields to the views of an inflated layout and releases them again
 * later. The constructor looks up each view by resource id inside the given source view, checks
 * its type, and stores it straight into the matching field of the target activity. unbind reverses
 * this by setting the same fields to null. The only state the binder keeps is the target
 * reference, which is set on construction and cleared on the first unbind. The activity's fields
 * are therefore usable between those two calls, and construction needs a source whose layout holds
 * every id listed below.
 */
package com.ixvarex.snap.bingo.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binder keeps it and calls unbind when
 * the views should be let go. Every field written in the constructor has a matching null
 * assignment in unbind. A new binding needs an entry in both places, or its view stays referenced
 * after unbind.
 */
public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is non-null from construction until unbind and
   * null afterwards, which is how unbind detects a second call.
   */
  private PlayActivity target;

  /**
   * source is the view searched for every id, and target receives the results. Each lookup either
   * returns a view of the requested class or throws, so a constructed binder means every field
   * below holds a view.
   */
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    // Stored before any lookup. If a later lookup throws, the exception leaves the constructor and
    // no binder is returned, yet the fields assigned up to that point already hold their views.
    this.target = target;

    // findRequiredViewAsType searches source for the id and throws IllegalStateException if it is
    // absent. It then casts the match to the given class, throwing if the view is of another type.
    // The quoted text names the field in those error messages, so it should stay in step with the
    // field name. Every line below follows this pattern.
    target.delDeckLL = Utils.findRequiredViewAsType(source, R.id.delDeckLL, "field 'delDeckLL'", LinearLayout.class);
    target.delDeckIB = Utils.findRequiredViewAsType(source, R.id.delDeckIB, "field 'delDeckIB'", ImageButton.class);
    target.bingoCardsListRV = Utils.findRequiredViewAsType(source, R.id.bingoCardsListRV, "field 'bingoCardsListRV'", RecyclerView.class);
    target.bingoNumberListSV = Utils.findRequiredViewAsType(source, R.id.bingoNumberListSV, "field 'bingoNumberListSV'", NestedScrollView.class);
    target.bingoContainerCL = Utils.findRequiredViewAsType(source, R.id.bingoContainerCL, "field 'bingoContainerCL'", ConstraintLayout.class);
    // Five RecyclerViews, one each for B, I, N, G and O, are bound with separate ids. Each id is
    // searched independently, so the order of these lines has no effect on which view a field
    // gets.
    target.B_bingoNumberListRV = Utils.findRequiredViewAsType(source, R.id.B_bingoNumberListRV, "field 'B_bingoNumberListRV'", RecyclerView.class);
    target.I_bingoNumberListRV = Utils.findRequiredViewAsType(source, R.id.I_bingoNumberListRV, "field 'I_bingoNumberListRV'", RecyclerView.class);
    target.N_bingoNumberListRV = Utils.findRequiredViewAsType(source, R.id.N_bingoNumberListRV, "field 'N_bingoNumberListRV'", RecyclerView.class);
    target.G_bingoNumberListRV = Utils.findRequiredViewAsType(source, R.id.G_bingoNumberListRV, "field 'G_bingoNumberListRV'", RecyclerView.class);
    target.O_bingoNumberListRV = Utils.findRequiredViewAsType(source, R.id.O_bingoNumberListRV, "field 'O_bingoNumberListRV'", RecyclerView.class);
    // The S list binds its CardView before its RecyclerView. The CardViews of the B to O lists are
    // bound further down instead, which is harmless because every lookup stands alone.
    target.S_bingoNumberListCV = Utils.findRequiredViewAsType(source, R.id.S_bingoNumberListCV, "field 'S_bingoNumberListCV'", CardView.class);
    target.S_bingoNumberListRV = Utils.findRequiredViewAsType(source, R.id.S_bingoNumberListRV, "field 'S_bingoNumberListRV'", RecyclerView.class);
    target.patternListRV = Utils.findRequiredViewAsType(source, R.id.patternListRV, "field 'patternListRV'", RecyclerView.class);
    target.cardHistoryListRV = Utils.findRequiredViewAsType(source, R.id.cardHistoryListRV, "field 'cardHistoryListRV'", RecyclerView.class);
    target.favoriteLL = Utils.findRequiredViewAsType(source, R.id.favoriteLL, "field 'favoriteLL'", LinearLayout.class);
    // favoriteIB is requested as ImageView rather than ImageButton. The layout view may therefore
    // be a plain ImageView or any subclass of it, and narrowing the class here would throw for a
    // plain ImageView.
    target.favoriteIB = Utils.findRequiredViewAsType(source, R.id.favoriteIB, "field 'favoriteIB'", ImageView.class);
    target.arrowIV = Utils.findRequiredViewAsType(source, R.id.arrowIV, "field 'arrowIV'", ImageView.class);
    target.scanHelpIV = Utils.findRequiredViewAsType(source, R.id.scanHelpIV, "field 'scanHelpIV'", ImageView.class);
    // Two FloatingActionButtons are bound, each by its own id. If the two ids were swapped in the
    // layout, the fields would swap without any error, since both views pass the same type check.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.addCardsFab = Utils.findRequiredViewAsType(source, R.id.addCardsFab, "field 'addCardsFab'", FloatingActionButton.class);
    target.scanHelpCV = Utils.findRequiredViewAsType(source, R.id.scanHelpCV, "field 'scanHelpCV'", CardView.class);
    target.emptyCardsMsgTV = Utils.findRequiredViewAsType(source, R.id.emptyCardsMsgTV, "field 'emptyCardsMsgTV'", TextView.class);
    // This is the AppCompat Toolbar from androidx, so the layout must use that widget or a
    // subclass. The framework android.widget.Toolbar is a different class and would fail the type
    // check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.warningIB = Utils.findRequiredViewAsType(source, R.id.warningIB, "field 'warningIB'", ImageButton.class);
    target.warningChangeDuringGameIB = Utils.findRequiredViewAsType(source, R.id.warningChangeDuringGameIB, "field 'warningChangeDuringGameIB'", ImageButton.class);
    target.scanIB = Utils.findRequiredViewAsType(source, R.id.scanIB, "field 'scanIB'", ImageButton.class);
    target.scanLL = Utils.findRequiredViewAsType(source, R.id.scanLL, "field 'scanLL'", LinearLayout.class);
    target.shareCardsIB = Utils.findRequiredViewAsType(source, R.id.shareCardsIB, "field 'shareCardsIB'", ImageButton.class);
    target.shareCardsLL = Utils.findRequiredViewAsType(source, R.id.shareCardsLL, "field 'shareCardsLL'", LinearLayout.class);
    target.deckTileTV = Utils.findRequiredViewAsType(source, R.id.deckTileTV, "field 'deckTileTV'", TextView.class);
    target.saveDeckTitleIB = Utils.findRequiredViewAsType(source, R.id.saveDeckTitleIB, "field 'saveDeckTitleIB'", ImageButton.class);
    target.saveDeckTitleLL = Utils.findRequiredViewAsType(source, R.id.saveDeckTitleLL, "field 'saveDeckTitleLL'", LinearLayout.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.scoreTV, "field 'scoreTV'", TextView.class);
    target.WinnerFilterLL = Utils.findRequiredViewAsType(source, R.id.WinnerFilterLL, "field 'WinnerFilterLL'", LinearLayout.class);
    target.WinnerFilterIB = Utils.findRequiredViewAsType(source, R.id.WinnerFilterIB, "field 'WinnerFilterIB'", ImageButton.class);
    target.premiumTicketLL = Utils.findRequiredViewAsType(source, R.id.premiumTicketLL, "field 'premiumTicketLL'", LinearLayout.class);
    target.premiumTicketIB = Utils.findRequiredViewAsType(source, R.id.premiumTicketIB, "field 'premiumTicketIB'", ImageButton.class);
    target.LuckyDaubLL = Utils.findRequiredViewAsType(source, R.id.LuckyDaubLL, "field 'LuckyDaubLL'", LinearLayout.class);
    target.LuckyDaubIB = Utils.findRequiredViewAsType(source, R.id.LuckyDaubIB, "field 'LuckyDaubIB'", ImageButton.class);
    target.LuckyDaubTV = Utils.findRequiredViewAsType(source, R.id.LuckyDaubTV, "field 'LuckyDaubTV'", TextView.class);
    target.searchPatternLL = Utils.findRequiredViewAsType(source, R.id.searchPatternLL, "field 'searchPatternLL'", LinearLayout.class);
    // Bound as the framework android.widget.SearchView. A layout using the AppCompat SearchView,
    // which does not extend this class, would make this lookup throw.
    target.searchPatternSV = Utils.findRequiredViewAsType(source, R.id.searchPatternSV, "field 'searchPatternSV'", SearchView.class);
    target.editDbLL = Utils.findRequiredViewAsType(source, R.id.editDbLL, "field 'editDbLL'", LinearLayout.class);
    target.currentDeckTV = Utils.findRequiredViewAsType(source, R.id.currentDeckTV, "field 'currentDeckTV'", TextView.class);
    target.editDbIB = Utils.findRequiredViewAsType(source, R.id.editDbIB, "field 'editDbIB'", ImageButton.class);
    target.editDbTV = Utils.findRequiredViewAsType(source, R.id.editDbTV, "field 'editDbTV'", TextView.class);
    target.resetNumbersLL = Utils.findRequiredViewAsType(source, R.id.resetNumbersLL, "field 'resetNumbersLL'", LinearLayout.class);
    target.resetNumbersIB = Utils.findRequiredViewAsType(source, R.id.resetNumbersIB, "field 'resetNumbersIB'", ImageButton.class);
    target.resetNavTV = Utils.findRequiredViewAsType(source, R.id.resetNavTV, "field 'resetNavTV'", TextView.class);
    // This is the only binding whose field name differs from its id: the view with id
    // bottom_navigation goes into navigation. The quoted text names the field, so an error message
    // points to navigation and not to the id.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'navigation'", BottomNavigationView.class);
    target.numberMsgTV = Utils.findRequiredViewAsType(source, R.id.numberMsgTV, "field 'numberMsgTV'", TextView.class);
    target.patternMsgTV = Utils.findRequiredViewAsType(source, R.id.patternMsgTV, "field 'patternMsgTV'", TextView.class);
    target.adViewLL = Utils.findRequiredViewAsType(source, R.id.adViewLL, "field 'adViewLL'", LinearLayout.class);
    // BingoBCV to BingoOCV, then the B to O list CardViews, bind one CardView per letter. These
    // are separate from the RecyclerViews of the same letters bound earlier.
    target.BingoBCV = Utils.findRequiredViewAsType(source, R.id.BingoBCV, "field 'BingoBCV'", CardView.class);
    target.BingoICV = Utils.findRequiredViewAsType(source, R.id.BingoICV, "field 'BingoICV'", CardView.class);
    target.BingoNCV = Utils.findRequiredViewAsType(source, R.id.BingoNCV, "field 'BingoNCV'", CardView.class);
    target.BingoGCV = Utils.findRequiredViewAsType(source, R.id.BingoGCV, "field 'BingoGCV'", CardView.class);
    target.BingoOCV = Utils.findRequiredViewAsType(source, R.id.BingoOCV, "field 'BingoOCV'", CardView.class);
    target.B_bingoNumberListCV = Utils.findRequiredViewAsType(source, R.id.B_bingoNumberListCV, "field 'B_bingoNumberListCV'", CardView.class);
    target.I_bingoNumberListCV = Utils.findRequiredViewAsType(source, R.id.I_bingoNumberListCV, "field 'I_bingoNumberListCV'", CardView.class);
    target.N_bingoNumberListCV = Utils.findRequiredViewAsType(source, R.id.N_bingoNumberListCV, "field 'N_bingoNumberListCV'", CardView.class);
    target.G_bingoNumberListCV = Utils.findRequiredViewAsType(source, R.id.G_bingoNumberListCV, "field 'G_bingoNumberListCV'", CardView.class);
    target.O_bingoNumberListCV = Utils.findRequiredViewAsType(source, R.id.O_bingoNumberListCV, "field 'O_bingoNumberListCV'", CardView.class);
    target.BingoShortcutLL = Utils.findRequiredViewAsType(source, R.id.BingoShortcutLL, "field 'BingoShortcutLL'", LinearLayout.class);
    target.activePatternsTV = Utils.findRequiredViewAsType(source, R.id.activePatternsTV, "field 'activePatternsTV'", TextView.class);
    target.callNumberHistoryLL = Utils.findRequiredViewAsType(source, R.id.callNumberHistoryLL, "field 'callNumberHistoryLL'", LinearLayout.class);
    // There are three card and text pairs, for the current called number, calledNumber1 and
    // calledNumber2. Each CardView and its TextView have separate ids and are looked up
    // independently, so either one alone missing from the layout fails construction.
    target.currentCalledNumberCV = Utils.findRequiredViewAsType(source, R.id.currentCalledNumberCV, "field 'currentCalledNumberCV'", CardView.class);
    target.currentCalledNumberTV = Utils.findRequiredViewAsType(source, R.id.currentCalledNumberTV, "field 'currentCalledNumberTV'", TextView.class);
    target.calledNumber1CV = Utils.findRequiredViewAsType(source, R.id.calledNumber1CV, "field 'calledNumber1CV'", CardView.class);
    target.calledNumber1TV = Utils.findRequiredViewAsType(source, R.id.calledNumber1TV, "field 'calledNumber1TV'", TextView.class);
    target.calledNumber2CV = Utils.findRequiredViewAsType(source, R.id.calledNumber2CV, "field 'calledNumber2CV'", CardView.class);
    target.calledNumber2TV = Utils.findRequiredViewAsType(source, R.id.calledNumber2TV, "field 'calledNumber2TV'", TextView.class);
    target.groupListRV = Utils.findRequiredViewAsType(source, R.id.groupListRV, "field 'groupListRV'", RecyclerView.class);
    target.deckMergeLL = Utils.findRequiredViewAsType(source, R.id.deckMergeLL, "field 'deckMergeLL'", LinearLayout.class);
    target.deckMergeIB = Utils.findRequiredViewAsType(source, R.id.deckMergeIB, "field 'deckMergeIB'", ImageButton.class);
    // PercentageChartView comes from the app's own percentagechartview package. The view with this
    // id must be that class or a subclass of it.
    target.calledNumberPCV = Utils.findRequiredViewAsType(source, R.id.calledNumberPCV, "field 'calledNumberPCV'", PercentageChartView.class);
    target.calledNumberProgressTV = Utils.findRequiredViewAsType(source, R.id.calledNumberProgressTV, "field 'calledNumberProgressTV'", TextView.class);
    target.leaderboardLL = Utils.findRequiredViewAsType(source, R.id.leaderboardLL, "field 'leaderboardLL'", LinearLayout.class);
    target.leaderboardIB = Utils.findRequiredViewAsType(source, R.id.leaderboardIB, "field 'leaderboardIB'", ImageButton.class);
    target.achievementLL = Utils.findRequiredViewAsType(source, R.id.achievementLL, "field 'achievementLL'", LinearLayout.class);
    // This is the last lookup, and only after it succeeds does the constructor return a usable
    // binder.
    target.achievementIB = Utils.findRequiredViewAsType(source, R.id.achievementIB, "field 'achievementIB'", ImageButton.class);
  }

  /**
   * Releases the bindings once. A second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields, while the assignments
    // below still reach the activity.
    PlayActivity target = this.target;
    // The null check is the only guard against a repeated unbind. It fails loudly instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder holds no reference to the activity while the fields are reset
    // and after unbind returns.
    this.target = null;

    // Each field set in the constructor is reset to null here in the same order, so the activity
    // stops referring to the views. Activity code that reads these fields after unbind gets null.
    target.delDeckLL = null;
    target.delDeckIB = null;
    target.bingoCardsListRV = null;
    target.bingoNumberListSV = null;
    target.bingoContainerCL = null;
    target.B_bingoNumberListRV = null;
    target.I_bingoNumberListRV = null;
    target.N_bingoNumberListRV = null;
    target.G_bingoNumberListRV = null;
    target.O_bingoNumberListRV = null;
    target.S_bingoNumberListCV = null;
    target.S_bingoNumberListRV = null;
    target.patternListRV = null;
    target.cardHistoryListRV = null;
    target.favoriteLL = null;
    target.favoriteIB = null;
    target.arrowIV = null;
    target.scanHelpIV = null;
    target.fab = null;
    target.addCardsFab = null;
    target.scanHelpCV = null;
    target.emptyCardsMsgTV = null;
    target.toolbar = null;
    target.warningIB = null;
    target.warningChangeDuringGameIB = null;
    target.scanIB = null;
    target.scanLL = null;
    target.shareCardsIB = null;
    target.shareCardsLL = null;
    target.deckTileTV = null;
    target.saveDeckTitleIB = null;
    target.saveDeckTitleLL = null;
    target.scoreTV = null;
    target.WinnerFilterLL = null;
    target.WinnerFilterIB = null;
    target.premiumTicketLL = null;
    target.premiumTicketIB = null;
    target.LuckyDaubLL = null;
    target.LuckyDaubIB = null;
    target.LuckyDaubTV = null;
    target.searchPatternLL = null;
    target.searchPatternSV = null;
    target.editDbLL = null;
    target.currentDeckTV = null;
    target.editDbIB = null;
    target.editDbTV = null;
    target.resetNumbersLL = null;
    target.resetNumbersIB = null;
    target.resetNavTV = null;
    // navigation is reset like the others. Its id differs from its name, but unbind works only on
    // fields and never touches ids.
    target.navigation = null;
    target.numberMsgTV = null;
    target.patternMsgTV = null;
    target.adViewLL = null;
    target.BingoBCV = null;
    target.BingoICV = null;
    target.BingoNCV = null;
    target.BingoGCV = null;
    target.BingoOCV = null;
    target.B_bingoNumberListCV = null;
    target.I_bingoNumberListCV = null;
    target.N_bingoNumberListCV = null;
    target.G_bingoNumberListCV = null;
    target.O_bingoNumberListCV = null;
    target.BingoShortcutLL = null;
    target.activePatternsTV = null;
    target.callNumberHistoryLL = null;
    target.currentCalledNumberCV = null;
    target.currentCalledNumberTV = null;
    target.calledNumber1CV = null;
    target.calledNumber1TV = null;
    target.calledNumber2CV = null;
    target.calledNumber2TV = null;
    target.groupListRV = null;
    target.deckMergeLL = null;
    target.deckMergeIB = null;
    target.calledNumberPCV = null;
    target.calledNumberProgressTV = null;
    target.leaderboardLL = null;
    target.leaderboardIB = null;
    target.achievementLL = null;
    // This is the last field. A field added to the constructor but left out here would keep its
    // view after unbind.
    target.achievementIB = null;
  }
}
