/*
 * Lists the numbers a chosen bingo cell can be changed to, as tappable circles, and reports the
 * number that is tapped. optionValue is built from the cell's column and leaves out numbers
 * already in that column. On 90-ball cards a leading 0 entry stands for a blank cell. setCellIndex
 * rebuilds the list for another cell, and the caller must then notify the adapter. Circles whose
 * number matches an entry of options are shaded yellow; otherwise an optional AnalyticC layer
 * shades them gold by win count.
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
import androidx.core.graphics.ColorUtils;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.model.BingoC;

import java.util.ArrayList;

public class BingoCellOptionsAdapter extends RecyclerView.Adapter<BingoCellOptionsAdapter.ViewHolder> {
    OnBingoCellClickListener onCellClickListener;
    String TAG="BingoCardAdapter";
    /**
     * Numbers, as strings, that are drawn in yellow; may be null.
     */
    String[] options =null;
    public ArrayList optionValue = new ArrayList();
    Integer cellIndex ;
    Context context;
    SharedPreferences mPrefs;
    AnalyticC analyticLayer=null;
    public int BINGO_WIDTH =5;
    public int BINGO_HEIGHT=5;
    BingoC card;

    /**
     * The column is cellIndex modulo the matrix size, so cell 12 on a 5-wide matrix is column 2.
     * The 0 entry is added only when the matrix size is not 5. Columns 5 to 8 use fixed decades,
     * and column 8 spans 80 to 90, eleven values. Lower columns use the card's own option range
     * capped at 90. A number is excluded by comparing its decimal string with the column's
     * strings, which includes the cell's current number.
     */
    public BingoCellOptionsAdapter(Context context, OnBingoCellClickListener onCellClickListener,
                                   String[] options, Integer cellIndex, BingoC card) {
        this.card=card;
        // These two fields depend only on the ball count: 5 by 5 for BALLS_75 and 9 by 3 for
        // anything else.
        BINGO_WIDTH=this.card.numOfBalls==BingoC.BingoBalls.BALLS_75?5:9;
        BINGO_HEIGHT=this.card.numOfBalls==BingoC.BingoBalls.BALLS_75?5:3;
        int col=cellIndex%this.card.getMaxMatrixSize();
        ArrayList excludeNumbers= (ArrayList<String>) this.card.getCol(col);
        Integer rangeInt= this.card.getMaxMatrixSize() ==5?15:9;
        if (rangeInt==9) this.optionValue.add(0);
        if (col==8) {
            for (Integer a = 80; a <= 90; a++)
                if (!excludeNumbers.contains(a.toString())) this.optionValue.add(a);
        }
        if (col==7) {
            for (Integer a=70;a<=79;a++)
                if (!excludeNumbers.contains(a.toString())) this.optionValue.add(a);
        }
        if (col==6) {
            for (Integer a=60;a<=69;a++)
                if (!excludeNumbers.contains(a.toString())) this.optionValue.add(a);
        }
        if (col==5) {
            for (Integer a=50;a<=59;a++)
                if (!excludeNumbers.contains(a.toString())) this.optionValue.add(a);
        }
        if (col<5) {
            // The card's own range for the column, as setCellIndex offers it. Values above 90 are
            // never offered.
            for (Integer a=this.card.getOptionStartIndex(col);a<this.card.getOptionEndIndex(col);a++)
                if (!excludeNumbers.contains(a.toString()) & a<91) this.optionValue.add(a);
        }
        Log.d(TAG, "cellIndex="+cellIndex+" "+this.optionValue.toString());
        this.onCellClickListener=onCellClickListener;
        this.options=options;
        this.cellIndex=cellIndex;
        this.context=context;
    }

    public void setAnalytic4Numbers(AnalyticC analyticC){
        this.analyticLayer=analyticC;
    }

    /**
     * Rebuilds the list in place for a new cell without notifying. Here the 0 entry depends on
     * numOfBalls rather than on matrix size. The cell's current number stays in the list even
     * though its column contains it, so the present choice can be shown. For example, a column
     * holding 3 and 7 with the current cell at 7 offers every number in range except 3.
     */
    public void setCellIndex(Integer cellIndex){
        this.optionValue.clear();
        this.cellIndex=cellIndex;
        int col=cellIndex%this.card.getMaxMatrixSize();
        ArrayList excludeNumbers= (ArrayList<String>) this.card.getCol(col);
        Integer startIndex=this.card.getOptionStartIndex(col);
        Integer endIndex=this.card.getOptionEndIndex(col);
        Log.d(TAG, "setCellIndex: col=#"+col+" startIndex= "+startIndex+" endIndex="+endIndex);
        if (card.numOfBalls==BingoC.BingoBalls.BALLS_90) this.optionValue.add(0);  //remove blank
        for (Integer a=startIndex;a<endIndex;a++) {
            if ((!excludeNumbers.contains(a.toString())) || a.toString().equals(this.card.getBingoCard_l().get(this.cellIndex))) {
                if (a < 91) this.optionValue.add(a);
            }
        }
    }

    public void setLisnter(OnBingoCellClickListener onCellClickListener){
        this.onCellClickListener=onCellClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "BingoCellOptionsAdapter onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bingo_cell_tight, parent, false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        ViewHolder vh =new ViewHolder(view);
        // The tag is the position from the last bind. If the list has since shrunk, for example
        // after setCellIndex, the tap triggers a full redraw instead of reporting a number.
        vh.BingoCircleCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer correctionIndex=(Integer)v.getTag();
                if (optionValue.size()>correctionIndex) {
                    onCellClickListener.onCorrectionClick(optionValue.get(correctionIndex).toString(), (Integer) v.getTag());
                }else
                    notifyDataSetChanged();
            }
        });
        return vh;
    }

    /**
     * An option of 0 is shown as empty text, meaning the blank choice.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Integer col = position%this.card.getMaxMatrixSize(), row = position/this.card.getMaxMatrixSize();
        holder.BingoCircleCV.setTag(position);
        if ((Integer)optionValue.get(position)!=0) {
            Log.d(TAG, "onBindViewHolder position="+position+" "+optionValue.get(position).toString());
            holder.BingoCircleTV.setText(optionValue.get(position).toString());
        }else  holder.BingoCircleTV.setText("");
        holder.BingoCircleTV.setTextColor(Color.BLACK);
        Boolean blackListCell=false;
        // A circle is drawn yellow when its number, as a string, equals any entry in options; this
        // takes precedence over the analytic shading.
        if (options!=null) {
            for (int a = 0; a < options.length; a++)
                if (((optionValue.get(position%optionValue.size())).toString()).equals(options[a]) & a < 91) blackListCell = true;
        }
        if (blackListCell) {
            holder.BingoCircleCV.setCardBackgroundColor(ContextCompat.getColor(holder.BingoCircleTV.getContext(),R.color.yellow_light));
        }else {
            if (analyticLayer!=null) {
                // The gold alpha scales this number's win count against the highest count in its
                // range. For example, 3 wins against a highest count of 12 gives 255*3/12 = 63. A
                // highest count of 0 gives white and avoids dividing by zero, and an alpha that
                // rounds down to 0 also falls back to white.
                Integer wrRange=analyticLayer.getHighestWinCntInRange((Integer)optionValue.get(position),this.card.numOfBalls);
                if (wrRange!=0) {
                    int tmpOpaque=(255*analyticLayer.getWinnerNumber((Integer)optionValue.get(position)))/wrRange;
                    if (tmpOpaque != 0) {
                        holder.BingoCircleCV.setCardBackgroundColor(ColorUtils.setAlphaComponent(
                                ContextCompat.getColor(holder.BingoCircleTV.getContext(), R.color.gold), tmpOpaque));
                    } else
                        holder.BingoCircleCV.setCardBackgroundColor(Color.WHITE);
                }else holder.BingoCircleCV.setCardBackgroundColor(Color.WHITE);
            }else holder.BingoCircleCV.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return this.optionValue.size() ;
    }

    /**
     * Each position has its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * value is the chosen number as text, with "0" meaning blank, and position is its index in
     * optionValue.
     */
    public interface OnBingoCellClickListener {
        void onCorrectionClick(String value, Integer position);
    }

    /**
     * ButterKnife fills both fields from their ids when the holder is made.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private String TAG="ViewHolder";
        @BindView(R.id.BingoCircleCV)
        CardView BingoCircleCV;
        @BindView(R.id.BingoCircleTV)
        TextView BingoCircleTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
