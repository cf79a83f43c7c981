/*
 * Shows a grid of bingo numbers in which each cell displays its position plus one and turns yellow
 * when marked. Two parallel Boolean lists drive it: markedNumbers_l holds the marked state and
 * sets the item count, and number2playAnimation_l flags cells that play a one-time Tada animation
 * on their next bind. setNewCall marks and flags one cell, and updateMarkedNum replaces the marked
 * list from a GameC; both trigger a full rebind. The listener is asked only whether to use the big
 * or tight cell layout.
 */
package com.ixvarex.snap.bingo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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

public class BingoFullGameNumbersAdapter
        extends RecyclerView.Adapter<BingoFullGameNumbersAdapter.ViewHolder> {
    public String TAG = "BingoFullGameNumbersAdapter";
    /**
     * Marked state per cell, indexed by position; it starts as 75 false entries and is replaced
     * wholesale by updateMarkedNum.
     */
    ArrayList markedNumbers_l = new ArrayList();
    /**
     * Pending animation flags, kept the same length as markedNumbers_l; onBindViewHolder clears
     * each flag right after playing it, so every call animates once.
     */
    ArrayList number2playAnimation_l = new ArrayList();

    Context context;

    OnNumberCellClickListener onCellClickListener;
    SharedPreferences mPrefs;

    /**
     * theCall is a zero-based index, so setNewCall(4) highlights the cell labelled 5; an index
     * outside the list makes ArrayList.set throw.
     */
    public void setNewCall(Integer theCall) {
        markedNumbers_l.set(theCall, true);
        number2playAnimation_l.set(theCall, true);
        notifyDataSetChanged();
    }

    public void updateMarkedNum(GameC theGame) {
        markedNumbers_l = theGame.getListOfNumberStatus();
        // Flags are rebuilt only when the sizes differ, and then all start false; if the sizes
        // already match, pending animations survive the update.
        if (number2playAnimation_l.size() != markedNumbers_l.size()) {
            number2playAnimation_l.clear();
            for (int i = 0; i < markedNumbers_l.size(); i++) {
                number2playAnimation_l.add(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View theView;

        if (onCellClickListener.isDeviceTablet()) {
            theView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_cell_big, parent, false);
        } else {
            theView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_cell_tight, parent, false);
        }
        mPrefs = PreferenceManager.getDefaultSharedPreferences(theView.getContext());

        ViewHolder viewHolder = new ViewHolder(theView);

        return viewHolder;
    }

    public BingoFullGameNumbersAdapter(Context theContext, OnNumberCellClickListener theOnCardClickListener) {
        context = theContext;
        onCellClickListener = theOnCardClickListener;
        for (int i = 0; i < 75; i++) {
            markedNumbers_l.add(false);
            number2playAnimation_l.add(false);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.BingoCircleCV.setTag(position);

        String displayText = String.valueOf(position + 1);
        holder.BingoCircleTV.setText(displayText);

        if ((boolean) markedNumbers_l.get(position) == true) {
            holder.BingoCircleTV.setTextColor(ContextCompat.getColor(holder.BingoCircleCV.getContext(), R.color.primary_surface_dark_gray));
            holder.BingoCircleCV.setCardBackgroundColor(ContextCompat.getColor(holder.BingoCircleCV.getContext(), R.color.number_mark_yellow));
        } else {
            holder.BingoCircleTV.setTextColor(ContextCompat.getColor(holder.BingoCircleCV.getContext(), android.R.color.white));
            holder.BingoCircleCV.setCardBackgroundColor(ContextCompat.getColor(holder.BingoCircleCV.getContext(), R.color.dialog_gray));


        }
        // Playing and then clearing the flag means later rebinds of this position, such as the
        // next notifyDataSetChanged, show the color without animating again.
        if ((boolean) number2playAnimation_l.get(position) == true) {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(holder.BingoCircleCV);
            number2playAnimation_l.set(position, false);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every cell its own view type, so RecyclerView never reuses
        // a holder from one position for another.
        return position;
    }

    @Override
    public int getItemCount() {
        return markedNumbers_l.size();
    }

    static public class ViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.BingoCircleCV)
        CardView BingoCircleCV;
        @BindView(R.id.BingoCircleTV)
        TextView BingoCircleTV;

        private String TAG = "ViewHolder";


        public ViewHolder(View theView) {
            super(theView);
            ButterKnife.bind(this, theView);

        }


    }

    public interface OnNumberCellClickListener {

        public boolean isDeviceTablet();

    }
}
