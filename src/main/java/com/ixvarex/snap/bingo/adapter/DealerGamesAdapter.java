/*
 * Shows a list of GameC rows whose cards flip between an info side and an action side, and colors
 * the row whose game_id matches the ACTIVE_GAME_ID preference gold. onCreateViewHolder wires the
 * click handlers once per holder; each handler reads the row position from a view tag rather than
 * from the holder, and hands the game and position to the OnCardClickListener. doFlipAnim shrinks
 * the card to zero width, swaps which panel is visible, then grows it back. The adapter keeps its
 * own list, changed through update, insert and setRemoveGame, which notify RecyclerView.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixvarex.snap.bingo.Database.game.GameC;
import com.ixvarex.snap.bingo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DealerGamesAdapter extends RecyclerView.Adapter<DealerGamesAdapter.ViewHolder> {

    String TAG = "CardHistoryAdapter";
    /**
     * The adapter's own copy of the games, indexed by adapter position; every click handler looks
     * its game up here by the tagged position.
     */
    List<GameC> game_l = new ArrayList<>();
    Context context;
    /**
     * While true, onBindViewHolder leaves the progress bar and heart as the set-game click left
     * them; this adapter never sets it back to false, and the field is public.
     */
    public Boolean loading = false;


    /**
     * Default preferences read for ACTIVE_GAME_ID while binding and flipping; assigned in the
     * constructor.
     */
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    SharedPreferences mPrefs;

    /**
     * Receives the set, delete, share and rename actions with the game and its position.
     */
    OnCardClickListener mOnCardClickListener;

    /**
     * Replaces the first game whose game_id equals newGame's and redraws its row, and does nothing
     * if none match. Objects.equals also matches two null ids.
     */
    public void update(GameC newGame){
        for(int i=0;i<game_l.size();i++){
            if(Objects.equals(game_l.get(i).game_id, newGame.game_id)){
                game_l.set(i,newGame);
                notifyItemChanged(i);
                return;
            }
        }
    }
    /**
     * Appends at the end and redraws the whole list rather than notifying a single insertion.
     */
    public void insert(GameC game){
        game_l.add(game);
        notifyDataSetChanged();
    }
    public void setRemoveGame(GameC gameC) {
        Log.d(TAG, "setRemoveGame: Trying to delete "+gameC.gameName);
        // Removes only the first game whose uid matches, and refreshes the whole list even when
        // nothing matched.
        for(int i=0;i<game_l.size();i++){
            if(game_l.get(i).uid == gameC.uid){
                game_l.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public DealerGamesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here, so they cannot capture a position; they
        // read it from tags at click time.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game, parent ,false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(v.getContext());


        DealerGamesAdapter.ViewHolder vh = new DealerGamesAdapter.ViewHolder(v);

        // Gray is the default tint, which onBindViewHolder keeps while no game is active.
        vh.shareGameFromHistoryIB.setColorFilter(Color.GRAY);

        vh.GameCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card's tag holds the position from its last bind, so a recycled holder flips
                // for the row it currently shows.
                int pos = (Integer) view.getTag();
                doFlipAnim(vh,view,pos);

            }
        });
        // the action buttons read the position from the item's root view
        vh.editGameNameIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) v.getTag();
                doFlipAnim(vh,v,pos);
                // The flip starts first and the listener is called right away, without waiting for
                // the 400 ms animation to end.
                mOnCardClickListener.onEditGameNameClick(game_l.get(pos),pos);
             }
        });
        vh.cancelActionIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) v.getTag();
                doFlipAnim(vh,v,pos);
             }
        });
        vh.delGameIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) v.getTag();
                // Unlike the other actions, delete puts the info side back at once with no
                // animation, then leaves the removal to the listener.
                vh.gameInfoLL.setVisibility(View.VISIBLE);
                vh.gameActionLL.setVisibility(View.GONE);
                mOnCardClickListener.onDelGame(game_l.get(pos),pos);

             }
        });

        vh.shareGameFromHistoryIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) v.getTag();

                mOnCardClickListener.onShareGameClick(game_l.get(pos),pos);

            }
        });

        vh.setGameIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) v.getTag();

                // Setting loading before the rebind at the end keeps onBindViewHolder from hiding
                // the progress bar shown here.
                loading = true;
                vh.gamePB.setVisibility(View.VISIBLE);
                vh.gameHeartIB.setVisibility(View.GONE);

                mOnCardClickListener.onGameClick(game_l.get(pos),pos);
                vh.gameInfoLL.setVisibility(View.VISIBLE);
                vh.gameActionLL.setVisibility(View.GONE);
                // Rebinds every row, so each one reapplies its colors and set-game control from
                // ACTIVE_GAME_ID.
                notifyDataSetChanged();
            }
        });

        return vh;
    }
    /**
     * Two-stage flip: oa1 squeezes the view's scaleX from 1 to 0 in 200 ms, the visible panel is
     * swapped while the card is edge-on, then oa2 widens it back in 200 ms, 400 ms in all. The
     * panel currently shown decides the direction, so the same call flips either way.
     */
    void doFlipAnim(DealerGamesAdapter.ViewHolder vh, View v, final int pos){
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.setDuration(200);
        oa2.setDuration(200);

        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (vh.gameInfoLL.getVisibility() == View.VISIBLE) {
                    // The action panel gets at least the card's current size so the card does not
                    // shrink when it swaps sides.
                    vh.gameActionLL.setMinimumHeight(vh.GameCV.getHeight());
                    vh.gameActionLL.setMinimumWidth(vh.GameCV.getWidth());
                    vh.gameInfoLL.setVisibility(View.GONE);
                    vh.gameActionLL.setVisibility(View.VISIBLE);
                } else {
                    vh.gameInfoLL.setVisibility(View.VISIBLE);
                    vh.gameActionLL.setVisibility(View.GONE);
                    // Back on the info side of the active game, the heart plays Tada after 201 ms,
                    // just after oa2's 200 ms unfold has ended.
                    if(!perf.getString("ACTIVE_GAME_ID", "").isEmpty() && game_l.get(pos)!=null && game_l.get(pos).game_id.equals(perf.getString("ACTIVE_GAME_ID", "")))
                        YoYo.with(Techniques.Tada).pivot(Float.MAX_VALUE,Float.MAX_VALUE).duration(1000).delay(201).playOn(vh.gameHeartIB);
                }
                // Starting oa2 from oa1's end keeps the two halves in sequence instead of running
                // them together.
                oa2.start();
            }}
        );
        oa1.start();
    }

    @Override
    public void onBindViewHolder(DealerGamesAdapter.ViewHolder holder, int position) {
        // While loading, the progress bar stays visible and the heart hidden, as the set-game
        // click left them.
        if(!loading) {
            holder.gamePB.setVisibility(View.GONE);
            holder.gameHeartIB.setVisibility(View.VISIBLE);
        }
        // Tags carry this bind's position to the click handlers created in onCreateViewHolder.
        holder.GameCV.setTag(position);

        holder.setGameLL.setTag(position);
        holder.delGameIB.setTag(position);
        holder.editGameNameIB.setTag(position);

        holder.GameTitleTV.setText(game_l.get(position).gameName);
        holder.gameStatusTV.setText(game_l.get(position).getBallsSatus());
        Log.d(TAG, "onBindViewHolder: gameName="+game_l.get(position).gameName);

        // An empty ACTIVE_GAME_ID means no game is active. Every row then gets the default colors
        // and its "set game" control.
        if(!perf.getString("ACTIVE_GAME_ID", "").isEmpty()) {
            // The active game's row turns gold, plays a 2000 ms Tada on each bind, and hides its
            // set-game control because it is already the active game.
            if (game_l.get(position) != null) {
                if (game_l.get(position).game_id.equals(perf.getString("ACTIVE_GAME_ID", ""))) {

                    holder.gameHeartIB.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.gold, null));
                    holder.shareGameFromHistoryIB.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.gold, null));
                    holder.gameStatusTV.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gold, null));
                    holder.gameNumOfCardsInGameTV.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gold, null));

                    YoYo.with(Techniques.Tada).duration(2000).pivot(Float.MAX_VALUE,Float.MAX_VALUE).playOn(holder.gameHeartIB);
                    holder.setGameLL.setVisibility(View.GONE);
                    return;
                } else {
                    // Rows other than the active one get a white heart, dark gray share icon and
                    // text, and a visible set-game control.
                    holder.gameHeartIB.setColorFilter(Color.WHITE);
                    holder.shareGameFromHistoryIB.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.gray_dark, null));
                    holder.gameStatusTV.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gray_dark,null));
                    holder.gameNumOfCardsInGameTV.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gray_dark,null));

                    holder.setGameLL.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // With no active game the share icon uses plain Color.GRAY rather than the gray_dark
            // used when another game is active.
            holder.gameHeartIB.setColorFilter(Color.WHITE);
            holder.shareGameFromHistoryIB.setColorFilter(Color.GRAY);
            holder.gameStatusTV.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gray_dark,null));
            holder.gameNumOfCardsInGameTV.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.gray_dark,null));
            holder.setGameLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A distinct view type per position means a holder is only reused for the same position, and a
     * new holder is created for each position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Ids equal positions, so a game's id changes when rows above it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: "+ game_l.size());
        return game_l.size();
    }

    /**
     * Copies the given games into the adapter's own list, so later changes to the caller's list
     * are not seen. The raw List must hold GameC objects, or reading them as GameC fails at bind
     * time.
     */
    public DealerGamesAdapter(Context context,  OnCardClickListener onCardClickListener, List gameL) {

        game_l.addAll(gameL);

        this.mOnCardClickListener = onCardClickListener;

        this.context = context;
        // perf is read on the first bind, so the context passed in must already be usable here.
        perf = PreferenceManager.getDefaultSharedPreferences(getContext());

        editor = perf.edit();
    }

    public Context getContext() {
        return context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private String TAG = "ViewHolder";
        @BindView (R.id.GameCV) CardView GameCV;
        @BindView(R.id.gameInfoLL) LinearLayout gameInfoLL;
        @BindView(R.id.gameActionLL) LinearLayout gameActionLL;
        @BindView(R.id.GameTitleTV) TextView GameTitleTV;
        @BindView(R.id.gamePB) ProgressBar gamePB;
        @BindView(R.id.setGameLL) LinearLayout setGameLL;
        @BindView(R.id.setGameIB) ImageButton setGameIB;
        @BindView(R.id.setGameTV) TextView setGameTV;
        @BindView(R.id.cancelActionIB) ImageButton cancelActionIB;
        @BindView(R.id.delGameIB) ImageButton delGameIB;
        @BindView(R.id.shareGameFromHistoryIB) ImageButton shareGameFromHistoryIB;
        @BindView(R.id.gameStatusTV) TextView gameStatusTV;
        @BindView(R.id.gameNumOfCardsInGameTV) TextView gameNumOfCardsInGameTV;
        @BindView(R.id.gameHeartIB) ImageView gameHeartIB;
        @BindView(R.id.editGameNameIB) ImageButton editGameNameIB;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Each callback gets the game from the adapter's list and its position at click time.
     */
    public interface OnCardClickListener {

        void onGameClick(GameC clickedGame, int pos);
        void onDelGame(GameC clickedGame, int pos);

        void onShareGameClick(GameC card, int pos);

        void onEditGameNameClick(GameC card, int pos);

    }
}
