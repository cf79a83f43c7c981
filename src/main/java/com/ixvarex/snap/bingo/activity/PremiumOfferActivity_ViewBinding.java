/*
 * Binds eight view fields of PremiumOfferActivity from an inflated layout and releases them again
 * in unbind. Every lookup is a required lookup by id with a type check, the binder stores the
 * target, and only one unbind is allowed.
 */
package com.ixvarex.snap.bingo.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixvarex.snap.bingo.R;

public class PremiumOfferActivity_ViewBinding implements Unbinder {
  private PremiumOfferActivity target;

  public PremiumOfferActivity_ViewBinding(PremiumOfferActivity target, View source) {
    this.target = target;

    // CollapsingToolbarLayout and, below, AppBarLayout come from the Material appbar package, so
    // the layout must use those classes or subclasses. A missing id or another class throws and
    // ends construction.
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    target.premiumRV = Utils.findRequiredViewAsType(source, R.id.premiumRV, "field 'premiumRV'", RecyclerView.class);
    target.cancelPremiumIB = Utils.findRequiredViewAsType(source, R.id.cancelPremiumIB, "field 'cancelPremiumIB'", ImageButton.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appName2LL = Utils.findRequiredViewAsType(source, R.id.appName2LL, "field 'appName2LL'", LinearLayout.class);
    target.free4AdsCV = Utils.findRequiredViewAsType(source, R.id.free4AdsCV, "field 'free4AdsCV'", CardView.class);
    target.AdsOfferCL = Utils.findRequiredViewAsType(source, R.id.AdsOfferCL, "field 'AdsOfferCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PremiumOfferActivity target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eight fields the constructor filled, so each one bound there must also appear
    // here.
    target.toolbar_layout = null;
    target.premiumRV = null;
    target.cancelPremiumIB = null;
    target.app_bar = null;
    target.toolbar = null;
    target.appName2LL = null;
    target.free4AdsCV = null;
    target.AdsOfferCL = null;
  }
}
