/*
 * Connects DealerActivity's annotated fields to the views of its inflated layout and releases them
 * on unbind. The constructor runs one required lookup per field against the source view, each
 * failing with an exception that names the field when the id is absent or the view has another
 * class. unbind checks it has not run before, forgets the target and nulls every field it set.
 * Both lists must name the same fields, since any field set but not cleared would keep its view
 * reachable after unbinding.
 */
package com.ixvarex.snap.bingo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;

public class DealerActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards, which unbind uses as its
   * already-cleared marker.
   */
  private DealerActivity target;

  @UiThread
  public DealerActivity_ViewBinding(DealerActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first failure, so a missing view leaves the fields
    // before it assigned and those after it untouched.
    target.dealerCL = Utils.findRequiredViewAsType(source, R.id.dealerCL, "field 'dealerCL'", ConstraintLayout.class);
    target.gameNumbersRV = Utils.findRequiredViewAsType(source, R.id.gameNumbersRV, "field 'gameNumbersRV'", RecyclerView.class);
    target.latestCalledNumbersRV = Utils.findRequiredViewAsType(source, R.id.latestCalledNumbersRV, "field 'latestCalledNumbersRV'", RecyclerView.class);
    // dealer_div1 is fetched as a plain View, so any view class under that id is accepted and no
    // cast can fail.
    target.dealer_div1 = Utils.findRequiredView(source, R.id.dealer_div1, "field 'dealer_div1'");
    target.gamesListRV = Utils.findRequiredViewAsType(source, R.id.gamesListRV, "field 'gamesListRV'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.boardViewFab = Utils.findRequiredViewAsType(source, R.id.boardViewFab, "field 'boardViewFab'", FloatingActionButton.class);
    target.callScoreboardLL = Utils.findRequiredViewAsType(source, R.id.callScoreboardLL, "field 'callScoreboardLL'", LinearLayout.class);
    target.bigNumAndStatusLL = Utils.findRequiredViewAsType(source, R.id.bigNumAndStatusLL, "field 'bigNumAndStatusLL'", LinearLayout.class);
    // PercentageChartView is the app's own view class; the id must resolve to it or a subclass, or
    // the cast throws.
    target.calledNumberDealerPCV = Utils.findRequiredViewAsType(source, R.id.calledNumberDealerPCV, "field 'calledNumberDealerPCV'", PercentageChartView.class);
    target.gameCalledNumberStatusTV = Utils.findRequiredViewAsType(source, R.id.gameCalledNumberStatusTV, "field 'gameCalledNumberStatusTV'", TextView.class);
    target.calledNumberDealerProgressTV = Utils.findRequiredViewAsType(source, R.id.calledNumberDealerProgressTV, "field 'calledNumberDealerProgressTV'", TextView.class);
    target.fabLL = Utils.findRequiredViewAsType(source, R.id.fabLL, "field 'fabLL'", LinearLayout.class);
    target.shareFab = Utils.findRequiredViewAsType(source, R.id.shareFab, "field 'shareFab'", FloatingActionButton.class);
    // The description string repeats the field name as written, so errors name SharefabLL exactly.
    target.SharefabLL = Utils.findRequiredViewAsType(source, R.id.SharefabLL, "field 'SharefabLL'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.timerDisplayTV = Utils.findRequiredViewAsType(source, R.id.timerDisplayTV, "field 'timerDisplayTV'", TextView.class);
    target.shareDealerTV = Utils.findRequiredViewAsType(source, R.id.shareDealerTV, "field 'shareDealerTV'", TextView.class);
    target.callTV = Utils.findRequiredViewAsType(source, R.id.callTV, "field 'callTV'", TextView.class);
    target.boardViewTV = Utils.findRequiredViewAsType(source, R.id.boardViewTV, "field 'boardViewTV'", TextView.class);
    target.verifyTicketIB = Utils.findRequiredViewAsType(source, R.id.verifyTicketIB, "field 'verifyTicketIB'", ImageButton.class);
    target.verifyTicketLL = Utils.findRequiredViewAsType(source, R.id.verifyTicketLL, "field 'verifyTicketLL'", LinearLayout.class);
    target.dealerSettingIB = Utils.findRequiredViewAsType(source, R.id.dealerSettingIB, "field 'dealerSettingIB'", ImageButton.class);
    target.dealerSettingLL = Utils.findRequiredViewAsType(source, R.id.dealerSettingLL, "field 'dealerSettingLL'", LinearLayout.class);
    target.shareCardsIB = Utils.findRequiredViewAsType(source, R.id.shareCardsIB, "field 'shareCardsIB'", ImageButton.class);
    target.shareCardsLL = Utils.findRequiredViewAsType(source, R.id.shareCardsLL, "field 'shareCardsLL'", LinearLayout.class);
    target.deckTileTV = Utils.findRequiredViewAsType(source, R.id.deckTileTV, "field 'deckTileTV'", TextView.class);
    target.castLL = Utils.findRequiredViewAsType(source, R.id.castLL, "field 'castLL'", LinearLayout.class);
    target.castIB = Utils.findRequiredViewAsType(source, R.id.castIB, "field 'castIB'", ImageButton.class);
    target.resetNumbersLL = Utils.findRequiredViewAsType(source, R.id.resetNumbersLL, "field 'resetNumbersLL'", LinearLayout.class);
    target.resetNumbersIB = Utils.findRequiredViewAsType(source, R.id.resetNumbersIB, "field 'resetNumbersIB'", ImageButton.class);
    target.calledNumTV = Utils.findRequiredViewAsType(source, R.id.calledNumTV, "field 'calledNumTV'", TextView.class);
    target.lastNumbersTitleTV = Utils.findRequiredViewAsType(source, R.id.lastNumbersTitleTV, "field 'lastNumbersTitleTV'", TextView.class);
    target.lastNumbersTV = Utils.findRequiredViewAsType(source, R.id.lastNumbersTV, "field 'lastNumbersTV'", TextView.class);
    target.boardViewLL = Utils.findRequiredViewAsType(source, R.id.boardViewLL, "field 'boardViewLL'", LinearLayout.class);
    // Both frames are required, so every layout variant that DealerActivity inflates must contain
    // both ids, or construction throws.
    target.calledNumberProgressFL = Utils.findRequiredViewAsType(source, R.id.calledNumberProgressFL, "field 'calledNumberProgressFL'", FrameLayout.class);
    target.calledNumberProgressLandFL = Utils.findRequiredViewAsType(source, R.id.calledNumberProgressLandFL, "field 'calledNumberProgressLandFL'", FrameLayout.class);
    target.resetNavTV = Utils.findRequiredViewAsType(source, R.id.resetNavTV, "field 'resetNavTV'", TextView.class);
    // Here the field name differs from the id: the view under bottom_dealer_navigation is stored
    // in dealer_navigation, and errors cite the field name.
    target.dealer_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_dealer_navigation, "field 'dealer_navigation'", BottomNavigationView.class);
    target.numberMsgTV = Utils.findRequiredViewAsType(source, R.id.numberMsgTV, "field 'numberMsgTV'", TextView.class);
    target.adViewLL = Utils.findRequiredViewAsType(source, R.id.adViewLL, "field 'adViewLL'", LinearLayout.class);
    target.numberBoardIB = Utils.findRequiredViewAsType(source, R.id.numberBoardIB, "field 'numberBoardIB'", ImageButton.class);
    target.numberBoardLL = Utils.findRequiredViewAsType(source, R.id.numberBoardLL, "field 'numberBoardLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be nulled before the views are released.
    DealerActivity target = this.target;
    // A second unbind reaches this check with a null target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references stops the binding from keeping the views alive; DealerActivity
    // must not touch any of these fields afterwards, since each reads as null.
    target.dealerCL = null;
    target.gameNumbersRV = null;
    target.latestCalledNumbersRV = null;
    target.dealer_div1 = null;
    target.gamesListRV = null;
    target.fab = null;
    target.boardViewFab = null;
    target.callScoreboardLL = null;
    target.bigNumAndStatusLL = null;
    target.calledNumberDealerPCV = null;
    target.gameCalledNumberStatusTV = null;
    target.calledNumberDealerProgressTV = null;
    target.fabLL = null;
    target.shareFab = null;
    target.SharefabLL = null;
    target.toolbar = null;
    target.timerDisplayTV = null;
    target.shareDealerTV = null;
    target.callTV = null;
    target.boardViewTV = null;
    target.verifyTicketIB = null;
    target.verifyTicketLL = null;
    target.dealerSettingIB = null;
    target.dealerSettingLL = null;
    target.shareCardsIB = null;
    target.shareCardsLL = null;
    target.deckTileTV = null;
    target.castLL = null;
    target.castIB = null;
    target.resetNumbersLL = null;
    target.resetNumbersIB = null;
    target.calledNumTV = null;
    target.lastNumbersTitleTV = null;
    target.lastNumbersTV = null;
    target.boardViewLL = null;
    target.calledNumberProgressFL = null;
    target.calledNumberProgressLandFL = null;
    target.resetNavTV = null;
    // dealer_navigation is cleared here too, even though its id differs from its name.
    target.dealer_navigation = null;
    target.numberMsgTV = null;
    target.adViewLL = null;
    target.numberBoardIB = null;
    // The last field cleared mirrors the last one bound; a field added to the constructor needs a
    // matching line here.
    target.numberBoardLL = null;
  }
}
