/*
 * Shows a bingo card as a grid, one cell per list position, and lets the user pick one highlighted
 * cell. The card is a String[][] whose first index changes fastest, so position p maps to
 * bingoCard[p % columns][p / columns]. A click on a cell stores its position as fixIndex, reports
 * it to the listener and redraws every cell, so only that cell is dark red with white text. On a
 * five-column card the centre cell ignores clicks.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvarex.snap.bingo.R;

public class BuildCustomizeBingoCardAdapter extends RecyclerView.Adapter<BuildCustomizeBingoCardAdapter.ViewHolder> {
    String TAG = "BingoCardAdapter";
    Context context;
    /**
     * Position of the highlighted cell. It is unboxed in onBindViewHolder, so it must be non-null
     * before any cell is bound.
     */
    Integer fixIndex;
    int maxMatrixSize;
    int numberOfColumns;
    int numberOfRows;

    OnBingoCellClickListener onCellClickListener;

    String[][] bingoCard;
    SharedPreferences mPrefs;

    public BuildCustomizeBingoCardAdapter(Context context, OnBingoCellClickListener onCellClickListener, String[][] bingoCard, Integer fixIndex) {
        this.onCellClickListener = onCellClickListener;
        this.bingoCard = bingoCard;
        this.context = context;
        this.fixIndex = fixIndex;
        createSleepCircleMap();
        // Column and row counts are read once, here. The row count comes from the first inner
        // array, so bingoCard needs at least one inner array.
        numberOfColumns = bingoCard.length;
        numberOfRows = bingoCard[0].length;
        maxMatrixSize = (numberOfColumns <= numberOfRows) ? numberOfRows : numberOfColumns;
    }

    public void setListner(OnBingoCellClickListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    public Integer getFixIndex() {
        return fixIndex;
    }

    public void setFixIndex(Integer fixIndex) {
        this.fixIndex = fixIndex;
    }

    /**
     * Replaces the grid without redrawing it, so the caller must notify a change. The counts from
     * the constructor are kept, so the new grid needs the same dimensions.
     */
    public void updateAdapterMatrixGrid(String[][] bingoCard) {
        this.bingoCard = bingoCard;
    }

    /**
     * Each position is its own view type, so RecyclerView never reuses one cell's holder for
     * another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "BuildCustomizeBingoCardAdapter onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_cell_tight, parent, false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.BingoCircleCV.setOnClickListener(view1 -> {
            Integer position = (Integer) view1.getTag();
            // Position 12 maps to bingoCard[2][2], the middle cell when there are also five rows.
            // That cell cannot be picked on a five-column card.
            if (position == 12 && bingoCard.length == 5)
                return;
            Log.d(TAG, "onClick: bingoCard.length=" + bingoCard.length);
            // The pick is stored before the listener hears of it, then every cell is rebound so
            // the previous highlight is cleared.
            fixIndex = position;
            onCellClickListener.setOnBingoCellClick(position);
            notifyDataSetChanged();

        });

        return viewHolder;
    }

    void createSleepCircleMap() {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 5 columns, position 7 gives row 2 and col 1, so the cell shows bingoCard[2][1].
        int row = position % numberOfColumns;
        int col = position / numberOfColumns;
        // The tag carries the position to the click handler created in onCreateViewHolder.
        holder.BingoCircleCV.setTag(position);
        holder.BingoCircleTV.setText(bingoCard[row][col]);
        if (bingoCard[row][col].equals("FREE")) {
            holder.BingoCircleTV.setTextSize(14f);

        } else
            holder.BingoCircleTV.setTextSize(20f);
        // Text with an X between characters shows as "?". For example, "3X4" splits into two
        // parts. "5X" keeps a single part because split drops trailing empty strings, so it shows
        // as written.
        String[] strArr = bingoCard[row][col].split("X");
        if (strArr.length>1)
               holder.BingoCircleTV.setText("?");


        if (fixIndex == position) {
            holder.BingoCircleCV.setCardBackgroundColor(ContextCompat.getColor(holder.BingoCircleTV.getContext(), R.color.dark_red));
            holder.BingoCircleTV.setTextColor(Color.WHITE);

        } else {
            holder.BingoCircleCV.setCardBackgroundColor(Color.WHITE);
            holder.BingoCircleTV.setTextColor(Color.BLACK);

        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // Cell count is columns times rows, for example 25 for a 5 by 5 card.
        return bingoCard.length * bingoCard[0].length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.BingoCircleCV)
        CardView BingoCircleCV;

        @BindView(R.id.BingoCircleTV)
        TextView BingoCircleTV;
        private final String TAG = "ViewHolder";


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnBingoCellClickListener {
        void setOnBingoCellClick(int position);
    }
}
