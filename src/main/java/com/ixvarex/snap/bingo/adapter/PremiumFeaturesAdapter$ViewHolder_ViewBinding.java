/*
 * Fills the eight view fields of a PremiumFeaturesAdapter.ViewHolder from its row layout by id,
 * and clears them all on unbind. PremiumFeaturesAdapter then uses these fields: it switches
 * between policyLL and offerDetailCL by feature type, colours the title, description and icon, and
 * attaches click listeners to the two policy buttons.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class PremiumFeaturesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PremiumFeaturesAdapter.ViewHolder target;

  @UiThread
  public PremiumFeaturesAdapter$ViewHolder_ViewBinding(PremiumFeaturesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and the stated type, so here featureCL must be a
    // CardView and offerDetailCL a ConstraintLayout.
    target.featureCL = Utils.findRequiredViewAsType(source, R.id.featureCL, "field 'featureCL'", CardView.class);
    target.offerDetailCL = Utils.findRequiredViewAsType(source, R.id.offerDetailCL, "field 'offerDetailCL'", ConstraintLayout.class);
    target.featureTitleTV = Utils.findRequiredViewAsType(source, R.id.featureTitleTV, "field 'featureTitleTV'", TextView.class);
    target.featureDescTV = Utils.findRequiredViewAsType(source, R.id.featureDescTV, "field 'featureDescTV'", TextView.class);
    // policyLL and offerDetailCL are shown alternately by the adapter, depending on whether the
    // feature type is TERMS.
    target.policyLL = Utils.findRequiredViewAsType(source, R.id.policyLL, "field 'policyLL'", LinearLayout.class);
    target.featureIB = Utils.findRequiredViewAsType(source, R.id.featureIB, "field 'featureIB'", ImageButton.class);
    // The adapter attaches its click listeners to these two buttons right after constructing the
    // holder, so they must be bound by then.
    target.privacyPolicyFromOfferBTN = Utils.findRequiredViewAsType(source, R.id.privacyPolicyFromOfferBTN, "field 'privacyPolicyFromOfferBTN'", Button.class);
    target.terms_and_conditionsFromOfferBTN = Utils.findRequiredViewAsType(source, R.id.terms_and_conditionsFromOfferBTN, "field 'terms_and_conditionsFromOfferBTN'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumFeaturesAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a new view field must be added
    // in both places.
    target.featureCL = null;
    target.offerDetailCL = null;
    target.featureTitleTV = null;
    target.featureDescTV = null;
    target.policyLL = null;
    target.featureIB = null;
    target.privacyPolicyFromOfferBTN = null;
    target.terms_and_conditionsFromOfferBTN = null;
  }
}
