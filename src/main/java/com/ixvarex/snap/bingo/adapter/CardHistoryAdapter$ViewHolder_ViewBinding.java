/*
 * Connects the deck history row holder to its sixteen views. Each one is looked up by id in the
 * item view and stored in the matching holder field. The card, the info and action layouts, the
 * labels, the progress bar, the checkbox, the heart image and the action buttons all come from
 * that one item view. Unbind sets every field back to null and forgets the holder.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class CardHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is null once unbind has run.
   */
  private CardHistoryAdapter.ViewHolder target;

  @UiThread
  public CardHistoryAdapter$ViewHolder_ViewBinding(CardHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the view has a different
    // class. The layout must therefore define all sixteen ids with these types.
    target.DeckCV = Utils.findRequiredViewAsType(source, R.id.DeckCV, "field 'DeckCV'", CardView.class);
    target.deckInfoLL = Utils.findRequiredViewAsType(source, R.id.deckInfoLL, "field 'deckInfoLL'", LinearLayout.class);
    target.deckActionLL = Utils.findRequiredViewAsType(source, R.id.deckActionLL, "field 'deckActionLL'", LinearLayout.class);
    target.DeckTitleTV = Utils.findRequiredViewAsType(source, R.id.DeckTitleTV, "field 'DeckTitleTV'", TextView.class);
    target.deckPB = Utils.findRequiredViewAsType(source, R.id.deckPB, "field 'deckPB'", ProgressBar.class);
    target.setDeckLL = Utils.findRequiredViewAsType(source, R.id.setDeckLL, "field 'setDeckLL'", LinearLayout.class);
    target.setDeckIB = Utils.findRequiredViewAsType(source, R.id.setDeckIB, "field 'setDeckIB'", ImageButton.class);
    target.cancelActionIB = Utils.findRequiredViewAsType(source, R.id.cancelActionIB, "field 'cancelActionIB'", ImageButton.class);
    target.delDeckIB = Utils.findRequiredViewAsType(source, R.id.delDeckIB, "field 'delDeckIB'", ImageButton.class);
    target.shareDeckFromHistoryIB = Utils.findRequiredViewAsType(source, R.id.shareDeckFromHistoryIB, "field 'shareDeckFromHistoryIB'", ImageButton.class);
    target.deckStatusTV = Utils.findRequiredViewAsType(source, R.id.deckStatusTV, "field 'deckStatusTV'", TextView.class);
    target.deckNumOfCardsInDeckTV = Utils.findRequiredViewAsType(source, R.id.deckNumOfCardsInDeckTV, "field 'deckNumOfCardsInDeckTV'", TextView.class);
    target.deckUniqueCallerCB = Utils.findRequiredViewAsType(source, R.id.deckUniqueCallerCB, "field 'deckUniqueCallerCB'", CheckBox.class);
    target.deckHeartIB = Utils.findRequiredViewAsType(source, R.id.deckHeartIB, "field 'deckHeartIB'", ImageView.class);
    target.editDeckNameIB = Utils.findRequiredViewAsType(source, R.id.editDeckNameIB, "field 'editDeckNameIB'", ImageButton.class);
    target.setDeckTV = Utils.findRequiredViewAsType(source, R.id.setDeckTV, "field 'setDeckTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHistoryAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to its views, so the holder must not use
    // them after unbind.
    target.DeckCV = null;
    target.deckInfoLL = null;
    target.deckActionLL = null;
    target.DeckTitleTV = null;
    target.deckPB = null;
    target.setDeckLL = null;
    target.setDeckIB = null;
    target.cancelActionIB = null;
    target.delDeckIB = null;
    target.shareDeckFromHistoryIB = null;
    target.deckStatusTV = null;
    target.deckNumOfCardsInDeckTV = null;
    target.deckUniqueCallerCB = null;
    target.deckHeartIB = null;
    target.editDeckNameIB = null;
    target.setDeckTV = null;
  }
}
