/*
 * Holds the premium screen's views as public final fields, along with the two view models the
 * layout binds to. A subclass builds it by passing each view from its bindings array. The
 * superclass constructor receives the bindings component, the root view and the count of observed
 * fields. No setters for the view models are declared here, so the two protected fields are left
 * to subclasses and the package.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sample.android.classytaxijava.ui.BillingViewModel;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;

public abstract class FragmentPremiumBinding extends ViewDataBinding {
  @NonNull
  public final Button premiumAccountHoldButton;

  @NonNull
  public final LinearLayout premiumAccountHoldMessage;

  @NonNull
  public final TextView premiumGracePeriodMessage;

  @NonNull
  public final CardView premiumMainCard;

  @NonNull
  public final LinearLayout premiumPaywallMessage;

  @NonNull
  public final LinearLayout premiumPremiumContent;

  @NonNull
  public final ImageView premiumPremiumImage;

  @NonNull
  public final TextView premiumPremiumText;

  @NonNull
  public final TextView premiumRestoreMessage;

  @NonNull
  public final CardView premiumSmallCard;

  @NonNull
  public final Button premiumTransferButton;

  @NonNull
  public final LinearLayout premiumTransferMessage;

  @NonNull
  public final LinearLayout premiumUpgradeMessage;

  @Bindable
  protected SubscriptionStatusViewModel mSubscriptionViewModel;

  /**
   * Read by the click handlers of FragmentPremiumBindingImpl, which skip the action when this
   * field is null.
   */
  @Bindable
  protected BillingViewModel mBillingViewModel;

  protected FragmentPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button premiumAccountHoldButton, LinearLayout premiumAccountHoldMessage,
      TextView premiumGracePeriodMessage, CardView premiumMainCard,
      LinearLayout premiumPaywallMessage, LinearLayout premiumPremiumContent,
      ImageView premiumPremiumImage, TextView premiumPremiumText, TextView premiumRestoreMessage,
      CardView premiumSmallCard, Button premiumTransferButton, LinearLayout premiumTransferMessage,
      LinearLayout premiumUpgradeMessage) {
    // _localFieldCount is the number of observed fields. FragmentPremiumBindingImpl passes 3, one
    // for each LiveData it watches.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored as given; the @NonNull marks are not checked here.
    this.premiumAccountHoldButton = premiumAccountHoldButton;
    this.premiumAccountHoldMessage = premiumAccountHoldMessage;
    this.premiumGracePeriodMessage = premiumGracePeriodMessage;
    this.premiumMainCard = premiumMainCard;
    this.premiumPaywallMessage = premiumPaywallMessage;
    this.premiumPremiumContent = premiumPremiumContent;
    this.premiumPremiumImage = premiumPremiumImage;
    this.premiumPremiumText = premiumPremiumText;
    this.premiumRestoreMessage = premiumRestoreMessage;
    this.premiumSmallCard = premiumSmallCard;
    this.premiumTransferButton = premiumTransferButton;
    this.premiumTransferMessage = premiumTransferMessage;
    this.premiumUpgradeMessage = premiumUpgradeMessage;
  }
}
