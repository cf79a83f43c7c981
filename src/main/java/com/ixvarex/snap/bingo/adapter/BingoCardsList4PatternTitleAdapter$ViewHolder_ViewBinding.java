/*
 * ButterKnife view binding for the pattern-title row holder: the constructor looks up each
 * required child of the inflated row by id and assigns it to the matching holder field, and unbind
 * nulls those fields so the holder no longer keeps the views. Construct before the holder's fields
 * are read, and unbind at most once.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class BingoCardsList4PatternTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BingoCardsList4PatternTitleAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws when the layout lacks the id or the view has another type,
   * and it uses the quoted field text in that message, so a layout change fails here at creation
   * instead of later.
   */
  public BingoCardsList4PatternTitleAdapter$ViewHolder_ViewBinding(
      BingoCardsList4PatternTitleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.patternTitleTV = Utils.findRequiredViewAsType(source, R.id.patternTitleTV, "field 'patternTitleTV'", TextView.class);
    target.bingoPatternSubTV = Utils.findRequiredViewAsType(source, R.id.bingoPatternSubTV, "field 'bingoPatternSubTV'", TextView.class);
    target.patternCardCL = Utils.findRequiredViewAsType(source, R.id.patternCardCL, "field 'patternCardCL'", ConstraintLayout.class);
    target.patternCardCV = Utils.findRequiredViewAsType(source, R.id.patternCardCV, "field 'patternCardCV'", CardView.class);
    target.deckUniqueCallerSwitch = Utils.findRequiredViewAsType(source, R.id.deckUniqueCallerSwitch, "field 'deckUniqueCallerSwitch'", Switch.class);
    target.bingoCardValueTV = Utils.findRequiredViewAsType(source, R.id.bingoCardValueTV, "field 'bingoCardValueTV'", TextView.class);
    target.bingoCardPatternRV = Utils.findRequiredViewAsType(source, R.id.bingoCardPatternRV, "field 'bingoCardPatternRV'", RecyclerView.class);
    target.upIB = Utils.findRequiredViewAsType(source, R.id.upIB, "field 'upIB'", ImageView.class);
    target.sharePatternIB = Utils.findRequiredViewAsType(source, R.id.sharePatternIB, "field 'sharePatternIB'", ImageView.class);
  }

  @Override
  public void unbind() {
    BingoCardsList4PatternTitleAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so this binding stops referencing the holder even
    // though the fields are nulled afterwards.
    this.target = null;

    target.patternTitleTV = null;
    target.bingoPatternSubTV = null;
    target.patternCardCL = null;
    target.patternCardCV = null;
    target.deckUniqueCallerSwitch = null;
    target.bingoCardValueTV = null;
    target.bingoCardPatternRV = null;
    target.upIB = null;
    target.sharePatternIB = null;
  }
}
