/*
 * Shows called bingo numbers as gold circles, newest first when added through update(String). The
 * list can be replaced wholesale from another list or from a game's called history, while a single
 * call prepends one number and marks it to fade in on its next bind.
 */
package com.ixvarex.snap.bingo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixvarex.snap.bingo.Database.game.GameC;
import com.ixvarex.snap.bingo.R;

import java.util.ArrayList;

public class LatestCalledNumAdapter extends RecyclerView.Adapter<LatestCalledNumAdapter.ViewHolder> {
    /**
     * Raw list; each element must be a CharSequence because onBindViewHolder casts it for setText.
     */
    public ArrayList calledNumList= new ArrayList();
    Context context;
    String TAG = "LatestCalledNumAdapter";

    Boolean showAnim4NewCall=false;
    SharedPreferences mPrefs;

    OnLatestCalledNumClickListener onCellClickListener;

    /**
     * Replaces the contents; a null list just empties it.
     */
    public void updateByList(ArrayList list){
        calledNumList.clear();
        if (list!=null)
            calledNumList.addAll(list);
        notifyDataSetChanged();

    }
    /**
     * The new number goes to index 0 and the flag makes its next bind fade in; all rows rebind
     * because every position shifts by one.
     */
    public void update(String num){
            calledNumList.add(0,num);
            showAnim4NewCall = true;
            notifyDataSetChanged();
    }
    /**
     * Replaces the contents with the game's called history; a null game empties the list.
     */
    public void update(GameC game){
        calledNumList.clear();
        if (game!=null)
            calledNumList.addAll(game.getCalledHistory());

        notifyDataSetChanged();
    }



    void createSleepCircleMap(){

        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(getContext());
        perf.edit();

    }

    @Override
    public LatestCalledNumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "LatestCalledNumOptionsAdapter onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bingo_cell_tight, parent ,false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(v.getContext());


        LatestCalledNumAdapter.ViewHolder vh = new LatestCalledNumAdapter.ViewHolder(v);

        vh.BingoCircleCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Integer index = (Integer) v.getTag();


            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(LatestCalledNumAdapter.ViewHolder holder, int position) {
        holder.BingoCircleCV.setTag(position);

        holder.BingoCircleTV.setText((CharSequence) calledNumList.get(position));
        holder.BingoCircleTV.setTextColor(Color.BLACK);

        // The flag is cleared on first use, so the 900 ms fade plays once per added number, on
        // whichever holder binds position 0 first.
        if (position ==0 && showAnim4NewCall) {
            YoYo.with(Techniques.FadeIn)
                    .duration(900)
                    .playOn(holder.BingoCircleCV);
            showAnim4NewCall = false;

        }

        // Every circle gets the same gold background regardless of its position.
        holder.BingoCircleCV.setCardBackgroundColor(ContextCompat.getColor(holder.BingoCircleTV.getContext(), R.color.gold));


    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * One view type per position, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return calledNumList.size();
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public LatestCalledNumAdapter(Context context,  OnLatestCalledNumClickListener onLatestCalledNumClickListener, ArrayList nmList) {
        if (nmList!=null)
            this.calledNumList.addAll(nmList);

        this.onCellClickListener = onLatestCalledNumClickListener;
        this.context = context;
        createSleepCircleMap();


    }

    public Context getContext() {
        return context;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{

        private String TAG = "ViewHolder";
        @BindView(R.id.BingoCircleCV)
        CardView BingoCircleCV;
        @BindView (R.id.BingoCircleTV)
        TextView BingoCircleTV;



        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    public interface OnLatestCalledNumClickListener {

    }
}
