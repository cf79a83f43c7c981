/*
 * Turns a layout resource id and an inflated view into the matching binding object, and answers
 * the reverse lookups that the merged mapper asks for. getDataBinder first maps the R.layout id to
 * a local number from 1 to 11 through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag
 * before building the binding. getLayoutId maps a tag string back to its R.layout id, and
 * convertBrIdToString maps a BR id to the variable's name. collectDependencies adds the
 * base-adapters mapper, so layouts from that library are found as well.
 */
package com.ixvarex.snap.bingo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvarex.snap.bingo.databinding.ActivityPlayBindingImpl;
import com.ixvarex.snap.bingo.databinding.ActivityPlayToolbarBindingImpl;
import com.ixvarex.snap.bingo.databinding.ActivityPremiumOfferBindingImpl;
import com.ixvarex.snap.bingo.databinding.BingoShortcutBindingImpl;
import com.ixvarex.snap.bingo.databinding.ContentPlayBindingImpl;
import com.ixvarex.snap.bingo.databinding.ContentPremiumOfferBindingImpl;
import com.ixvarex.snap.bingo.databinding.DialogSubscriptionManagerBindingImpl;
import com.ixvarex.snap.bingo.databinding.FragmentHomeBindingImpl;
import com.ixvarex.snap.bingo.databinding.FragmentPremiumBindingImpl;
import com.ixvarex.snap.bingo.databinding.FragmentSettingsBindingImpl;
import com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data-binding layouts: each is recognised by the tag on its root view, and bound by its
 * XBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0
   * is left free to mean a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITYPLAY = 1;

  private static final int LAYOUT_ACTIVITYPLAYTOOLBAR = 2;

  private static final int LAYOUT_ACTIVITYPREMIUMOFFER = 3;

  private static final int LAYOUT_BINGOSHORTCUT = 4;

  private static final int LAYOUT_CONTENTPLAY = 5;

  private static final int LAYOUT_CONTENTPREMIUMOFFER = 6;

  private static final int LAYOUT_DIALOGSUBSCRIPTIONMANAGER = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTPREMIUM = 9;

  private static final int LAYOUT_FRAGMENTSETTINGS = 10;

  private static final int LAYOUT_PREMIUMOFFERLAYOUT = 11;

  /**
   * Sized for the 11 entries below; each key is an R.layout id and each value one of the local
   * numbers above, which the switch in getDataBinder then selects on.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Adding a layout takes a new local number, an entry here, a case in getDataBinder and an
    // entry in InnerLayoutIdLookup; missing any one of them leaves the layout unbound or
    // unresolvable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.activity_play, LAYOUT_ACTIVITYPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.activity_play_toolbar, LAYOUT_ACTIVITYPLAYTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.activity_premium_offer, LAYOUT_ACTIVITYPREMIUMOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.bingo_shortcut, LAYOUT_BINGOSHORTCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.content_play, LAYOUT_CONTENTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.content_premium_offer, LAYOUT_CONTENTPREMIUMOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.dialog_subscription_manager, LAYOUT_DIALOGSUBSCRIPTIONMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.fragment_premium, LAYOUT_FRAGMENTPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvarex.snap.bingo.R.layout.premium_offer_layout, LAYOUT_PREMIUMOFFERLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_home gives 8, which selects the LAYOUT_FRAGMENTHOME case; an id
    // not in the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips the tag check entirely and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from a listed layout that carries no tag at all fails here, before any case is
      // tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPLAY: {
          // The tag must equal this exact string; the constant is on the left of equals, so a tag
          // of another value or of a non-String type simply fails the test and the
          // IllegalArgumentException below names what was received. Every case follows the same
          // pattern.
          if ("layout/activity_play_0".equals(tag)) {
            return new ActivityPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYTOOLBAR: {
          if ("layout/activity_play_toolbar_0".equals(tag)) {
            return new ActivityPlayToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIUMOFFER: {
          if ("layout/activity_premium_offer_0".equals(tag)) {
            return new ActivityPremiumOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_BINGOSHORTCUT: {
          if ("layout/bingo_shortcut_0".equals(tag)) {
            return new BingoShortcutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bingo_shortcut is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPLAY: {
          if ("layout/content_play_0".equals(tag)) {
            return new ContentPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_play is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPREMIUMOFFER: {
          if ("layout/content_premium_offer_0".equals(tag)) {
            return new ContentPremiumOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_premium_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIPTIONMANAGER: {
          if ("layout/dialog_subscription_manager_0".equals(tag)) {
            return new DialogSubscriptionManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscription_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMIUM: {
          if ("layout/fragment_premium_0".equals(tag)) {
            return new FragmentPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMOFFERLAYOUT: {
          if ("layout/premium_offer_layout_0".equals(tag)) {
            return new PremiumOfferLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_offer_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null for a layout not in the table, which leaves it to another mapper.
    return null;
  }

  /**
   * For layouts whose root is a merge tag; the app has none.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No views, or an empty array, give null without any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a null tag there throws as in the single-view
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists, so even a listed layout returns null here once its tag is non-null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag missing from the table give 0.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys builds the nested class's map on first use, so the table costs nothing until a
    // tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids not in the table, such as 2, give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is made on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its static table is built only when convertBrIdToString first reads
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "billingViewModel");
      sKeys.put(3, "subscriptionViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag; each tag here must equal the
      // string the matching case in getDataBinder compares against, or a view found by tag would
      // fail that check.
      sKeys.put("layout/activity_play_0", com.ixvarex.snap.bingo.R.layout.activity_play);
      sKeys.put("layout/activity_play_toolbar_0", com.ixvarex.snap.bingo.R.layout.activity_play_toolbar);
      sKeys.put("layout/activity_premium_offer_0", com.ixvarex.snap.bingo.R.layout.activity_premium_offer);
      sKeys.put("layout/bingo_shortcut_0", com.ixvarex.snap.bingo.R.layout.bingo_shortcut);
      sKeys.put("layout/content_play_0", com.ixvarex.snap.bingo.R.layout.content_play);
      sKeys.put("layout/content_premium_offer_0", com.ixvarex.snap.bingo.R.layout.content_premium_offer);
      sKeys.put("layout/dialog_subscription_manager_0", com.ixvarex.snap.bingo.R.layout.dialog_subscription_manager);
      sKeys.put("layout/fragment_home_0", com.ixvarex.snap.bingo.R.layout.fragment_home);
      sKeys.put("layout/fragment_premium_0", com.ixvarex.snap.bingo.R.layout.fragment_premium);
      sKeys.put("layout/fragment_settings_0", com.ixvarex.snap.bingo.R.layout.fragment_settings);
      sKeys.put("layout/premium_offer_layout_0", com.ixvarex.snap.bingo.R.layout.premium_offer_layout);
    }
  }
}
