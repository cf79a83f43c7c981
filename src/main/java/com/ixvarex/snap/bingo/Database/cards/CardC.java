/*
 * Room entity for one bingo card row. It holds the card's numbers as the cells string, together
 * with deck membership, play counters and display colours. getGameType derives the ball count from
 * the number of space-separated cells. getCloudBingoC packs a list of such rows into one
 * CloudDeckC and compresses the joined card data when that makes it shorter.
 */
package com.ixvarex.snap.bingo.Database.cards;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.model.CloudDeckC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "bingo_table")
public class CardC {
    /**
     * Stays 0 on new objects so that Room assigns the next id on insert. Updates and deletes find
     * the row by this value.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int uid;

    @ColumnInfo(name = "cells")
    public String cells;

    @ColumnInfo(name = "game_id")
    public String game_id;

    /**
     * Stored in the is_active INTEGER column as 0 or 1.
     */
    @ColumnInfo(name = "is_active")
    public boolean isActive;

    @ColumnInfo(name = "user_id")
    public String user_id;

    /**
     * Boxed fields such as this one map to nullable columns, while primitive int fields are NOT
     * NULL in the table.
     */
    @ColumnInfo(name = "wins")
    public Integer wins;

    @ColumnInfo(name = "games_cnt")
    public Integer games_cnt;

    @ColumnInfo(name = "deck_id")
    public String deck_id;

    @ColumnInfo(name = "deck_title")
    public String deck_title;

    @ColumnInfo(name = "card_title")
    public String card_title;

    @ColumnInfo(name = "premium_card")
    public Boolean premium_card;

    @ColumnInfo(name = "bgColor")
    public int bgColor;

    @ColumnInfo(name = "markColor")
    public int markColor;

    @ColumnInfo(name = "unMarkColor")
    public int unMarkColor;

    @ColumnInfo(name = "bgImage")
    public int bgImage;


    @ColumnInfo(name = "freeIcon")
    public String freeIcon;

    @ColumnInfo(name = "nofMarks")
    public int nofMarks;

    @ColumnInfo(name = "bgColor_2")
    public int bgColor_2;

    public void setDeck_title(String deck_title) {
        this.deck_title = deck_title;
    }

    /**
     * nofMarks arrives boxed and is unboxed into an int field, so passing null throws
     * NullPointerException. uid is not set here.
     */
    public CardC(String cells, String game_id, boolean isActive,
                 String user_id, Integer wins, Integer games_cnt,
                 String deck_id, String deck_title, String card_title,
                 Boolean premium_card, int bgColor, int markColor,
                 int unMarkColor, int bgImage, String freeIcon,
                 Integer nofMarks,
                 int bgColor_2) {
        this.cells = cells;
        this.game_id = game_id;
        this.isActive = isActive;
        this.user_id = user_id;
        this.wins = wins;
        this.games_cnt = games_cnt;
        this.deck_id = deck_id;
        this.deck_title = deck_title;
        this.card_title = card_title;
        this.premium_card = premium_card;
        this.bgColor = bgColor;
        this.markColor = markColor;
        this.unMarkColor = unMarkColor;
        this.bgImage = bgImage;
        this.freeIcon = freeIcon;
        this.nofMarks = nofMarks;
        this.bgColor_2 = bgColor_2;

    }
    public void setCardTitle(String card_title) {
        this.card_title = card_title;
    }

    public void setDeck_id(String deck_id) {
        this.deck_id = deck_id;
    }

    public String getCells() {
        return this.cells;
    }

    /**
     * cells must not be null. After splitting on single spaces, 25 items select BALLS_75 and 27
     * select BALLS_90. Any other count, such as 24 or 26, falls back to BALLS_75.
     */
    public BingoC.BingoBalls getGameType() {
        String[] items = cells.split(" ");
        if (items.length == 25) {
            return BingoC.BingoBalls.BALLS_75;
        } else if (items.length == 27) {
            return BingoC.BingoBalls.BALLS_90;
        } else {
            return BingoC.BingoBalls.BALLS_75;
        }
    }

    /**
     * Colours and titles come from this card, not from the list. The list supplies only the card
     * data and the count.
     */
    public  CloudDeckC getCloudBingoC(List bingoCards) {
        CloudDeckC cloudBingo = new CloudDeckC();
        cloudBingo.nof_cards = bingoCards.size();
        List BingoCards = new ArrayList();
        String bCards = "";
        for (int i = 0; i < bingoCards.size(); i++) {
            BingoC mBingoCard = new BingoC((CardC) bingoCards.get(i));
            BingoCards.add(mBingoCard);
        }

        for (int i = 0; i < BingoCards.size(); i++) {
            // Overwritten on every pass, so the deck takes the ball count of the last card, and
            // any other type gives 0. An empty list leaves the field at CloudDeckC's initial
            // value.
            cloudBingo.numOfBalls= ((BingoC)BingoCards.get(i)).numOfBalls==BingoC.BingoBalls.BALLS_75?75: ((BingoC)BingoCards.get(i)).numOfBalls== BingoC.BingoBalls.BALLS_90?90:0;
            bCards += ((BingoC) BingoCards.get(i)).getBingoCardInt_l_compressed();
        }
        try {
            String compressedCards = PlayActivity.zipCompress(bCards);
            // Keeps the compressed text only when it is shorter. For example, 400 characters that
            // zip to 250 set compressEn true, while 40 that grow to 60 stay raw with compressEn
            // false.
            if (compressedCards.length() < bCards.length()) {
                cloudBingo.compressEn = true;
                cloudBingo.cards = compressedCards;

            } else {
                cloudBingo.cards = bCards;
                cloudBingo.compressEn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while compressing makes the whole result null rather than an
            // uncompressed deck.
            return null;
        }

        cloudBingo.version = 1;
        cloudBingo.bgColor = this.bgColor;
        cloudBingo.bgColor_2 = this.bgColor_2;
        cloudBingo.link2BgImage = "";
        cloudBingo.deck_title = this.deck_title;
        cloudBingo.card_title = this.card_title;
        cloudBingo.markColor = this.markColor;
        cloudBingo.unMarkColor = this.unMarkColor;

        return cloudBingo;
    }
    @NonNull
    @Override
    public String toString() {
        return "CardC{" +
                "uid=" + uid +
                ", cells='" + cells + '\'' +
                ", game_id='" + game_id + '\'' +
                ", isActive=" + isActive +
                ", user_id='" + user_id + '\'' +
                ", wins=" + wins +
                ", games_cnt=" + games_cnt +
                ", deck_id='" + deck_id + '\'' +
                ", deck_title='" + deck_title + '\'' +
                ", card_title='" + card_title + '\'' +
                ", premium_card=" + premium_card +
                ", bgColor=" + bgColor +
                ", bgColor2=" + bgColor_2 +
                ", markColor=" + markColor +
                ", unMarkColor=" + unMarkColor +
                ", bgImage=" + bgImage +
                ", freeIcon='" + freeIcon + '\'' +
                ", nofMarks=" + nofMarks +
                '}';
    }
};
