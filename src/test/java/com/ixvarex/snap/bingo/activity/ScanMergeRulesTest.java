package com.ixvarex.snap.bingo.activity;

import com.ixvarex.snap.bingo.ScanJobsTest;
import com.ixvarex.snap.bingo.model.BingoC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** How the play screen joins a scanned card with a deck card it is more than 60% like (mergeBingoCards). */
@RunWith(RobolectricTestRunner.class)
public class ScanMergeRulesTest {

    @Test
    public void cardsMoreThan60PercentAlikeMergeIntoOneWithCandidates() {
        PlayActivity play = new DeckCardFixture().play;
        List<String> unsure = new ArrayList<>(Arrays.asList(ScanJobsTest.CARD));
        unsure.set(5, "12X13");
        // 15 of 25 alike (60%): kept apart.
        List<String> sixty = new ArrayList<>(unsure);
        for (int i : new int[] {0, 1, 2, 3, 4, 6, 7, 8, 9, 10}) sixty.set(i, "1" + unsure.get(i));
        // 16 of 25 alike (64%), 13 in the unsure cell: merged into the first card.
        List<String> sixtyFour = new ArrayList<>(unsure);
        sixtyFour.set(5, "13");
        for (int i = 16; i < 24; i++) sixtyFour.set(i, "9" + unsure.get(i));

        play.bingoCardsStruct_l.clear();
        for (List<String> cells : Arrays.asList(unsure, sixty, sixtyFour)) {
            play.bingoCardsStruct_l.add(new BingoC(new ArrayList<>(cells), true));
        }
        play.mergeBingoCards();

        // Each differing cell holds the candidates of both, sorted and each once.
        List<String> merged = new ArrayList<>(unsure);
        for (int i = 16; i < 24; i++) merged.set(i, unsure.get(i) + "X9" + unsure.get(i));
        assertEquals(Arrays.asList(merged, sixty),
                Arrays.asList(play.bingoCardsStruct_l.get(0).getBingoCard_l(), play.bingoCardsStruct_l.get(1).getBingoCard_l()));
        assertEquals(2, play.bingoCardsStruct_l.size());
    }
}
