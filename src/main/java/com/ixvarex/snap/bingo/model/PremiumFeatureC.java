/*
 * Holds the title, description and premium type of one premium feature and maps the type to a
 * drawable icon. getImage looks each icon up by resource name at runtime, so it depends on
 * drawables with exactly those names being packaged.
 */
package com.ixvarex.snap.bingo.model;

import android.content.Context;

import com.ixvarex.snap.bingo.activity.PremiumOfferActivity;

public class PremiumFeatureC {

  private String title;
  private String desc;
  /**
   * May be null; getImage checks for that before the switch, because switching on a null enum
   * throws.
   */
  private PremiumOfferActivity.premiumTypes pType;

  public PremiumFeatureC(String title, String desc, PremiumOfferActivity.premiumTypes pType) {
    this.title = title;
    this.desc = desc;
    this.pType = pType;
  }

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public PremiumOfferActivity.premiumTypes getpType() {
    return pType;
  }

  /**
   * Returns 0 when pType is null, when the type has no case below, or when getIdentifier finds no
   * drawable with that name; callers should treat 0 as no icon.
   */
  public int getImage(Context context) {

    int icon_id = 0;

    if (pType == null) {
      return icon_id;
    }

    // Names are resolved with getIdentifier against the app's own package, so renaming a drawable
    // turns its result into 0 at runtime instead of failing the build.
    switch (pType){
      case TRENDS:
        icon_id = context.getResources().getIdentifier("ic_show_chart_black_24dp", "drawable",
            context.getPackageName());
        break;

      case UNLIMITED:
        icon_id = context.getResources().getIdentifier("ic_noun_cards_937378", "drawable",
            context.getPackageName());
        break;

      case UNLIMITED_RENAME:
        icon_id = context.getResources().getIdentifier("ic_noun_edit_687044", "drawable",
            context.getPackageName());
        break;

      case MERGE:
        icon_id = context.getResources().getIdentifier("ic_merge_type_black_24dp", "drawable",
            context.getPackageName());
        break;

      case STYLE:
        icon_id = context.getResources().getIdentifier("ic_noun_brush_643057", "drawable",
            context.getPackageName());
        break;

      case MORE_CARDS:
        icon_id = context.getResources().getIdentifier("ic_noun_layers_2196095", "drawable",
            context.getPackageName());
        break;

      case BETTER_GOOD_CARDS:
        icon_id = context.getResources().getIdentifier("ic_noun_magic_3214119", "drawable",
            context.getPackageName());
        break;

      case OFFLINE:
        icon_id = context.getResources().getIdentifier("ic_signal_wifi_off_black_24dp",
            "drawable", context.getPackageName());
        break;

      case LINK:
        icon_id = context.getResources().getIdentifier("ic_link_black_24dp", "drawable",
            context.getPackageName());
        break;

      case ADS_REMOVE:
        icon_id = context.getResources().getIdentifier("ic_noun_ads_2421390_ffffff",
            "drawable", context.getPackageName());
        break;

      case MULTI_DEVICE:
        icon_id = context.getResources().getIdentifier("baseline_important_devices_24",
            "drawable", context.getPackageName());
        break;

      case SUPPORT_US:
        icon_id = context.getResources().getIdentifier("ic_noun_like_837116_ff0000",
            "drawable", context.getPackageName());
        break;

      default:
        break;
    }

    return icon_id;
  }
}
