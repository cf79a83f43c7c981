package com.ixvarex.snap.bingo.activity;

import com.ixvarex.snap.bingo.DetectorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The scan screen of 90-ball games, which PlayActivity opens with no extras: DetectorActivity's
 * camera, card detector and text recognition, reading one 90-ball ticket instead of 75-ball cards.
 * The numbers of the recognized lines are taken in reading order; fifteen in a row that make three
 * rows of five, each row rising through the nine columns (1-9, 10-19, ..., 80-90), are a ticket.
 * Once the same ticket is read a second time, it goes back as one card through onFoundBingoCard
 * (NofCARDS 1 and BingoCard0): 27 cells row by row, the blank ones "FREE".
 */
public class CardDetectorActivity extends DetectorActivity {
    private static final int NUMBERS_ON_TICKET = 15;
    private static final int NUMBERS_IN_ROW = 5;
    private static final int COLUMNS = 9;

    // The last numbers read, oldest first; anything that is not a number 1..90 starts them over.
    private final LinkedList<Integer> numbers = new LinkedList<>();
    private ArrayList<String> lastTicket;

    @Override
    public boolean getCardsFromBlockText(String lineText) {
        if (isFinishing()) {
            return false;
        }
        for (String token : lineText.replaceAll("[oO]", "0").split("\\D+")) {
            if (token.isEmpty()) {
                continue;
            }
            if (token.length() > 2 || Integer.parseInt(token) < 1 || Integer.parseInt(token) > 90) {
                numbers.clear();
                continue;
            }
            numbers.add(Integer.parseInt(token));
            if (numbers.size() > NUMBERS_ON_TICKET) {
                numbers.removeFirst();
            }
            ArrayList<String> ticket = toTicket(numbers);
            if (ticket == null) {
                continue;
            }
            numbers.clear();
            if (ticket.equals(lastTicket)) {
                ArrayList<ArrayList<String>> cards = new ArrayList<>();
                cards.add(ticket);
                onFoundBingoCard(cards);
                return true;
            }
            lastTicket = ticket;
        }
        return false;
    }

    /** The 27 cells of the ticket the fifteen numbers make, or null when they make none. */
    private static ArrayList<String> toTicket(List<Integer> numbers) {
        if (numbers.size() != NUMBERS_ON_TICKET) {
            return null;
        }
        ArrayList<String> cells = new ArrayList<>(Collections.nCopies(3 * COLUMNS, "FREE"));
        int lastColumn = -1;
        for (int i = 0; i < NUMBERS_ON_TICKET; i++) {
            // 90 shares the last column with 80..89.
            int column = Math.min(numbers.get(i) / 10, COLUMNS - 1);
            if (i % NUMBERS_IN_ROW != 0 && column <= lastColumn) {
                return null;
            }
            cells.set(i / NUMBERS_IN_ROW * COLUMNS + column, String.valueOf(numbers.get(i)));
            lastColumn = column;
        }
        return cells;
    }
}
