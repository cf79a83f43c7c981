/*
 * Shows one fifteen-number column of a bingo caller board and lets the user mark or unmark called
 * numbers by tapping them. Marked numbers persist in shared preferences as a space-separated
 * string, next to a usage counter, under keys that are per deck or shared depending on a per-deck
 * flag. The constructor and updateMarkedNumbers_l rebuild the in-memory lists from that string and
 * copy the marks into PlayActivity.status_l. A tap toggles a cell, updates storage, animates the
 * card and reports the new state to the listener. Binding colors each cell and shows a match count
 * from PlayActivity.allNumbersInGame or a symbol label.
 */
package com.ixvarex.snap.bingo.adapter;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.ixvarex.snap.bingo.libs.SecureStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BingoNumbersAdapter
        extends RecyclerView.Adapter<BingoNumbersAdapter.ViewHolder> {
    public String TAG = "BingoCardAdapter";
    /**
     * Cell labels as strings from min_value to max_value inclusive; the click handler and bind
     * read the number text from here.
     */
    List bingoNumbers_l = new ArrayList();
    /**
     * Marked flag per cell, with the same indexing as bingoNumbers_l; clicks flip entries in place
     * and pass this list to the listener.
     */
    ArrayList markedNumbers_l = new ArrayList();
    Context context;
    SharedPreferences.Editor editor;
    int min_value = 0;
    int max_value = 0;
    OnNumberCellClickListener onCellClickListener;
    SharedPreferences mPrefs;
    private int darkGrayColor;
    private int yellowMarkColor;
    private int yellowColor;
    private int whiteColor;
    private int grayColor;

    /**
     * Rebuilds both lists from storage; mPrefs must already be set, since isPressedNumber reads it
     * for every number.
     */
    public void updateMarkedNumbers_l() {
        Integer i;
        bingoNumbers_l.clear();
        markedNumbers_l.clear();
        boolean isMarked;
        // For min_value 16 and max_value 30 this adds "16" through "30", each with its mark read
        // from storage.
        for (i = min_value; i <= max_value; i++) {
            bingoNumbers_l.add(i.toString());
            isMarked = isPressedNumber(i);
            markedNumbers_l.add(isMarked);
        }
        // Mirror this column's marks into the game-wide status list
        for (i = 0; i < 15; i++) {
            // The status list is zero-based while numbers start at 1, so min_value 16 fills
            // indices 15 through 29; this needs min_value of at least 1 and at least 15 entries
            // built above.
            PlayActivity.status_l.set(min_value + i - 1, (Boolean) markedNumbers_l.get(i));
        }
    }

    /**
     * Reports whether PlayActivity.status_distance1_l flags this number. Text that is not an
     * integer returns false, as does a null or too-short list; for example, "20" needs at least 20
     * entries and reads index 19.
     */
    boolean isDistance1Mark(String number) {
        int intNumber;
        try {
            intNumber = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return false;
        }
        if (PlayActivity.status_distance1_l == null || PlayActivity.status_distance1_l.size() < intNumber) {
            return false;
        }
        return (Boolean) PlayActivity.status_distance1_l.get(intNumber - 1);
    }

    /**
     * Re-reads and splits the stored string on every call; an empty store splits to a single empty
     * token, so no number matches.
     */
    boolean isPressedNumber(Integer i) {
        Set calledNumbers_set;
        String DECK_ID = mPrefs.getString("ACTIVE_DECK_ID", "");
        String PRESSED_NUM = getPRESSED_NUM(DECK_ID);
        calledNumbers_set = new HashSet<String>(Arrays.asList(mPrefs.getString(PRESSED_NUM, "").split(" ")));
        return calledNumbers_set.contains(i.toString());

    }

    /**
     * Builds the storage key for pressed numbers. When UNIQUE_CALLER4DECK_EN is set for the deck,
     * the deck id is appended; otherwise all decks share the plain PRESSED_NUM key.
     */
    public String getPRESSED_NUM(String DECK_ID) {
        return "PRESSED_NUM" + (mPrefs.getBoolean("UNIQUE_CALLER4DECK_EN" + DECK_ID, false) ? DECK_ID : "");
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View theView;

        // Tablets and portrait phones use the regular cell; only landscape phones get the small
        // layout.
        if (onCellClickListener.isDeviceTablet()) {
            theView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_cell, parent, false);
        } else {
            if (context.getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
                theView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_cell, parent, false);
            } else {
                theView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_cell_small, parent, false);
            }
        }
        mPrefs = PreferenceManager.getDefaultSharedPreferences(theView.getContext());

        ViewHolder viewHolder = new ViewHolder(theView);

        //===== onClick=============
        viewHolder.BingoCircleCV.setOnClickListener(v -> {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = mPrefs.edit();

            String DECK_ID = mPrefs.getString("ACTIVE_DECK_ID", "");

            Boolean isPremium = SecureStorage.retrieveIsPremium(context);

            // When the deck holds more cards than the limit (2000 for premium,
            // PlayActivity.MAX_CARDS_IN_DECK otherwise), taps are refused with a long toast unless
            // the listener allows simple actions.
            if(mPrefs.getInt("NUM_OF_BINGO_CARD_IN_DECK" + DECK_ID, 0) > (isPremium? 2000 : PlayActivity.MAX_CARDS_IN_DECK)) {
                if(!onCellClickListener.allowSimpleAction()) {
                    Toast.makeText(context,context.getString(R.string.max_cards_in_deck) + " " + PlayActivity.MAX_CARDS_IN_DECK+
                                    "\nYou have"+mPrefs.getInt("NUM_OF_BINGO_CARD_IN_DECK" + DECK_ID, 0) + " cards\n"+
                            context.getString(R.string.renew_subscirption)+ "\n"+
                                    context.getString(R.string.contact_support)+
                                    (onCellClickListener.haveNetworkConnection()?"\uD83C\uDF10":"❌\uD83C\uDF10")+
                                                            " "+
                                    "4.28d"
                                                            , Toast.LENGTH_LONG).show();

                    return;
                }
            }
                    // The position and label view come from the tags set in onBindViewHolder, so a
                    // click acts on whatever position the card was last bound to.
                    Integer vtag_l = ((int) v.getTag());
                    String pressedNum = (String) bingoNumbers_l.get(vtag_l);
                    // Recorded before the animations start, so the end listener can tell whether
                    // this is still the most recent press.
                    PlayActivity.lastCalledNum = pressedNum;

                    boolean updateTo_mark1;
                    // The tap toggles the stored flag: a marked cell becomes unmarked and vice
                    // versa.
                    updateTo_mark1 = !(boolean) markedNumbers_l.get((int) (Integer) v.getTag());

                    markedNumbers_l.set((int) (Integer) v.getTag(), updateTo_mark1);
                    TextView currFoundNumTV = (TextView) v.getTag(R.id.foundNumTV);
                    Integer NofMathces = getNofMathces(pressedNum);
                    if (NofMathces != null) {
                        currFoundNumTV.setText("x" + NofMathces);
                    } else {
                        currFoundNumTV.setText("");
                    }

                    if ((boolean) markedNumbers_l.get((int) (Integer) v.getTag())) {
                        boolean unique_PRESSED_NUM = mPrefs.getBoolean("UNIQUE_CALLER4DECK_EN" + DECK_ID, false);
                        String PRESSED_NUM = getPRESSED_NUM(DECK_ID);
                        String CurrentPressedNum_l = (mPrefs.getString(PRESSED_NUM, ""));
                        String USED_BINGO_CARDS_CNT = "USED_BINGO_CARDS_CNT" + (unique_PRESSED_NUM ? DECK_ID : "");

                        int USED_BINGO_CARDS_CNT_value = (mPrefs.getInt(USED_BINGO_CARDS_CNT, 0));
                        // The usage counter follows the same per-deck or shared suffix rule as the
                        // pressed-number key.
                        editor.putInt(USED_BINGO_CARDS_CNT, ++USED_BINGO_CARDS_CNT_value);

                        // A separating space is added only when the list is non-empty, so ""
                        // becomes "12" and "12" becomes "12 7".
                        editor.putString(PRESSED_NUM, CurrentPressedNum_l + (CurrentPressedNum_l.equals("") ? "" : " ") + pressedNum);
                        editor.apply();

                        Animator.AnimatorListener animationListener;
                        animationListener = new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator animation) {
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            public void onAnimationCancel(Animator animation) {
                            }

                            // After the flash the card shows the marked yellow and the label. If
                            // PlayActivity.lastCalledNum is still this same string object, the
                            // card switches to the brighter yellow and flashes again, but only
                            // when the number has matches.
                            public void onAnimationEnd(Animator animation) {
                                ((CardView) v).setCardBackgroundColor(yellowMarkColor);
                                currFoundNumTV.setVisibility(View.VISIBLE);
                                if (PlayActivity.lastCalledNum == pressedNum) {
                                    ((CardView) v).setCardBackgroundColor(yellowColor);
                                    if (NofMathces != 0) {
                                        YoYo.with(Techniques.Flash).duration(500).playOn(v);
                                    }
                                }
                            }
                        };

                        YoYo.with(Techniques.Flash)
                                .duration(1000)
                                .withListener(animationListener)
                                .playOn(v);
                        // The listener is called as the animation starts, not when it ends, with
                        // the live marked list and this column's min_value.
                        onCellClickListener.onNumClick(markedNumbers_l, min_value, NofMathces, pressedNum);

                    } else { //UNMARK

                        Integer pressedNum2Unmark = NofMathces;
                        TextView unMark_foundNumTV = currFoundNumTV;
                        String PRESSED_NUM = getPRESSED_NUM(DECK_ID);
                        StringBuilder elementsString_sb = new StringBuilder();

                        // Rebuilds the stored string without any occurrence of this number,
                        // rejoined with single spaces: unmarking 7 in "12 7 30" gives "12 30".
                        String[] el_l = (mPrefs.getString(PRESSED_NUM, "")).split(" ");
                        for (int i_l = 0; i_l < el_l.length; i_l++) {
                            if (!el_l[i_l].equals(pressedNum)) {
                                if (elementsString_sb.length() > 0) {
                                    elementsString_sb.append(" ");
                                }
                                elementsString_sb.append(el_l[i_l]);
                            }
                        }
                        boolean unique_PRESSED_NUM = mPrefs.getBoolean("UNIQUE_CALLER4DECK_EN" + DECK_ID, false);

                        String USED_BINGO_CARDS_CNT = "USED_BINGO_CARDS_CNT" + (unique_PRESSED_NUM ? DECK_ID : "");
                        int USED_BINGO_CARDS_CNT_value = (mPrefs.getInt(USED_BINGO_CARDS_CNT, 0));
                        // The counter is decremented only while positive, so it never goes below
                        // zero.
                        if (USED_BINGO_CARDS_CNT_value > 0) {
                            USED_BINGO_CARDS_CNT_value--;
                            editor.putInt(USED_BINGO_CARDS_CNT, USED_BINGO_CARDS_CNT_value);
                        }


                        editor.putString(PRESSED_NUM, elementsString_sb.toString());
                        editor.apply();

                        // The label hides as the flash begins, and the card turns gray when it
                        // ends.
                        Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator animation) {
                                unMark_foundNumTV.setVisibility(View.INVISIBLE);
                            }

                            public void onAnimationRepeat(Animator animation) {
                            }

                            public void onAnimationCancel(Animator animation) {
                            }

                            public void onAnimationEnd(Animator animation) {
                                ((CardView) v).setCardBackgroundColor(grayColor);
                            }
                        };

                        YoYo.with(Techniques.Flash)
                                .duration(1000)
                                .withListener(animationListener)
                                .playOn(v);

                        // The unmark callback receives the match count in the third argument; the
                        // number itself is the last argument.
                        onCellClickListener.onNumUnClick(markedNumbers_l, min_value, pressedNum2Unmark, pressedNum);
                    }

        }       );
        return viewHolder;
    }

    /**
     * Number n is read at index n-1 of PlayActivity.allNumbersInGame, so "12" reads index 11. A
     * null entry counts as 0, and non-numeric text makes parseInt throw.
     */
    Integer getNofMathces(String pressedNum) {
        Integer pressedNum2Mark = PlayActivity.allNumbersInGame[(Integer.parseInt(pressedNum)) - 1];

        return pressedNum2Mark == null ? 0 : pressedNum2Mark;
    }



    /**
     * Order matters: mPrefs and the range must be set before updateMarkedNumbers_l, which reads
     * both. Colors are resolved once here so binding and animation callbacks can reuse them.
     */
    public BingoNumbersAdapter(Context theContext, OnNumberCellClickListener theOnCardClickListener, int minValue, int maxValue) {
        context = theContext;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = mPrefs.edit();

        min_value = minValue;
        max_value = maxValue;
        onCellClickListener = theOnCardClickListener;
        Log.d(TAG, "BingoNumbersAdapter: min=" + minValue + " max=" + maxValue);

        darkGrayColor = ContextCompat.getColor(context, R.color.primary_surface_dark_gray);
        yellowMarkColor = ContextCompat.getColor(context, R.color.number_mark_yellow);
        yellowColor = ContextCompat.getColor(context, R.color.yellow);
        whiteColor = ContextCompat.getColor(context, android.R.color.white);
        grayColor = ContextCompat.getColor(context, R.color.dialog_gray);
        updateMarkedNumbers_l();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final TextView foundNumTV = holder.foundNumTV;

        // These two tags are what the click handler reads to find the cell's position and its
        // label view.
        holder.BingoCircleCV.setTag(position);
        holder.BingoCircleCV.setTag(R.id.foundNumTV, foundNumTV);
        String displayText = (String) bingoNumbers_l.get(position);
        holder.BingoCircleTV.setText(displayText);

        if ((boolean) markedNumbers_l.get(position) == true) {
            holder.BingoCircleTV.setTextColor(darkGrayColor);
            holder.BingoCircleCV.setCardBackgroundColor(yellowMarkColor);
            foundNumTV.setVisibility(View.VISIBLE);
            Integer NofMathces = getNofMathces((String) bingoNumbers_l.get(position));
            if (NofMathces != null) {
                foundNumTV.setText("x" + NofMathces);
            } else {
                foundNumTV.setText("");
            }

        } else {
            // Unmarked cells show a fixed symbol label when SHOW_GIFT_EN (default true) is on and
            // the number is flagged in status_distance1_l; otherwise the label is cleared and
            // hidden.
            if (mPrefs.getBoolean("SHOW_GIFT_EN",true) && isDistance1Mark((String) bingoNumbers_l.get(position))) {
                foundNumTV.setText("\uD83C\uDF81");
                foundNumTV.setVisibility(View.VISIBLE);
            } else {
                foundNumTV.setText("");
                foundNumTV.setVisibility(View.INVISIBLE);
            }
            holder.BingoCircleTV.setTextColor(whiteColor);
            holder.BingoCircleCV.setCardBackgroundColor(grayColor);

        }


    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are never reused across positions, so each cell
        // keeps its own holder and click listener.
        return position;
    }

    @Override
    public int getItemCount() {
        // Always 15 cells regardless of min_value and max_value; only the first 15 built entries
        // are shown.
        return 15;
    }

    static public class ViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.BingoCircleCV)
        CardView BingoCircleCV;
        @BindView(R.id.BingoCircleTV)
        TextView BingoCircleTV;

        @BindView(R.id.foundNumTV)
        TextView foundNumTV;
        private String TAG = "ViewHolder";


        public ViewHolder(View theView) {
            super(theView);
            ButterKnife.bind(this, theView);

        }


    }

    /**
     * Implemented by the host. It receives mark and unmark results and answers the device,
     * permission and network questions used for the layout choice and the over-limit toast.
     */
    public interface OnNumberCellClickListener {

        public void onNumClick(ArrayList markedNumbers2, int min_value, Integer NofMathces, String pressedNum);

        public void onNumUnClick(ArrayList markedNumbers2, int min_value, Integer pressedNum2Unmark, String pressedNum);

        public boolean isDeviceTablet();

        public boolean allowSimpleAction();

        public boolean haveNetworkConnection();
    }
}
