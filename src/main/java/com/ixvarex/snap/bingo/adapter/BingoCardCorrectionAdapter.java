/*
 * Displays a bingo card for correction, with the cell at fixIndex highlighted in dark red and
 * every other cell in white. The grid size comes from the array's two dimensions at construction.
 * onBindViewHolder walks the array column by column using that width. updateAdapterMatrixGrid
 * swaps in a new array but keeps the original size.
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

import com.ixvarex.snap.bingo.R;

public class BingoCardCorrectionAdapter extends RecyclerView.Adapter<BingoCardCorrectionAdapter.ViewHolder> {
    SharedPreferences mPrefs;

    Context context;
    OnBingoCellClickListener onCellClickListener;
    String[][] bingoCard;
    public int BINGO_WIDTH = 5;
    public int BINGO_HEIGHT = 5;
    String TAG = "BingoCardAdapter";
    Integer fixIndex;

    public BingoCardCorrectionAdapter(Context context, OnBingoCellClickListener onCellClickListener,
                                      String[][] _bingoCard, Integer _fixIndex) {
        this.onCellClickListener = onCellClickListener;
        // Width is the first array dimension and height is the second; the card needs at least one
        // entry in its first dimension.
        this.BINGO_WIDTH = _bingoCard.length;
        this.BINGO_HEIGHT = _bingoCard[0].length;
        Log.d("BingoCardAdapter", "BingoCardCorrectionAdapter BINGO_WIDTH=" + BINGO_WIDTH + " BINGO_HEIGHT=" + BINGO_HEIGHT);
        Log.d(TAG, "BingoCardCorrectionAdapter _bingoCard= row=" + _bingoCard.length + " col=" + _bingoCard[0].length);
        this.bingoCard = _bingoCard;
        this.context = context;
        this.fixIndex = _fixIndex;
        // print the card row by row
        for (int col = 0; col < this.bingoCard[0].length; col++) {
            for (int row = 0; row < this.bingoCard.length; row++) {
                System.out.print(this.bingoCard[row][col] + "\t");
            }
            System.out.println();
        }
    }

    /**
     * Width and height stay as computed in the constructor, so the new grid must have the same
     * dimensions for the count and the row/col mapping to fit.
     */
    public void updateAdapterMatrixGrid(String[][] _bingoCard) {
        this.bingoCard = _bingoCard;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * A distinct view type per position keeps RecyclerView from reusing one cell's holder for
     * another position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "BingoCardCorrectionAdapter onCreateViewHolder: ");
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_cell_tight, parent, false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(inflatedView.getContext());
        ViewHolder holder = new ViewHolder(inflatedView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int w = BINGO_WIDTH;
        // With width 5, position 7 maps to row 2, col 1.
        int row = position % w;
        int col = position / w;
        Log.d(TAG, " bingoCard=" + bingoCard[row][col]);
        holder.BingoCircleTV.setText(bingoCard[row][col]);
        // The FREE label gets a smaller text size than numbers.
        if (bingoCard[row][col].equals("FREE"))
            holder.BingoCircleTV.setTextSize(14);
        else
            holder.BingoCircleTV.setTextSize(20);
        // A value with an X between characters, such as "3X7", is shown as "?". A lone "X" splits
        // into no parts and keeps its text.
        if (bingoCard[row][col].split("X").length > 1)
            holder.BingoCircleTV.setText("?");
        // fixIndex is unboxed for this comparison, so it must be non-null.
        if (fixIndex == position) {
            holder.BingoCircleCV.setCardBackgroundColor(
                    ContextCompat.getColor(holder.BingoCircleTV.getContext(),
                            R.color.dark_red) );
            holder.BingoCircleTV.setTextColor(Color.WHITE);
        } else {
            holder.BingoCircleCV.setCardBackgroundColor(Color.WHITE);
            holder.BingoCircleTV.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return BINGO_WIDTH * BINGO_HEIGHT;
    }

    public interface OnBingoCellClickListener {

    }

    /**
     * inner Classes
     */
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
}
