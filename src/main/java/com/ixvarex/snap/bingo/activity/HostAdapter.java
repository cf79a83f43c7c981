/*
 * Builds each host list row entirely in code, with no layout file, and fills it from a list of
 * Host objects for a RecyclerView. onCreateViewHolder assembles a rounded card containing an icon,
 * a name, a star rating with a count, a game time, a description, the deck size range and two
 * buttons. It passes the views that change per row to HostViewHolder. onBindViewHolder then writes
 * one Host's values into those cached views. All sizes go through dpToPx, so spacing scales with
 * screen density.
 */
package com.ixvarex.snap.bingo.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HostAdapter extends RecyclerView.Adapter<HostAdapter.HostViewHolder> {

    /**
     * Kept as the same list object the constructor received, so getItemCount and onBindViewHolder
     * see later changes to the caller's list; the RecyclerView only learns of them through the
     * adapter's notify methods.
     */
    private List<Host> hostList;

    /**
     * Parsed once when the class loads; this purple fills both the icon circle and the default
     * button background.
     */
    private static final int PRIMARY_COLOR =
            Color.parseColor("#6200EE"); // Modern Purple (similar to Material Design)
    private static final int ACCENT_COLOR =
            Color.parseColor("#03DAC5"); // Teal Accent
    private static final int TEXT_COLOR_PRIMARY =
            Color.parseColor("#212121"); // Dark gray for primary text
    private static final int TEXT_COLOR_SECONDARY =
            Color.parseColor("#757575"); // Lighter gray for secondary text

    public HostAdapter(List<Host> hostList) {
        this.hostList = hostList;
    }

    @Override
    public HostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs only when the RecyclerView needs a new holder, and rows are reused across
        // positions, so nothing host-specific is set in this method.
        CardView cardView = new CardView(parent.getContext());
        cardView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Elevation and radius pass through dpToPx; for example, 4 dp on a density 2.0 screen
        // becomes 8 px.
        cardView.setCardElevation(dpToPx(parent, 4));
        cardView.setRadius(dpToPx(parent, 16));
        // Compat padding reserves room inside the card for the elevation shadow, so neighbouring
        // cards do not clip it.
        cardView.setUseCompatPadding(true);
        cardView.setCardBackgroundColor(Color.WHITE); // Card background color

        LinearLayout cardLayout = new LinearLayout(parent.getContext());
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        cardLayout.setPadding(dpToPx(parent, 16), dpToPx(parent, 16), dpToPx(parent, 16), dpToPx(parent, 16));

        LinearLayout topSection = new LinearLayout(parent.getContext());
        topSection.setOrientation(LinearLayout.HORIZONTAL);
        topSection.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView profileImageView = new ImageView(parent.getContext());
        // A fixed 48 dp square; the 16 dp end margin separates it from the text column.
        LinearLayout.LayoutParams imageParams =
                new LinearLayout.LayoutParams(dpToPx(parent, 48), dpToPx(parent, 48));
        imageParams.setMarginEnd(dpToPx(parent, 16));
        profileImageView.setLayoutParams(imageParams);
        profileImageView.setImageResource(android.R.drawable.ic_menu_myplaces); // Default icon
        profileImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        profileImageView.setBackgroundColor(PRIMARY_COLOR);
        // This oval drawable replaces the flat background set just above, because the later
        // setBackground call wins; the icon therefore sits on a purple circle.
        GradientDrawable imageBg = new GradientDrawable();
        imageBg.setShape(GradientDrawable.OVAL);
        imageBg.setColor(PRIMARY_COLOR);
        profileImageView.setBackground(imageBg);

        LinearLayout infoLayout = new LinearLayout(parent.getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView hostNameView = new TextView(parent.getContext());
        // Each view gets a unique generated id, but the holder keeps direct references, so binding
        // never has to look views up.
        hostNameView.setId(View.generateViewId());
        hostNameView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        hostNameView.setTextColor(TEXT_COLOR_PRIMARY);
        hostNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        hostNameView.setTypeface(hostNameView.getTypeface(), Typeface.BOLD);

        // The small style makes an indicator-sized bar that does not take touches.
        RatingBar ratingBar =
                new RatingBar(parent.getContext(), null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setId(View.generateViewId());
        LinearLayout.LayoutParams ratingBarParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ratingBarParams.setMargins(0, dpToPx(parent, 4), 0, dpToPx(parent, 4));
        ratingBar.setLayoutParams(ratingBarParams);
        ratingBar.setNumStars(5);
        // A 0.1 step keeps fractional ratings close to their value; for example, 3.74 snaps to 3.7
        // rather than to a half or whole star.
        ratingBar.setStepSize(0.1f);
        ratingBar.setIsIndicator(true); // Make RatingBar non-touchable in list item

        TextView ratingCountView = new TextView(parent.getContext());
        ratingCountView.setId(View.generateViewId());
        LinearLayout.LayoutParams ratingCountParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ratingCountParams.setMargins(dpToPx(parent, 8), 0, 0, 0);
        ratingCountView.setLayoutParams(ratingCountParams);
        ratingCountView.setTextColor(TEXT_COLOR_SECONDARY);
        ratingCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        LinearLayout ratingLayout = new LinearLayout(parent.getContext());
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        // Centres the count text vertically against the row of stars.
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
        ratingLayout.addView(ratingBar);
        ratingLayout.addView(ratingCountView);

        TextView gameTimeView = new TextView(parent.getContext());
        gameTimeView.setId(View.generateViewId());
        gameTimeView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        gameTimeView.setTextColor(TEXT_COLOR_SECONDARY);
        gameTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The order of addView calls sets the vertical order: name, then the rating row, then the
        // game time.
        infoLayout.addView(hostNameView);
        infoLayout.addView(ratingLayout);
        infoLayout.addView(gameTimeView); // Game Time below rating

        topSection.addView(profileImageView);
        topSection.addView(infoLayout);

        TextView descriptionView = new TextView(parent.getContext());
        descriptionView.setId(View.generateViewId());
        LinearLayout.LayoutParams descriptionParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(0, dpToPx(parent, 8), 0, dpToPx(parent, 8));
        descriptionView.setLayoutParams(descriptionParams);
        descriptionView.setTextColor(TEXT_COLOR_SECONDARY);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        TextView deckSizeView = new TextView(parent.getContext());
        deckSizeView.setId(View.generateViewId());
        LinearLayout.LayoutParams deckSizeParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a bottom margin, which leaves a 16 dp gap above the button row.
        deckSizeParams.setMargins(0, 0, 0, dpToPx(parent, 16));
        deckSizeView.setLayoutParams(deckSizeParams);
        deckSizeView.setTextColor(TEXT_COLOR_SECONDARY);
        deckSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        LinearLayout buttonLayout = new LinearLayout(parent.getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        // END gravity pushes both buttons to the trailing edge, which is the right side in
        // left-to-right layouts.
        buttonLayout.setGravity(Gravity.END);

        Button rateButton = createButton(parent, "Rate");
        rateButton.setId(View.generateViewId());
        LinearLayout.LayoutParams rateButtonParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rateButtonParams.setMarginEnd(dpToPx(parent, 8));
        rateButton.setLayoutParams(rateButtonParams);
        // The tint recolours the purple drawable from createButton, so Rate shows light grey while
        // keeping its rounded corners.
        rateButton.setBackgroundTintList(
                android.content.res.ColorStateList.valueOf(Color.LTGRAY)); // Light color for Rate button

        Button joinButton = createButton(parent, "Join");
        joinButton.setId(View.generateViewId());
        LinearLayout.LayoutParams joinButtonParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        joinButton.setLayoutParams(joinButtonParams);
        // Join gets the teal accent tint in the same way.
        joinButton.setBackgroundTintList(
                android.content.res.ColorStateList.valueOf(ACCENT_COLOR)); // Accent color for Join

        buttonLayout.addView(rateButton);
        buttonLayout.addView(joinButton);

        cardLayout.addView(topSection);
        cardLayout.addView(descriptionView);
        cardLayout.addView(deckSizeView);
        cardLayout.addView(buttonLayout);

        cardView.addView(cardLayout);

        // The arguments must follow the constructor's parameter order; swapping two of the
        // same-typed TextViews would still compile but show text in the wrong place.
        return new HostViewHolder(
                cardView,
                hostNameView,
                ratingBar,
                ratingCountView,
                gameTimeView,
                descriptionView,
                deckSizeView,
                rateButton,
                joinButton);
    }

    @Override
    public void onBindViewHolder(HostViewHolder holder, int position) {
        // The position comes from the RecyclerView and must lie within the list; otherwise get
        // throws IndexOutOfBoundsException.
        Host host = hostList.get(position);

        holder.hostNameView.setText(host.getName());
        holder.ratingBar.setRating(host.getRating());
        // A count of 42 shows as "(42)"; the default locale decides how the digits are written.
        holder.ratingCountView.setText(String.format(Locale.getDefault(), "(%d)", host.getRatingCount()));

        // The timestamp is read as epoch milliseconds and shown in the device's default time zone.
        // Day and month names follow the default locale, and 'at' is a quoted literal. A new
        // formatter is built on every bind.
        String gameTime =
                new SimpleDateFormat("EEE, MMM d, yyyy 'at' h:mm a", Locale.getDefault())
                        .format(new Date(host.getGameTimestamp()));
        holder.gameTimeView.setText(gameTime);
        holder.descriptionView.setText(host.getDescription());
        // A minimum of 20 and a maximum of 40 produce "Deck Size: 20 - 40 cards".
        holder.deckSizeView.setText(
                String.format(
                        Locale.getDefault(),
                        "Deck Size: %d - %d cards",
                        host.getMinDeckSize(),
                        host.getMaxDeckSize()));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return hostList.size();
    }

    /**
     * Caches the views created in onCreateViewHolder so that binding only sets values. The two
     * buttons are stored here but onBindViewHolder leaves them untouched.
     */
    static class HostViewHolder extends RecyclerView.ViewHolder {
        TextView hostNameView;
        RatingBar ratingBar;
        TextView ratingCountView;
        TextView gameTimeView;
        TextView descriptionView;
        TextView deckSizeView;
        Button rateButton;
        Button joinButton;

        HostViewHolder(
                View itemView,
                TextView hostNameView,
                RatingBar ratingBar,
                TextView ratingCountView,
                TextView gameTimeView,
                TextView descriptionView,
                TextView deckSizeView,
                Button rateButton,
                Button joinButton) {
            // The card passed to super becomes itemView, the root view that RecyclerView recycles.
            super(itemView);

            this.hostNameView = hostNameView;
            this.ratingBar = ratingBar;
            this.ratingCountView = ratingCountView;
            this.gameTimeView = gameTimeView;
            this.descriptionView = descriptionView;
            this.deckSizeView = deckSizeView;
            this.rateButton = rateButton;
            this.joinButton = joinButton;
        }
    }

    // Helper method to create a styled Button (Rate/Join)
    private Button createButton(ViewGroup parent, String text) {
        // The button gets white text, no forced capitals and a purple background with 8 dp rounded
        // corners; callers may tint it afterwards.
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setAllCaps(false);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(PRIMARY_COLOR);
        buttonBackground.setCornerRadius(dpToPx(parent, 8));
        button.setBackground(buttonBackground);
        // The padding gives 16 dp on each side and 8 dp above and below the label.
        button.setPadding(dpToPx(parent, 16), dpToPx(parent, 8), dpToPx(parent, 16), dpToPx(parent, 8));
        return button;
    }

    // Utility method to convert DP to PX
    private int dpToPx(View view, int dp) {
        // Density is 1.0 on a baseline screen. For example, 4 dp at density 2.625 gives 10.5,
        // which Math.round turns into 11 px.
        float densityMultiplier = view.getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * densityMultiplier);
    }
}
