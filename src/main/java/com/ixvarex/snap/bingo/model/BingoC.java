/*
 * Models one bingo card, either a 5x5 card for 75 balls or a 3x9 ticket for 90 balls, and builds,
 * converts and encodes its cells. The cell text list bingoCard_l is the source. setBingoCard_l or
 * setBingoCardInt_l derive the integer list from it, and setSortedCard copies and sorts that
 * integer list, so it must run after them. updateMatrixGrid lays the text out in a column-first
 * grid. Cards come from random generation, a space-separated CardC record, a list of strings, or a
 * one-character-per-cell code that getBingoCardInt_l_compressed writes and
 * getBingoCardInt_l_decompressed reads back. For 90 balls, getBoard6x3x9 places FREE cells on an
 * 18x9 board, and getBingo90CardsFromBoard fills such a board with numbers and cuts it into six
 * tickets.
 */
package com.ixvarex.snap.bingo.model;

import android.util.Log;

import com.ixvarex.snap.bingo.Database.cards.CardC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Public fields hold deck and display settings and are assigned with no checks; the three private
 * cell views are rebuilt only by the constructors and setters in this class.
 */
public class BingoC {
    /**
     * Copied from and back to CardC; no method here changes it after construction.
     */
    public Integer nofMarks;
    /**
     * One slot per cell, sized by the constructors (the no-arg and BingoBalls constructors always
     * use 25); entries stay null until set, as in any new Boolean array.
     */
    public Boolean[] markedIndexes;
    public  Integer index;
    public Boolean premium_card;
    /**
     * Raw list rebuilt by setSortedCard: the integer cells in ascending order, so FREE cells (0)
     * come first and the 888 marker comes last.
     */
    public List sortedNum_l;
    /**
     * ARGB colors; the default mark color has alpha 0x99, so it is partly transparent, while the
     * unmarked color has alpha 0xFF.
     */
    public int markColor;
    public int unMarkColor;
    /**
     * Grid view of bingoCard_l indexed [column][row], rebuilt by updateMatrixGrid: 5x5 for 75
     * balls and 9x3 for 90 balls.
     */
    private String[][] bingoMatrixArrCard;
    /**
     * Cell texts in row-major order: decimal numbers, "FREE", or several candidate values joined
     * by "X" when a cell still has to be fixed.
     */
    private List<String> bingoCard_l;
    // contain the matrix converted to int (0 will be used instead of "FREE" and 888 instead of "X")
    private List<Integer> bingoCardInt_l;
    public String deck_id;
    public String deck_title;
    /**
     * Constructors that see a cell count other than 25 or 27 leave this default in place.
     */
    public BingoBalls numOfBalls =BingoBalls.BALLS_75  ;
    public String card_title;
    public int bgColor=0xFF1E1E1E;
    public String freeIcon;
    public int bgColor_2=0xFF1E1E1E;
    /**
     * Appended to deck_id by getDeckIdCardId and copied to and from CardC.
     */
    public int uid=0;
    public int bgImage;

    /**
     * Leaves the cell lists null; within this class only getBingo90CardsFromBoard calls it, and
     * that method fills bingoCard_l before deriving the other views.
     */
    BingoC() {
        markColor = 0x99C9C200;
        unMarkColor = 0xFF2E2E2E;
        index=null;
        premium_card=false;
        markedIndexes = new Boolean[25];
        nofMarks=0;
    }

    /**
     * Card type: BALLS_75 is a 25-cell 5x5 card and BALLS_90 a 27-cell 3x9 ticket; grid sizes and
     * encoding schemes are chosen from it.
     */
    public enum BingoBalls {
        BALLS_75,
        BALLS_90
    }

    /**
     * Joins deck_id and uid with no separator, e.g. deck_id "d1" and uid 7 give "d17".
     */
    public String getDeckIdCardId(){
        return deck_id+uid;
    }
    /**
     * Concatenates the cell texts with no separator, unlike getCells, which keeps spaces between
     * cells.
     */
    public String getBingoString() {
        String numList = "";
        for (int i = 0; i < bingoCard_l.size(); i++) {
            numList += ((String) bingoCard_l.get(i));
        }

        return numList;
    }

    /**
     * bingoStringDownload picks the conversion. With false, setBingoCard_l turns the whole card
     * into 0 or 888 when any cell holds an "X". With true, cells are converted one by one, so only
     * the "X" cells become 888 and the rest are parsed. The false branch keeps nums by reference;
     * the true branch copies it.
     */
    public BingoC(ArrayList<String> nums, boolean bingoStringDownload) {
        markColor = 0x99C9C200;
        unMarkColor = 0xFF2E2E2E;
        index=null;
        premium_card=false;
        nofMarks=0;
        // Lists of any other size keep the BALLS_75 default from the field initializer.
        if (nums.size() == 25)
            numOfBalls = BingoBalls.BALLS_75;
        if (nums.size() == 27)
            numOfBalls = BingoBalls.BALLS_90;
        markedIndexes = new Boolean[nums.size()];
        if (!bingoStringDownload)
            setBingoCard_l(nums);
        else {

            bingoCard_l = new ArrayList<>();
            bingoCard_l.addAll(nums);
            bingoCardInt_l = new ArrayList<>();
            for (int i = 0; i < bingoCard_l.size(); i++) {

                // A cell like "12X17" still holds candidates and gets 888, text starting with F
                // gets 0, and anything else must parse as an int or NumberFormatException
                // propagates.
                if (((String) bingoCard_l.get(i)).contains("X"))
                    bingoCardInt_l.add(888);
                else
                    bingoCardInt_l.add(((String) bingoCard_l.get(i)).startsWith("F") ? 0 : Integer.parseInt(((String) bingoCard_l.get(i))));
            }
            // The sorted list has to follow the integer list; in the other branch setBingoCard_l
            // does this itself.
            setSortedCard();
        }

        // The grid is built last, so it reflects the final text list in both branches.
        updateMatrixGrid();
    }



    /**
     * Counts covered cells against a list where position n-1 holds whether ball n is marked. FREE
     * cells (0) always count, and values larger than the list size count as unmarked. Example: a
     * cell holding 7 counts when the list's element 6 is true.
     */
    public Integer getMarketDaub(ArrayList<Boolean> morker_index_list) {
        int markerCnt = 0;
        for (int i = 0; i < bingoCardInt_l.size(); i++) {
            if (bingoCardInt_l.get(i) != 0) {
                // The bound check keeps get(value - 1) inside the list.
                if (bingoCardInt_l.get(i) <= morker_index_list.size())
                    if (morker_index_list.get(bingoCardInt_l.get(i) - 1))
                        markerCnt++;

            }
            else markerCnt++;
        }
        return markerCnt;
    }

    /**
     * Takes an 18x9 board whose cells are "FREE" or anything else, writes numbers into the
     * non-FREE cells in place, and returns six 27-cell BALLS_90 cards, one per three-row band.
     * Each column may have at most as many non-FREE cells as its number range holds: 9 for column
     * 0, 10 for columns 1-7 and 11 for column 8. With more, the pool empties and Random.nextInt(0)
     * throws IllegalArgumentException.
     */
    public static List<BingoC> getBingo90CardsFromBoard(String[][] bingo) {
        ArrayList<Integer> indexList;
        List<BingoC> createMultiBingoList = new ArrayList<>();
        // create 6 empty Bingo90
        for (int numBingoCard = 0; numBingoCard < 6; numBingoCard++) {
            // create list of 6 Bingo90 calls
            createMultiBingoList.add(new BingoC());
            // Each card starts as 27 empty strings so that set() below can place cells by index.
            createMultiBingoList.get(numBingoCard).numOfBalls = BingoBalls.BALLS_90;
            createMultiBingoList.get(numBingoCard).bingoCard_l = new ArrayList<>();
            for (int i = 0; i < 27; i++) {
                createMultiBingoList.get(numBingoCard).bingoCard_l.add("");
            }

        }

        // Column 0 draws from 1-9, columns 1-7 from col*10 to col*10+9, and column 8 from 80-90;
        // for example, column 3 draws from 30-39.
        for (int colNum = 0; colNum < 9; colNum++) {
            // numbers available for this column over all 18 rows of the board
            List<String> availNumForPosInCol = getAvailNum(colNum == 0 ? 0+1 : colNum * 10, colNum == 8 ? (colNum * 10) + 10 : (colNum * 10) + 10 - 1);

            indexList = new ArrayList<>();
            for (int rowNum = 0; rowNum < 18; rowNum++) {
                // matches with the literal pattern "FREE" acts as an exact equality test here.
                if (!bingo[rowNum][colNum].matches("FREE")) {
                    // Drawing without replacement keeps every number unique within a column across
                    // all six cards.
                    int indexOfName = new Random().nextInt(availNumForPosInCol.size());
                    String str = availNumForPosInCol.get(indexOfName);
                    bingo[rowNum][colNum] = str;
                    //update the numbers available for the position in the column
                    availNumForPosInCol.remove(availNumForPosInCol.get(indexOfName));
                }
            }

        }

        // The second pass sorts each column inside each three-row band so numbers rise from top to
        // bottom; rowNum points at the band's last row (2, 5, ..., 17).
        for (int colNum = 0; colNum < 9; colNum++) {
            for (int rowNum = 2; rowNum < 18; rowNum = rowNum + 3) {
                List<Integer> sortlist = new ArrayList<>();

                if (!bingo[rowNum - 2][colNum].matches("FREE"))
                    sortlist.add(Integer.valueOf(bingo[rowNum - 2][colNum]));
                if (!bingo[rowNum - 1][colNum].matches("FREE"))
                    sortlist.add(Integer.valueOf(bingo[rowNum - 1][colNum]));
                if (!bingo[rowNum][colNum].matches("FREE"))
                    sortlist.add(Integer.valueOf(bingo[rowNum][colNum]));
                // Descending order lets the loop below give the largest number to the bottom row
                // first.
                Collections.sort(sortlist);
                Collections.reverse(sortlist);

                // Walking up from the bottom and taking from the front skips FREE cells. Example:
                // top 34, middle FREE, bottom 31 gives [34, 31], so the bottom row gets 34 and the
                // top row gets 31.
                for (int i = 0; i < 3; i++)
                    if (!bingo[rowNum - i][colNum].matches("FREE"))
                        bingo[rowNum - i][colNum] = String.valueOf(sortlist.remove(0));
            }
        }

        // divide the board into 6 Bingo90 cards
        for (int rowNum = 0; rowNum < 18; rowNum++) {
            for (int colNum = 0; colNum < 9; colNum++) {
                // Row 7, column 4 goes to card 7/3 = 2 at index (7%3)*9+4 = 13, so each card's
                // list is row-major over 3 rows of 9.
                int numBingoCard = rowNum / 3;
                int indexPosInBingoLine = (rowNum % 3) * 9 + colNum;
                createMultiBingoList.get(numBingoCard).bingoCard_l.set(indexPosInBingoLine, bingo[rowNum][colNum]);
            }
        }
        // update the card matrix and the numbers matrix
        for (int numBingoCard = 0; numBingoCard < createMultiBingoList.size(); numBingoCard++) {
            // setBingoCardInt_l must run before setSortedCard, which copies the integer list;
            // updateMatrixGrid needs only the text list.
            createMultiBingoList.get(numBingoCard).updateMatrixGrid();
            createMultiBingoList.get(numBingoCard).setBingoCardInt_l();
            createMultiBingoList.get(numBingoCard).setSortedCard();
        }
        return createMultiBingoList;

    }

    /**
     * Requires bingoCardInt_l to be non-null; sortedNum_l is replaced on each call, not appended
     * to.
     */
    void setSortedCard() {
        sortedNum_l = new ArrayList<>();
        sortedNum_l.addAll(bingoCardInt_l);
        Collections.sort(sortedNum_l);
    }


    /**
     * Inclusive on both ends and returned as decimal strings; the list is empty when initVal
     * exceeds endVal.
     */
    private static List<String> getAvailNum(int initVal, int endVal) {
        List<String> availNumForPosInCol = new ArrayList<>();
        for (int i = initVal; i <= endVal; i++) {
            availNumForPosInCol.add(String.valueOf(i));
        }
        return availNumForPosInCol;
    }


    /**
     * Builds a card from the compact code. Length 25 decodes as 75 balls and length 27 as 90
     * balls. Any other length leaves both lists empty and the type at BALLS_75.
     */
    public BingoC(String bingoCardPreCalc) {
        markColor = 0x99C9C200;
        unMarkColor = 0xFF2E2E2E;
        index=null;
        premium_card=false;
        markedIndexes = new Boolean[25];
        nofMarks=0;
        getBingoCardInt_l_decompressed(bingoCardPreCalc);
        bingoCard_l = new ArrayList<>();
        for (int i = 0; i < bingoCardInt_l.size(); i++) {
            // A decoded 0 becomes the text "FREE", the reverse of setBingoCardInt_l.
            if (bingoCardInt_l.get(i) != 0) {
                bingoCard_l.add((bingoCardInt_l.get(i)).toString());
            } else
                bingoCard_l.add("FREE");
        }

        if (bingoCard_l.size() == 25)
            numOfBalls = BingoBalls.BALLS_75;

        if (bingoCard_l.size() == 27)
            numOfBalls = BingoBalls.BALLS_90;
        markedIndexes = new Boolean[bingoCard_l.size()];

        setSortedCard();

        updateMatrixGrid();

    }

    /**
     * update the bingo matrix based on the List bingoStringList
     */
    public BingoC(ArrayList<String> bingoStringList) {
        markColor = 0x99C9C200;
        unMarkColor = 0xFF2E2E2E;
        index=null;
        premium_card=false;
        nofMarks=0;
        // Logs the cell count and the full list at debug level on every construction.
        Log.d("BingoC", "BingoC: "+bingoStringList.size()+" "+bingoStringList);
        if (bingoStringList.size() == 25)
            numOfBalls = BingoBalls.BALLS_75;
        if (bingoStringList.size() == 27)
            numOfBalls = BingoBalls.BALLS_90;
        markedIndexes = new Boolean[bingoStringList.size()];
        // The caller's list is stored by reference, so later edits to it change this card's cells
        // without refreshing the derived lists.
        setBingoCard_l(bingoStringList);
        updateMatrixGrid();
    }

    /**
     * Rebuilds a card from its stored form: the cell text is split on single spaces, the reverse
     * of getCells. A count of 25 means 75 balls, and any other count is treated as 90. index is
     * not assigned here.
     */
    public BingoC(CardC cardCsv) {
        markColor = 0x99C9C200;
        unMarkColor = 0xFF2E2E2E;

        deck_id = cardCsv.deck_id;
        deck_title = cardCsv.deck_title;
        card_title=cardCsv.card_title;
        premium_card=cardCsv.premium_card;
        nofMarks=cardCsv.nofMarks;

        bingoCard_l = new ArrayList<>();
        bingoCard_l.addAll(Arrays.asList(cardCsv.getCells().split(" ")));
        if (bingoCard_l.size() == 25)
            numOfBalls = BingoBalls.BALLS_75;
        else
            numOfBalls = BingoBalls.BALLS_90;
        // Passing bingoCard_l back to its own setter derives the integer and sorted lists.
        setBingoCard_l(bingoCard_l);

        updateMatrixGrid();
        uid=cardCsv.uid;
        // Sized only after the cells are known, so it matches the cell count.
        markedIndexes = new Boolean[bingoCard_l.size()];
        bgColor=cardCsv.bgColor;
        bgColor_2=cardCsv.bgColor_2;
        // Colors from the record replace the defaults set at the top of this constructor.
        markColor=cardCsv.markColor;
        unMarkColor=cardCsv.unMarkColor;
        bgImage=cardCsv.bgImage;
        freeIcon=cardCsv.freeIcon;

    }

    /**
     * Generates a random card of the given type. For 75 balls, each column c takes five distinct
     * numbers from 15c+1 to 15c+15, and the centre becomes FREE. For 90 balls, each column gets
     * three sorted numbers, and then four cells in each row become FREE.
     */
    public BingoC(BingoBalls numOfBalls) {
        markColor = 0x99C9C200;
        unMarkColor = 0xFF2E2E2E;
        index=null;
        premium_card=false;
        markedIndexes = new Boolean[25];
        nofMarks=0;
        this.numOfBalls = numOfBalls;
        bingoCard_l = new ArrayList<>();

        if (this.numOfBalls == BingoBalls.BALLS_75) {
            // Each cell starts as "0" so that set() can reach any index.
            for (int i = 0; i < 25; i++) {
                bingoCard_l.add(String.valueOf(0));
            }

            List<String> availNumForPosInCol = getAvailNum(1, 15);
            for (int j = 0; j < 5; j++) {
                int index = new Random().nextInt(availNumForPosInCol.size());
                // Cell j*5+c is row j, column c in row-major order; removing each drawn value
                // keeps the column's five numbers distinct.
                bingoCard_l.set(j * 5, availNumForPosInCol.remove(index));
            }

            availNumForPosInCol = getAvailNum(16, 30);
            for (int j = 0; j < 5; j++) {
                int index = new Random().nextInt(availNumForPosInCol.size());
                bingoCard_l.set(j * 5 + 1, availNumForPosInCol.remove(index));
            }

            availNumForPosInCol = getAvailNum(31, 45);
            for (int j = 0; j < 5; j++) {
                int index = new Random().nextInt(availNumForPosInCol.size());
                bingoCard_l.set(j * 5 + 2, availNumForPosInCol.remove(index));
            }

            availNumForPosInCol = getAvailNum(46, 60);
            for (int j = 0; j < 5; j++) {
                int index = new Random().nextInt(availNumForPosInCol.size());
                bingoCard_l.set(j * 5 + 3, availNumForPosInCol.remove(index));
            }

            availNumForPosInCol = getAvailNum(61, 75);
            for (int j = 0; j < 5; j++) {
                int index = new Random().nextInt(availNumForPosInCol.size());
                bingoCard_l.set(j * 5 + 4, availNumForPosInCol.remove(index));
            }
            // Index 12 is row 2, column 2, the centre; FREE replaces the number drawn there.
            bingoCard_l.set(12, "FREE");
        }

        if (this.numOfBalls == BingoBalls.BALLS_90) {
            for (int i = 0; i < 27; i++) {
                bingoCard_l.add(String.valueOf(0));
            }
            // Column k starts at cell k, and setBingo90numbers writes rows at k, k+9 and k+18.
            // Every range here holds at least 9 values, so each column gets three numbers.
            setBingo90numbers(0, 1, 9, null);
            setBingo90numbers(1, 10, 19, null);
            setBingo90numbers(2, 20, 29, null);
            setBingo90numbers(3, 30, 39, null);
            setBingo90numbers(4, 40, 49, null);
            setBingo90numbers(5, 50, 59, null);
            setBingo90numbers(6, 60, 69, null);
            setBingo90numbers(7, 70, 79, null);
            setBingo90numbers(8, 80, 90, null);

            // each row of 9 cells gets 4 free positions
            List<String> availNumForPosInCol = getAvailNum(0, 8);
            // Four distinct positions out of 0-8 leave five numbers in the first row; FREE
            // replaces whatever number was there.
            for (int j = 0; j < 4; j++) {
                int index = new Random().nextInt(availNumForPosInCol.size());
                bingoCard_l.set(Integer.valueOf(availNumForPosInCol.remove(index)), "FREE");
            }


            // The same step for the second row, cells 9-17.
            availNumForPosInCol = getAvailNum(9, 17);
            for (int j = 0; j < 4; j++) {
                int index = new Random().nextInt(availNumForPosInCol.size());
                bingoCard_l.set(Integer.valueOf(availNumForPosInCol.remove(index)), "FREE");
            }


            // The same step for the third row, cells 18-26.
            availNumForPosInCol = getAvailNum(18, 26);
            for (int j = 0; j < 4; j++) {
                int index = new Random().nextInt(availNumForPosInCol.size());
                bingoCard_l.set(Integer.valueOf(availNumForPosInCol.remove(index)), "FREE");
            }
        }

        // Derives the integer and sorted lists once every "0" has been replaced, so each cell
        // parses.
        setBingoCard_l(bingoCard_l);

        updateMatrixGrid();



    }

    /**
     * Returns 16 values, col*15 through col*15+15, so list index k holds col*15+k; for example,
     * column 2, index 1 is 31.
     */
    List<Integer> getColOption(int col) {

        List<Integer> colOption_l = new ArrayList<>();
        for (int i = col * 15; i <= (col + 1) * 15; i++)
            colOption_l.add(i);
        return colOption_l;
    }

    /**
     * Decodes one character of a 75-ball code. The column is idx % 5 because cells are row-major.
     * Digits stand for themselves, a-o add 0-14 to col*15, and z or p add 15. Example: "b" at idx
     * 7 (column 2) gives 31. Any other character gives 8888.
     */
    Integer getLetter2NumberBingo75(String letter, int idx) {
        int col = idx % 5;
        switch (letter) {
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            case "6":
                return 6;
            case "7":
                return 7;
            case "8":
                return 8;
            case "9":
                return 9;
            case "a":
                return getColOption(col).get(0);
            case "b":
                return getColOption(col).get(1);
            case "c":
                return getColOption(col).get(2);
            case "d":
                return getColOption(col).get(3);
            case "e":
                return getColOption(col).get(4);
            case "f":
                return getColOption(col).get(5);
            case "g":
                return getColOption(col).get(6);
            case "h":
                return getColOption(col).get(7);
            case "i":
                return getColOption(col).get(8);
            case "j":
                return getColOption(col).get(9);
            case "k":
                return getColOption(col).get(10);
            case "l":
                return getColOption(col).get(11);
            case "m":
                return getColOption(col).get(12);
            case "n":
                return getColOption(col).get(13);
            case "o":
                return getColOption(col).get(14);
            case "p":
                return getColOption(col).get(15);
            case "z":
                return getColOption(col).get(15);
            default:

        }
        return 8888;
    }

    /**
     * Decodes one character of a 90-ball code using the column idx % 9. a-j give column*10 plus
     * 0-9, k gives 90, and digits stand for themselves. Example: "h" at idx 13 (column 4) gives
     * 47. Any other character gives 8888.
     */
    Integer getLetter2Number(String letter, int idx)

    {
        switch (letter) {
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            case "6":
                return 6;
            case "7":
                return 7;
            case "8":
                return 8;
            case "9":
                return 9;
            case "a":
                return (idx % 9) * 10;
            case "b":
                return (idx % 9) * 10 + 1;
            case "c":
                return (idx % 9) * 10 + 2;
            case "d":
                return (idx % 9) * 10 + 3;
            case "e":
                return (idx % 9) * 10 + 4;
            case "f":
                return (idx % 9) * 10 + 5;
            case "g":
                return (idx % 9) * 10 + 6;
            case "h":
                return (idx % 9) * 10 + 7;
            case "i":
                return (idx % 9) * 10 + 8;
            case "j":
                return (idx % 9) * 10 + 9;
            case "k":
                return 90;
            default:

        }
        return 8888;
    }


    /**
     * Fills one column of a 90-ball ticket. It draws up to three distinct values from
     * initVal..endVal, leaving out any that also appear in numbers2use. It sorts them and writes
     * them to startCell, startCell+9 and startCell+18. Returns true when 10 was among the values
     * drawn.
     */
    private boolean setBingo90numbers(int startCell, int initVal, int endVal, List<Integer> numbers2use) {

        ArrayList<Integer> initList;
        boolean ten = false;
        List<Integer> numbersSelected = new ArrayList<>();
        List<String> indexList = new ArrayList<>();


        List<String> availNumForPosInCol = getAvailNum(initVal, endVal);

        // Values of numbers2use that fall inside the range are taken out of the pool so they
        // cannot be drawn; values outside the range are ignored.
        if (numbers2use != null) {
            initList = new ArrayList<>();

            // remove precalculated numbers
            for (int i = 0; i < availNumForPosInCol.size(); i++) {
                for (int j = 0; j < numbers2use.size(); j++) {
                    if (Integer.parseInt(availNumForPosInCol.get(i)) == numbers2use.get(j)) {
                        initList.add(numbers2use.get(j));
                        break;
                    }
                }

            }

            for (int i = 0; i < initList.size(); i++) {
                availNumForPosInCol.remove(initList.get(i).toString());

            }
        }
        // After that removal the pool may hold fewer than three values, so the number of draws is
        // capped at the pool size.
        int limit;
        if (availNumForPosInCol.size() < 3)
            limit = availNumForPosInCol.size();
        else
            limit = 3;

        for (int i = 0; i < limit; i++) {

            int indexOfName = new Random().nextInt(availNumForPosInCol.size());
            if (availNumForPosInCol.get(indexOfName).matches("10"))
                ten=true;
            numbersSelected.add(Integer.valueOf(availNumForPosInCol.remove(indexOfName)));

        }
        // Ascending order makes numbers rise from top to bottom in the column.
        Collections.sort(numbersSelected);
        // fewer than 3 numbers in the column: fill the remaining cells with "FREE"
        if (numbersSelected.size() <= 2) {
            // Example: with two numbers, one slot becomes FREE, the slots are shuffled, and the
            // blanks are filled in order with the ascending numbers, so order holds around the
            // FREE cell. With no numbers, all three slots are FREE.
            for (int i = 0; i < 3; i++)
                indexList.add("");
            for (int i = 0; i < 3 - numbersSelected.size(); i++)
                indexList.set(i, "FREE");
            Collections.shuffle(indexList);
            for (int i = 0; i < 3; i++) {
                if (indexList.get(i).matches(""))
                    indexList.set(i, String.valueOf(numbersSelected.remove(0)));
            }
            for (int i = 0; i < 3; i++) {
                bingoCard_l.set(startCell + (i * 9), indexList.get(i));
            }

        } else {

            // update the Bingo card
            for (int i = 0; i < 3; i++) {
                bingoCard_l.set(startCell + (i * 9), numbersSelected.get(i).toString());
            }

        }
        return ten;
    }

    /**
     * Renders the cells as text rows after a leading newline. Numbers under 10 get an extra space
     * so columns line up, and a newline follows every 5 cells (75) or 9 cells (90). The 75-ball
     * branch skips parsing only at index 12, so any other non-numeric cell throws
     * NumberFormatException; the 90-ball branch skips every FREE cell.
     */
    public String getBingoMatrixString() {
        String matrixStr = "";
        if (numOfBalls == BingoBalls.BALLS_75) {
            for (int i = 0; i < bingoCard_l.size(); i++) {
                matrixStr += " " + ((i == 12 || Integer.parseInt(bingoCard_l.get(i)) >= 10) ? bingoCard_l.get(i) : " " + bingoCard_l.get(i));      // translate a list into a string
                if ((i + 1) % 5 == 0)
                    matrixStr += "\n";
            }
        }
        if (numOfBalls == BingoBalls.BALLS_90) {
            for (int i = 0; i < bingoCard_l.size(); i++) {
                matrixStr += " " + (bingoCard_l.get(i).matches("FREE") || Integer.parseInt(bingoCard_l.get(i)) >= 10 ? bingoCard_l.get(i) : " " + bingoCard_l.get(i));      // translate a list into a string
                if ((i + 1) % 9 == 0)
                    matrixStr += "\n";
            }

        }
        return "\n" + matrixStr;
    }


    public String getEncodedPublicCardID() {
        return getBingoCardInt_l_compressed();
    }

    /**
     * initialize the Bingo matrix and fill it with card numbers (each card number has grid cell index)
     */
    public void updateMatrixGrid() {
        // Indexes are [column][row]: r = i % getMaxMatrixSize() is the column and c the row, so
        // for 90 balls cell 13 lands at [4][1]. The array is allocated before the null check, so
        // with no cells it stays all null.
        bingoMatrixArrCard = new String[getBingoMatrixWidth()][getBingoMatrixHeight()];

        if (bingoCard_l == null)
            return;
        int r = 0;
        int c = 0;
        for (int i = 0; i < bingoCard_l.size(); i++) {
            r = i % getMaxMatrixSize();
            c = i / getMaxMatrixSize();
            bingoMatrixArrCard[r][c] = bingoCard_l.get(i);

        }

    }

    /**
     * Returns null only when numOfBalls is null.
     */
    public Integer getNumOfColInMatrix() {
        if (numOfBalls == BingoBalls.BALLS_75)
            return 5;
        if (numOfBalls == BingoBalls.BALLS_90)
            return 9;
        return null;
    }

    /**
     * First number for a column: with 90 balls, 1 for column 0 and col*10 otherwise; with 75
     * balls, 15*col+1.
     */
    public Integer getOptionStartIndex(Integer col) {
        if (numOfBalls == BingoBalls.BALLS_90)
            return col != 0 ? col * 10 : col + 1;

        else
            return 1 + col * 15;
    }

    /**
     * One past the last number: 75-ball column 0 gives 16 (range 1-15), and 90-ball column 0 gives
     * 10 (1-9). Column 8 gives 91 (80-90), and other columns give col*10+10.
     */
    public Integer getOptionEndIndex(Integer col) {
        if (getMaxMatrixSize() == 5)
            return getOptionStartIndex(col) + 15;
        else
            return col == 0 ? getOptionStartIndex(col) + 9 : col == 8 ? getOptionStartIndex(col) + 11 : getOptionStartIndex(col) + 10;

    }

    /**
     * 5 for 75 balls and 9 for 90 balls; updateMatrixGrid uses it as the row length of
     * bingoCard_l.
     */
    public Integer getMaxMatrixSize() {
        if (getBingoMatrixHeight() < getBingoMatrixWidth())
            return getBingoMatrixWidth();
        return getBingoMatrixHeight();
    }

    public Integer getTotalNofCells() {  // it is different from getMaxMatrixSize, because in 90, the matrix is 9x3 etc
        return getBingoMatrixHeight() * getBingoMatrixWidth();
    }

    public Integer getBingoMatrixHeight() {
        if (numOfBalls == BingoBalls.BALLS_75)
            return 5;
        if (numOfBalls == BingoBalls.BALLS_90)
            return 3;
        return null;
    }

    public Integer getBingoMatrixWidth() {
        if (numOfBalls == BingoBalls.BALLS_75)
            return 5;
        if (numOfBalls == BingoBalls.BALLS_90)
            return 9;
        return null;
    }


    /**
     * update the matrix cell with new value
     *
     **/
    public void updateBingoString(Integer cellIndex, String value) {

        // When the integer list is empty, it is rebuilt from the text cells before the set below.
        if (bingoCardInt_l.isEmpty())
            setBingoCard_l(bingoCard_l);

        // value must be a decimal integer string. "0" stores the FREE marker and becomes "FREE" in
        // the text list, so (12, "0") clears the centre of a 75-ball card.
        bingoCardInt_l.set(cellIndex, Integer.valueOf(value));

        if (value.matches("0"))
            value = "FREE";
        bingoCard_l.set(cellIndex, value);

        // Both derived views are refreshed so the grid and the sorted list match the changed cell.
        updateMatrixGrid();
        setSortedCard();
    }

    /**
     * Packs the space-joined getCells text together with this card's deck, title, premium, color
     * and mark fields; uid is copied after construction.
     */
    public CardC getBingoInDBformat(String uuid) {
        CardC cardC = new CardC(getCells(), uuid, true, "", 0, 0, deck_id, deck_title, card_title, premium_card, bgColor, markColor, unMarkColor, 0, "", nofMarks, bgColor_2);
        cardC.uid=uid;
        return cardC;
    }

    public String[][] getBingoMatrixArrCard() {
        return bingoMatrixArrCard;
    }

    public List getBingoCard_l() {
        return bingoCard_l;
    }

    public List getBingoCardInt_l() {
        return bingoCardInt_l;
    }

    /**
     * Joins the cells with single spaces, the format the CardC constructor splits; an empty cell
     * list throws on get(0).
     */
    public String getCells() {

        String cell_s = bingoCard_l.get(0);
        for (int i = 1; i < bingoCard_l.size(); i++) {

            cell_s = cell_s + " " + (bingoCard_l.get(i));      // translate a list into a string

        }
        return cell_s;
    }

    /**
     * Encodes one character per cell, using the 90-ball scheme for 27 integers and the 75-ball
     * scheme for 25; any other size gives an empty string. Letters depend on the column, which the
     * decoders recover from the character's position.
     */
    public String getBingoCardInt_l_compressed() {

        List<Integer> tmp = new ArrayList<>();
        String newStr = "";
        if (bingoCardInt_l.size() == 27)
            for (int i = 0; i < bingoCardInt_l.size(); i++) {

                newStr = newStr + getNumber2Letter(bingoCardInt_l.get(i));
            }
        if (bingoCardInt_l.size() == 25) {
            for (int i = 0; i < bingoCardInt_l.size(); i++) {
                newStr = newStr + getNumber2LetterBingo75(bingoCardInt_l.get(i));
            }
        }
        tmp.addAll(bingoCardInt_l);
        return newStr;
    }

    /**
     * Values under 10 stay digits, multiples of 15 up to 75 become "z", and other values become
     * the letter for value % 15 (b for 1 through o for 14). Example: 31 becomes "b", which decodes
     * back to 31 in column 2.
     */
    String getNumber2LetterBingo75(Integer value) {
        if (value < 10)
            return String.valueOf(value);
        if (value == 15 || value == 30 || value == 45 || value == 60 || value == 75)
            return "z";
        switch (value % 15) {
            case 0:
                return "a";
            case 1:
                return "b";
            case 2:
                return "c";
            case 3:
                return "d";
            case 4:
                return "e";
            case 5:
                return "f";
            case 6:
                return "g";
            case 7:
                return "h";
            case 8:
                return "i";
            case 9:
                return "j";
            case 10:
                return "k";
            case 11:
                return "l";
            case 12:
                return "m";
            case 13:
                return "n";
            case 14:
                return "o";
            case 15:
                return "p";
        }
        return null;
    }

    /**
     * 0-9 stay digits, 10-89 become a-j by their last digit, and 90 becomes k; any other value,
     * including 888, returns null.
     */
    String getNumber2Letter(Integer value) {

        if (value < 10)
            return String.valueOf(value);
        // 90 is encoded as 'k'
        if (value >= 10 && value <= 89) {
            switch (value % 10) {
                case 0:    return "a";
                case 1:    return "b";
                case 2:    return "c";
                case 3:    return "d";
                case 4:    return "e";
                case 5:    return "f";
                case 6:    return "g";
                case 7:    return "h";
                case 8:    return "i";
                case 9:    return "j";
            }
        }
        if (value == 90) return "k";
        return null;
    }

    /**
     * Replaces bingoCardInt_l and returns it. A code of length 27 uses the 90-ball scheme and
     * length 25 the 75-ball scheme; any other length leaves the list empty.
     */
    public List getBingoCardInt_l_decompressed(String bingoStringList) {

        bingoCardInt_l = new ArrayList<>();
        if (bingoStringList.length() == 27)
            for (int i = 0; i < bingoStringList.length(); i++) {
                bingoCardInt_l.add(getLetter2Number(String.valueOf(bingoStringList.charAt(i)), i));
            }

        if (bingoStringList.length() == 25) {
            for (int i = 0; i < bingoStringList.length(); i++) {
                bingoCardInt_l.add(getLetter2NumberBingo75(String.valueOf(bingoStringList.charAt(i)), i));
            }
        }
        return bingoCardInt_l;
    }

    // convert the card cells to int values ("FREE" becomes 0)
    public void setBingoCardInt_l() {
        // Every cell not starting with F must parse as an int, so cells holding "X" throw here;
        // setBingoCard_l tolerates them.
        bingoCardInt_l = new ArrayList<>();

        for (int i = 0; i < bingoCard_l.size(); i++) {
            bingoCardInt_l.add(((String) bingoCard_l.get(i)).startsWith("F") ? 0 : Integer.parseInt(((String) bingoCard_l.get(i))));
        }

    }


    /**
     * Stores the caller's list itself and derives the integer list from it. An "X" in any cell, or
     * an empty first cell, switches the whole card to marker mode: cells starting with F become 0
     * and all others become 888. An empty list returns before setSortedCard, so sortedNum_l keeps
     * whatever an earlier call left.
     */
    public void setBingoCard_l(List bingoCard_l) {
        boolean notNumbers = false;

        this.bingoCard_l = bingoCard_l;
        bingoCardInt_l = new ArrayList<>();
        if (bingoCard_l.isEmpty()) return;
        // toString wraps the list in brackets, so X is never the last character, and the split
        // gives more than one part exactly when some cell contains X; for example, [1, 2X3] gives
        // two parts.
        int x = bingoCard_l.toString().split("X").length;
        if (x != 1)
            notNumbers = true;



        if (((String) bingoCard_l.get(0)).isEmpty() || notNumbers) {
            for (int i = 0; i < bingoCard_l.size(); i++) {
                bingoCardInt_l.add(((String) bingoCard_l.get(i)).startsWith("F") ? 0 : 888);
            }
        } else {
            for (int i = 0; i < bingoCard_l.size(); i++) {
                bingoCardInt_l.add(((String) bingoCard_l.get(i)).startsWith("F") ? 0 : Integer.parseInt(((String) bingoCard_l.get(i))));
            }

        }


        setSortedCard();


    }

    /**
     * Compares cell texts position by position and returns the share of equal cells, truncated by
     * integer division; 13 equal cells out of 25 give 1300/25 = 52. A card of the other type gives
     * 0.
     */
    public Integer percentageDuplicated(BingoC bingoCompared) {
        Integer duplicatedCells = 0;
        int totalNumOfCells = (bingoCompared.numOfBalls == BingoBalls.BALLS_75) ? 25 : 27;
        int thisNumOfCells = (this.numOfBalls == BingoBalls.BALLS_75) ? 25 : 27;
        // cards of different types are not compared
        if (thisNumOfCells != totalNumOfCells)
            return duplicatedCells;

        for (int i = 0; i < totalNumOfCells; i++)
            if (bingoCard_l.get(i).matches(bingoCompared.bingoCard_l.get(i)))
                duplicatedCells++;

// percentage
        return duplicatedCells * 100 / totalNumOfCells;
    }

    /**
     * Lists positions whose text splits on X into two or more parts, such as "12X17"; the bound
     * comes from numOfBalls, so the text list must hold at least that many cells.
     */
    public ArrayList getCellIndexes2Fix() {
        ArrayList<Integer> indexCells = new ArrayList();
        int totalNumOfCells = (numOfBalls == BingoBalls.BALLS_75) ? 25 : 27;
        for (int j = 0; j < totalNumOfCells; j++)
            if (bingoCard_l.get(j).split("X").length > 1)
                indexCells.add(j);
        return indexCells;
    }


    /**
     * If the index cell on the card matrix reference to a cell that need to be fixed manually, it contain more that one value and the possible value will be in the returned array
     *
     * @param cellIndexInTicket
     * @return array of possible value in the given index
     */
    public String[] getCellPossibleValue2FixInIndex(Integer cellIndexInTicket) {
        // Example: "12X17" gives {"12", "17"}, and a plain "12" gives null.
        String[] stringArr = bingoCard_l.get(cellIndexInTicket).split("X");
        return stringArr.length > 1 ? stringArr : null;
    }

    /**
     * Replaces the grid without touching the text or integer lists; the grid follows the cells
     * again only after updateMatrixGrid runs.
     */
    public void setBingoMatrixArrCard(String[][] bingoMatrixArrCard) {
        this.bingoMatrixArrCard = bingoMatrixArrCard;
    }

    /**
     * Reads column col from top to bottom out of the [column][row] grid; for 90 balls this is
     * three cells.
     */
    public ArrayList getCol(Integer col) {
        ArrayList colValues = new ArrayList();
        for (int j = 0; j < getBingoMatrixHeight(); j++)
            colValues.add(bingoMatrixArrCard[col][j]);
        return colValues;
    }

    // check if valid number of "FREE" in a colTicket
    Boolean checkValidNofFreeInColOfTicket(String[][] board, int row, int colInTicket) {
        // row % 3 is the row's place in its three-row ticket. The check fails when the other two
        // rows of that ticket column are already FREE, because a third FREE would empty the
        // column. Example: row 7 checks rows 6 and 8.
        switch (row % 3) {
            case 0:
                if (board[row + 1][colInTicket].matches("FREE") && board[row + 2][colInTicket].matches("FREE"))
                    return false;
                break;
            case 1:
                if (board[row - 1][colInTicket].matches("FREE") && board[row + 1][colInTicket].matches("FREE"))
                    return false;
                break;
            case 2:
                if (board[row - 2][colInTicket].matches("FREE") && board[row - 1][colInTicket].matches("FREE"))
                    return false;
                break;
        }
        return true;
    }


    //  check if valid number of "FREE" in a row
    Boolean checkValidNofFreeInRow(String[][] board, int row) {
        // Called before a FREE is added: at most 3 existing FREE cells allows a fourth, which
        // still leaves 5 of the 9 cells for numbers.
        int nofFreeCols = 0;

        for (int i = 0; i < 9; i++)
            if (board[row][i].matches("FREE"))
                nofFreeCols++;

        return nofFreeCols <= 3;
    }

    // check if valid number of "FREE" in a col
    Boolean checkValidNofFreeInCol(String[][] board, int col) {
        // Checked before a FREE is added. Column 0 may already hold up to 8 so it can reach 9,
        // column 8 up to 6 to reach 7, and the others up to 7 to reach 8. That leaves 9, 11 and 10
        // numbered cells, the sizes of the 1-9, 80-90 and ten-wide ranges.
        int nofFreeRows = 0;
        for (int i = 0; i < 18; i++)
            if (board[i][col].matches("FREE"))
                nofFreeRows++;
        if (col == 0)
            return (nofFreeRows <= 8);
        if (col == 8)
            return (nofFreeRows <= 6);
        return (nofFreeRows <= 7);
    }

    /**
     * Builds an 18x9 layout of "FREE" and empty cells for six stacked 90-ball tickets. The FREE
     * quotas are 9 for column 0, 7 for column 8 and 8 for the rest. They total 72, which is 18
     * rows of 4, so each finished row keeps 5 cells for numbers. Rows are tried in random order,
     * and a row that fails a check is dropped for that column. If the candidates run out before
     * the quota is met, a repair pass moves FREE cells between rows.
     */
    public String[][] getBoard6x3x9() {

        String[][] board = new String[18][9];
        for (int rowInGroup = 0; rowInGroup < 18; rowInGroup++)
            for (int col = 0; col < 9; col++)
                board[rowInGroup][col] = "";

        for (int col = 0; col < 9; col++) {
            List<String> availRows;
            availRows = new LinkedList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17"));
            int nofFreeInCol = 5;
            if (col == 0)
                nofFreeInCol = 9;
            else if (col == 8)
                nofFreeInCol = 7;
            else
                nofFreeInCol = 8;
            int countFree = 0;
            // Every pass removes the row it tried, so the loop ends within 18 tries even when the
            // quota is not met.
            while (countFree != nofFreeInCol) {
                if (availRows.size() == 0)
                    break;
                int rnd = new Random().nextInt(availRows.size());  // randomly select row between 0 to 17
                String selectedRow = availRows.get(rnd);

                // A row is dropped for this column when it already has 4 FREE cells, when the
                // column has reached its quota, or when a FREE there would empty its ticket
                // column.
                if (!checkValidNofFreeInRow(board, Integer.parseInt(selectedRow))) {
                    availRows.remove(selectedRow);
                    continue;
                }

                if (!checkValidNofFreeInCol(board, col)) {
                    availRows.remove(selectedRow);
                    continue;
                }

                if (!checkValidNofFreeInColOfTicket(board, Integer.parseInt(selectedRow), col)) {
                    availRows.remove(selectedRow);
                    continue;
                }

                board[Integer.parseInt(selectedRow)][col] = "FREE";
                availRows.remove(selectedRow);
                countFree++;
            }

            // finish successful the location for col of "FREE"
            if (countFree == nofFreeInCol){
               continue;
            }

                //repair: move "FREE" cells from complete rows into incomplete rows
                List<Integer> incompleteRowsPrev = new ArrayList<>();
                // Incomplete rows are those without exactly five non-FREE cells.
                for(int row=0;row<18;row++){
                    if(getRowValidCnt(board,row)!=5)
                        incompleteRowsPrev.add(row);
                }


                int colFreeCnt=0;
                for (int r=0;r<18;r++)
                    if(board[r][8].matches("FREE"))
                        colFreeCnt++;

                List<Integer> swapRows = new ArrayList<>();
                // For each incomplete row and each of its non-FREE columns col2, the search looks
                // for a complete row that is FREE at col2 and not FREE at the short column. The
                // swap makes the incomplete row FREE at col2, clears that cell in the complete
                // row, and sets FREE at the short column there. The complete row keeps its count,
                // col2 keeps its total, and the short column gains one.
                for (Integer incompleteRow:incompleteRowsPrev) {
                    int freeCntUpdated = 0;
                    for (int col2=0;col2<9;col2++) {
                        if(board[incompleteRow][col2].matches("FREE"))
                            continue;
                        for (int row = 0; row < 18; row++) {
                            if (incompleteRowsPrev.indexOf(row) != -1)
                                continue;
                            if(board[incompleteRow][col2].matches("FREE"))
                                continue;
                        // The short column is the first one, scanning from 0, whose FREE count
                        // differs from its quota; later columns have no FREE cells yet, so it is
                        // never past a column that is short.
                        int missingFreeCol=getColWithMissingFreeCell(board);
                        if (board[row][col2].matches("FREE")) {
                         if(board[row][missingFreeCol].matches("FREE")) continue;
                            if(checkValidNofFreeInColOfTicket(board,incompleteRow,col2)&& checkValidNofFreeInColOfTicket(board,row,missingFreeCol)) {
                                board[incompleteRow][col2] = "FREE";
                                board[row][col2] = "";
                                board[row][missingFreeCol] = "FREE";
                                swapRows.add(row);
                                // Once the incomplete row has five numbers, the search over rows
                                // stops; the flag ends the loop over incomplete rows after the
                                // rest of this row's columns have been scanned.
                                if (getRowValidCnt(board, incompleteRow) == 5) {
                                    freeCntUpdated = 1;
                                    break;
                                }
                            }
                        }
                    }
                    if (freeCntUpdated != 0)
                        break;
                }
                }
        }
        return board;
    }

    /**
     * Returns the first column whose FREE count differs from its quota (9 for column 0, 7 for
     * column 8, 8 otherwise), or 8888 when every column matches.
     */
    int getColWithMissingFreeCell(String[][] board){
        int freeCntInCol;
        for(int col =0;col<9;col++) {
            freeCntInCol = 0;
            for (int row = 0; row < 18; row++)
                if(board[row][col].matches("FREE"))
                    freeCntInCol++;
            if(col==0&&freeCntInCol!=9)
                return 0;
            if(col==8&&freeCntInCol!=7)
                return col;
            if(col>0&&col<8&&freeCntInCol!=8)
                return col;
        }
        return 8888;
    }
    /**
     * Counts the non-FREE cells in one board row; a finished row of the 18x9 layout has 5.
     */
    Integer getRowValidCnt(String[][] board, int row){
        int validCnt = 0;
        for(int i=0;i<9;i++){
            if(board[row][i].matches("FREE"))
                continue;
            validCnt++;
        }
        return validCnt;
    }

}
