/*
 * Lists saved decks as cards. Each card shows a title, a used/total status, a card count and an
 * active-deck heart, all read from default shared preferences by deck id. Titles and ids live in
 * two parallel lists that share indexes, and each row's position is stored in view tags so click
 * handlers can look up both. Tapping a card flips it, with a scale animation, to an action layout
 * with set, delete, share, edit and cancel buttons, and each action reports to the
 * OnCardClickListener. The unique-caller checkbox also saves its own flag to preferences and
 * refreshes the status text.
 */
package com.ixvarex.snap.bingo.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixvarex.snap.bingo.R;

import java.util.ArrayList;
import java.util.List;

public class CardHistoryAdapter extends RecyclerView.Adapter<CardHistoryAdapter.ViewHolder> {
    String TAG = "CardHistoryAdapter";
    /**
     * Titles and ids are parallel: index i of one belongs to index i of the other. Every mutator
     * below changes both together, except the replace path of insertDeckTitle, which changes only
     * the title.
     */
    public List deck_title_l = new ArrayList<>();
    public List deck_id_l = new ArrayList<>();
    /**
     * Set true when a deck is chosen, so the progress bar stays visible. While it is true, binding
     * leaves the progress bar and heart visibility untouched. Nothing in this class sets it back
     * to false.
     */
    public Boolean loading = false;
    /**
     * Guards the checkbox listener while it undoes a change, because setChecked calls the listener
     * again.
     */
    private boolean revertingUniqueCaller = false;
    OnCardClickListener mOnCardClickListener;
    Context context;
    /**
     * perf is read throughout. mPrefs is fetched again on each holder creation and is only used
     * for the checkbox state.
     */
    SharedPreferences perf,mPrefs;
    /**
     * A single editor serves every write, and apply saves asynchronously.
     */
    SharedPreferences.Editor editor;

    List analytic7daysList = new ArrayList<>();

    public CardHistoryAdapter(Context context, OnCardClickListener onCardClickListener, List deck_title, List deck_id) {
        this.mOnCardClickListener = onCardClickListener;
        this.context = context;
        deck_title_l.addAll(deck_title);
        deck_id_l.addAll(deck_id);
        perf = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = perf.edit();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        ViewHolder viewHolder = new ViewHolder(view);
        // The share icon starts gray until binding colors it for the active deck.
        viewHolder.shareDeckFromHistoryIB.setColorFilter(Color.GRAY);

        viewHolder.DeckCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's own tag holds the position set in onBindViewHolder.
                int index = (int) v.getTag();
                Log.d(TAG, "onClick: deck_id_l="+deck_id_l.size() +" deck_title_l.get(index)="+deck_title_l.size());
                // Start flip animation
                doFlipAnim(viewHolder, v, index);
            }
        });
        // Edit deck name button
        viewHolder.editDeckNameIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) view.getTag();
                // Flips the card back to the info side, then asks the listener to rename this
                // deck.
                doFlipAnim(viewHolder, view, index);
                mOnCardClickListener.onEditDeckNameClick((String) deck_id_l.get(index), (String) deck_title_l.get(index), index);
            }
        });

        // Unique caller checkbox
        viewHolder.deckUniqueCallerCB.setOnCheckedChangeListener((buttonView, checked) -> {
            // Skips the re-entrant call caused by the revert below.
            if (revertingUniqueCaller) return;
            try {
                int index = (int) view.getTag();
                // The index must fall within the id list; otherwise the box is set back to its
                // previous state.
                if (index >= 0 && index < deck_id_l.size()) {
                    String deckId = (String) deck_id_l.get(index);
                    String deckTitle = (String) deck_title_l.get(index);
                    
                    // The listener hears first. Then the flag is saved under UNIQUE_CALLER4DECK_EN
                    // plus the deck id, and the status is rebuilt. When checked, the used count
                    // comes from USED_BINGO_CARDS_CNT plus the id; otherwise it comes from the
                    // shared USED_BINGO_CARDS_CNT key. With the default ball count the text reads
                    // like "12/75".
                    mOnCardClickListener.onUniqueCallerEn(deckId, deckTitle, checked);
                    
                    // Persist unique caller setting
                    editor.putBoolean("UNIQUE_CALLER4DECK_EN" + deckId, checked);
                    editor.apply();
                    
                    // Update status text
                    viewHolder.deckStatusTV.setText(
                        perf.getInt("USED_BINGO_CARDS_CNT" + (checked ? deckId : ""), 0) + 
                        "/" + 
                        getNofBallsByDeck(deckId)
                    );
                } else {
                    Log.e(TAG, "Invalid index: " + index);
                    // The flag is raised around setChecked so the listener's first line returns at
                    // once.
                    revertingUniqueCaller = true;
                    buttonView.setChecked(!checked); // Revert on error
                    revertingUniqueCaller = false;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error in checkbox listener: " + e.getMessage());
                revertingUniqueCaller = true;
                buttonView.setChecked(!checked); // Revert on error
                revertingUniqueCaller = false;
            }
        });
        // Cancel action button
        viewHolder.cancelActionIB.setOnClickListener(v1 -> {
            // Cancel only flips the card back and calls no listener.
            int index = (int) view.getTag();
            doFlipAnim(viewHolder, view, index);
        });

        // Delete deck button
        viewHolder.delDeckIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) view.getTag();
                // Shows the info side again, without animating, before reporting the delete.
                viewHolder.deckInfoLL.setVisibility(View.VISIBLE);
                viewHolder.deckActionLL.setVisibility(View.GONE);
                mOnCardClickListener.onDelDeck((String) deck_id_l.get(index), (String) deck_title_l.get(index), index);
            }
        });


        viewHolder.shareDeckFromHistoryIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) view.getTag();
                // Passes the deck id, title and index to the listener and changes no view state.
                mOnCardClickListener.onShareDeckClick((String) deck_id_l.get(index), (String) deck_title_l.get(index), index);
            }
        });


        viewHolder.setDeckIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) view.getTag();
                // Marks loading and shows the progress bar in place of the heart. onBindViewHolder
                // keeps this state while loading stays true.
                loading = true;
                viewHolder.deckPB.setProgress(1);
                viewHolder.deckPB.setVisibility(View.VISIBLE);
                viewHolder.deckHeartIB.setVisibility(View.GONE);
                mOnCardClickListener.onDeckClick((String) deck_id_l.get(index), (String) deck_title_l.get(index), index);
                viewHolder.deckInfoLL.setVisibility(View.VISIBLE);
                viewHolder.deckActionLL.setVisibility(View.GONE);
                Log.d(TAG, "notifyDataSetChanged onClick: loading=tru ");
                // Rebinds this row so its colors and set-deck row are read again from preferences.
                notifyItemChanged(index);
            }
        });

        return viewHolder;
    }

    /**
     * Total ball count stored per deck under DECK_GAME_TYPE plus the id, or 75 when unset.
     */
    Integer getNofBallsByDeck(String deckId) {
        return perf.getInt("DECK_GAME_TYPE" + deckId, 75);
    }

    /**
     * Copies the caller's entries into the adapter's own list rather than keeping the caller's
     * list.
     */
    public void setAnalytic7daysLive(List analytic7daysLive) {
        analytic7daysList.clear();
        analytic7daysList.addAll(analytic7daysLive);
    }

    /**
     * Scales the card's width from 1 to 0 over 200 ms, swaps sides at that point, then scales it
     * back from 0 to 1 over another 200 ms. The visible layout sets the direction: from info the
     * card goes to actions, and from actions it goes back to info.
     */
    void doFlipAnim(ViewHolder viewHolder, View v, int index) {
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
        ObjectAnimator flipBackAnimator = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);

        flipAnimator.setInterpolator(new DecelerateInterpolator());
        flipBackAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator.setDuration(200);
        flipBackAnimator.setDuration(200);
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (viewHolder.deckInfoLL.getVisibility() == View.VISIBLE) {
                    // The action layout gets at least the card's current size, so it fills the
                    // same area as the info side did.
                    viewHolder.deckActionLL.setMinimumHeight(viewHolder.DeckCV.getHeight());
                    viewHolder.deckActionLL.setMinimumWidth(viewHolder.DeckCV.getWidth());
                    viewHolder.deckInfoLL.setVisibility(View.GONE);
                    viewHolder.deckActionLL.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.deckInfoLL.setVisibility(View.VISIBLE);
                    viewHolder.deckActionLL.setVisibility(View.GONE);

                    // When the active deck returns to its info side, its heart plays a Tada. The
                    // 201 ms delay starts it just after the 200 ms flip-back ends, and an empty
                    // ACTIVE_DECK_ID means no deck is active.
                    if (!perf.getString("ACTIVE_DECK_ID", "").isEmpty() && deck_id_l.get(index) != null && ((String) deck_id_l.get(index)).equals(perf.getString("ACTIVE_DECK_ID", ""))) {
                        YoYo.with(Techniques.Tada).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration(1000).delay(201).playOn(viewHolder.deckHeartIB);
                    }
                }

                flipBackAnimator.start();
            }
        });
        flipAnimator.start();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // While a deck is loading, the progress bar and heart keep the state set by the set-deck
        // click.
        if (!loading) {
            Log.d(TAG, "onBindViewHolder: loading==FALSE");
            holder.deckPB.setVisibility(View.GONE);
            holder.deckHeartIB.setVisibility(View.VISIBLE);
        }
        // These tags carry the position to the click handlers, which are created once per holder.
        holder.DeckCV.setTag(position);
        holder.setDeckLL.setTag(position);
        holder.delDeckIB.setTag(position);
        holder.deckUniqueCallerCB.setTag(position);
        holder.editDeckNameIB.setTag(position);
        holder.DeckTitleTV.setText((CharSequence) deck_title_l.get(position));
        boolean hideUsedBingoCardCount = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + deck_id_l.get(position), false);
        // The used count is per deck only when unique caller is on for that deck; otherwise it
        // comes from the shared key. The total comes from getNofBallsByDeck.
        holder.deckStatusTV.setText(perf.getInt("USED_BINGO_CARDS_CNT" + (hideUsedBingoCardCount ? (String) deck_id_l.get(position) : ""), 0) + "/" + getNofBallsByDeck((String) deck_id_l.get(position)));
        // Number of cards in the deck, shown as "#" plus the count, or "#0" when unset.
        holder.deckNumOfCardsInDeckTV.setText("#" + perf.getInt("NUM_OF_BINGO_CARD_IN_DECK" + (String) deck_id_l.get(position), 0));
        // setChecked runs the listener set in onCreateViewHolder whenever the state changes. That
        // listener calls onUniqueCallerEn and writes the same stored value back.
        holder.deckUniqueCallerCB.setChecked(mPrefs.getBoolean("UNIQUE_CALLER4DECK_EN" + deck_id_l.get(position), false));

        // When no deck is active, only the heart is reset to white. The other colors and the
        // set-deck row keep whatever this holder last had.
        if (!perf.getString("ACTIVE_DECK_ID", "").isEmpty()) {
            if (deck_id_l.get(position) != null) {
                // The active deck is drawn in magenta with a Tada on its heart, and its set-deck
                // row is hidden because it is already chosen.
                if (((String) deck_id_l.get(position)).equals(perf.getString("ACTIVE_DECK_ID", ""))) {
                    holder.deckHeartIB.setColorFilter(Color.MAGENTA);
                    holder.shareDeckFromHistoryIB.setColorFilter(Color.MAGENTA);
                    holder.deckStatusTV.setTextColor(Color.MAGENTA);
                    holder.deckNumOfCardsInDeckTV.setTextColor(Color.MAGENTA);
                    YoYo.with(Techniques.Tada).duration(2000).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(holder.deckHeartIB);
                    holder.setDeckLL.setVisibility(View.GONE);

                } else {
                    // Every other deck gets a white heart, gray details and a visible set-deck
                    // row.
                    holder.deckHeartIB.setColorFilter(Color.WHITE);
                    holder.shareDeckFromHistoryIB.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.gray_dark, null));
                    holder.deckStatusTV.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gray_dark, null));
                    holder.deckNumOfCardsInDeckTV.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gray_dark, null));
                    holder.setDeckLL.setVisibility(View.VISIBLE);
                }
            }
        } else
            holder.deckHeartIB.setColorFilter(Color.WHITE);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // The count follows the title list. The id list must be at least as long, because binding
        // reads both lists at each position.
        return deck_title_l.size();
    }

    /**
     * Replaces both lists, with the id list taken as the first argument. No redraw is triggered
     * here.
     */
    public void setDeckTitle(List deck_id, List deck_title) {
        deck_title_l.clear();
        deck_id_l.clear();
        deck_title_l.addAll(deck_title);
        deck_id_l.addAll(deck_id);
    }

    /**
     * An unknown id is prepended at index 0 with its title, shifting other rows down. A known id
     * keeps its place and only its title changes. For example, with ids [a, b], inserting c gives
     * [c, a, b], while inserting b with a new title leaves the order as it was.
     */
    public void insertDeckTitle(String deck_id, String deck_title) {
        int deckIndex = deck_id_l.indexOf(deck_id);
        Log.d(TAG, "insertDeckTitle: " + deck_id + " deckIndex=" + deckIndex);
        if (deckIndex == -1) {
            deck_title_l.add(0, deck_title);
            deck_id_l.add(0, deck_id);
        } else {
            deck_title_l.set(deckIndex, deck_title);
        }
    }

    public void setRemoveAll() {
        deck_title_l.clear();
        deck_id_l.clear();
    }

    /**
     * Out-of-range indexes are logged and ignored, leaving both lists unchanged.
     */
    public void setRemoveIndex(int index) {
        if (deck_title_l != null && deck_id_l != null) {
            if (index >= 0 && index < deck_title_l.size() && index < deck_id_l.size()) {
                deck_title_l.remove(index);
                deck_id_l.remove(index);
            } else {
                Log.d(TAG, "Index out of bounds for setRemoveIndex: index=" + index);
            }
        } else {
            Log.d(TAG, "Lists are null in setRemoveIndex");
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Callbacks for row actions. Each receives the deck's id and title, and every one except
     * onUniqueCallerEn also receives its list index.
     */
    public interface OnCardClickListener {
        void onDeckClick(String deck_id, String deck_title, int index);

        void onDelDeck(String deck_id, String deck_title, int index);

        void onEditDeckNameClick(String deck_id, String deck_title, int index);

        void onUniqueCallerEn(String deck_id, String deck_title, boolean uniqueCallerEn);

        void onShareDeckClick(String deck_id, String deck_title, int index);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.DeckCV)
        CardView DeckCV;
        private final String TAG = "ViewHolder";

        /*
        Layout 1 -deckInfoLL All items in this are visible until you tap DeckCV
        // You have other LL for appear edit/delete/share
         */
        @BindView(R.id.deckInfoLL)
        LinearLayout deckInfoLL;

        @BindView(R.id.deckActionLL)
        LinearLayout deckActionLL;

        @BindView(R.id.DeckTitleTV)
        TextView DeckTitleTV;

        @BindView(R.id.deckPB)
        ProgressBar deckPB;

        @BindView(R.id.setDeckLL)
        LinearLayout setDeckLL;


        @BindView(R.id.setDeckIB)
        ImageButton setDeckIB;

        @BindView(R.id.cancelActionIB)
        ImageButton cancelActionIB;

        @BindView(R.id.delDeckIB)
        ImageButton delDeckIB;

        @BindView(R.id.shareDeckFromHistoryIB)
        ImageButton shareDeckFromHistoryIB;

        @BindView(R.id.deckStatusTV)
        TextView deckStatusTV;

        @BindView(R.id.deckNumOfCardsInDeckTV)
        TextView deckNumOfCardsInDeckTV;

        @BindView(R.id.deckUniqueCallerCB)
        CheckBox deckUniqueCallerCB;

        @BindView(R.id.deckHeartIB)
        ImageView deckHeartIB;

        @BindView(R.id.editDeckNameIB)
        ImageButton editDeckNameIB;

        @BindView(R.id.setDeckTV)
        TextView setDeckTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
