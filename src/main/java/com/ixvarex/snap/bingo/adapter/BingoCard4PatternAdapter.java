/*
 * Shows a bingo pattern as a grid of cells and, when clicking is enabled, lets the user toggle
 * cells on and off. The constructor copies the pattern's flattened booleans into pattern1D_l.
 * onBindViewHolder reads that list to color each cell, and the click handler flips entries in it.
 * getPatternMarkIndexs turns the current list back into a string of marked positions. The cell
 * count comes from the pattern's bingo90En flag: 27 cells when it is set, 25 otherwise.
 */
package com.ixvarex.snap.bingo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.R;

import java.util.ArrayList;

public class BingoCard4PatternAdapter extends RecyclerView.Adapter<BingoCard4PatternAdapter.ViewHolder> {

    Context context;
    /**
     * Working list of the pattern's cells in flattened order; clicks call set() on this list, so
     * the PatternC's own list is not changed by toggling.
     */
    public ArrayList pattern1D_l = new ArrayList<Boolean>();

    String TAG = "BingoCard4PatternAdapter";
    public PatternC pattern;
    boolean tightCarUI_EN = false;
    boolean clickEn = false; //can be mark by clicking
    boolean showXonActivePattern = true;

    public BingoCard4PatternAdapter(Context context, PatternC _pattern, Boolean tightCarUI_EN,
                                    boolean _clickEn, boolean _showXonActivePattern) {
        this.tightCarUI_EN = tightCarUI_EN;
        this.clickEn = _clickEn;
        this.pattern = _pattern;
        this.showXonActivePattern = _showXonActivePattern;

        this.context = context;
        // A null pattern is replaced by a default PatternC, so the later getPattern1D and
        // bingo90En reads have an object to use.
        if (this.pattern == null)
            this.pattern = new PatternC();


        pattern1D_l.addAll(this.pattern.getPattern1D()); // 2 d array is easy to handle, convert to 1d


        PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
    }

    /**
     * Builds a space-separated string of true positions, adding a space after each index except
     * the last list position. With 25 cells true at 0, 6 and 24 the result is "0 6 24", while true
     * at only 0 and 6 gives "0 6 " with a trailing space. When nothing is marked it returns an
     * empty string.
     */
    public String getPatternMarkIndexs() {
        String selectedIndexs_s = "";
        for (int aa=0;aa<this.pattern1D_l.size();aa++) {
            if ((boolean)this.pattern1D_l.get(aa))
                selectedIndexs_s += aa + ((aa + 1) < this.pattern1D_l.size() ? " " : "");
        }
        return selectedIndexs_s;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position has its own view type, so RecyclerView pools holders per position and does
     * not rebind one cell's holder to another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        // The tight UI flag takes precedence over the game type; otherwise a 90-ball pattern uses
        // the tight bingo cell layout and any other pattern uses the regular pattern cell.
        if (tightCarUI_EN) {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pattern_cell_tight, parent, false);
        } else {
            if (this.pattern.bingo90En)
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_cell_tight, parent, false);
            else
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_pattern_cell, parent, false);

        }
        mPrefs = PreferenceManager.getDefaultSharedPreferences(inflatedView.getContext());
        ViewHolder holder = new ViewHolder(inflatedView);


        if (clickEn) {
            holder.BingoCircleCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the position set in onBindViewHolder, so a click flips that entry
                    // and recolors the card; the "X" text stays as it was until the cell is bound
                    // again.
                    pattern1D_l.set((int) v.getTag(), !(boolean) pattern1D_l.get((int) v.getTag()));
                    if ((boolean)pattern1D_l.get((int)v.getTag()) )
                        ((CardView)v).setCardBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.yellow));
                    else
                        ((CardView)v).setCardBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.gray_dark));
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.BingoCircleCV.setTag(position);
        holder.BingoCircleTV.setTextColor(Color.BLACK);
        // pattern1D_l must hold at least getItemCount() entries, because the position indexes it
        // directly.
        if ((boolean)pattern1D_l.get(position)) {
            holder.BingoCircleCV.setCardBackgroundColor(ContextCompat.getColor(holder.BingoCircleCV.getContext(), R.color.yellow)); //make selected pattern to yellow
            if (showXonActivePattern)
                holder.BingoCircleTV.setText("X");
            else
                holder.BingoCircleTV.setText("");
        } else {
            holder.BingoCircleCV.setCardBackgroundColor(ContextCompat.getColor(holder.BingoCircleCV.getContext(), R.color.gray_dark));
            holder.BingoCircleTV.setText("");
        }
    }


    public Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        // 9 by 3 cells for a 90-ball card, 5 by 5 for any other.
        if (this.pattern.bingo90En)
            return (9*3);
        return 25;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private String TAG = "ViewHolder";
        @BindView(R.id.BingoCircleCV)
        CardView BingoCircleCV;

        @BindView(R.id.BingoCircleTV)
        TextView BingoCircleTV;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
    SharedPreferences mPrefs;
}
