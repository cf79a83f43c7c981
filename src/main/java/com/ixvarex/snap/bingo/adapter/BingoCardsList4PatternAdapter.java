/*
 * Shows a list of bingo patterns as cards. Each card holds a nested grid of the pattern's cells, a
 * checkbox that enables the pattern and a second side with delete and cancel buttons. The patterns
 * list is filled by the constructor, setPatterns or add2Patterns, and it is read by position in
 * onBindViewHolder. Each bind writes that position as a tag on the checkbox, layout and delete
 * button, and the click handlers made in onCreateViewHolder read the tag back to find their
 * pattern. Enabling and deleting are handed to OnCardClickListener, and taps flip the card with
 * doFlipAnim. After setPatterns or add2Patterns the caller must notify the adapter, because only
 * setUncheckPattern redraws.
 */
package com.ixvarex.snap.bingo.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.model.BingoC;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell callbacks from BingoCardAdapter that this class implements have empty bodies.
 */
public class BingoCardsList4PatternAdapter extends RecyclerView.Adapter<BingoCardsList4PatternAdapter.ViewHolder> implements BingoCardAdapter.OnBingoCellClickListener{
    List bingoPattern_l=new ArrayList<>();
    String TAG="BingoCardsList4PatternAdapter";
    Integer SCALED_MAX=100;
    OnCardClickListener onItemClickListener;
    List showCircleInPosition =new ArrayList();
    List showCircleInPosition1D =new ArrayList();
    Context context;
    private List fileList = new ArrayList<>();
    /**
     * An item's index in this list is the adapter position, and it is the value stored in every
     * view tag.
     */
    public List<PatternC> patterns=new ArrayList<>();
    SharedPreferences mPrefs;
    Integer tabNum;
    SharedPreferences perf;

    /**
     * The given patterns are copied into this adapter's own list, so later changes to the caller's
     * list are not seen; a null list leaves it empty. context is assigned before
     * createSleepCircleMap and the preference lookup because both read it through getContext.
     */
    public BingoCardsList4PatternAdapter(Context context, OnCardClickListener onItemClickListener, List patterns) {
        Log.d(TAG, "BingoCardsList4PatternAdapter: INIT fileList="+this.fileList.size());
        this.onItemClickListener = onItemClickListener;
        if (patterns!=null)
            this.patterns.addAll(patterns);
        this.tabNum=tabNum;
        this.context=context;
        createSleepCircleMap();
        perf = PreferenceManager.getDefaultSharedPreferences(this.getContext());
    }

    /**
     * Keeps only the patterns whose bingo90En matches the ball count: 90-ball patterns for
     * BALLS_90, and the rest for any other value. For example, A (90-ball) and B (75-ball) with
     * BALLS_75 leave only B. Every element is cast to PatternC, and the view is not notified.
     */
    public void setPatterns(List pattrens90,BingoC.BingoBalls numOfBalls){
        patterns.clear();
        if (numOfBalls==BingoC.BingoBalls.BALLS_90){
            for (int x=0;x<pattrens90.size();x++){
                if (((PatternC)pattrens90.get(x)).bingo90En)
                    patterns.add(((PatternC)pattrens90.get(x)));
            }
        }else{
            for (int x=0;x<pattrens90.size();x++){
                if (!((PatternC)pattrens90.get(x)).bingo90En)
                    patterns.add(((PatternC)pattrens90.get(x)));
            }
        }
    }

    public void add2Patterns(PatternC p){
        patterns.add(p);
    }

    /**
     * Sets isActive to false on each pattern object in place and then redraws every card, so the
     * checkboxes show unchecked.
     */
    public void setUncheckPattern() {
        Log.d(TAG, "setUncheckPattern: 22 patterns.size()="+patterns.size());
        for (int x=0;x<patterns.size();x++) {
            if (x < patterns.size()) {
                ((PatternC)this.patterns.get(x)).isActive=false;
            }
        }
        this.notifyDataSetChanged();
    }

    void createSleepCircleMap() {
        SharedPreferences p= PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor=p.edit();
    }

    /**
     * Listeners are attached once per holder here, not on every bind. They must therefore find
     * their pattern through the position tags that onBindViewHolder refreshes, not through a
     * captured position.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "BingoCardsList4PatternAdapter onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pattern_card, parent, false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());

        ViewHolder   vh =new ViewHolder(view);
        // Only ACTION_UP flips the card and consumes the event. Every other action returns false,
        // so the nested grid's own touch handling still runs.
        vh.bingoCardRV.setOnTouchListener(new RecyclerView.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        // The flip animates v, the view that received the event, which here is the
                        // grid itself rather than the whole card.
                        doFlipAnim(vh, v);
                        Log.d(TAG, "Action was UP");
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        vh.patternCardCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFlipAnim(vh, v);
            }
        });
        vh.cancelDelPatternIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFlipAnim(vh,v);
            }
        });

        // Reads the pattern at the tagged position, asks the listener to delete it with
        // isLongPress false, and then flips the card back to the pattern side.
        vh.delPatternIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatternC patternC=patterns.get(((Integer)v.getTag()));
                onItemClickListener.deletePatternLongPress(patternC,(Integer)v.getTag(),false);
                doFlipAnim(vh, v);
            }
        });
        vh.patternCardCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFlipAnim(vh, v);
            }
        });
        // Writes the checkbox state into the pattern object and asks the listener to save it,
        // passing null as the card list.
        vh.patternEnableCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos=(Integer) vh.patternEnableCB.getTag();
                PatternC orginalPattern=patterns.get(pos);  // original
                PatternC patternC=patterns.get(pos);
                patternC.isActive=((CheckBox)v).isChecked();
                Log.d(TAG, "patternEnableCB.setOnClickListener 222onClick:  bingoCardRV="+view.getTag()+" "+patternC.patternName+" "+patternC.uid+" "+patternC.isActive);

                onItemClickListener.updatePatternInDB(patternC,null);
            }
        });
        // Forces left-to-right layout so the grid columns keep their order under right-to-left
        // locales.
        vh.bingoCardRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        return vh;
    }

    /**
     * Gives the nested grid a new adapter and GridLayoutManager on every bind: 9 columns for
     * 90-ball patterns, 5 otherwise. A position past the end only logs, and the grid keeps
     * whatever it showed before.
     */
    void setBingoCardRV(RecyclerView bingoCardRV,int pos) {
        Log.d(TAG, "setBingoCardRV: ");
        if (patterns.size()>0 && patterns.size()> pos) {
            BingoCard4PatternAdapter bingoCardAdapter = new BingoCard4PatternAdapter(context, patterns.get(pos), true, false, true);
            bingoCardRV.setAdapter(bingoCardAdapter);
            bingoCardRV.setVisibility(View.VISIBLE);
            bingoCardRV.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, patterns.get(pos).bingo90En ? 9 : 5);
            bingoCardRV.setLayoutManager(layoutManager);
            bingoCardRV.setItemAnimator(new DefaultItemAnimator());
        }else Log.d(TAG, "setBingoCardRV: patterns.size()==0");
    }

    /**
     * Tags are refreshed on every bind because a recycled holder keeps the listeners from
     * onCreateViewHolder. setChecked does not fire the checkbox's click listener, so binding never
     * writes to the database.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PatternC pattern=patterns.get(position);
        holder.patternCardCL.setTag(position);
        holder.patternEnableCB.setTag(position);
        holder.delPatternIB.setTag(position);
        setBingoCardRV(holder.bingoCardRV,position);
        Log.d(TAG, "2222onBindViewHolder: patternName="+pattern.patternName+" uid="+pattern.uid+" pos="+position+" "+pattern.isActive);
        holder.patternEnableCB.setChecked(pattern.isActive);
    }

    /**
     * Shrinks v horizontally to zero over 200 ms, swaps which side is visible at that midpoint,
     * then grows v back over 200 ms. Before showing the delete side, the frame takes the card's
     * current width and height as its minimum size, so the card does not collapse when the pattern
     * grid is hidden.
     */
    void doFlipAnim(ViewHolder vh,View v){
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(v, "scaleX", 1, 0);
        ObjectAnimator flipIn = ObjectAnimator.ofFloat(v, "scaleX", 0, 1);
        flipOut.setInterpolator(new DecelerateInterpolator());
        flipIn.setInterpolator(new AccelerateDecelerateInterpolator());
        flipOut.setDuration(200);
        flipIn.setDuration(200);
        flipOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (vh.bingoPatternLL.getVisibility()== View.VISIBLE){
                    vh.delPatternFL.setMinimumHeight(vh.patternCardCV.getHeight());
                    vh.delPatternFL.setMinimumWidth(vh.patternCardCV.getWidth());
                    vh.bingoPatternLL.setVisibility(View.GONE);
                    vh.delPatternFL.setVisibility(View.VISIBLE);
                }else{
                    vh.bingoPatternLL.setVisibility(View.VISIBLE);
                    vh.delPatternFL.setVisibility(View.GONE);
                }
                flipIn.start();
            }
        });
        flipOut.start();
    }

    @Override
    public void oncCellClick(Integer position, Integer value) {

    }

    @Override
    public void onEditCellValue(Integer cellPos, Integer value) {

    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        return patterns.size();
    }

    /**
     * Returning the position as the view type gives each position its own type, so a holder is
     * only reused at the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids are the positions themselves, so they follow an item's place in the list rather than the
     * pattern.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Implemented by the host screen to delete a pattern and to save a changed one.
     */
    public interface OnCardClickListener {
        void deletePatternLongPress(PatternC bingoCardId,Integer pos, boolean isLongPress);
        void updatePatternInDB(PatternC patternC, List bingoCardList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.patternCardCL)
        ConstraintLayout patternCardCL;
        @BindView(R.id.patternCardCV)
        CardView patternCardCV;
        @BindView(R.id.bingoCardRV)
        RecyclerView bingoCardRV;
        @BindView(R.id.patternEnableCB)
        CheckBox patternEnableCB;
        @BindView(R.id.bingoPatternLL)
        LinearLayout bingoPatternLL;
        @BindView(R.id.delPatternIB)
        ImageButton delPatternIB;
        @BindView(R.id.debugWinCards4PatternTxt)
        TextView debugWinCards4PatternTxt;
        @BindView(R.id.cancelDelPatternIB)
        ImageButton cancelDelPatternIB;
        @BindView(R.id.delPatternFL)
        FrameLayout delPatternFL;
        private String TAG="ViewHolder";

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
