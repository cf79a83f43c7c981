/*
 * Renders one bingo card as a grid of number cells, coloring each by whether its number has been
 * called and highlighting cells of the active pattern. onBindViewHolder maps a position to the
 * card array column by column and reads the called state of the number from PlayActivity.status_l.
 * It takes colors from per-deck preferences in premium mode and from fixed defaults otherwise.
 * Taps and long presses on a cell are forwarded to OnBingoCellClickListener with the card index
 * and the cell position held in the view's tag.
 */
package com.ixvarex.snap.bingo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.activity.PlayActivity;

public class BingoCardAdapter extends RecyclerView.Adapter<BingoCardAdapter.ViewHolder> {
    SharedPreferences mPrefs;

    Context context;
    OnBingoCellClickListener onCellClickListener;
    String[][] bingoCard;
    String TAG = "BingoCardAdapter";
    PatternC pattern = null;
    boolean bigCellEn = false;
    private boolean premiumEn = false;
    Integer cardIndex;
    int cellCnt = 0;
    private int darkGrayColor, yellowColor, yellowMarkColor, grayColor, whiteColor;
    String ACTIVE_DECK_ID;
    private int MARK_COLOR, UN_MARK_COLOR;
    int numMarkTxtColor, numUnMarkTxtColor;

    /**
     * Reads the mark and unmark colors stored under keys suffixed with the active deck id, then
     * derives a readable text color for each. It is private and only the constructor calls it, so
     * later preference changes are not picked up by this instance.
     */
    private void refreshPreferences() {
        ACTIVE_DECK_ID = mPrefs.getString("ACTIVE_DECK_ID", "");
        MARK_COLOR = mPrefs.getInt("MARK_COLOR" + ACTIVE_DECK_ID, 0x99C9C200);
        UN_MARK_COLOR = mPrefs.getInt("UN_MARK_COLOR" + ACTIVE_DECK_ID, 0xFF2E2E2E);
        numUnMarkTxtColor = getContrastColor(UN_MARK_COLOR, whiteColor);
        numMarkTxtColor = getContrastColor(MARK_COLOR, whiteColor);
    }

    /**
     * Computes perceived brightness y from weighted channels and returns black on light
     * backgrounds, otherwise the given default. A gray of 46 per channel gives y = 46 and 1 -
     * 46/255 ≈ 0.82, so the default is returned; pure white gives y = 255 and 0, so black is
     * returned.
     */
    public static int getContrastColor(int colorIntent, int colorDefault) {
        double y = 0.299 * Color.red(colorIntent) + 0.587 * Color.green(colorIntent) + 0.114 * Color.blue(colorIntent);
        return 1 - (y / 255) < 0.5 ? Color.BLACK : colorDefault;
    }

    public BingoCardAdapter(Boolean bigCellEn, Context context, OnBingoCellClickListener onCellClickListener,
                            String[][] _bingoCard, Integer cardIndex, boolean premiumEn, SharedPreferences... prefList) {
        this.onCellClickListener = onCellClickListener;
        this.bingoCard = _bingoCard;
        // The item count is fixed here from the first card's dimensions, so the card needs at
        // least one row; setBingoCard does not change this count.
        cellCnt = this.bingoCard.length * this.bingoCard[0].length;
        this.bigCellEn = bigCellEn;
        this.context = context;
        this.cardIndex = cardIndex;
        this.premiumEn = premiumEn;
        darkGrayColor = ContextCompat.getColor(context, R.color.primary_surface_dark_gray);
        yellowMarkColor = ContextCompat.getColor(this.context, R.color.number_mark_yellow);
        yellowColor = ContextCompat.getColor(this.context, R.color.yellow);
        whiteColor = ContextCompat.getColor(this.context, android.R.color.white);
        grayColor = ContextCompat.getColor(this.context, R.color.dialog_gray);
        // The first SharedPreferences passed in, if any, is used instead of the default
        // preferences; any further ones are ignored.
        if (prefList != null && prefList.length != 0)
            mPrefs = prefList[0];
        else
            mPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        refreshPreferences();
    }

    public void setBingoCard(String[][] _bingoCard) {
        this.bingoCard = _bingoCard;
    }

    public void setPattern(PatternC pattern_) {
        this.pattern = pattern_;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        int layout_id = bigCellEn ? R.layout.item_bingo_cell_big : R.layout.item_bingo_cell_tight;
        View inflatedView =  LayoutInflater.from(context).inflate(layout_id, parent, false);
        ViewHolder holder = new ViewHolder(inflatedView);
        return holder;
    }

    /**
     * oncCellClick is sent on a completed tap and onEditCellValue on a long press, both with the
     * card index and the cell position.
     */
    public interface OnBingoCellClickListener {
        void oncCellClick(Integer cardIndex, Integer index);
        void onEditCellValue(Integer cardIndex, Integer index);
    }

    /**
     * Reports cell taps to the listener and consumes the touch events
     */
    private final View.OnTouchListener touchListener = (v, event) -> {
        final int action = event.getAction();
        switch (action) {
            // After reporting the tap, ACTION_UP falls through to return true, so every listed
            // action is consumed and any other action returns false.
            case MotionEvent.ACTION_UP:
                v.performClick();
                if (onCellClickListener != null)
                    onCellClickListener.oncCellClick(cardIndex, (int)v.getTag());
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                return true;
        }
        return false;
    };

    /**
     * Returns false, so the long click is not reported as consumed.
     */
    private final View.OnLongClickListener longClickListener = v -> {
        if (onCellClickListener != null)
            onCellClickListener.onEditCellValue(cardIndex, (int)v.getTag());
        return false;
    };

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions run down each column: row is the position modulo the first array dimension and
        // col is the quotient. On a 5 by 5 card, position 7 maps to row 2, col 1.
        int row = position % bingoCard.length;
        int col = position / bingoCard.length;
        String _bingoCard = bingoCard[row][col];
        int numeric_value;
        boolean free = false;
        // A null or empty cell returns before its tag, text or colors are set.
        if (_bingoCard == null || _bingoCard.isEmpty()) return;

        holder.BingoCircleCV.setTag(position);
        holder.BingoCircleTV.setText(_bingoCard);
        holder.BingoCircleTV.setTextColor(Color.WHITE); //by default set to while and override incase if available
        // For a card whose first dimension is 9, a FREE cell shows no text; other cards keep the
        // FREE label.
        if (bingoCard.length == 9 && _bingoCard.equals("FREE")) //special condition needed for traditional bingo
            holder.BingoCircleTV.setText("");
        free = _bingoCard.equals("FREE");
        // Cells equal to "X", or with an X between other characters, are shown as "?" on gray.
        // "1X5" splits into two parts and matches, while "5X" splits into one part and does not.
        if (_bingoCard.equals("X") || (_bingoCard.split("X").length > 1)) {
            setCardView(holder, "?", ContextCompat.getColor(context, R.color.white), grayColor);

        } else {
            if (!free) {
                numeric_value = Integer.parseInt(_bingoCard);
            } else {
                // A FREE cell takes number 0 and is colored as marked.
                holder.BingoCircleTV.setTextSize(12);
                numeric_value = 0;
                setCardView(holder, null, premiumEn ? numMarkTxtColor : darkGrayColor,
                        premiumEn ? MARK_COLOR : 0x99C9C200);
            }

            // Number n reads its called state from index n - 1 of status_l. A number above the
            // list size is only logged and keeps the white text set earlier.
            if (!free && (numeric_value<=PlayActivity.status_l.size())) {
                if (PlayActivity.status_l.size() > 0) {
                    boolean isMarked = (boolean) PlayActivity.status_l.get(numeric_value - 1);
                    int textColor = isMarked ? premiumEn ? numMarkTxtColor : darkGrayColor : premiumEn ? numUnMarkTxtColor : whiteColor;
                    int cardColor = isMarked ? premiumEn ? MARK_COLOR : 0x99C9C200 :
                            premiumEn ? UN_MARK_COLOR : 0xFF2E2E2E;

                    setCardView(holder, null, textColor, cardColor);
                }  else
                    Log.d(TAG, "onBindViewHolder: Error 3");
            } else if (!free)
                Log.d(TAG, "onBindViewHolder: Error 2");

            // Pattern cells are checked after the mark colors, so handlePattern overrides them.
            if (pattern != null) {

                if ((boolean) pattern.getPattern1D().get(position)) {
                    handlePattern(holder, context, free);
                }
            }
        }
    }

    private void setCardView(ViewHolder holder, String fromWhile, int white, int grayColor) {
        if (fromWhile != null) {
            holder.BingoCircleTV.setText(fromWhile);
        }
        holder.BingoCircleTV.setTextColor(white);
        holder.BingoCircleCV.setCardBackgroundColor(grayColor);
    }

    /**
     * Sets black bold text, a larger size for numbers, a purple background, and a 500 ms flash
     * animation repeated once.
     */
    private void handlePattern(ViewHolder holder, Context context, boolean free) {
        holder.BingoCircleTV.setTextColor(ContextCompat.getColor(context, R.color.black));
        holder.BingoCircleTV.setTypeface(null, Typeface.BOLD);
        if (free)
            holder.BingoCircleTV.setTextSize(14);
        else
            holder.BingoCircleTV.setTextSize(bigCellEn ? 30 : 22);
        holder.BingoCircleCV.setCardBackgroundColor(ContextCompat.getColor(context, R.color.purple_dark2));
        YoYo.with(Techniques.Flash).duration(500).repeat(1).playOn(holder.BingoCircleCV);
    }

    @Override
    public int getItemCount() {
        return cellCnt;
    }

    /**
     *  inner Classes
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private String TAG = "ViewHolder";

        CardView BingoCircleCV;
        TextView BingoCircleTV;

        public ViewHolder(View v) {
            super(v);
            this.BingoCircleCV = (CardView)v.findViewById(R.id.BingoCircleCV);
            this.BingoCircleTV = (TextView)v.findViewById(R.id.BingoCircleTV);
            this.BingoCircleCV.setOnTouchListener(touchListener);
            this.BingoCircleCV.setOnLongClickListener(longClickListener);
        }
    }
}
