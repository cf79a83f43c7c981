/*
 * Data binding adapters that turn a list of subscription statuses into the visibility and text of
 * views on a home page, a premium page, a settings page and a play screen warning card. The list
 * adapters for those pages first reset their message views, then make a pass that skips
 * subscriptions in restore, grace period, transfer or account hold state and stops at the first
 * one with basic or premium content. Only when no such subscription exists does a second pass show
 * a message for each problem state it finds. The play adapter also wires click listeners on a
 * shared warning card through setOnClick2View; these listeners reach the billing or subscription
 * view model through the activity binding on the drawer layout. Dates in restore messages come
 * from getHumanReadableExpiryDate.
 */
package com.sample.android.classytaxijava.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sample.android.classytaxijava.Constants;
import com.sample.android.classytaxijava.billing.BillingUtilities;
import com.sample.android.classytaxijava.data.ContentResource;
import com.sample.android.classytaxijava.data.SubscriptionStatus;
import com.sample.android.classytaxijava.utils.SubscriptionUtilities;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.ixvarex.snap.bingo.databinding.ActivityPlayBinding;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public abstract class SubscriptionBindingAdapter {
    
    /**
     * Uses GONE rather than INVISIBLE for false, so a hidden bar takes no space in the layout.
     */
    @BindingAdapter("visibility")
    public static void loadingProgressBar(ProgressBar bar, boolean show){
        Log.d("BindingAdapter", "SubscriptionBindingAdapter loadingProgressBar");
        bar.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Both views are looked up as children of the bound view, so that view must contain
     * home_basic_image and home_basic_text. The passed content does not change the outcome: every
     * call produces the same hidden image and the same string.
     */
    @BindingAdapter("basicImage")
    public static void updateBasicContent(View view, ContentResource basicImage) {
        Log.d("BindingAdapter", "SubscriptionBindingAdapter updateBasicContent");
        ImageView premiumImageView = view.findViewById(R.id.home_basic_image);
        TextView premiumTextView = view.findViewById(R.id.home_basic_text);
        // The image is not shown; only the "no content" text is displayed.
        premiumImageView.setVisibility(GONE);
        premiumTextView.setText(view.getResources().getString(R.string.no_basic_content));
    }

    /**
     * Same pattern as updateBasicContent, but with the premium page ids and the premium no-content
     * string. The bound view must contain premium_premium_image and premium_premium_text.
     */
    @BindingAdapter("premiumImage")
    public static void updatePremiumContent(View view, ContentResource premiumImage) {
        Log.d("BindingAdapter", "SubscriptionBindingAdapter updatePremiumContent");
        ImageView premiumImageView = view.findViewById(R.id.premium_premium_image);
        TextView premiumTextView = view.findViewById(R.id.premium_premium_text);
        // The image is not shown; only the "no content" text is displayed.
        premiumImageView.setVisibility(GONE);
        premiumTextView.setText(view.getResources().getString(R.string.no_premium_content));
    }

    /**
     * Drives the play screen's warning card and its messages. The root must contain every id
     * looked up below, including the cancel button, which is cast to ImageButton.
     */
    @BindingAdapter("playsubscriptions")
    public static void updatePlayViews(View root, List<SubscriptionStatus> subscriptions){
        Log.d("BindingAdapter", "SubscriptionBindingAdapter updatePlayViews");
        TextView restoreMessage = root.findViewById(R.id.home_restore_message);
        View paywallMessage = root.findViewById(R.id.home_paywall_message);
        View gracePeriodMessage = root.findViewById(R.id.home_grace_period_message);
        View transferMessage = root.findViewById(R.id.transfer_messageTV);
        View accountHoldMessage = root.findViewById(R.id.account_hold_messageTV);
        View basicMessage = root.findViewById(R.id.home_basic_message);
        View cancelButton = (ImageButton) root.findViewById(R.id.cancelBilingWarningIB);

        // Messages and the cancel button are reset before any decision, so rebinding with a new
        // list does not leave an earlier state's message showing. The card itself is only touched
        // inside the gated block.
        cancelButton.setVisibility(GONE);
        restoreMessage.setVisibility(GONE);
        gracePeriodMessage.setVisibility(GONE);
        accountHoldMessage.setVisibility(GONE);
        transferMessage.setVisibility(GONE);

        // Three conditions gate the whole block: the remote config boolean, the static
        // PlayActivity.debugServerEN flag and a non-null list. If any of them fails, the messages
        // stay hidden and the card keeps whatever visibility and listener it already had.
        boolean serverENActive = FirebaseRemoteConfig.getInstance().getBoolean("MY_SERVER_EN");
        if(serverENActive && PlayActivity.debugServerEN && subscriptions != null)  {
            // Hidden here and shown again by the basic or premium content checks, and by the
            // transfer and account hold branches, whose subscriptions give no content.
            CardView smallWarningCard = root.findViewById(R.id.home_small_card);
            smallWarningCard.setVisibility(GONE);
            // First pass: looks for a subscription that is in good standing and has content.
            // Example: with [graceSub, basicSub], graceSub is skipped and basicSub shows the card
            // and returns, so the grace message is never shown.
            for (SubscriptionStatus subscription : subscriptions) {
                if(BillingUtilities.isSubscriptionRestore(subscription) ||
                        BillingUtilities.isGracePeriod(subscription) ||
                        BillingUtilities.isTransferRequired(subscription) ||
                        BillingUtilities.isTransferRequired(subscription) ||
                        BillingUtilities.isAccountHold(subscription)) {
                    // Skipping problem-state subscriptions keeps them from triggering the early
                    // return meant for the healthy case.
                    continue;
                }
                if(BillingUtilities.isBasicContent(subscription) || BillingUtilities.isPremiumContent(subscription)) {
                    Log.d("BindingAdapter", "basic VISIBLE");
                    smallWarningCard.setVisibility(VISIBLE);
                    // Returning here ends the adapter, so the second pass never runs. The card
                    // keeps any click listener set on an earlier binding.
                    return;
                }
            }


            // Second pass, reached only when no healthy subscription with content exists. The
            // checks are independent ifs, so one subscription matching two states shows both
            // messages, and later subscriptions can add more messages.
            for (SubscriptionStatus subscription : subscriptions) {
                if(BillingUtilities.isSubscriptionRestore(subscription)) {
                    Log.d("BindingAdapter", "restore VISIBLE");
                    cancelButton.setVisibility(VISIBLE);
                    restoreMessage.setVisibility(VISIBLE);
                    // The helper formats activeUntilMillisec as a date, and the
                    // restore_message_with_date resource inserts it through its format argument.
                    String date = getHumanReadableExpiryDate(subscription);
                    String messageWithDate = root.getResources().getString(R.string.restore_message_with_date, date);
                    restoreMessage.setText(messageWithDate);
                    // Called before the card listener is cleared so the cancel button gets its
                    // hide listener. Any card listener this call adds is replaced by the next two
                    // lines with one that opens the store subscriptions.
                    setOnClick2View(root, subscription);
                    smallWarningCard.setOnClickListener(null);
                    smallWarningCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener removes itself before acting, so a quick second tap
                            // does not repeat the call. It assumes drawer_layout exists in the
                            // window and was bound as ActivityPlayBinding.
                            smallWarningCard.setOnClickListener(null);
                            // getRootView returns the window's top view, so drawer_layout is found
                            // even when the card sits deep inside another layout.
                            View drawerLayout = view.getRootView().findViewById(R.id.drawer_layout);
                            ActivityPlayBinding playBinding = (ActivityPlayBinding) DataBindingUtil.getBinding(drawerLayout);
                            if (playBinding.getBillingViewModel() != null) {
                                playBinding.getBillingViewModel().openPlayStoreSubscriptions();
                            } else {
                                Log.d("BindingAdapter", "BillingViewModel was not found");
                            }
                        }
                    });
                }
                // Grace period follows the restore flow but sets no text on its message, so the
                // message keeps its layout text.
                if(BillingUtilities.isGracePeriod(subscription)) {
                    Log.d("BindingAdapter", "grace period VISIBLE");
                    cancelButton.setVisibility(VISIBLE);
                    gracePeriodMessage.setVisibility(VISIBLE);
                    setOnClick2View(root, subscription);
                    smallWarningCard.setOnClickListener(null);
                    smallWarningCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            smallWarningCard.setOnClickListener(null);
                            View drawerLayout = view.getRootView().findViewById(R.id.drawer_layout);
                            ActivityPlayBinding playBinding = (ActivityPlayBinding) DataBindingUtil.getBinding(drawerLayout);
                            if (playBinding.getBillingViewModel() != null) {
                                playBinding.getBillingViewModel().openPlayStoreSubscriptions();
                            } else {
                                Log.d("BindingAdapter", "BillingViewModel was not found");
                            }
                        }
                    });
                }
                // A transfer warning is shown only when the sku is in Constants.PREMIUM_SKU_LIST.
                // The break stops after the first match, so the work runs once per subscription.
                if(BillingUtilities.isTransferRequired(subscription)) {
                    for (String premiumSKU : Constants.PREMIUM_SKU_LIST) {
                        //check is the subscription is a premium (else the move on...)
                        if (TextUtils.equals(subscription.sku, premiumSKU)) {
                            Log.d("BindingAdapter", "transfer VISIBLE");
                            cancelButton.setVisibility(VISIBLE);
                            smallWarningCard.setVisibility(VISIBLE);

                            // The listener is cleared before setOnClick2View runs, so that call
                            // finds no listener and installs its transfer listener. The card tap
                            // then calls transferSubscriptions. Reversing these two lines would
                            // keep whatever listener was already there.
                            smallWarningCard.setOnClickListener(null);
                            setOnClick2View(root, subscription);

                            transferMessage.setVisibility(VISIBLE);
                            break;
                        }
                    }
                }
                // Here setOnClick2View runs before the clear, so its card listener is replaced by
                // the one below, which calls openAccountHoldSubscription. The cancel button's hide
                // listener still stays.
                if(BillingUtilities.isAccountHold(subscription)) {
                    Log.d("BindingAdapter", "account hold VISIBLE");
                    cancelButton.setVisibility(VISIBLE);
                    smallWarningCard.setVisibility(VISIBLE);
                    setOnClick2View(root, subscription);
                    accountHoldMessage.setVisibility(VISIBLE);

                    smallWarningCard.setOnClickListener(null);
                    smallWarningCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            smallWarningCard.setOnClickListener(null);
                            View drawerLayout = view.getRootView().findViewById(R.id.drawer_layout);
                            ActivityPlayBinding playBinding = (ActivityPlayBinding) DataBindingUtil.getBinding(drawerLayout);
                            if (playBinding.getBillingViewModel() != null) {
                                playBinding.getBillingViewModel().openAccountHoldSubscription();
                            } else {
                                Log.d("BindingAdapter", "BillingViewModel was not found");
                            }
                        }
                    });
                }
                // In this pass, a subscription with content always also has a problem state,
                // because the first pass would otherwise have returned. For example, a restore
                // subscription with premium content reaches this line and makes the card visible.
                if(BillingUtilities.isBasicContent(subscription) || BillingUtilities.isPremiumContent(subscription)) {
                    Log.d("BindingAdapter", "basic VISIBLE");
                    smallWarningCard.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Listeners are installed only when none are present, so repeated calls neither stack nor
     * replace them. Callers decide which card listener wins by clearing it before or after this
     * call.
     */
    static void setOnClick2View(View root, SubscriptionStatus subscription) {
        CardView smallWarningCard = root.findViewById(R.id.home_small_card);
        if(!smallWarningCard.hasOnClickListeners()){
            smallWarningCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener removes itself first, then calls transferSubscriptions on the
                    // subscription view model taken from the activity binding. Like the other
                    // listeners, it relies on drawer_layout being bound as ActivityPlayBinding.
                    smallWarningCard.setOnClickListener(null);
                    View drawerLayout = view.getRootView().findViewById(R.id.drawer_layout);
                    ActivityPlayBinding playBinding = (ActivityPlayBinding) DataBindingUtil.getBinding(drawerLayout);
                    if (playBinding.getSubscriptionViewModel() != null) {
                        playBinding.getSubscriptionViewModel().transferSubscriptions();
                    } else {
                        Log.d("BindingAdapter", "subscriptionViewModel was not found");
                    }
                }
            });
        }



        // The cancel button keeps its listener after use, so it is installed once per button
        // instance and later calls leave it alone.
        View cancelButton = (ImageButton) root.findViewById(R.id.cancelBilingWarningIB);
        if(!cancelButton.hasOnClickListeners())
        cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the card is hidden. The messages inside keep their visibility and
                    // reappear whenever a later binding shows the card again.
                    view.getRootView().findViewById(R.id.home_small_card).setVisibility(GONE);
                }
            });
    }

    /**
     * Walks the list only to log which states are present; no view under root is read or changed.
     */
    @BindingAdapter("premiumSubscriptions")
    public static void updatePremiumOfferViews(View root, List<SubscriptionStatus> subscriptions){
        Log.d("BindingAdapter", "SubscriptionBindingAdapter updatePlayViews");
        if(subscriptions != null) {
            for (SubscriptionStatus subscription : subscriptions) {
                if(BillingUtilities.isSubscriptionRestore(subscription)) {
                    Log.d("BindingAdapter", "restore VISIBLE");
                }
                if(BillingUtilities.isGracePeriod(subscription)) {
                    Log.d("BindingAdapter", "grace period VISIBLE");
                }
                // In this adapter, transfer counts only for the literal sku "temp1", not for the
                // premium sku list used elsewhere.
                if(BillingUtilities.isTransferRequired(subscription) && TextUtils.equals(subscription.sku, "temp1")) {
                    Log.d("BindingAdapter", "transfer VISIBLE");
                }
                if(BillingUtilities.isAccountHold(subscription)) {
                    Log.d("BindingAdapter", "account hold VISIBLE");
                }
                if(BillingUtilities.isBasicContent(subscription) || BillingUtilities.isPremiumContent(subscription)) {
                    Log.d("BindingAdapter", "basic VISIBLE");
                }
            }
        }
    }

    /**
     * The paywall is the default: it is shown first and hidden by any status message shown below.
     * With a null list, only the paywall stays visible.
     */
    @BindingAdapter("homesubscriptions")
    public static void updateHomeViews(View root, List<SubscriptionStatus> subscriptions){
        Log.d("BindingAdapter", "SubscriptionBindingAdapter updateHomeViews");
        TextView restoreMessage = root.findViewById(R.id.home_restore_message);
        View paywallMessage = root.findViewById(R.id.home_paywall_message);
        View gracePeriodMessage = root.findViewById(R.id.home_grace_period_message);
        View transferMessage = root.findViewById(R.id.home_transfer_message);
        View accountHoldMessage = root.findViewById(R.id.home_account_hold_message);
        View basicMessage = root.findViewById(R.id.home_basic_message);

        paywallMessage.setVisibility(VISIBLE);
        restoreMessage.setVisibility(GONE);
        gracePeriodMessage.setVisibility(GONE);
        transferMessage.setVisibility(GONE);
        accountHoldMessage.setVisibility(GONE);
        basicMessage.setVisibility(GONE);

        if(subscriptions != null) {
            // Same first pass as the play adapter. On the first healthy subscription with content
            // it shows the basic message, hides the paywall and returns, so no problem-state
            // message is shown.
            for (SubscriptionStatus subscription : subscriptions) {
                if(BillingUtilities.isSubscriptionRestore(subscription) ||
                        BillingUtilities.isGracePeriod(subscription) ||
                        BillingUtilities.isTransferRequired(subscription) ||
                        BillingUtilities.isTransferRequired(subscription) ||
                        BillingUtilities.isAccountHold(subscription)){
                    continue;
                }
                if(BillingUtilities.isBasicContent(subscription) || BillingUtilities.isPremiumContent(subscription)) {
                    Log.d("BindingAdapter", "basic VISIBLE");
                    basicMessage.setVisibility(VISIBLE);
                    paywallMessage.setVisibility(GONE);
                    return;
                }
            }

            // Messages accumulate across subscriptions. Example: [restoreSub, holdSub] shows the
            // dated restore message and the account hold message, and hides the paywall.
            for (SubscriptionStatus subscription : subscriptions) {
                if(BillingUtilities.isSubscriptionRestore(subscription)) {
                    Log.d("BindingAdapter", "restore VISIBLE");
                    restoreMessage.setVisibility(VISIBLE);
                    String date = getHumanReadableExpiryDate(subscription);
                    String messageWithDate = root.getResources().getString(R.string.restore_message_with_date, date);
                    restoreMessage.setText(messageWithDate);
                    paywallMessage.setVisibility(GONE);
                    Long expiryTimeMillis = subscription.activeUntilMillisec;
                    Calendar c = Calendar.getInstance();
                }
                if(BillingUtilities.isGracePeriod(subscription)) {
                    Log.d("BindingAdapter", "grace period VISIBLE");
                    gracePeriodMessage.setVisibility(VISIBLE);
                    paywallMessage.setVisibility(GONE);
                }
                // Transfer is matched only for the literal sku "temp1", as in
                // updatePremiumOfferViews.
                if(BillingUtilities.isTransferRequired(subscription) && TextUtils.equals(subscription.sku, "temp1")) {
                    Log.d("BindingAdapter", "transfer VISIBLE");
                    transferMessage.setVisibility(VISIBLE);
                    paywallMessage.setVisibility(GONE);
                }
                if(BillingUtilities.isAccountHold(subscription)) {
                    Log.d("BindingAdapter", "account hold VISIBLE");
                    accountHoldMessage.setVisibility(VISIBLE);
                    paywallMessage.setVisibility(GONE);
                }
                // Reached only for content subscriptions that also have a problem state, because
                // the first pass returns for healthy ones. The basic message then shows alongside
                // that state's message.
                if(BillingUtilities.isBasicContent(subscription) || BillingUtilities.isPremiumContent(subscription)) {
                    Log.d("BindingAdapter", "basic VISIBLE");
                    basicMessage.setVisibility(VISIBLE);
                    paywallMessage.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Mirrors updateHomeViews with the premium page ids, adding an upgrade message for
     * subscriptions that have basic content but not premium content. All views are reset first,
     * with the paywall visible.
     */
    @BindingAdapter("premiumsubscriptions")
    public static void updatePremiumViews(View root, List<SubscriptionStatus> subscriptions){
        Log.d("BindingAdapter", "SubscriptionBindingAdapter updatePremiumViews");
        TextView restoreMessage = root.findViewById(R.id.premium_restore_message);
        View paywallMessage = root.findViewById(R.id.premium_paywall_message);
        View gracePeriodMessage = root.findViewById(R.id.premium_grace_period_message);
        View transferMessage = root.findViewById(R.id.premium_transfer_message);
        View accountHoldMessage = root.findViewById(R.id.premium_account_hold_message);
        View premiumContent = root.findViewById(R.id.premium_premium_content);
        View upgradeMessageTV = root.findViewById(R.id.premium_upgrade_message);

        paywallMessage.setVisibility(VISIBLE);
        restoreMessage.setVisibility(GONE);
        gracePeriodMessage.setVisibility(GONE);
        transferMessage.setVisibility(GONE);
        accountHoldMessage.setVisibility(GONE);
        premiumContent.setVisibility(GONE);
        upgradeMessageTV.setVisibility(GONE);
        if(subscriptions != null) {
            for (SubscriptionStatus subscription : subscriptions) {
                if(BillingUtilities.isSubscriptionRestore(subscription) ||
                        BillingUtilities.isGracePeriod(subscription) ||
                        BillingUtilities.isTransferRequired(subscription) ||
                        BillingUtilities.isTransferRequired(subscription) ||
                        BillingUtilities.isAccountHold(subscription)){
                    continue;
                }
                // Only the first healthy content subscription is considered before the return.
                // Example: [basicSub, premiumSub], both healthy, shows the upgrade message, and
                // the premium content stays hidden.
                if(BillingUtilities.isBasicContent(subscription) || BillingUtilities.isPremiumContent(subscription)) {
                    Log.d("BindingAdapter", "basic VISIBLE");
                    boolean isPremium = false;
                    if(BillingUtilities.isPremiumContent(subscription)) {
                        Log.d("BindingAdapter", "premium VISIBLE");
                        premiumContent.setVisibility(VISIBLE);
                        paywallMessage.setVisibility(GONE);
                        upgradeMessageTV.setVisibility(GONE);
                        isPremium = true;
                    }
                    if(BillingUtilities.isBasicContent(subscription) && !BillingUtilities.isPremiumContent(subscription)) {
                        if(!isPremium) {
                            Log.d("BindingAdapter", "basic VISIBLE");
                            upgradeMessageTV.setVisibility(VISIBLE);
                            paywallMessage.setVisibility(GONE);
                        }
                    }
                    return;
                }
            }

            // isPremium lives outside the loop, so it carries across subscriptions. Together with
            // hiding the upgrade message when premium content appears, this makes the result order
            // independent: premium content anywhere in the list leaves the upgrade message hidden.
            // Example: [basicSub, premiumSub] first shows the upgrade message, then hides it.
            boolean isPremium = false;
            for (SubscriptionStatus subscription : subscriptions) {
                if(BillingUtilities.isSubscriptionRestore(subscription)) {
                    Log.d("BindingAdapter", "restore VISIBLE");
                    restoreMessage.setVisibility(VISIBLE);
                    String date = getHumanReadableExpiryDate(subscription);
                    String messageWithDate = root.getResources().getString(R.string.restore_message_with_date, date);
                    restoreMessage.setText(messageWithDate);
                    paywallMessage.setVisibility(GONE);
                }
                if(BillingUtilities.isGracePeriod(subscription)) {
                    Log.d("BindingAdapter", "grace period VISIBLE");
                    gracePeriodMessage.setVisibility(VISIBLE);
                    paywallMessage.setVisibility(GONE);
                }
                // Without braces, the inner for loop is the body of this if. The sku is compared
                // against each entry of PREMIUM_SKU_LIST, and the loop breaks on the first match.
                if(BillingUtilities.isTransferRequired(subscription))
                    for (String premiumSKU : Constants.PREMIUM_SKU_LIST) {
                    if(TextUtils.equals(subscription.sku, premiumSKU)) {
                        Log.d("BindingAdapter", "transfer VISIBLE");
                        transferMessage.setVisibility(VISIBLE);
                        paywallMessage.setVisibility(GONE);
                        break;
                    }
                }
                if(BillingUtilities.isAccountHold(subscription)) {
                    Log.d("BindingAdapter", "account hold VISIBLE");
                    accountHoldMessage.setVisibility(VISIBLE);
                    paywallMessage.setVisibility(GONE);
                }
                if(BillingUtilities.isPremiumContent(subscription)) {
                    Log.d("BindingAdapter", "premium VISIBLE");
                    premiumContent.setVisibility(VISIBLE);
                    paywallMessage.setVisibility(GONE);
                    upgradeMessageTV.setVisibility(GONE);
                    isPremium = true;
                }

                if(BillingUtilities.isBasicContent(subscription) && !BillingUtilities.isPremiumContent(subscription)) {
                    if(!isPremium) {
                        Log.d("BindingAdapter", "basic VISIBLE");
                        upgradeMessageTV.setVisibility(VISIBLE);
                        paywallMessage.setVisibility(GONE);
                    }
                }

            }
        }
    }

    /**
     * Every binding resets the four plan buttons to their default texts. The button whose sku
     * matches a subscription then gets the text from premiumTextForSubscription. Skus not listed
     * in the switch leave the buttons unchanged.
     */
    @BindingAdapter("settingssubscriptions")
    public static void updateSettingsViews(View root, List<SubscriptionStatus> subscriptions){
        Log.d("BindingAdapter", "SubscriptionBindingAdapter updateSettingsViews");
        TextView oneMonthPremium = root.findViewById(R.id.subscription_option_monthly_button);
        TextView oneYearPremium = root.findViewById(R.id.subscription_option_1year_premium_button2);
        TextView threeMonthsPremium = root.findViewById(R.id.subscription_option_3months_premium_button);
        TextView weeklyPremium = root.findViewById(R.id.subscription_option_weekly_button);
        View transferMessage = root.findViewById(R.id.settings_transfer_message);
        TextView transferMessageText = root.findViewById(R.id.settings_transfer_message_text);
        String transferMessageString = null;

        oneMonthPremium.setText(root.getResources().getString(R.string.monthly_premium_plan));
        threeMonthsPremium.setText(root.getResources().getString(R.string._3_month_premium_plan));
        oneYearPremium.setText(root.getResources().getString(R.string._1_year_premium_plan));
        weeklyPremium.setText(root.getResources().getString(R.string.weekly_premium_plan));
        transferMessage.setVisibility(GONE);

        Log.d("BindingAdapter", "updateSettingsViews: subscriptions= " + (subscriptions != null));
        // Set when any matched subscription needs a transfer. It stays false for a null list,
        // which leaves the defaults and a hidden transfer message.
        boolean transfer = false;
        if(subscriptions != null)
            for (SubscriptionStatus subscription : subscriptions) {
                String sku = subscription.sku;
                // A switch on a null String throws NullPointerException, so subscriptions without
                // a sku are skipped before the switch.
                if(sku != null) {
                    TextView textView;
                    switch (sku) {
                        case "1_month_subscription":
                            textView = oneMonthPremium;
                            textView.setText(SubscriptionUtilities.premiumTextForSubscription(root.getResources(), subscription));
                            if(BillingUtilities.isTransferRequired(subscription))
                                transfer = true;
                            break;
                        case "3_months_subscription":
                            textView = threeMonthsPremium;
                            textView.setText(SubscriptionUtilities.premiumTextForSubscription(root.getResources(), subscription));
                            if(BillingUtilities.isTransferRequired(subscription))
                                transfer = true;
                            break;
                        case "1year_subscription":
                            textView = oneYearPremium;
                            textView.setText(SubscriptionUtilities.premiumTextForSubscription(root.getResources(), subscription));
                            if(BillingUtilities.isTransferRequired(subscription))
                                transfer = true;
                            break;
                        case "weekly_subscription":
                            textView = weeklyPremium;
                            textView.setText(SubscriptionUtilities.premiumTextForSubscription(root.getResources(), subscription));
                            if(BillingUtilities.isTransferRequired(subscription))
                                transfer = true;
                            break;
                    }
                }
            }

        if(transfer) {
            // The message names the premium button text whichever of the four skus required the
            // transfer.
            String premiumName = root.getResources().getString(R.string.premium_button_text);
            transferMessageString = root.getResources().getString(R.string.transfer_message_with_sku, premiumName);
        }

        // transferMessageString is non-null only when transfer is true. Otherwise the container
        // stays GONE from the reset above, and its text falls back to the generic
        // transfer_message.
        if(transferMessageString != null){
            Log.d("BindingAdapter", "transfer VISIBLE");
            transferMessage.setVisibility(VISIBLE);
            transferMessageText.setText(transferMessageString);
        }else{
            transferMessageText.setText(root.getResources().getString(R.string.transfer_message));
        }
    }

    /**
     * Formats activeUntilMillisec as a date in the default locale's date style. The Calendar
     * applies the default time zone, so one timestamp can print as different days on devices in
     * different zones.
     */
    private static String getHumanReadableExpiryDate(SubscriptionStatus subscription) {
        Log.d("BindingAdapter", "SubscriptionBindingAdapter getHumanReadableExpiryDate");
        Long expiryTimeMillis = subscription.activeUntilMillisec;
        String dateString;
        DateFormat format = DateFormat.getDateInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(expiryTimeMillis);
        Date d = c.getTime();
        String dateStr = format.format(d);
        
        // A zero timestamp changes only what is logged, adding the subscription's string form. The
        // formatted date is returned in either case.
        if (0 == expiryTimeMillis) { // Suspicious: no expiry time was set
            Log.d("BindingAdapter", "Suspicious time: 0 milliseconds. JSON: " + subscription.toString());
            dateString = dateStr;
        } else {
            dateString = dateStr;
            Log.d("BindingAdapter", "Expiry time millis: " + subscription.activeUntilMillisec);
        }
        return dateString;
    }
}
