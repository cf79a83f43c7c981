/*
 * Builds the built-in catalogue of bingo win patterns as PatternC records and passes them to a
 * PatternViewModel for insertion. Each entry pairs a display name, read from string resources
 * through a captured Context, with a space-separated list of cell indices. get90BallsPatterns
 * makes seven entries on a 27-cell grid of three rows of nine. preLoad starts from those seven and
 * adds a long run of entries on a 25-cell five-by-five grid. It then inserts each entry one at a
 * time and writes what each insert returns into that entry's uid, while insertDBWith90BallsPAttern
 * sends only the seven 27-cell entries in one list call.
 */
package com.ixvarex.snap.bingo.Database;

import android.content.Context;
import android.util.Log;

import com.ixvarex.snap.bingo.R;

import java.util.ArrayList;

/**
 * Keeps no pattern objects between calls: every builder call creates fresh PatternC instances, so
 * two calls never hand back shared objects.
 */
public class PatternLibC {
    /**
     * Receives every insert. The constructor also reads the context from it, so a null argument
     * fails in the constructor before any pattern is built.
     */
    PatternViewModel mPatternViewModel;
    /**
     * Starts null and is set in the constructor. Every getString call in the builders goes through
     * it, so entry names come out in the language of that context's configuration at the moment a
     * builder runs.
     */
    Context context=null;
    /**
     * Only stores the view model and captures the context. Nothing is built or inserted until one
     * of the public methods is called.
     */
    public PatternLibC(PatternViewModel pV) {
        mPatternViewModel=pV;
        // The context comes from the application object the view model returns, not from any
        // screen, and the builders call getString on it once per entry.
        context=mPatternViewModel.getApplication().getBaseContext();

    }
    /**
     * Bulk path for the seven 27-cell entries only. It passes the whole list to the list-taking
     * insert overload in a single call and, unlike preLoad, writes nothing back into the entries.
     */
    public void insertDBWith90BallsPAttern() {
        // The log message calls get90BallsPatterns by itself, so each call of this method builds
        // the list twice: seven objects just for the count, which is 7, and seven more for the
        // insert.
        Log.d("Constraints", "updateDBWith90BallsPAttern: "+get90BallsPatterns().size());
        // The list sent here is a new one, distinct from the list used for the log line above.
        mPatternViewModel.insert(get90BallsPatterns());
    }
    /**
     * Returns a raw ArrayList, so callers must cast elements to PatternC, as preLoad's insert loop
     * does. Cells are read as three rows of nine: 0–8 is the first row, 9–17 the second and 18–26
     * the third. Every entry here passes true for its first and last boolean arguments, where the
     * five-by-five entries in preLoad pass false for both.
     */
    public ArrayList get90BallsPatterns(){
        // The variable is a raw ArrayList, so add accepts any object; the element type is only
        // checked at run time, by the casts in preLoad.
        ArrayList patterns=new ArrayList<PatternC>();
        // Any one line is stored as three entries, one per row, all under the same resource name,
        // so the name alone does not single out one entry.
        patterns.add(new PatternC(context.getString(R.string.any_1_line),"Cover all the number in any single row","","0 1 2 3 4 5 6 7 8",true,false,"",false,true));
        patterns.add(new PatternC(context.getString(R.string.any_1_line),"Cover all the number in any single row","","9 10 11 12 13 14 15 16 17",true,false,"",false,true));
        patterns.add(new PatternC(context.getString(R.string.any_1_line),"Cover all the number in any single row","","18 19 20 21 22 23 24 25 26",true,false,"",false,true));
        // Any two lines: the three entries are the three pairs of rows, first with second, first
        // with third, then second with third, each written as eighteen indices in row order.
        patterns.add(new PatternC(context.getString(R.string.any_2_lines),"Cover all the number any 2 rows","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17",true,false,"",false,true));
        patterns.add(new PatternC(context.getString(R.string.any_2_lines),"Cover all the number any 2 rows","","0 1 2 3 4 5 6 7 8 18 19 20 21 22 23 24 25 26",true,false,"",false,true));
        patterns.add(new PatternC(context.getString(R.string.any_2_lines),"Cover all the number any 2 rows","","9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26",true,false,"",false,true));
        // Full house lists every cell from 0 to 26, which is the union of the three single-row
        // entries above.
        patterns.add(new PatternC(context.getString(R.string.full_house),"Cover all 15 numbers on a ticket","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26",true,false,"",false,true));
        // Seven entries in this order: three single rows, three row pairs, then the full grid.
        return patterns;
    }
    /**
     * Builds the full catalogue and inserts it. In the five-by-five strings, an index maps to row
     * index / 5 and column index % 5, so 0 is top-left, 4 top-right, 12 the centre and 24
     * bottom-right. Every call inserts every entry again, the seven 27-cell ones included, and
     * returns the same list with each uid filled in.
     */
    public ArrayList preLoad(){
        ArrayList patterns=new ArrayList<PatternC>();
        // The 27-cell entries go first, so they sit at positions 0–6 of the returned list and are
        // the first ones the loop at the end inserts.
        patterns.addAll(get90BallsPatterns());
        // Each Crazy L is a full edge row plus a full edge column meeting at a corner. This one is
        // the top row 0–4 with the right column 4 9 14 19 24; they share cell 4, so it has nine
        // cells, not ten. The other three use the right column with the bottom row, then the left
        // column with the top row, then the left column with the bottom row.
        patterns.add(new PatternC(context.getString(R.string.Crazy_L),"","","0 1 2 3 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_L),"","","4 9 14 19 24 23 22 21 20",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_L),"","","0 5 10 15 20 1 2 3 4",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_L),"","","0 5 10 15 20 21 22 23 24",false,false,"",false,false));
        // Middle row 10–14 and middle column 2 7 12 17 22. Centre 12 is written once, giving nine
        // cells.
        patterns.add(new PatternC(context.getString(R.string.Cross),"","","10 11 12 13 14 2 7 17 22",false,false,"",false,false));
        // Top row plus the middle column below it, 7 12 17 22.
        patterns.add(new PatternC(context.getString(R.string.LetterT),"","","0 1 2 3 4 7 12 17 22",false,false,"",false,false));
        // The eight cells ringing the centre, listed clockwise from 6; 12 itself is not included.
        patterns.add(new PatternC(context.getString(R.string.Small_frame_all_calls),"","","6 7 8 13 18 17 16 11",false,false,"",false,false));
        // A 3x3 corner block plus two diagonal cells leading to the opposite corner. Here the
        // bottom-right block 12–14, 17–19, 22–24 takes 6 and 0 on the main diagonal. The next
        // three use the bottom-left block with 8 and 4, the top-left block with 18 and 24, and the
        // top-right block with 16 and 20.
        patterns.add(new PatternC(context.getString(R.string.Crazy_giant_kite),"","","12 13 14 17 18 19 22 23 24 0 6",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_giant_kite),"","","10 11 12 15 16 17 20 21 22 4 8",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_giant_kite),"","","0 1 2 5 6 7 10 11 12 18 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_giant_kite),"","","2 3 4 7 8 9 12 13 14 16 20",false,false,"",false,false));
        // Four 4x4 squares, in the order top-left, top-right, bottom-left, bottom-right. Each
        // leaves out one edge row and one edge column; this first one drops row 20–24 and column 4
        // 9 14 19 24, for 16 cells.
        patterns.add(new PatternC(context.getString(R.string.Crazy4x4),"","","0 1 2 3 5 6 7 8 10 11 12 13 15 16 17 18",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy4x4),"","","1 2 3 4 6 7 8 9 11 12 13 14 16 17 18 19",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy4x4),"","","5 6 7 8 10 11 12 13 15 16 17 18 20 21 22 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy4x4),"","","6 7 8 9 11 12 13 14 16 17 18 19 21 22 23 24",false,false,"",false,false));
        // Down the left column to 10, diagonally in to 16 and 22, then back up through 18 to the
        // right column 14 9 4, nine cells.
        patterns.add(new PatternC(context.getString(R.string.LetterV),"","","0 5 10 16 22 18 14 9 4",false,false,"",false,false));
        // Three cells at each corner: the corner and its two edge neighbours, such as 5 0 1 at
        // top-left, for twelve in all. The same cell list is added again further down under the
        // _4_Brackets_All_Call name.
        patterns.add(new PatternC(context.getString(R.string.four_brackets),"","","5 0 1 3 4 9 19 24 23 21 20 15",false,false,"",false,false));
        // The next 56 entries are every choice of three lines from the eight full lines that avoid
        // centre 12: rows 0–4, 5–9, 15–19, 20–24 and columns 0, 1, 3, 4 (column 0 is 0 5 10 15
        // 20). Eight lines taken three at a time gives 8·7·6/6 = 56. They run in lexicographic
        // order over that line list: first the six sets starting with the top two rows, then the
        // five with the top row and the fourth row, and so on.
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 5 6 7 8 9 15 16 17 18 19",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 5 6 7 8 9 20 21 22 23 24",false,false,"",false,false));
        // Each line is written out in full, so a cell where a row crosses a column appears twice.
        // Here 0 and 5 occur twice each, giving fifteen tokens for thirteen distinct cells.
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 5 6 7 8 9 0 5 10 15 20",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 5 6 7 8 9 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 5 6 7 8 9 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 5 6 7 8 9 4 9 14 19 24",false,false,"",false,false));
        // Sets pairing the top row with the fourth row 15–19 begin here: five of them, one for
        // each later line.
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 15 16 17 18 19 0 5 10 15 20",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 15 16 17 18 19 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 15 16 17 18 19 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 15 16 17 18 19 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 20 21 22 23 24 0 5 10 15 20",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 20 21 22 23 24 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 20 21 22 23 24 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 20 21 22 23 24 4 9 14 19 24",false,false,"",false,false));
        // Sets made of the top row and two columns begin here: six in all, ending with columns 3
        // and 4.
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 0 5 10 15 20 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 0 5 10 15 20 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 0 5 10 15 20 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 1 6 11 16 21 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 1 6 11 16 21 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 1 2 3 4 3 8 13 18 23 4 9 14 19 24",false,false,"",false,false));
        // Sets led by the second row 5–9 begin here: fifteen, one for each pair of the six lines
        // after it.
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 15 16 17 18 19 0 5 10 15 20",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 15 16 17 18 19 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 15 16 17 18 19 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 15 16 17 18 19 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 20 21 22 23 24 0 5 10 15 20",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 20 21 22 23 24 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 20 21 22 23 24 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 20 21 22 23 24 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 0 5 10 15 20 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 0 5 10 15 20 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 0 5 10 15 20 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 1 6 11 16 21 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 1 6 11 16 21 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","5 6 7 8 9 3 8 13 18 23 4 9 14 19 24",false,false,"",false,false));
        // Sets led by the fourth row 15–19: ten, one for each pair of the five lines after it.
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 20 21 22 23 24 0 5 10 15 20",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 20 21 22 23 24 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 20 21 22 23 24 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 20 21 22 23 24 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 0 5 10 15 20 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 0 5 10 15 20 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 0 5 10 15 20 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 1 6 11 16 21 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 1 6 11 16 21 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","15 16 17 18 19 3 8 13 18 23 4 9 14 19 24",false,false,"",false,false));
        // Sets led by the bottom row: six, one for each pair of the four columns.
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","20 21 22 23 24 0 5 10 15 20 1 6 11 16 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","20 21 22 23 24 0 5 10 15 20 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","20 21 22 23 24 0 5 10 15 20 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","20 21 22 23 24 1 6 11 16 21 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","20 21 22 23 24 1 6 11 16 21 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","20 21 22 23 24 3 8 13 18 23 4 9 14 19 24",false,false,"",false,false));
        // Only column-only sets remain: three led by column 0, then the single set of columns 1, 3
        // and 4, which completes the 56.
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 5 10 15 20 1 6 11 16 21 3 8 13 18 23",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 5 10 15 20 1 6 11 16 21 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","0 5 10 15 20 3 8 13 18 23 4 9 14 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.three_hardway_straight_lines),"","","1 6 11 16 21 3 8 13 18 23 4 9 14 19 24",false,false,"",false,false));
        // Left column plus bottom row. This is the same string as the fourth Crazy L entry above.
        patterns.add(new PatternC(context.getString(R.string.LetterL),"","","0 5 10 15 20 21 22 23 24",false,false,"",false,false));
        // The left column upward, the main diagonal 0 6 12 18 24, then the right column upward.
        // Corners 0 and 24 are shared, so it has 13 cells. The resource name differs in case from
        // LetterV used earlier and is a separate identifier.
        patterns.add(new PatternC(context.getString(R.string.LEtterV),"","","20 15 10 5 0 6 12 18 24 19 14 9 4",false,false,"",false,false));
        // Left column, the inner middle-row cells 11 12 13, then the right column: 13 cells.
        patterns.add(new PatternC(context.getString(R.string.LetterH),"","","0 5 10 15 20 11 12 13 4 9 14 19 24",false,false,"",false,false));
        // Diagonals from the top corners meet at centre 12. Cell 17 below it and the full bottom
        // row 20–24 complete the shape, for eleven cells.
        patterns.add(new PatternC(context.getString(R.string.Champagne_glass),"","","0 6 12 8 4 17 22 20 21 23 24",false,false,"",false,false));
        // Diagonals rise from 10 and 14 to a peak at 2. Cells 7, 11, 12 and 13 fill the inside and
        // 17 22 run below, for eleven cells.
        patterns.add(new PatternC(context.getString(R.string.Christmas_Tree_or_Arrow),"","","10 6 2 8 14 7 11 12 13 17 22",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Maple_leaf),"","","2 5 7 9 11 16 12 17 13 18 22",false,false,"",false,false));
        // A stamp is a 2x2 corner block: 0 1 5 6 top-left, 3 4 8 9 top-right, 15 16 20 21
        // bottom-left, 18 19 23 24 bottom-right. These four entries each leave one block out, in
        // turn bottom-right, top-right, top-left, bottom-left. The _4_Corner_Stamps entry further
        // down joins all four, for 16 cells.
        patterns.add(new PatternC(context.getString(R.string.Any_3_Corner_Stamps_All_Calls),"","","0 1 5 6 3 4 8 9 15 16 20 21",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Any_3_Corner_Stamps_All_Calls),"","","15 16 20 21 18 19 23 24 0 1 5 6",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Any_3_Corner_Stamps_All_Calls),"","","3 4 8 9 15 16 20 21 18 19 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Any_3_Corner_Stamps_All_Calls),"","","3 4 8 9 18 19 23 24 0 1 5 6",false,false,"",false,false));
        // The top-left 3x3 block 0–12 plus 16 and 21 below it in column 1, then one extra cell
        // that changes per entry. That cell walks up the right column as 24, 19, 14, 9, 4, for
        // twelve cells each.
        patterns.add(new PatternC(context.getString(R.string.Swatter_And_Fly_Al_Calls),"","","0 1 2 5 6 7 10 11 12 16 21 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Swatter_And_Fly_Al_Calls),"","","0 1 2 5 6 7 10 11 12 16 21 19",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Swatter_And_Fly_Al_Calls),"","","0 1 2 5 6 7 10 11 12 16 21 14",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Swatter_And_Fly_Al_Calls),"","","0 1 2 5 6 7 10 11 12 16 21 9",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Swatter_And_Fly_Al_Calls),"","","0 1 2 5 6 7 10 11 12 16 21 4",false,false,"",false,false));
        // The left column, then 2 3 4 9 14 13 12 19 24 23 22 tracing a second figure on the right
        // three columns, for 16 cells.
        patterns.add(new PatternC(context.getString(R.string.Number13),"","","0 5 10 15 20 2 3 4 9 14 13 12 19 24 23 22",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.CrazyH),"","","0 1 2 3 4 7 12 17 22 20 21 22 23 24",false,false,"",false,false));
        // This CrazyH string is identical to the LetterH entry above.
        patterns.add(new PatternC(context.getString(R.string.CrazyH),"","","0 5 10 15 20 11 12 13 4 9 14 19 24",false,false,"",false,false));
        // The union of all four corner stamps, 16 cells.
        patterns.add(new PatternC(context.getString(R.string._4_Corner_Stamps),"","","0 1 5 6 3 4 8 9 18 19 23 24 15 16 20 21 ",false,false,"",false,false));
        // Left and right columns, the inner verticals 6 11 16 and 8 13 18, and centre 12: 17
        // cells, with only 7 and 17 missing from the middle three columns.
        patterns.add(new PatternC(context.getString(R.string.Bow_Tie),"","","0 5 10 15 20 6 11 16 12 8 13 18 4 9 14 19 24",false,false,"",false,false));
        // The four corners plus the same eight-cell ring round the centre used by the small frame.
        patterns.add(new PatternC(context.getString(R.string.Sputnik),"","","0 4 20 24 6 7 8 13 18 17 16 11",false,false,"",false,false));
        // The border without its four corners: twelve cells.
        patterns.add(new PatternC(context.getString(R.string.Zero),"","","1 2 3 9 14 19 23 22 21 15 10 5",false,false,"",false,false));
        // Even indices only. Because each row has an odd number of cells, index 5·row+col is even
        // exactly when row+col is even. That gives the checker squares holding all four corners
        // and the centre, 13 cells.
        patterns.add(new PatternC(context.getString(R.string.Checker_board),"","","0 2 4 6 8 10 12 14 16 18 20 22 24",false,false,"",false,false));
        // Top two rows plus 12 17 22 down the middle column below them.
        patterns.add(new PatternC(context.getString(R.string.Hammer_head_T),"","","0 1 2 3 4 5 6 7 8 9 12 17 22",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Letter_I),"","","0 1 2 3 4 7 12 17 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Cactus),"","","0 5 10 11 2 7 12 17 22 4 9 14 13",false,false,"",false,false));
        // The four corners plus the nine-cell cross through the centre: 13 cells.
        patterns.add(new PatternC(context.getString(R.string.Corner_And_Cross),"","","0 4 24 20 2 7 12 17 22 10 11 13 14",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Satellite),"","","2 10 14 22 6 11 16 7 8 13 18 17",false,false,"",false,false));
        // The Satellite list with 12 appended. Both hold the tips 2 10 14 22 and the ring round
        // the centre.
        patterns.add(new PatternC(context.getString(R.string.Full_diamond),"","","2 10 14 22 6 11 16 7 8 13 18 17 12",false,false,"",false,false));
        // Each Crazy triangle is a 15-cell half of the grid cut along a diagonal, diagonal
        // included: 5+4+3+2+1. This one is the cells where row ≥ column. The next three are
        // row+col ≤ 4, row ≤ column, and row+col ≥ 4.
        patterns.add(new PatternC(context.getString(R.string.Crazy_triangle),"","","0 5 10 15 20 6 11 16 21 12 17 22 18 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_triangle),"","","0 1 2 3 4 5 6 7 8 10 11 12 15 16 20",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_triangle),"","","4 9 14 24 3 8 13 18 2 7 12 1 6 0 19",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Crazy_triangle),"","","20 21 22 23 24 16 17 18 19 12 13 14 8 9 4",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._4_Brackets_All_Call),"","","5 0 1 3 4 9 19 24 23 21 20 15",false,false,"",false,false));
        // The large frame is the 16 border cells: 0–4, down the right column, back along the
        // bottom and up the left. These 16 entries each drop one of them, walking that order: the
        // first omits 0 and the last omits 5, so each has 15 cells.
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","1 2 3 4 9 14 19 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 2 3 4 9 14 19 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 3 4 9 14 19 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 4 9 14 19 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 9 14 19 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 14 19 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 19 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 19 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 19 24 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 19 24 23 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 19 24 23 22 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 19 24 23 22 21 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 19 24 23 22 21 20 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 19 24 23 22 21 20 15 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Broken_Frame),"","","0 1 2 3 4 9 14 19 24 23 22 21 20 15 10",false,false,"",false,false));
        // Rows 0–2 or rows 2–4. The middle row 10–14 is in both halves, so each half has 15 cells.
        patterns.add(new PatternC(context.getString(R.string.Top_half_or_bottom_half),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Top_half_or_bottom_half),"","","10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        // A single entry covering only the top two rows, 0–9.
        patterns.add(new PatternC(context.getString(R.string.Crazy_outside_double_bars),"","","0 1 2 3 4 5 6 7 8 9",false,false,"",false,false));
        // Columns 0–2 or columns 2–4; column 2 belongs to both.
        patterns.add(new PatternC(context.getString(R.string.BIN_or_NGO),"","","0 5 10 15 20 1 6 11 16 21 2 7 12 17 22",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.BIN_or_NGO),"","","2 7 12 17 22 3 8 13 18 23 4 9 14 19 24",false,false,"",false,false));
        // Rows 0, 2 and 4.
        patterns.add(new PatternC(context.getString(R.string._3_layer_cake),"","","0 1 2 3 4 10 11 12 13 14 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.No_Sign),"","","1 2 3 5 10 15 21 22 23 9 14 19 12 8 16",false,false,"",false,false));
        // Top, middle and bottom rows, plus the left column joining them: 17 cells.
        patterns.add(new PatternC(context.getString(R.string.LetterE),"","","0 1 2 3 4 5 10 15 20 21 22 23 24 11 12 13 14",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Letter_A_type_2),"","","0 1 2 3 4 5 10 15 20 11 12 13 14 9 19 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Indian_star),"","","0 2 4 10 20 22 24 14 4 6 7 8 11 12 13 16 17 18",false,false,"",false,false));
        // Rows 0, 2 and 4, joined by 5 on the left and 19 on the right: 17 cells.
        patterns.add(new PatternC(context.getString(R.string.LetterS),"","","0 1 2 3 4 5 10 11 12 13 14 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Large_frame),"","","0 1 2 3 4 9 14 19 24 23 22 21 20 15 10 5",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Tic_tac_toe),"","","1 3 9 19 23 21 15 5 6 7 8 13 18 17 16 11",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.Ladder),"","","0 5 10 15 20 4 9 14 19 24 6 7 8 16 17 18 19",false,false,"",false,false));
        // Every cell but one. The 24 entries drop 0 through 24 in turn except 12, which stays in
        // all of them, so each lists 24 cells. The entry dropping 11 is followed directly by the
        // one dropping 13.
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string._23_And_Free),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23",false,false,"",false,false));
        // Every cell except 6, 8, 16 and 18: the border plus the middle row and column, 21 cells.
        patterns.add(new PatternC(context.getString(R.string.CrossAndFrame),"","","0 1 2 3 4 5 7 9 10 11 12 13 14 15 17 19 20 21 22 23 24",false,false,"",false,false));
        // The border plus both diagonals through the inside: every cell except 7, 11, 13 and 17.
        patterns.add(new PatternC(context.getString(R.string.LetterXAndFrame),"","","0 1 2 3 4 20 21 22 23 24 5 10 15 9 14 19 6 12 18 8 16",false,false,"",false,false));
        // Columns 0, 1, 3 and 4, so everything except the middle column 2 7 12 17 22: 20 cells.
        patterns.add(new PatternC(context.getString(R.string.HighwayAllCalls),"","","0 1 5 6 10 11 15 16 20 21 3 4 8 9 13 14 18 19 23 24",false,false,"",false,false));
        // All 25 cells, 0 through 24.
        patterns.add(new PatternC(context.getString(R.string.Overall),"","","0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.LetterA),"","","20 15 10 6 2 8 14 19 24 11 12 13",false,false,"",false,false));
        // Top row, the anti-diagonal cells 8 12 16, then the bottom row: 13 cells.
        patterns.add(new PatternC(context.getString(R.string.LetterZ),"","","0 1 2 3 4 8 12 16 20 21 22 23 24",false,false,"",false,false));
        // Eight cells each, taken from a 3x3 block. Every entry of this name leaves out 12.
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","10 15 20 11 16 21 17 22",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","9 14 19 8 13 18 7 17",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","2 3 4 7 8 9 13 14",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","5 10 15 6 11 16 7 17",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","0 1 2 5 6 7 10 11",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","11 16 21 13 18 23 17 22",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","1 2 3 6 7 8 11 13",false,false,"",false,false));
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","22 23 24 17 18 19 13 14",false,false,"",false,false));
        // Same cells as the Small frame entry above, listed in another order.
        patterns.add(new PatternC(context.getString(R.string.BlockOf9Patterns),"","","6 7 8 11 13 16 17 18",false,false,"",false,false));
        // Inserts one entry at a time through the single-entry insert overload and stores each
        // result, narrowed by the int cast, in that entry's uid. The PatternC casts are needed
        // because the list is raw. If an insert throws, the loop stops and later entries are not
        // attempted.
        for(int i=0; i<patterns.size(); i++)
        {
            ((PatternC) patterns.get(i)).uid = (int) mPatternViewModel.insert((PatternC) patterns.get(i));
        }
        // Logs 183: the 7 entries from get90BallsPatterns plus the 176 five-by-five entries added
        // above.
        Log.d("Constraints", "preLoad: size="+patterns.size());
        // Returns the same objects that were inserted, each now carrying the uid from its insert.
        return patterns;
    }
}
