/*
 * Declares typed references to the content play layout's views, plus the bindable subscription
 * view model. The views include six CardView and RecyclerView pairs and further RecyclerViews, two
 * floating action buttons, a bottom navigation bar, a percentage chart view and many TextViews. A
 * subclass supplies all 39 views through the protected constructor. The view fields are final, so
 * the references stay fixed for the binding's life. mSubscriptionViewModel is protected with no
 * setter here, so only a subclass can change it.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;

public abstract class ContentPlayBinding extends ViewDataBinding {

    /**
     * Start of six pairs with the prefixes B, G, I, N, O and S. Each pair is a CardView field
     * followed by a RecyclerView field, and the constructor takes them in that same order.
     */
    @NonNull
    public final CardView BBingoNumberListCV;

    @NonNull
    public final RecyclerView BBingoNumberListRV;

    @NonNull
    public final CardView GBingoNumberListCV;

    @NonNull
    public final RecyclerView GBingoNumberListRV;

    @NonNull
    public final CardView IBingoNumberListCV;

    @NonNull
    public final RecyclerView IBingoNumberListRV;

    @NonNull
    public final CardView NBingoNumberListCV;

    @NonNull
    public final RecyclerView NBingoNumberListRV;

    @NonNull
    public final CardView OBingoNumberListCV;

    @NonNull
    public final RecyclerView OBingoNumberListRV;

    @NonNull
    public final CardView SBingoNumberListCV;

    @NonNull
    public final RecyclerView SBingoNumberListRV;

    @NonNull
    public final TextView accountHoldMessageTV;

    @NonNull
    public final TextView activePatternsTV;

    @NonNull
    public final LinearLayout adViewLL;

    /**
     * One of two FloatingActionButton fields, the other being fab. Their types are identical, so
     * only argument position tells them apart in the constructor.
     */
    @NonNull
    public final FloatingActionButton addCardsFab;

    @NonNull
    public final ImageView arrowIV;

    @NonNull
    public final ProgressBar billingLoadingProgressBar;

    @NonNull
    public final RecyclerView bingoCardsListRV;

    @NonNull
    public final LinearLayout bingoNumberListLL;

    /**
     * A NestedScrollView reference, separate from the bingoNumberListLL LinearLayout declared just
     * above.
     */
    @NonNull
    public final NestedScrollView bingoNumberListSV;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final TextView calledNumProgTitleTV;

    /**
     * This view type comes from the project's percentagechartview package, not the platform, so
     * its methods are defined there.
     */
    @NonNull
    public final PercentageChartView calledNumberPCV;

    @NonNull
    public final TextView calledNumberProgressTV;

    @NonNull
    public final ImageButton cancelBilingWarningIB;

    @NonNull
    public final RecyclerView cardHistoryListRV;

    @NonNull
    public final TextView currentDeckTV;

    @NonNull
    public final TextView emptyCardsMsgTV;

    /**
     * The second FloatingActionButton; swapping it with addCardsFab in the constructor arguments
     * would still compile.
     */
    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final RecyclerView groupListRV;

    @NonNull
    public final TextView homeGracePeriodMessage;

    @NonNull
    public final TextView homeRestoreMessage;

    @NonNull
    public final CardView homeSmallCard;

    @NonNull
    public final RecyclerView patternListRV;

    @NonNull
    public final CardView scanHelpCV;

    @NonNull
    public final ImageView scanHelpIV;

    @NonNull
    public final TextView scoreTV;

    @NonNull
    public final TextView transferMessageTV;

    /**
     * Held by reference for the layout's bindings to read. Without a setter in this class,
     * changing it is left to a subclass.
     */
    @Bindable
    protected SubscriptionStatusViewModel mSubscriptionViewModel;

    /**
     * Takes the 39 views in the same order as the field declarations and stores each unchanged.
     * Many share a type: eleven are TextViews, nine are RecyclerViews and eight are CardViews. A
     * caller that misorders two of the same type still compiles but routes fields to the wrong
     * views.
     */
    protected ContentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView BBingoNumberListCV, RecyclerView BBingoNumberListRV, CardView GBingoNumberListCV,
        RecyclerView GBingoNumberListRV, CardView IBingoNumberListCV, RecyclerView IBingoNumberListRV,
        CardView NBingoNumberListCV, RecyclerView NBingoNumberListRV, CardView OBingoNumberListCV,
        RecyclerView OBingoNumberListRV, CardView SBingoNumberListCV, RecyclerView SBingoNumberListRV,
        TextView accountHoldMessageTV, TextView activePatternsTV, LinearLayout adViewLL,
        FloatingActionButton addCardsFab, ImageView arrowIV, ProgressBar billingLoadingProgressBar,
        RecyclerView bingoCardsListRV, LinearLayout bingoNumberListLL, NestedScrollView bingoNumberListSV,
        BottomNavigationView bottomNavigation, TextView calledNumProgTitleTV,
        PercentageChartView calledNumberPCV, TextView calledNumberProgressTV,
        ImageButton cancelBilingWarningIB, RecyclerView cardHistoryListRV, TextView currentDeckTV,
        TextView emptyCardsMsgTV, FloatingActionButton fab, RecyclerView groupListRV,
        TextView homeGracePeriodMessage, TextView homeRestoreMessage, CardView homeSmallCard,
        RecyclerView patternListRV, CardView scanHelpCV, ImageView scanHelpIV, TextView scoreTV,
        TextView transferMessageTV) {
        // _localFieldCount comes from the subclass and sizes the superclass's observer slots; the
        // assignments below do not depend on it.
        super(_bindingComponent, _root, _localFieldCount);
        this.BBingoNumberListCV = BBingoNumberListCV;
        this.BBingoNumberListRV = BBingoNumberListRV;
        this.GBingoNumberListCV = GBingoNumberListCV;
        this.GBingoNumberListRV = GBingoNumberListRV;
        this.IBingoNumberListCV = IBingoNumberListCV;
        this.IBingoNumberListRV = IBingoNumberListRV;
        this.NBingoNumberListCV = NBingoNumberListCV;
        this.NBingoNumberListRV = NBingoNumberListRV;
        this.OBingoNumberListCV = OBingoNumberListCV;
        this.OBingoNumberListRV = OBingoNumberListRV;
        this.SBingoNumberListCV = SBingoNumberListCV;
        this.SBingoNumberListRV = SBingoNumberListRV;
        this.accountHoldMessageTV = accountHoldMessageTV;
        this.activePatternsTV = activePatternsTV;
        this.adViewLL = adViewLL;
        this.addCardsFab = addCardsFab;
        this.arrowIV = arrowIV;
        this.billingLoadingProgressBar = billingLoadingProgressBar;
        this.bingoCardsListRV = bingoCardsListRV;
        this.bingoNumberListLL = bingoNumberListLL;
        this.bingoNumberListSV = bingoNumberListSV;
        this.bottomNavigation = bottomNavigation;
        this.calledNumProgTitleTV = calledNumProgTitleTV;
        this.calledNumberPCV = calledNumberPCV;
        this.calledNumberProgressTV = calledNumberProgressTV;
        this.cancelBilingWarningIB = cancelBilingWarningIB;
        this.cardHistoryListRV = cardHistoryListRV;
        this.currentDeckTV = currentDeckTV;
        this.emptyCardsMsgTV = emptyCardsMsgTV;
        this.fab = fab;
        this.groupListRV = groupListRV;
        this.homeGracePeriodMessage = homeGracePeriodMessage;
        this.homeRestoreMessage = homeRestoreMessage;
        this.homeSmallCard = homeSmallCard;
        this.patternListRV = patternListRV;
        this.scanHelpCV = scanHelpCV;
        this.scanHelpIV = scanHelpIV;
        this.scoreTV = scoreTV;
        this.transferMessageTV = transferMessageTV;
    }
}
