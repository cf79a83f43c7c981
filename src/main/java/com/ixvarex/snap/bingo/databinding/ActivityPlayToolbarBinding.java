/*
 * Holds direct references to every view in the play toolbar layout, so code can reach them without
 * lookups. These are called-number cards and their text, two message text views, a deck title, a
 * pattern search field, and a set of action controls. Each control is a LinearLayout with an
 * ImageButton and, for some, a TextView. A subclass resolves the views and passes them to the
 * single constructor; the fields are final and never reassigned. The class declares no bindable
 * variables.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPlayToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton LuckyDaubIB;

  @NonNull
  public final LinearLayout LuckyDaubLL;

  @NonNull
  public final TextView LuckyDaubTV;

  @NonNull
  public final ImageButton WinnerFilterIB;

  @NonNull
  public final LinearLayout WinnerFilterLL;

  @NonNull
  public final ImageButton achievementIB;

  @NonNull
  public final LinearLayout achievementLL;

  @NonNull
  public final TextView achievementTV;

  /**
   * The layout's root; ActivityPlayToolbarBindingImpl takes it from slot 0.
   */
  @NonNull
  public final ConstraintLayout bingoContainerCL;

  /**
   * Holds the three called-number cards.
   */
  @NonNull
  public final LinearLayout callNumberHistoryLL;

  /**
   * calledNumber1 and calledNumber2 each pair a CardView with a TextView, as does
   * currentCalledNumber.
   */
  @NonNull
  public final CardView calledNumber1CV;

  @NonNull
  public final TextView calledNumber1TV;

  @NonNull
  public final CardView calledNumber2CV;

  @NonNull
  public final TextView calledNumber2TV;

  @NonNull
  public final CardView currentCalledNumberCV;

  @NonNull
  public final TextView currentCalledNumberTV;

  @NonNull
  public final ImageButton deckMergeIB;

  @NonNull
  public final LinearLayout deckMergeLL;

  @NonNull
  public final TextView deckMergeTV;

  @NonNull
  public final TextView deckTileTV;

  @NonNull
  public final ImageButton delDeckIB;

  @NonNull
  public final LinearLayout delDeckLL;

  @NonNull
  public final TextView delDeckTV;

  @NonNull
  public final ImageButton editDbIB;

  @NonNull
  public final LinearLayout editDbLL;

  @NonNull
  public final TextView editDbTV;

  /**
   * favorite, premiumTicket, saveDeckTitle, scan, shareCards and WinnerFilter have a container and
   * a button but no TextView sharing their prefix. LuckyDaub, achievement, deckMerge, delDeck,
   * editDb and leaderboard have all three.
   */
  @NonNull
  public final ImageButton favoriteIB;

  @NonNull
  public final LinearLayout favoriteLL;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageButton leaderboardIB;

  @NonNull
  public final LinearLayout leaderboardLL;

  @NonNull
  public final TextView leaderboardTV;

  @NonNull
  public final TextView numberMsgTV;

  @NonNull
  public final TextView patternMsgTV;

  @NonNull
  public final ImageButton premiumTicketIB;

  @NonNull
  public final LinearLayout premiumTicketLL;

  @NonNull
  public final TextView resetNavTV;

  @NonNull
  public final ImageButton resetNumbersIB;

  @NonNull
  public final LinearLayout resetNumbersLL;

  @NonNull
  public final ImageButton saveDeckTitleIB;

  @NonNull
  public final LinearLayout saveDeckTitleLL;

  @NonNull
  public final ImageButton scanIB;

  @NonNull
  public final LinearLayout scanLL;

  @NonNull
  public final LinearLayout searchPatternLL;

  /**
   * This is android.widget.SearchView, not the AppCompat one, so its listeners must be the
   * android.widget types.
   */
  @NonNull
  public final SearchView searchPatternSV;

  @NonNull
  public final ImageButton shareCardsIB;

  @NonNull
  public final LinearLayout shareCardsLL;

  /**
   * The two warning buttons have no container field.
   */
  @NonNull
  public final ImageButton warningChangeDuringGameIB;

  @NonNull
  public final ImageButton warningIB;

  /**
   * Only assigns the views. _localFieldCount goes to the base class;
   * ActivityPlayToolbarBindingImpl passes 0 because it observes nothing.
   */
  protected ActivityPlayToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton LuckyDaubIB, LinearLayout LuckyDaubLL, TextView LuckyDaubTV,
      ImageButton WinnerFilterIB, LinearLayout WinnerFilterLL, ImageButton achievementIB,
      LinearLayout achievementLL, TextView achievementTV, ConstraintLayout bingoContainerCL,
      LinearLayout callNumberHistoryLL, CardView calledNumber1CV, TextView calledNumber1TV,
      CardView calledNumber2CV, TextView calledNumber2TV, CardView currentCalledNumberCV,
      TextView currentCalledNumberTV, ImageButton deckMergeIB, LinearLayout deckMergeLL,
      TextView deckMergeTV, TextView deckTileTV, ImageButton delDeckIB, LinearLayout delDeckLL,
      TextView delDeckTV, ImageButton editDbIB, LinearLayout editDbLL, TextView editDbTV,
      ImageButton favoriteIB, LinearLayout favoriteLL, FrameLayout frameLayout,
      ImageButton leaderboardIB, LinearLayout leaderboardLL, TextView leaderboardTV,
      TextView numberMsgTV, TextView patternMsgTV, ImageButton premiumTicketIB,
      LinearLayout premiumTicketLL, TextView resetNavTV, ImageButton resetNumbersIB,
      LinearLayout resetNumbersLL, ImageButton saveDeckTitleIB, LinearLayout saveDeckTitleLL,
      ImageButton scanIB, LinearLayout scanLL, LinearLayout searchPatternLL,
      SearchView searchPatternSV, ImageButton shareCardsIB, LinearLayout shareCardsLL,
      ImageButton warningChangeDuringGameIB, ImageButton warningIB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LuckyDaubIB = LuckyDaubIB;
    this.LuckyDaubLL = LuckyDaubLL;
    this.LuckyDaubTV = LuckyDaubTV;
    this.WinnerFilterIB = WinnerFilterIB;
    this.WinnerFilterLL = WinnerFilterLL;
    this.achievementIB = achievementIB;
    this.achievementLL = achievementLL;
    this.achievementTV = achievementTV;
    this.bingoContainerCL = bingoContainerCL;
    this.callNumberHistoryLL = callNumberHistoryLL;
    this.calledNumber1CV = calledNumber1CV;
    this.calledNumber1TV = calledNumber1TV;
    this.calledNumber2CV = calledNumber2CV;
    this.calledNumber2TV = calledNumber2TV;
    this.currentCalledNumberCV = currentCalledNumberCV;
    this.currentCalledNumberTV = currentCalledNumberTV;
    this.deckMergeIB = deckMergeIB;
    this.deckMergeLL = deckMergeLL;
    this.deckMergeTV = deckMergeTV;
    this.deckTileTV = deckTileTV;
    this.delDeckIB = delDeckIB;
    this.delDeckLL = delDeckLL;
    this.delDeckTV = delDeckTV;
    this.editDbIB = editDbIB;
    this.editDbLL = editDbLL;
    this.editDbTV = editDbTV;
    this.favoriteIB = favoriteIB;
    this.favoriteLL = favoriteLL;
    this.frameLayout = frameLayout;
    this.leaderboardIB = leaderboardIB;
    this.leaderboardLL = leaderboardLL;
    this.leaderboardTV = leaderboardTV;
    this.numberMsgTV = numberMsgTV;
    this.patternMsgTV = patternMsgTV;
    this.premiumTicketIB = premiumTicketIB;
    this.premiumTicketLL = premiumTicketLL;
    this.resetNavTV = resetNavTV;
    this.resetNumbersIB = resetNumbersIB;
    this.resetNumbersLL = resetNumbersLL;
    this.saveDeckTitleIB = saveDeckTitleIB;
    this.saveDeckTitleLL = saveDeckTitleLL;
    this.scanIB = scanIB;
    this.scanLL = scanLL;
    this.searchPatternLL = searchPatternLL;
    this.searchPatternSV = searchPatternSV;
    this.shareCardsIB = shareCardsIB;
    this.shareCardsLL = shareCardsLL;
    this.warningChangeDuringGameIB = warningChangeDuringGameIB;
    this.warningIB = warningIB;
  }
}
