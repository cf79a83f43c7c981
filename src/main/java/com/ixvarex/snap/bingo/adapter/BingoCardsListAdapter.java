/*
 * Feeds a RecyclerView with one row per bingo card, and each row holds a nested grid built by a
 * separate cell adapter for that card's matrix. Card models and their matrices live in two
 * parallel lists kept in step by index. When the winners-only setting is on, adapter positions are
 * translated through winners_indexes into list indices before any lookup. Tapping a card flips it,
 * with a two-step scale animation, between its grid face and a title-editing face. Title edits are
 * written to the card model and passed to the host listener for storage, while colours and the
 * winners filter come from shared preferences keyed by the active deck id.
 */
package com.ixvarex.snap.bingo.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.ixvarex.snap.bingo.libs.SecureStorage;
import com.ixvarex.snap.bingo.model.BingoC;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BingoCardsListAdapter extends RecyclerView.Adapter<BingoCardsListAdapter.ViewHolder> implements BingoCardAdapter.OnBingoCellClickListener {
    /**
     * One drawable is shared by every row, and its colours are reset from BG_COLOR and BG_COLOR2
     * on each bind, so the colours given at construction do not last.
     */
    GradientDrawable backgroundGradient;
    /**
     * The matrix of card i sits at index i, paired with bingoCardsList; the add, update and delete
     * methods change both lists together to keep that pairing.
     */
    public List<String[][]> bingoCards_l = new ArrayList<>();
    public List<BingoC> bingoCardsList = new ArrayList<>();
    String TAG = "BingoCardsListAdapter";

    public boolean show_only_winners_en = false;
    /**
     * Maps an adapter position to an index in bingoCardsList and is consulted only while
     * show_only_winners_en is true, when getItemCount returns its size. Example: [1,4] shows list
     * cards 1 and 4 at positions 0 and 1.
     */
    public List<Integer> winners_indexes = new ArrayList<>();
    /**
     * Recomputed in onCreateViewHolder, then read by the bind and flip code to choose between
     * contrast text colours and white, and between the gradient and a fixed background.
     */
    public Boolean premiumEn = false;
    /**
     * Set to the tag of the last view that started a flip, which is the adapter position of the
     * tapped or deleted card.
     */
    public int lastScrolledCardID = 0;
    boolean premiumExample = false;
    Context context;
    String ACTIVE_DECK_ID;
    SharedPreferences mPrefs;
    /**
     * Held weakly so the adapter alone does not keep the host reachable; the two cell callbacks
     * near the end check get() for null before forwarding.
     */
    private final WeakReference<OnCardClickListener> onItemClickListener;
    private int BG_COLOR, BG_COLOR2, titleBGTxtColor;
    Integer tabNum;
    /**
     * Filled by setBingoCardRV with one nested cell adapter per card, stored under the card's uid.
     */
    public Map cardAdapterMap = new HashMap<Long, BingoCardAdapter>();

    /**
     * Both incoming lists are copied, so later changes to the caller's lists do not reach the
     * adapter. premiumCards turns on premium styling even when SecureStorage.retrieveIsPremium
     * reports false.
     */
    public BingoCardsListAdapter(Context context, OnCardClickListener onCardClickListener, List<String[][]> bingoCards_l, List<BingoC> bingoCardsList, Boolean premiumCards) {
        super();
        this.context = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        onItemClickListener = new WeakReference<>(onCardClickListener);
        createGradientDrawable();
        Log.d(TAG, "BingoCardsListAdapter: INIT _bingoCards_l=" + bingoCards_l.size());
        this.bingoCards_l.addAll(bingoCards_l);
        this.bingoCardsList.addAll(bingoCardsList);
        Log.d(TAG, "BingoCardsListAdapter: bingoCardsList= " + this.bingoCardsList.size() + " bingoCards_l=" + this.bingoCards_l.size());
        tabNum = tabNum;
        this.premiumExample = premiumCards;
        // Loads the deck id, colours and winners filter; these must be in place before the first
        // bind, because onBindViewHolder reads BG_COLOR, BG_COLOR2 and show_only_winners_en.
        readSharedPreferences();
    }

    /**
     * Stores the colour that BingoCardAdapter.getContrastColor picks against the given background,
     * with white as its second argument. Title text, the ID text and the edit icons use it only
     * when premiumEn is true.
     */
    public void updateTitleBGTxtColor(int bgColor) {
        titleBGTxtColor = BingoCardAdapter.getContrastColor(bgColor, Color.WHITE);
    }

    /**
     * Every key except ACTIVE_DECK_ID is suffixed with the deck id, so each deck keeps its own
     * colours and filter. BG_COLOR2 falls back to BG_COLOR, which gives a single-colour gradient
     * when only one colour was saved.
     */
    public void readSharedPreferences() {
        ACTIVE_DECK_ID = mPrefs.getString("ACTIVE_DECK_ID", "");
        BG_COLOR = mPrefs.getInt("BG_COLOR" + ACTIVE_DECK_ID, -14803426);
        BG_COLOR2 = mPrefs.getInt("BG_COLOR2" + ACTIVE_DECK_ID, BG_COLOR);
        show_only_winners_en = mPrefs.getBoolean("SHOW_ONLY_WINNERS_EN" + ACTIVE_DECK_ID, false);
    }

    private void createGradientDrawable() {
        backgroundGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{BG_COLOR, BG_COLOR2});
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_bingo_card, viewGroup, false);
        // Read again each time a holder is created; because the flag is adapter-wide, the newest
        // value also applies to every row bound afterwards.
        premiumEn = premiumExample || SecureStorage.retrieveIsPremium(context);

        ViewHolder vh = new ViewHolder(v);
        //Set Title matching color
        updateTitleBGTxtColor(BG_COLOR);
        // Passes the back face's ID text and a localized confirmation message to the host's copy
        // callback.
        vh.cardIdBackTV.setOnClickListener(v2 -> {
            String txtVal = ((TextView) v2).getText().toString();
            onItemClickListener.get().copyTicketID2Clipboard(txtVal, v2.getContext().getString(R.string.ticket_id_copyied));
        });
        vh.cardTitleET.setText("");
        // Tags hold the adapter position. In winners-only mode the position is mapped through
        // winners_indexes, so the host always receives an index into bingoCardsList, with cell
        // position 0.
        vh.editCardIB.setOnClickListener(v2 -> {
            Log.d(TAG, "onClick: editCardIB");
            Integer bingoCardId = (Integer) v2.getTag();
            if (show_only_winners_en) {
                onItemClickListener.get().onLongClickEditCell(winners_indexes.get(bingoCardId), 0);
            } else {
                onItemClickListener.get().onLongClickEditCell(bingoCardId, 0);
            }
        });
        // Looks up the card by its mapped list index and asks the host to delete it. It then flips
        // the row with updateDB_En false, so leaving the title face does not save the title.
        vh.delCardIB.setOnClickListener(v2 -> {
            Integer bingoCardId = (Integer) v2.getTag();
            if (show_only_winners_en) {
                BingoC bingoCard = bingoCardsList.get(winners_indexes.get(bingoCardId));
                onItemClickListener.get().deleteBingoCard(bingoCard, winners_indexes.get(bingoCardId));
            } else {
                BingoC bingoCard = bingoCardsList.get(bingoCardId);
                onItemClickListener.get().deleteBingoCard(bingoCard, bingoCardId);
            }
            doFlipAnimatio(vh, v2, false);
        });

        // Tapping the card body flips it; with updateDB_En true, leaving the title face stores the
        // edited title.
        vh.bingoCardCL.setOnClickListener(v2 -> {
            Log.d(TAG, "onClick: LLLIK");
            doFlipAnimatio(vh, v2, true);
        });

        return vh;
    }

    /**
     * Replaces both lists with copies and discards the previous cards, unlike updateBingo_l.
     * winners_indexes is left unchanged, so in winners-only mode it must still point into the new
     * list.
     */
    public void setBingoCards5x5List(List<String[][]> bingoCards_l, List<BingoC> bingoCardsList) {
        this.bingoCards_l = new ArrayList<>(bingoCards_l);
        this.bingoCardsList = new ArrayList<>(bingoCardsList);
    }

    /**
     * Runs the flip in two 200 ms halves. oa1 squeezes scaleX from 1 to 0, its end listener swaps
     * the visible face while the view is edge-on, and oa2 then grows it back to 1. The view's tag
     * supplies the adapter position that the end listener reads.
     */
    synchronized void doFlipAnimatio(ViewHolder vh, View v, boolean updateDB_En) {
        if (v.getTag() != null) {
            lastScrolledCardID = (int) v.getTag();
        }
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.setDuration(200);
        oa2.setDuration(200);
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                String cardTitle = null;
                if (bingoCardsList.size() == 0) return;
                int listSize = bingoCardsList.size();
                int position = (int) v.getTag();

                // Both the position and the mapped index are bounds-checked; if either is out of
                // range, cardTitle stays null and the ID text is not updated.
                if (show_only_winners_en) {
                    if (winners_indexes.size() > position && listSize > winners_indexes.get(position)) {
                        BingoC bCard = bingoCardsList.get(winners_indexes.get(position));
                        cardTitle = bCard.card_title;
                        vh.cardIdBackTV.setText(bCard.getEncodedPublicCardID());
                        vh.cardIdBackTV.setTextColor(premiumEn ? titleBGTxtColor : Color.WHITE);
                    }
                } else if (listSize > position) {
                    BingoC bCard = bingoCardsList.get(position);
                    cardTitle = bCard.card_title;
                    vh.cardIdBackTV.setText(bCard.getEncodedPublicCardID());
                    vh.cardIdBackTV.setTextColor(premiumEn ? titleBGTxtColor : Color.WHITE);
                }

                /****
                 *      TITLE SECTION        ****
                 **/


                vh.cardTitleET.setTextColor(premiumEn ? titleBGTxtColor : Color.WHITE);
                // A premium background whose contrast colour is black gets a grey hint, and every
                // other case uses white.
                vh.cardTitleTIL.setDefaultHintTextColor(ColorStateList.valueOf(premiumEn && titleBGTxtColor == Color.BLACK ? Color.parseColor("#444444") : Color.WHITE));
                vh.cardTitleTIL.setHintTextColor(ColorStateList.valueOf(premiumEn && titleBGTxtColor == Color.BLACK ? Color.parseColor("#444444") : Color.WHITE));
                vh.editCardIB.setColorFilter(premiumEn ? titleBGTxtColor : Color.WHITE);
                vh.delCardIB.setColorFilter(premiumEn ? titleBGTxtColor : Color.WHITE);
                vh.cancelCardIB.setColorFilter(premiumEn ? titleBGTxtColor : Color.WHITE);
                // With the grid face showing, the card switches to the title face; otherwise the
                // else branch returns to the grid face.
                if (vh.cardLL.getVisibility() == View.VISIBLE) {
                    Glide.with(context).load(R.drawable.ic_delete_black_24dp).into(vh.delCardIB);
                    Glide.with(context).load(R.drawable.ic_noun_cancel_1277520).into(vh.cancelCardIB);
                    Glide.with(context).load(R.drawable.ic_noun_edit_687044).into(vh.editCardIB);
                    // An empty or null stored title leaves the field's current text in place.
                    if (cardTitle != null && cardTitle.length() >= 1) {
                        vh.cardTitleET.setText(cardTitle);
                    }
                    vh.cardLL.setVisibility(View.GONE);
                    vh.cardTitleLL.setVisibility(View.VISIBLE);
                    // The title face takes the grid face's last measured size, so the card keeps
                    // its footprint after the swap.
                    vh.cardTitleLL.setMinimumHeight(vh.cardLL.getHeight());
                    vh.cardTitleLL.setMinimumWidth(vh.cardLL.getWidth());
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(vh.cardTitleET, InputMethodManager.SHOW_IMPLICIT);
                    // A holder carries at most one title watcher; the old one is removed before a
                    // new one is attached, so rebound rows do not collect extra watchers.
                    if (vh.titleWatcher != null) vh.cardTitleET.removeTextChangedListener(vh.titleWatcher);
                    vh.titleWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The tag is read on every edit, so the text goes to whichever card
                            // the row is bound to at that moment. Each keystroke updates the
                            // model, but storage is requested only on a flip.
                            int position = (int) v.getTag();
                            bingoCardsList.get(show_only_winners_en ? winners_indexes.get(position) : position).card_title = s.toString();
                        }
                    };
                    vh.cardTitleET.addTextChangedListener(vh.titleWatcher);
                    // The comparison uses the title read before the field was filled, and a
                    // database update is requested only when the text differs from it.
                    if (cardTitle == null) cardTitle = "";
                    if (updateDB_En && vh.cardTitleET.getEditableText() != null && !cardTitle.equals(vh.cardTitleET.getEditableText().toString())) {
                        String editableTextStr = vh.cardTitleET.getEditableText().toString();
                        if (show_only_winners_en) {
                            bingoCardsList.get(winners_indexes.get((int) v.getTag())).card_title = vh.cardTitleET.getEditableText().toString();
                            onItemClickListener.get().updateBingoCardInDB(bingoCardsList.get(winners_indexes.get((int) v.getTag())));
                        } else {
                            bingoCardsList.get((int) v.getTag()).card_title = vh.cardTitleET.getEditableText().toString();
                            onItemClickListener.get().updateBingoCardInDB(bingoCardsList.get((int) v.getTag()));
                        }
                        Log.d(TAG, "onAnimationEnd: updateBingoCardInDBAA !!");
                    }
                } else {
                    // Leaving the title face with updateDB_En true always writes the field's text
                    // into the card and requests storage, whether or not the text changed.
                    if (updateDB_En && vh.cardTitleET.getEditableText() != null) {
                        if (show_only_winners_en) {
                            Log.d(TAG, "onAnimationEnd: updateBingoCardInDBAA2 !! card_title=" + bingoCardsList.get((int) v.getTag()).card_title + " getEditableText=" + vh.cardTitleET.getEditableText().toString());
                            bingoCardsList.get(winners_indexes.get((int) v.getTag())).card_title = vh.cardTitleET.getEditableText().toString();
                            onItemClickListener.get().updateBingoCardInDB(bingoCardsList.get(winners_indexes.get((int) v.getTag())));
                        } else {
                            Log.d(TAG, "onAnimationEnd: updateBingoCardInDBAA2 !! card_title=" + bingoCardsList.get((int) v.getTag()).card_title + " getEditableText=" + vh.cardTitleET.getEditableText().toString());
                            bingoCardsList.get((int) v.getTag()).card_title = vh.cardTitleET.getEditableText().toString();
                            onItemClickListener.get().updateBingoCardInDB(bingoCardsList.get((int) v.getTag()));
                        }
                    }
                    vh.cardLL.setVisibility(View.VISIBLE);
                    vh.cardTitleLL.setVisibility(View.GONE);
                }
                // The second half starts only after the faces are swapped, so the new face is the
                // one that scales back in.
                oa2.start();
            }
        });
        oa1.start();
    }

    /**
     * Builds the nested cell grid for one card. The cell adapter receives the card's matrix and
     * list index, and it reports cell events back through this adapter. The column count comes
     * from the first card's matrix width, so a width of 5 gives a 5-column grid for every card.
     */
    void setBingoCardRV(RecyclerView bingoCardRV, int bingoCardPosition, boolean premiumEn) {
        // With no matrices loaded there is nothing to draw, and the row's grid is left as it was.
        if (bingoCards_l == null || bingoCards_l.isEmpty()) {
            Log.d(TAG, "RETURN setBingoCardRV position" + bingoCardPosition);
            return;
        }
        if (cardAdapterMap.get(bingoCardsList.get(bingoCardPosition)) != null) {
            return;
        }
        BingoCardAdapter bingoCardAdapter = new BingoCardAdapter(false, context, this, bingoCards_l.get(bingoCardPosition), bingoCardPosition, premiumEn, mPrefs);
        cardAdapterMap.put(bingoCardsList.get(bingoCardPosition).uid, bingoCardAdapter);

        bingoCardRV.setAdapter(bingoCardAdapter);
        bingoCardRV.setVisibility(View.VISIBLE);
        // Forces left-to-right order so cells keep their matrix positions under right-to-left
        // locales.
        bingoCardRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // The grid's size does not follow content changes, and it does not scroll on its own
        // inside the outer list.
        bingoCardRV.setHasFixedSize(true);
        bingoCardRV.setNestedScrollingEnabled(false);

        int bingoMatrixWidth = bingoCardsList.get(0).getBingoMatrixWidth();
        bingoCardRV.setLayoutManager(new GridLayoutManager(context, bingoMatrixWidth));
        bingoCardRV.setItemAnimator(new DefaultItemAnimator());// (Optional) Set the item animator to DefaultAnimator
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {
        // With no cards loaded, the row keeps whatever it showed before.
        if (bingoCardsList.isEmpty()) {
            return;
        }
        // These position tags are what every click handler and the flip code read back to find the
        // card.
        vh.bingoCardCL.setTag(position);
        vh.bingoCardRV.setTag(position);
        vh.delCardIB.setTag(position);
        vh.editCardIB.setTag(position);
        // Non-premium rows compute contrast against the same fixed default colour used for
        // non-premium backgrounds.
        updateTitleBGTxtColor(premiumEn ? BG_COLOR : -14803426);
        backgroundGradient.setColors(new int[]{BG_COLOR, BG_COLOR2});

        // GradientDrawable.getColors exists only from API 24, so older devices skip the comparison
        // and set the colours directly.
        if (Build.VERSION.SDK_INT >= 24) {
            if (bingoCardsList.size() > 0) {
                if (Objects.requireNonNull(backgroundGradient.getColors())[0] != bingoCardsList.get(0).bgColor || backgroundGradient.getColors()[1] != bingoCardsList.get(0).bgColor_2) {
                    backgroundGradient.setColors(new int[]{BG_COLOR, BG_COLOR2});
                }
            }
        } else {
            backgroundGradient.setColors(new int[]{BG_COLOR, BG_COLOR2});
        }

        if (show_only_winners_en) {
            if (bingoCardsList.size() == 0) return;
            // Every lookup below uses this mapped list index. The default title number is that
            // index plus one, so list card 4 is titled 5 even when it is shown first.
            Integer bingoCardPosition = winners_indexes.get(position);
            // Shows marked daubs over the cell total, which is 25 for 75-ball cards and 27
            // otherwise, giving text such as "12/25".
            vh.cardIdTV.setText(bingoCardsList.get(bingoCardPosition).getMarketDaub(PlayActivity.status_l) + "/" + (bingoCardsList.get(bingoCardPosition).numOfBalls == BingoC.BingoBalls.BALLS_75 ? 25 : 27));
            setBingoCardRV(vh.bingoCardRV, bingoCardPosition, premiumEn);
            if (bingoCardsList.get(bingoCardPosition).card_title == null) {
                vh.bingoCardTitleTV.setText((bingoCardsList.get(bingoCardPosition).numOfBalls == BingoC.BingoBalls.BALLS_75 ? context.getString(R.string.BINGO_CARD) : context.getString(R.string.BINGO_TICKET)) + " " + (bingoCardPosition + 1));
                if (premiumEn) vh.bingoCardTitleTV.setTextColor(titleBGTxtColor);
                else vh.bingoCardTitleTV.setTextColor(Color.WHITE);

            } else if (bingoCardPosition < bingoCardsList.size()) {
                vh.bingoCardTitleTV.setText(bingoCardsList.get(bingoCardPosition).card_title);
                if (premiumEn) vh.bingoCardTitleTV.setTextColor(titleBGTxtColor);
                else vh.bingoCardTitleTV.setTextColor(Color.WHITE);
            }
            //TOP WINNER COLORING
            String luckyDaubsIndex = mPrefs.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + ACTIVE_DECK_ID, "");
            // The stored value is a space-separated list of list indices, each parsed with
            // Integer.valueOf. If any entry equals this card's index, the title gets a clover
            // prefix; for example, "2 7" marks cards 2 and 7.
            if (!luckyDaubsIndex.equals("")) {
                String[] luckyDaubsIndex_split = luckyDaubsIndex.split(" ");
                for (int i = 0; i < luckyDaubsIndex_split.length; i++) {
                    if (Integer.valueOf(luckyDaubsIndex_split[i]).equals(bingoCardPosition)) {
                        vh.bingoCardTitleTV.setText("🍀 " + vh.bingoCardTitleTV.getText());
                    }
                }
            }
            //PREMIUM_CARD color highlighting
            if (bingoCardsList.get(bingoCardPosition).premium_card != null && bingoCardsList.get(bingoCardPosition).premium_card == true) {
                vh.bingoCardCV.setBackgroundColor(ContextCompat.getColor(context, R.color.cloud_dailog_orchid_light));
            } else {
                if (premiumEn) vh.bingoCardCV.setBackground(backgroundGradient);
                else vh.bingoCardCV.setBackgroundColor(-14803426);
            }


        } else {
            // Without the filter, the adapter position and the list index are the same.
            setBingoCardRV(vh.bingoCardRV, position, premiumEn);

            int positionMinusIndex = position;
            if (bingoCardsList.size() != 0) {
                vh.cardIdTV.setText(bingoCardsList.get(position).getMarketDaub(PlayActivity.status_l) + "/" + (bingoCardsList.get(positionMinusIndex).numOfBalls == BingoC.BingoBalls.BALLS_75 ? 25 : 27));

                if (bingoCardsList.get(position).card_title == null) {
                    vh.bingoCardTitleTV.setText((bingoCardsList.get(position).numOfBalls == BingoC.BingoBalls.BALLS_75 ? context.getString(R.string.BINGO_CARD) : context.getString(R.string.BINGO_TICKET)) + " " + (position + 1));
                    if (premiumEn) vh.bingoCardTitleTV.setTextColor(titleBGTxtColor);
                    else vh.bingoCardTitleTV.setTextColor(Color.WHITE);
                } else {
                    vh.bingoCardTitleTV.setText(bingoCardsList.get(position).card_title);
                    if (premiumEn) vh.bingoCardTitleTV.setTextColor(titleBGTxtColor);
                    else vh.bingoCardTitleTV.setTextColor(Color.WHITE);
                }
                if (bingoCardsList.get(position).premium_card != null && bingoCardsList.get(position).premium_card == true) {
                    vh.bingoCardCV.setBackgroundColor(ContextCompat.getColor(context, R.color.cloud_dailog_orchid_light));
                } else {
                    if (premiumEn) vh.bingoCardCV.setBackground(backgroundGradient);
                    else vh.bingoCardCV.setBackgroundColor(-14803426);
                }


            } else {
                vh.bingoCardTitleTV.setText("");
                vh.cardIdTV.setText("");
            }
        }

        // Fills the title-face field whenever the card has a stored title, using the mapped index
        // in winners-only mode.
        int titleIndex = show_only_winners_en ? winners_indexes.get(position) : position;
        if (bingoCardsList.get(titleIndex).card_title != null) {
            vh.cardTitleET.setText(bingoCardsList.get(titleIndex).card_title);
        }
    }

    /**
     * Appends the card and its matrix at the same index, keeping the lists paired; the
     * RecyclerView is not notified here.
     */
    public void addDataSet(BingoC card) {
        bingoCards_l.add(card.getBingoMatrixArrCard());
        this.bingoCardsList.add(card);
    }

    /**
     * Clearing before reassigning also empties the old list objects for anyone still holding them
     * through the public fields.
     */
    public void clearBingoCard_l() {
        bingoCards_l.clear();
        bingoCardsList.clear();
        bingoCards_l = new ArrayList<>();
        bingoCardsList = new ArrayList<>();
    }

    /**
     * cardPosition is an index into bingoCardsList, not an adapter position, and both lists
     * receive the new matrix.
     */
    public void updateDataSet(Integer cardPosition, String[][] bingoMatrix) {
        bingoCards_l.set(cardPosition, bingoMatrix);
        bingoCardsList.get(cardPosition).setBingoMatrixArrCard(bingoMatrix);
    }

    /**
     * Returns a new list in display order: the mapped winners in winners-only mode, otherwise
     * every card.
     */
    public List getCardsInAdapter() {
        List<BingoC> bingoCardsInAdapter = new ArrayList<>();
        if (show_only_winners_en) {
            for (int i = 0; i < winners_indexes.size(); i++)
                bingoCardsInAdapter.add(bingoCardsList.get(winners_indexes.get(i)));
        } else {
            bingoCardsInAdapter.addAll(bingoCardsList);
        }
        return bingoCardsInAdapter;
    }

    /**
     * Appends rather than replaces. A matrix is taken from each card first, then both lists grow
     * by the same count so their indices stay paired. Null lists are recreated before use.
     */
    public void updateBingo_l(List<BingoC> tempBingoCard_l) {
        if (bingoCards_l == null) bingoCards_l = new ArrayList<>();
        if (bingoCardsList == null) bingoCardsList = new ArrayList<>();
        int bingoCardsListSize = tempBingoCard_l.size();
        List<String[][]> tempCard5x5_l = new ArrayList<>(bingoCardsListSize);
        for (int i = 0; i < tempBingoCard_l.size(); i++) {
            String[][] playingCard = tempBingoCard_l.get(i).getBingoMatrixArrCard();
            tempCard5x5_l.add(playingCard);
        }
        bingoCardsList.addAll(tempBingoCard_l);
        bingoCards_l.addAll(tempCard5x5_l);
        Log.d(TAG, "updateBingo_l: " + bingoCards_l.size());
    }

    /**
     * Returns the card's former list index, or -1 if the card is not present, in which case
     * nothing changes.
     */
    public int deleteBingoCardIndex(BingoC bingoCard) {
        Integer pos = bingoCardsList.indexOf(bingoCard);
        //If more than 1 card then remove the particular card 5x5 matrix
        if (pos != -1) {
            // With one matrix left, both lists are cleared outright.
            if (bingoCards_l.size() == 1) {
                bingoCards_l.clear();
                bingoCardsList.clear();
            } else {
                bingoCards_l.remove(bingoCard.getBingoMatrixArrCard());
                bingoCardsList.remove(bingoCard);
            }
            // indexOf returns an int, so remove drops the entry at that position rather than by
            // value. Later indices then shift down by one; for example, winners [1,4,6] with index
            // 4 deleted become [1,6], then [1,5].
            if (winners_indexes.indexOf(pos) != -1) {
                winners_indexes.remove(winners_indexes.indexOf(pos));
            }
            for (int i = 0; i < winners_indexes.size(); i++) {
                if (winners_indexes.get(i) > pos) winners_indexes.set(i, winners_indexes.get(i) - 1);
            }
        }
        return pos;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are card uids, looked up through the winners mapping when the filter is on.
        return show_only_winners_en ? bingoCardsList.get(winners_indexes.get(position)).uid : bingoCardsList.get(position).uid;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The row count is the winners list size in winners-only mode, otherwise the number of
        // matrices.
        return show_only_winners_en ? winners_indexes.size() : bingoCards_l.size();
    }

    /**
     * Forwards a cell tap from a nested grid to the host, and drops it if the host is no longer
     * reachable.
     */
    @Override
    public void oncCellClick(Integer cardId, Integer place_pos) {
        OnCardClickListener listener = onItemClickListener.get();
        if (listener != null) {
            listener.oncCellClick(cardId, place_pos);
        }
    }

    /**
     * A cell edit from a nested grid reaches the host as onLongClickEditCell.
     */
    @Override
    public void onEditCellValue(Integer cardId, Integer place_pos) {
        OnCardClickListener listener = onItemClickListener.get();
        if (listener != null) {
            listener.onLongClickEditCell(cardId, place_pos);
        }
    }

    /**
     * Callbacks the host implements; the card indices passed to them are indices into
     * bingoCardsList, already mapped in winners-only mode.
     */
    public interface OnCardClickListener {
        void oncCellClick(Integer cardId, Integer place_pos);

        void onLongClickEditCell(Integer cardId, Integer place_pos);

        void updateBingoCardInDB(BingoC bingoCard);

        void deleteBingoCard(BingoC bingoCard, Integer place_pos);

        void copyTicketID2Clipboard(String txtVal, String msg);
    }

    // Provide a reference to the type of views you're using
    static public class ViewHolder extends RecyclerView.ViewHolder {
        private final String TAG = "ViewHolder";
        //Butterknife

        @BindView(R.id.cardTitleET)
        TextInputEditText cardTitleET;
        @BindView(R.id.cardTitleTIL)
        TextInputLayout cardTitleTIL;
        @BindView(R.id.cardTitleLL)
        LinearLayout cardTitleLL;
        @BindView(R.id.cardLL)
        ConstraintLayout cardLL;
        @BindView(R.id.bingoCardCL)
        ConstraintLayout bingoCardCL;
        @BindView(R.id.bingoCardRV)
        RecyclerView bingoCardRV;
        @BindView(R.id.bingoCardTitleTV)
        TextView bingoCardTitleTV;
        @BindView(R.id.cardIdBackTV)
        TextView cardIdBackTV;
        @BindView(R.id.cardIdTV)
        TextView cardIdTV;
        @BindView(R.id.delCardIB)
        ImageButton delCardIB;
        @BindView(R.id.cancelCardIB)
        ImageButton cancelCardIB;
        @BindView(R.id.editCardIB)
        ImageButton editCardIB;
        @BindView(R.id.bingoCardCV)
        CardView bingoCardCV;
        /**
         * The watcher currently attached to cardTitleET, kept so the flip code can remove it
         * before attaching a replacement.
         */
        TextWatcher titleWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
