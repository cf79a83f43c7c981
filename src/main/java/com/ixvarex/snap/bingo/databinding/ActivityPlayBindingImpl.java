/*
 * Binds the play activity layout. It maps its views and two included layouts, a toolbar and a
 * content layout, into slots, then watches the subscription view model's subscriptions LiveData.
 * The current list is passed to SubscriptionBindingAdapter.updatePlayViews for the content root.
 * Changes are recorded as bits in mDirtyFlags under the object lock, and requestRebind schedules
 * executeBindings, which takes and clears the bits, updates the content, then runs the included
 * bindings. Lifecycle owner, invalidation and pending checks are forwarded to both includes.
 */
package com.ixvarex.snap.bingo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.sample.android.classytaxijava.ui.BillingViewModel;
import com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;
import com.ixvarex.snap.bingo.R;

import java.util.List;

public class ActivityPlayBindingImpl extends ActivityPlayBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: 0 is the drawer root, 1 a LinearLayout, 2 the toolbar, 3 and 4 the toolbar and
    // content include bindings, and 5 to 7 the id-only views mapped below.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // The content_play include sits inside the view in slot 1 and its binding goes to slot 4.
    // Likewise, the toolbar include inside slot 2 goes to slot 3.
    sIncludes.setIncludes(1, 
            new String[] {"content_play"},
            new int[] {4},
            new int[] {R.layout.content_play});
    sIncludes.setIncludes(2, 
            new String[] {"activity_play_toolbar"},
            new int[] {3},
            new int[] {R.layout.activity_play_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coordinatorLayout, 5);
    sViewsWithIds.put(R.id.appbar, 6);
    sViewsWithIds.put(R.id.nav_view, 7);
  }
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final ContentPlayBinding mboundView11;
  @NonNull
  private final ActivityPlayToolbarBinding mboundView2;

  /**
   * Every bit is set at the start, so hasPendingBindings reports true before the first pass.
   */
  private long mDirtyFlags = -1L;

  public ActivityPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1: the subscriptions LiveData is the only observed field, with id 0.
    super(bindingComponent, root, 1
      , (AppBarLayout) bindings[6]
      , (CoordinatorLayout) bindings[5]
      , (DrawerLayout) bindings[0]
      , (NavigationView) bindings[7]
      , (Toolbar) bindings[2]
      );
    // Clears the tags on the captured views, then setRootTag links the root to this binding.
    this.drawerLayout.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (ContentPlayBinding) bindings[4];
    setContainedBinding(this.mboundView11);
    this.mboundView2 = (ActivityPlayToolbarBinding) bindings[3];
    setContainedBinding(this.mboundView2);
    this.toolbar.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass binds all views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Bit 0x8 alone passes the check in executeBindings, since 0x8 &
        // 0xd = 8.
        mDirtyFlags = 0x8L;
    }
    mboundView2.invalidateAll();
    mboundView11.invalidateAll();
    // Includes are invalidated too, so their next pass rebinds everything.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending if this binding or either include still has dirty bits.
    if (mboundView2.hasPendingBindings()) {
        return true;
    }
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes each variable id to its typed setter and returns false for any other id, so callers
    // can tell the value was not taken.
    if (com.ixvarex.snap.bingo.BR.billingViewModel == variableId) {
      setBillingViewModel((com.sample.android.classytaxijava.ui.BillingViewModel) variable);
    }
    else if (com.ixvarex.snap.bingo.BR.subscriptionViewModel == variableId) {
      setSubscriptionViewModel((com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setBillingViewModel(@Nullable BillingViewModel billingViewModel) {
    this.mBillingViewModel = billingViewModel;
  }

  @Override
  public void setSubscriptionViewModel(@Nullable SubscriptionStatusViewModel subscriptionViewModel) {
    this.mSubscriptionViewModel = subscriptionViewModel;
    synchronized(this) {
        // Bit 0x4: 0x4 & 0xd = 4, so the next pass re-reads subscriptions from the new view model.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both includes get the same owner, so their LiveData observation follows the same lifecycle.
    mboundView2.setLifecycleOwner(lifecycleOwner);
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the subscriptions LiveData registered in executeBindings; other ids report
    // no change.
    switch (localFieldId) {
      case 0 :
        return onChangeSubscriptionViewModelSubscriptions((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSubscriptionViewModelSubscriptions(LiveData subscriptionViewModelSubscriptions, int fieldId) {
    // Only fieldId 0 sets bit 0x1. Returning true tells the base class that a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot and clears the bits under the lock, so changes that arrive during this pass
    // set new bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
    LiveData subscriptionViewModelSubscriptions = null;
    List subscriptionViewModelSubscriptionsGetValue = null;

    // 0xd = 0x1 | 0x4 | 0x8, meaning a LiveData change, a new subscription view model, or a full
    // invalidate.
    if ((dirtyFlags & 0xdL) != 0) {

                if (subscriptionViewModel != null) {
                    // read subscriptionViewModel.subscriptions
                    subscriptionViewModelSubscriptions = subscriptionViewModel.subscriptions;
                }
                // Runs on every qualifying pass, with null when there is no view model, so local
                // field 0 always refers to the LiveData just read.
                updateLiveDataRegistration(0, subscriptionViewModelSubscriptions);

                if (subscriptionViewModelSubscriptions != null) {
                    // read subscriptionViewModel.subscriptions.getValue()
                    subscriptionViewModelSubscriptionsGetValue = (List) subscriptionViewModelSubscriptions.getValue();
                }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // The adapter receives null when the view model, its LiveData or the LiveData's current
        // value is null.
        SubscriptionBindingAdapter.updatePlayViews(this.mboundView11.getRoot(), subscriptionViewModelSubscriptionsGetValue);
    }
    // The included layouts bind after this layout's own update.
    executeBindingsOn(mboundView2);
    executeBindingsOn(mboundView11);
  }
}
