/*
 * Holds a flat table of int identifiers for the library's themes, text appearances and widget
 * styles, one public static final field per name, with no methods or instance state. All fields
 * but one are compile-time constants set inline. The exception,
 * TextAppearance_Leanback_SearchTextEdit, is blank where it is declared and is set once in the
 * class's static initializer, so its value exists only after the class has been initialized.
 * Callers read the fields directly, and nothing here computes or checks a value.
 */
package androidx.leanback;

/**
 * Declared abstract so it cannot be instantiated, and every member is static, so the class serves
 * only as a namespace for the identifiers below. Values do not follow declaration order, so code
 * that needs a sorted set must not rely on field order. For example, Theme_Leanback is 2132083435,
 * while the text-appearance fields after it start at 2132083306.
 */
public abstract class R$style {
    /**
     * Theme_Leanback heads the list even though its value is larger than any in the
     * TextAppearance_ group that follows. The Theme_ fields resume further down with
     * Theme_LeanbackBase.
     */
    public static final int Theme_Leanback = 2132083435;
    /**
     * Blank final field with no initializer here, so Java requires it to be assigned exactly once
     * in the static block at the end of the class, and it is. Because it is not a constant
     * variable, other classes that reference it read the field at run time instead of copying its
     * value into their own code. Every other field in this class works the other way.
     */
    public static final int TextAppearance_Leanback_SearchTextEdit;
    /**
     * The TextAppearance_ group covers 2132083306 through 2132083329: 24 values for 24 fields,
     * once the search-text field set in the static block is counted. That field's value,
     * 2132083327, sits between Row_HoverCardTitle (2132083326) and Title (2132083328).
     */
    public static final int TextAppearance_Leanback = 2132083306;
    public static final int TextAppearance_Leanback_DetailsActionButton = 2132083307;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2132083308;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2132083309;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2132083310;
    public static final int TextAppearance_Leanback_ErrorMessage = 2132083311;
    public static final int TextAppearance_Leanback_Header = 2132083312;
    public static final int TextAppearance_Leanback_Header_Section = 2132083313;
    public static final int TextAppearance_Leanback_ImageCardView = 2132083314;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 2132083315;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 2132083316;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 2132083317;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 2132083318;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2132083319;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2132083320;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2132083321;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2132083322;
    public static final int TextAppearance_Leanback_Row_Header = 2132083323;
    public static final int TextAppearance_Leanback_Row_Header_Description = 2132083324;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2132083325;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2132083326;
    /**
     * Title at 2132083328 is numerically adjacent to TextAppearance_Leanback_SearchTextEdit
     * (2132083327), even though that field is declared near the top and assigned at the bottom.
     */
    public static final int TextAppearance_Leanback_Title = 2132083328;
    public static final int TextAppearance_LeanbackBase = 2132083329;
    /**
     * Theme_LeanbackBase holds the highest value of the Theme_Leanback family, 2132083445.
     * Together with the fields below and Theme_Leanback_GuidedStep further down, the family covers
     * 2132083435 through 2132083445 with one value each.
     */
    public static final int Theme_LeanbackBase = 2132083445;
    public static final int Theme_Leanback_Browse = 2132083436;
    public static final int Theme_Leanback_Details = 2132083437;
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 2132083438;
    public static final int Theme_Leanback_GuidedStepBase = 2132083442;
    public static final int Theme_Leanback_GuidedStep_Half = 2132083440;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 2132083441;
    public static final int Theme_Leanback_Onboarding = 2132083443;
    public static final int Theme_Leanback_VerticalGrid = 2132083444;
    /**
     * The Theme_AppCompat_ fields form a parallel set of eleven, one for each Theme_Leanback name
     * with the AppCompat infix, covering 2132083407 through 2132083417. GuidedStep (2132083411)
     * and GuidedStepBase (2132083414) are declared after the rest, out of value order.
     */
    public static final int Theme_AppCompat_Leanback = 2132083407;
    public static final int Theme_AppCompat_Leanback_Browse = 2132083408;
    public static final int Theme_AppCompat_Leanback_Details = 2132083409;
    public static final int Theme_AppCompat_Leanback_Details_NoSharedElementTransition = 2132083410;
    public static final int Theme_AppCompat_Leanback_GuidedStep_Half = 2132083412;
    public static final int Theme_AppCompat_Leanback_GuidedStep_HalfBase = 2132083413;
    public static final int Theme_AppCompat_Leanback_Onboarding = 2132083415;
    public static final int Theme_AppCompat_Leanback_VerticalGrid = 2132083416;
    public static final int Theme_AppCompat_LeanbackBase = 2132083417;
    public static final int Theme_AppCompat_Leanback_GuidedStep = 2132083411;
    public static final int Theme_AppCompat_Leanback_GuidedStepBase = 2132083414;
    /**
     * Declared out of value order, after the AppCompat set. Its value 2132083439 fills the slot
     * between Theme_Leanback_Details_NoSharedElementTransition (2132083438) and
     * Theme_Leanback_GuidedStep_Half (2132083440).
     */
    public static final int Theme_Leanback_GuidedStep = 2132083439;
    /**
     * The Widget_ fields run from 2132083726 to 2132083805, which is 80 fields for 80 values, so
     * each value in that range is used exactly once. Most follow declaration order, one above the
     * previous field. The ImageCardView entries are the exception.
     */
    public static final int Widget_Leanback = 2132083726;
    public static final int Widget_Leanback_BaseCardViewStyle = 2132083727;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 2132083728;
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2132083729;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2132083730;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2132083731;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2132083732;
    public static final int Widget_Leanback_ErrorMessageStyle = 2132083733;
    public static final int Widget_Leanback_GridItems = 2132083734;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 2132083735;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2132083736;
    public static final int Widget_Leanback_GuidanceContainerStyle = 2132083737;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 2132083738;
    public static final int Widget_Leanback_GuidanceIconStyle = 2132083739;
    public static final int Widget_Leanback_GuidanceTitleStyle = 2132083740;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2132083741;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2132083742;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2132083743;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 2132083744;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2132083745;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 2132083746;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2132083747;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 2132083748;
    public static final int Widget_Leanback_GuidedActionsListStyle = 2132083749;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2132083750;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2132083751;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 2132083752;
    public static final int Widget_Leanback_Header = 2132083753;
    public static final int Widget_Leanback_Header_Section = 2132083754;
    public static final int Widget_Leanback_Headers = 2132083755;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2132083756;
    public static final int Widget_Leanback_ImageCardView = 2132083757;
    /**
     * Widget_Leanback_ImageCardViewStyle is 2132083763, above its five ImageCardView_ sub-styles
     * (2132083758 to 2132083762), even though it is declared before them. Numeric order resumes
     * with OnboardingDescriptionStyle at 2132083764.
     */
    public static final int Widget_Leanback_ImageCardViewStyle = 2132083763;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2132083758;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 2132083759;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 2132083760;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2132083761;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 2132083762;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 2132083764;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 2132083765;
    public static final int Widget_Leanback_OnboardingLogoStyle = 2132083766;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 2132083767;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2132083768;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2132083769;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 2132083770;
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2132083771;
    public static final int Widget_Leanback_OnboardingTitleStyle = 2132083772;
    /**
     * The PickerStyle base and its Date, Pin and Time variants take four adjacent values,
     * 2132083773 to 2132083776, in declaration order.
     */
    public static final int Widget_Leanback_PickerStyle = 2132083773;
    public static final int Widget_Leanback_PickerStyle_DatePickerStyle = 2132083774;
    public static final int Widget_Leanback_PickerStyle_PinPickerStyle = 2132083775;
    public static final int Widget_Leanback_PickerStyle_TimePickerStyle = 2132083776;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 2132083777;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2132083778;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2132083779;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2132083780;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2132083781;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2132083782;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2132083783;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2132083784;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2132083785;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2132083786;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2132083787;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2132083788;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2132083789;
    /**
     * The PlaybackRow, Row and Rows entries continue one value apart, from 2132083790 to
     * 2132083799, matching their declaration order.
     */
    public static final int Widget_Leanback_PlaybackRow = 2132083790;
    public static final int Widget_Leanback_Row = 2132083791;
    public static final int Widget_Leanback_Row_Header = 2132083792;
    public static final int Widget_Leanback_Row_Header_Description = 2132083793;
    public static final int Widget_Leanback_Row_HeaderDock = 2132083794;
    public static final int Widget_Leanback_Row_HorizontalGridView = 2132083795;
    public static final int Widget_Leanback_Row_HoverCardDescription = 2132083796;
    public static final int Widget_Leanback_Row_HoverCardTitle = 2132083797;
    public static final int Widget_Leanback_Rows = 2132083798;
    public static final int Widget_Leanback_Rows_VerticalGridView = 2132083799;
    public static final int Widget_Leanback_SearchOrbViewStyle = 2132083800;
    public static final int Widget_Leanback_Title = 2132083801;
    public static final int Widget_Leanback_Title_Icon = 2132083802;
    public static final int Widget_Leanback_Title_Text = 2132083803;
    public static final int Widget_Leanback_TitleView = 2132083804;
    /**
     * Widget_LeanbackBase holds the top value of the Widget_ range, 2132083805, and is the last
     * field declared.
     */
    public static final int Widget_LeanbackBase = 2132083805;

    static {
        // Runs once, when the class is initialized. This is the only assignment of
        // TextAppearance_Leanback_SearchTextEdit, and Java's definite-assignment rules would
        // reject the class if the assignment were removed or repeated. The value 2132083327 keeps
        // the TextAppearance_ range free of gaps.
        TextAppearance_Leanback_SearchTextEdit = 2132083327;
    }
}
