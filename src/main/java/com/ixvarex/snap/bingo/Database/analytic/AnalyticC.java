/*
 * Tracks how many wins each bingo ball number from 1 to 90 has, in ninety boxed counters, and
 * turns those counts into statistics and a suggested card. Writes go through
 * updateTodayWinnerNumber, which calls initField first so that a null counter becomes 0 before the
 * addition. Reads go through getWinnerNumber, which turns null into 0 and returns null for numbers
 * outside 1..90. The total, highest and per-range queries loop over getWinnerNumber, with
 * getMinNumRange and getMaxNumRange giving the bounds of a number's column for 75- or 90-ball
 * play. getAvailNum ranks the numbers of one range by count, and getGoldenBingoCard calls it once
 * per column to fill a new BingoC and mark it premium.
 */
package com.ixvarex.snap.bingo.Database.analytic;

import android.util.Log;

import com.ixvarex.snap.bingo.model.BingoC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AnalyticC {
    public int uid;
    public long date_millisec;

    public String wins_cnt = "0";
    public String games_cnt = "0";

    public Integer win_counter = 0;
    public Integer games_counter = 0;

    /**
     * Ninety counters, one per ball number, all starting at 0. Because they are public boxed
     * Integers they can also be assigned null, so every read goes through getWinnerNumber, which
     * maps null to 0, and every increment is preceded by initField.
     */
    public Integer win_1 = 0, win_2  = 0, win_3  = 0, win_4  = 0, win_5  = 0, win_6  = 0, win_7  = 0, win_8  = 0, win_9  = 0, win_10  = 0, win_11  = 0, win_12  = 0, win_13  = 0, win_14  = 0, win_15  = 0, win_16  = 0, win_17  = 0, win_18  = 0, win_19  = 0, win_20  = 0, win_21  = 0, win_22  = 0, win_23  = 0, win_24  = 0, win_25  = 0, win_26  = 0, win_27  = 0, win_28  = 0, win_29  = 0, win_30  = 0, win_31  = 0, win_32  = 0, win_33  = 0, win_34  = 0, win_35  = 0, win_36  = 0, win_37  = 0, win_38  = 0, win_39  = 0, win_40  = 0, win_41  = 0, win_42  = 0, win_43  = 0, win_44  = 0, win_45  = 0, win_46  = 0, win_47  = 0, win_48  = 0, win_49  = 0, win_50  = 0, win_51  = 0, win_52  = 0, win_53  = 0, win_54  = 0, win_55  = 0, win_56  = 0, win_57  = 0, win_58  = 0, win_59  = 0, win_60  = 0, win_61  = 0, win_62  = 0, win_63  = 0, win_64  = 0, win_65  = 0, win_66  = 0, win_67  = 0, win_68  = 0, win_69  = 0, win_70  = 0, win_71  = 0, win_72  = 0, win_73  = 0, win_74  = 0, win_75  = 0, win_76  = 0, win_77  = 0, win_78  = 0, win_79  = 0, win_80  = 0, win_81  = 0, win_82  = 0, win_83  = 0, win_84  = 0, win_85  = 0, win_86  = 0, win_87  = 0, win_88  = 0, win_89  = 0, win_90  = 0;
    /**
     * Sums all ninety counters through getWinnerNumber, so a null counter adds nothing. For
     * example, win_7 = 3 and win_42 = 2 with all others 0 gives 5. The sum is an Integer built
     * with int arithmetic, so it wraps past Integer.MAX_VALUE instead of failing.
     */
    public Integer getTotalWinCnt(){
        Integer result = 0;
        for (int i = 1; i <= 90; i++) {
            result += getWinnerNumber(i);
        }
        return result;
    }
    /**
     * Returns the largest single counter over 1..90. Starting from 0 means that a record with no
     * wins returns 0; only the count comes back, so it does not matter which number holds it.
     */
    public Integer getHighestWinCnt(){
        Integer result = 0;
        for (int i = 1; i <= 90; i++) {
            if(getWinnerNumber(i) > result)
                result = getWinnerNumber(i);
        }
        return result;
    }
    /**
     * Maps a ball number to the first number of its column block. For BALLS_75 the blocks are
     * fifteen wide (37 gives 31). For BALLS_90 they are 1-9, 10-19 and so on up to 80-90, so 85
     * and 90 both give 80. A number outside 1..90, or a mode other than these two, yields the
     * sentinel 999.
     */
    public static Integer getMinNumRange(int n, BingoC.BingoBalls balls){
        Integer result = 1;
        if (balls == BingoC.BingoBalls.BALLS_75){
            // The 76-90 block lets a number above 75 still get a range in 75-ball mode, which
            // keeps the range loops below inside the ninety counters.
            if ((n>=1) && (n<=15)) result = 1;
            else if ((n>=16) && (n<=30)) result = 16;
            else if ((n>=31) && (n<=45)) result = 31;
            else if ((n>=46) && (n<=60)) result = 46;
            else if ((n>=61) && (n<=75)) result = 61;
            else if ((n>=76) && (n<=90)) result = 76;
            else return 999;
            return result;
        }
        // Decade blocks: 1-9 holds only nine numbers and 80-90 holds eleven, so 90 does not start
        // a block of its own.
        if (balls == BingoC.BingoBalls.BALLS_90){
            if ((n>=1) && (n<=9)) result = 1;
            else if ((n>=10) && (n<=19)) result = 10;
            else if ((n>=20) && (n<=29)) result = 20;
            else if ((n>=30) && (n<=39)) result = 30;
            else if ((n>=40) && (n<=49)) result = 40;
            else if ((n>=50) && (n<=59)) result = 50;
            else if ((n>=60) && (n<=69)) result = 60;
            else if ((n>=70) && (n<=79)) result = 70;
            else if ((n>=80) && (n<=90)) result = 80;
            else return 999;

            return result;
        }
        // Reached when balls is neither mode. This includes null, since comparing an enum
        // reference with == never throws.
        return 999;
    }
    /**
     * Counterpart of getMinNumRange that gives the last number of the same block, so the two
     * together bound a loop over one column. For example, 37 in BALLS_75 gives 45, and 85 in
     * BALLS_90 gives 90. For out-of-range input both return 999, so such a loop runs exactly once,
     * at i = 999.
     */
    public static Integer getMaxNumRange(int n, BingoC.BingoBalls balls){
        Integer result = 90;
        if (balls == BingoC.BingoBalls.BALLS_75){
            if ((n>=1) && (n<=15)) result = 15;
            else if ((n>=16) && (n<=30)) result = 30;
            else if ((n>=31) && (n<=45)) result = 45;
            else if ((n>=46) && (n<=60)) result = 60;
            else if ((n>=61) && (n<=75)) result = 75;
            else if ((n>=76) && (n<=90)) result = 90;
            else return 999;
            return result;
        }

        if (balls == BingoC.BingoBalls.BALLS_90){
            if ((n>=1) && (n<=9)) result = 9;
            else if ((n>=10) && (n<=19)) result = 19;
            else if ((n>=20) && (n<=29)) result = 29;
            else if ((n>=30) && (n<=39)) result = 39;
            else if ((n>=40) && (n<=49)) result = 49;
            else if ((n>=50) && (n<=59)) result = 59;
            else if ((n>=60) && (n<=69)) result = 69;
            else if ((n>=70) && (n<=79)) result = 79;
            else if ((n>=80) && (n<=90)) result = 90;
            else return 999;
            return result;
        }



        return 999;
    }
    /**
     * Returns the highest counter within the column block that contains num. For example, num 20
     * in BALLS_90 scans 10..19. The bounds are re-evaluated on every pass, but they depend only on
     * num and balls, so they stay fixed for the whole loop.
     */
    public Integer getHighestWinCntInRange(Integer num, BingoC.BingoBalls balls){
        Integer result = 0;
        // num 0 has no block (both helpers would return 999), so it short-circuits to 0. Since num
        // is an Integer, this comparison unboxes it, and a null num throws here.
        if (num == 0)
            return 0;
        for (int i = getMinNumRange(num, balls); i <= getMaxNumRange(num, balls); i++) {
            // The i <= 90 check turns the 999 sentinel pass into a plain result of 0, instead of a
            // lookup that getWinnerNumber would answer with null.
            if(i<=90 && getWinnerNumber(i) > result)
                result = getWinnerNumber(i);

        }
        return result;
    }
    /**
     * Returns the ball number, not its count, that has the most wins in num's block. The strict >
     * keeps the lowest number on ties, and 0 comes back when every counter in the block is 0.
     * Example: BALLS_75 with num 5 scans 1..15; if win_3 = 4 and win_9 = 4 the result is 3.
     */
    public Integer getHighestWinNumerInRange(int num, BingoC.BingoBalls balls){
        Integer resultMaxWins = 0;
        Integer resultNumber = 0;

        for (int i = getMinNumRange(num, balls); i <= getMaxNumRange(num, balls); i++) {
            if(getWinnerNumber(i) > resultMaxWins){
                resultMaxWins = getWinnerNumber(i);
                resultNumber = i;
            }

        }
        return resultNumber;
    }

    /**
     * Returns early only when num is outside 1..90, because getWinnerNumber reports null counters
     * as 0 and gives null solely for unknown numbers. For any valid num the switch always runs.
     * Example: initField(88) fills win_88, win_89 and win_90 if they are null, and leaves every
     * counter below 88 as it is.
     */
    void initField(Integer num){
        if(getWinnerNumber(num) == null) return;
        // falls through: sets this counter and every higher one that is null to 0
        switch (num){
            case 1: if (win_1 == null) win_1 = 0;
            case 2: if (win_2 == null) win_2 = 0;
            case 3: if (win_3 == null) win_3 = 0;
            case 4: if (win_4 == null) win_4 = 0;
            case 5: if (win_5 == null) win_5 = 0;
            case 6: if (win_6 == null) win_6 = 0;
            case 7: if (win_7 == null) win_7 = 0;
            case 8: if (win_8 == null) win_8 = 0;
            case 9: if (win_9 == null) win_9 = 0;
            case 10: if (win_10 == null) win_10 = 0;
            case 11: if (win_11 == null) win_11 = 0;
            case 12: if (win_12 == null) win_12 = 0;
            case 13: if (win_13 == null) win_13 = 0;
            case 14: if (win_14 == null) win_14 = 0;
            case 15: if (win_15 == null) win_15 = 0;
            case 16: if (win_16 == null) win_16 = 0;
            case 17: if (win_17 == null) win_17 = 0;
            case 18: if (win_18 == null) win_18 = 0;
            case 19: if (win_19 == null) win_19 = 0;
            case 20: if (win_20 == null) win_20 = 0;
            case 21: if (win_21 == null) win_21 = 0;
            case 22: if (win_22 == null) win_22 = 0;
            case 23: if (win_23 == null) win_23 = 0;
            case 24: if (win_24 == null) win_24 = 0;
            case 25: if (win_25 == null) win_25 = 0;
            case 26: if (win_26 == null) win_26 = 0;
            case 27: if (win_27 == null) win_27 = 0;
            case 28: if (win_28 == null) win_28 = 0;
            case 29: if (win_29 == null) win_29 = 0;
            case 30: if (win_30 == null) win_30 = 0;
            case 31: if (win_31 == null) win_31 = 0;
            case 32: if (win_32 == null) win_32 = 0;
            case 33: if (win_33 == null) win_33 = 0;
            case 34: if (win_34 == null) win_34 = 0;
            case 35: if (win_35 == null) win_35 = 0;
            case 36: if (win_36 == null) win_36 = 0;
            case 37: if (win_37 == null) win_37 = 0;
            case 38: if (win_38 == null) win_38 = 0;
            case 39: if (win_39 == null) win_39 = 0;
            case 40: if (win_40 == null) win_40 = 0;
            case 41: if (win_41 == null) win_41 = 0;
            case 42: if (win_42 == null) win_42 = 0;
            case 43: if (win_43 == null) win_43 = 0;
            case 44: if (win_44 == null) win_44 = 0;
            case 45: if (win_45 == null) win_45 = 0;
            case 46: if (win_46 == null) win_46 = 0;
            case 47: if (win_47 == null) win_47 = 0;
            case 48: if (win_48 == null) win_48 = 0;
            case 49: if (win_49 == null) win_49 = 0;
            case 50: if (win_50 == null) win_50 = 0;
            case 51: if (win_51 == null) win_51 = 0;
            case 52: if (win_52 == null) win_52 = 0;
            case 53: if (win_53 == null) win_53 = 0;
            case 54: if (win_54 == null) win_54 = 0;
            case 55: if (win_55 == null) win_55 = 0;
            case 56: if (win_56 == null) win_56 = 0;
            case 57: if (win_57 == null) win_57 = 0;
            case 58: if (win_58 == null) win_58 = 0;
            case 59: if (win_59 == null) win_59 = 0;
            case 60: if (win_60 == null) win_60 = 0;
            case 61: if (win_61 == null) win_61 = 0;
            case 62: if (win_62 == null) win_62 = 0;
            case 63: if (win_63 == null) win_63 = 0;
            case 64: if (win_64 == null) win_64 = 0;
            case 65: if (win_65 == null) win_65 = 0;
            case 66: if (win_66 == null) win_66 = 0;
            case 67: if (win_67 == null) win_67 = 0;
            case 68: if (win_68 == null) win_68 = 0;
            case 69: if (win_69 == null) win_69 = 0;
            case 70: if (win_70 == null) win_70 = 0;
            case 71: if (win_71 == null) win_71 = 0;
            case 72: if (win_72 == null) win_72 = 0;
            case 73: if (win_73 == null) win_73 = 0;
            case 74: if (win_74 == null) win_74 = 0;
            case 75: if (win_75 == null) win_75 = 0;
            case 76: if (win_76 == null) win_76 = 0;
            case 77: if (win_77 == null) win_77 = 0;
            case 78: if (win_78 == null) win_78 = 0;
            case 79: if (win_79 == null) win_79 = 0;
            case 80: if (win_80 == null) win_80 = 0;
            case 81: if (win_81 == null) win_81 = 0;
            case 82: if (win_82 == null) win_82 = 0;
            case 83: if (win_83 == null) win_83 = 0;
            case 84: if (win_84 == null) win_84 = 0;
            case 85: if (win_85 == null) win_85 = 0;
            case 86: if (win_86 == null) win_86 = 0;
            case 87: if (win_87 == null) win_87 = 0;
            case 88: if (win_88 == null) win_88 = 0;
            case 89: if (win_89 == null) win_89 = 0;
            // Case 90 is the last case, so the fall-through ends here. No break is needed
            // anywhere, because each step only replaces null with 0 and never changes an existing
            // count.
            case 90: if (win_90 == null) win_90 = 0;
        }
    }

    /**
     * Debug text containing uid, date_millisec, the two text counts and win_1 through win_75.
     * win_76 to win_90, win_counter and games_counter are not part of the output, so counts for
     * the upper 90-ball numbers never appear in it.
     */
    @Override
    public String toString() {
        return "AnalyticC{" +
                "uid=" + uid +
                ", date_millisec=" + date_millisec +
                ", wins_cnt='" + wins_cnt + '\'' +
                ", games_cnt='" + games_cnt + '\'' +
                ", win_1=" + win_1 +
                ", win_2=" + win_2 +
                ", win_3=" + win_3 +
                ", win_4=" + win_4 +
                ", win_5=" + win_5 +
                ", win_6=" + win_6 +
                ", win_7=" + win_7 +
                ", win_8=" + win_8 +
                ", win_9=" + win_9 +
                ", win_10=" + win_10 +
                ", win_11=" + win_11 +
                ", win_12=" + win_12 +
                ", win_13=" + win_13 +
                ", win_14=" + win_14 +
                ", win_15=" + win_15 +
                ", win_16=" + win_16 +
                ", win_17=" + win_17 +
                ", win_18=" + win_18 +
                ", win_19=" + win_19 +
                ", win_20=" + win_20 +
                ", win_21=" + win_21 +
                ", win_22=" + win_22 +
                ", win_23=" + win_23 +
                ", win_24=" + win_24 +
                ", win_25=" + win_25 +
                ", win_26=" + win_26 +
                ", win_27=" + win_27 +
                ", win_28=" + win_28 +
                ", win_29=" + win_29 +
                ", win_30=" + win_30 +
                ", win_31=" + win_31 +
                ", win_32=" + win_32 +
                ", win_33=" + win_33 +
                ", win_34=" + win_34 +
                ", win_35=" + win_35 +
                ", win_36=" + win_36 +
                ", win_37=" + win_37 +
                ", win_38=" + win_38 +
                ", win_39=" + win_39 +
                ", win_40=" + win_40 +
                ", win_41=" + win_41 +
                ", win_42=" + win_42 +
                ", win_43=" + win_43 +
                ", win_44=" + win_44 +
                ", win_45=" + win_45 +
                ", win_46=" + win_46 +
                ", win_47=" + win_47 +
                ", win_48=" + win_48 +
                ", win_49=" + win_49 +
                ", win_50=" + win_50 +
                ", win_51=" + win_51 +
                ", win_52=" + win_52 +
                ", win_53=" + win_53 +
                ", win_54=" + win_54 +
                ", win_55=" + win_55 +
                ", win_56=" + win_56 +
                ", win_57=" + win_57 +
                ", win_58=" + win_58 +
                ", win_59=" + win_59 +
                ", win_60=" + win_60 +
                ", win_61=" + win_61 +
                ", win_62=" + win_62 +
                ", win_63=" + win_63 +
                ", win_64=" + win_64 +
                ", win_65=" + win_65 +
                ", win_66=" + win_66 +
                ", win_67=" + win_67 +
                ", win_68=" + win_68 +
                ", win_69=" + win_69 +
                ", win_70=" + win_70 +
                ", win_71=" + win_71 +
                ", win_72=" + win_72 +
                ", win_73=" + win_73 +
                ", win_74=" + win_74 +
                ", win_75=" + win_75 +
                '}';
    }

    /**
     * Adds cnt to the counter of ball num. initField must run first, because the compound +=
     * unboxes the counter and would throw NullPointerException on null. For num outside 1..90,
     * initField returns and no case matches, so nothing changes. A negative cnt is not rejected
     * and simply lowers the count. Example: win_12 = 3, then updateTodayWinnerNumber(12, 2) leaves
     * 5.
     */
    public void updateTodayWinnerNumber(Integer num, Integer cnt){
        initField(num);
        // The cases are listed from 90 down, but each one ends in break, so exactly one counter is
        // touched and the listing order has no effect.
        switch (num){
            case 90: win_90 += cnt; break;
            case 89: win_89 += cnt; break;
            case 88: win_88 += cnt; break;
            case 87: win_87 += cnt; break;
            case 86: win_86 += cnt; break;
            case 85: win_85 += cnt; break;
            case 84: win_84 += cnt; break;
            case 83: win_83 += cnt; break;
            case 82: win_82 += cnt; break;
            case 81: win_81 += cnt; break;
            case 80: win_80 += cnt; break;
            case 79: win_79 += cnt; break;
            case 78: win_78 += cnt; break;
            case 77: win_77 += cnt; break;
            case 76: win_76 += cnt; break;
            case 75: win_75 += cnt; break;
            case 74: win_74 += cnt; break;
            case 73: win_73 += cnt; break;
            case 72: win_72 += cnt; break;
            case 71: win_71 += cnt; break;
            case 70: win_70 += cnt; break;
            case 69: win_69 += cnt; break;
            case 68: win_68 += cnt; break;
            case 67: win_67 += cnt; break;
            case 66: win_66 += cnt; break;
            case 65: win_65 += cnt; break;
            case 64: win_64 += cnt; break;
            case 63: win_63 += cnt; break;
            case 62: win_62 += cnt; break;
            case 61: win_61 += cnt; break;
            case 60: win_60 += cnt; break;
            case 59: win_59 += cnt; break;
            case 58: win_58 += cnt; break;
            case 57: win_57 += cnt; break;
            case 56: win_56 += cnt; break;
            case 55: win_55 += cnt; break;
            case 54: win_54 += cnt; break;
            case 53: win_53 += cnt; break;
            case 52: win_52 += cnt; break;
            case 51: win_51 += cnt; break;
            case 50: win_50 += cnt; break;
            case 49: win_49 += cnt; break;
            case 48: win_48 += cnt; break;
            case 47: win_47 += cnt; break;
            case 46: win_46 += cnt; break;
            case 45: win_45 += cnt; break;
            case 44: win_44 += cnt; break;
            case 43: win_43 += cnt; break;
            case 42: win_42 += cnt; break;
            case 41: win_41 += cnt; break;
            case 40: win_40 += cnt; break;
            case 39: win_39 += cnt; break;
            case 38: win_38 += cnt; break;
            case 37: win_37 += cnt; break;
            case 36: win_36 += cnt; break;
            case 35: win_35 += cnt; break;
            case 34: win_34 += cnt; break;
            case 33: win_33 += cnt; break;
            case 32: win_32 += cnt; break;
            case 31: win_31 += cnt; break;
            case 30: win_30 += cnt; break;
            case 29: win_29 += cnt; break;
            case 28: win_28 += cnt; break;
            case 27: win_27 += cnt; break;
            case 26: win_26 += cnt; break;
            case 25: win_25 += cnt; break;
            case 24: win_24 += cnt; break;
            case 23: win_23 += cnt; break;
            case 22: win_22 += cnt; break;
            case 21: win_21 += cnt; break;
            case 20: win_20 += cnt; break;
            case 19: win_19 += cnt; break;
            case 18: win_18 += cnt; break;
            case 17: win_17 += cnt; break;
            case 16: win_16 += cnt; break;
            case 15: win_15 += cnt; break;
            case 14: win_14 += cnt; break;
            case 13: win_13 += cnt; break;
            case 12: win_12 += cnt; break;
            case 11: win_11 += cnt; break;
            case 10: win_10 += cnt; break;
            case 9: win_9 += cnt; break;
            case 8: win_8 += cnt; break;
            case 7: win_7 += cnt; break;
            case 6: win_6 += cnt; break;
            case 5: win_5 += cnt; break;
            case 4: win_4 += cnt; break;
            case 3: win_3 += cnt; break;
            case 2: win_2 += cnt; break;
            case 1: win_1 += cnt; break;
        }
    }

    /**
     * Single read path for all ninety counters, so callers can add and compare the results without
     * null checks for valid numbers. Anything outside 1..90 logs an error and returns null. A
     * caller that adds or compares with > would unbox that null and throw, which is why
     * getTotalWinCnt and getHighestWinCnt stay within 1..90 and getHighestWinCntInRange checks i
     * <= 90.
     */
    public Integer getWinnerNumber(int num){
        switch (num){
            case 1: return win_1 != null ? win_1 : 0;
            case 2: return win_2 != null ? win_2 : 0;
            case 3: return win_3 != null ? win_3 : 0;
            case 4: return win_4 != null ? win_4 : 0;
            case 5: return win_5 != null ? win_5 : 0;
            case 6: return win_6 != null ? win_6 : 0;
            case 7: return win_7 != null ? win_7 : 0;
            case 8: return win_8 != null ? win_8 : 0;
            case 9: return win_9 != null ? win_9 : 0;
            case 10: return win_10 != null ? win_10 : 0;
            case 11: return win_11 != null ? win_11 : 0;
            case 12: return win_12 != null ? win_12 : 0;
            case 13: return win_13 != null ? win_13 : 0;
            case 14: return win_14 != null ? win_14 : 0;
            case 15: return win_15 != null ? win_15 : 0;
            case 16: return win_16 != null ? win_16 : 0;
            case 17: return win_17 != null ? win_17 : 0;
            case 18: return win_18 != null ? win_18 : 0;
            case 19: return win_19 != null ? win_19 : 0;
            case 20: return win_20 != null ? win_20 : 0;
            case 21: return win_21 != null ? win_21 : 0;
            case 22: return win_22 != null ? win_22 : 0;
            case 23: return win_23 != null ? win_23 : 0;
            case 24: return win_24 != null ? win_24 : 0;
            case 25: return win_25 != null ? win_25 : 0;
            case 26: return win_26 != null ? win_26 : 0;
            case 27: return win_27 != null ? win_27 : 0;
            case 28: return win_28 != null ? win_28 : 0;
            case 29: return win_29 != null ? win_29 : 0;
            case 30: return win_30 != null ? win_30 : 0;
            case 31: return win_31 != null ? win_31 : 0;
            case 32: return win_32 != null ? win_32 : 0;
            case 33: return win_33 != null ? win_33 : 0;
            case 34: return win_34 != null ? win_34 : 0;
            case 35: return win_35 != null ? win_35 : 0;
            case 36: return win_36 != null ? win_36 : 0;
            case 37: return win_37 != null ? win_37 : 0;
            case 38: return win_38 != null ? win_38 : 0;
            case 39: return win_39 != null ? win_39 : 0;
            case 40: return win_40 != null ? win_40 : 0;
            case 41: return win_41 != null ? win_41 : 0;
            case 42: return win_42 != null ? win_42 : 0;
            case 43: return win_43 != null ? win_43 : 0;
            case 44: return win_44 != null ? win_44 : 0;
            case 45: return win_45 != null ? win_45 : 0;
            case 46: return win_46 != null ? win_46 : 0;
            case 47: return win_47 != null ? win_47 : 0;
            case 48: return win_48 != null ? win_48 : 0;
            case 49: return win_49 != null ? win_49 : 0;
            case 50: return win_50 != null ? win_50 : 0;
            case 51: return win_51 != null ? win_51 : 0;
            case 52: return win_52 != null ? win_52 : 0;
            case 53: return win_53 != null ? win_53 : 0;
            case 54: return win_54 != null ? win_54 : 0;
            case 55: return win_55 != null ? win_55 : 0;
            case 56: return win_56 != null ? win_56 : 0;
            case 57: return win_57 != null ? win_57 : 0;
            case 58: return win_58 != null ? win_58 : 0;
            case 59: return win_59 != null ? win_59 : 0;
            case 60: return win_60 != null ? win_60 : 0;
            case 61: return win_61 != null ? win_61 : 0;
            case 62: return win_62 != null ? win_62 : 0;
            case 63: return win_63 != null ? win_63 : 0;
            case 64: return win_64 != null ? win_64 : 0;
            case 65: return win_65 != null ? win_65 : 0;
            case 66: return win_66 != null ? win_66 : 0;
            case 67: return win_67 != null ? win_67 : 0;
            case 68: return win_68 != null ? win_68 : 0;
            case 69: return win_69 != null ? win_69 : 0;
            case 70: return win_70 != null ? win_70 : 0;
            case 71: return win_71 != null ? win_71 : 0;
            case 72: return win_72 != null ? win_72 : 0;
            case 73: return win_73 != null ? win_73 : 0;
            case 74: return win_74 != null ? win_74 : 0;
            case 75: return win_75 != null ? win_75 : 0;
            case 76: return win_76 != null ? win_76 : 0;
            case 77: return win_77 != null ? win_77 : 0;
            case 78: return win_78 != null ? win_78 : 0;
            case 79: return win_79 != null ? win_79 : 0;
            case 80: return win_80 != null ? win_80 : 0;
            case 81: return win_81 != null ? win_81 : 0;
            case 82: return win_82 != null ? win_82 : 0;
            case 83: return win_83 != null ? win_83 : 0;
            case 84: return win_84 != null ? win_84 : 0;
            case 85: return win_85 != null ? win_85 : 0;
            case 86: return win_86 != null ? win_86 : 0;
            case 87: return win_87 != null ? win_87 : 0;
            case 88: return win_88 != null ? win_88 : 0;
            case 89: return win_89 != null ? win_89 : 0;
            case 90: return win_90 != null ? win_90 : 0;
        }

        // The null return is also the signal that initField uses to recognise a number without a
        // counter.
        Log.e("AnalyticC", "getWinnerNumber: " + num + " NOT FOUND");
        return null;
    }
    //return List<Num>
    public List getAvailNum(int macMin, int macMax, boolean best, int size){
        // Picks size distinct numbers from macMin..macMax according to their counters. Each round
        // takes either the current largest count (always when best, otherwise on a coin flip) or
        // the smallest, adds the lowest number holding it, and removes that number from the map.
        // Example: counts 1→2, 2→0, 3→5, 4→5, 5→1 with best and size 3 gives [3, 4, 1].
        List<Integer> result = new ArrayList<Integer>();
        Map<Integer,Integer> maxMap = new HashMap<Integer,Integer>();

        // Both bounds are inclusive, so 1..15 puts fifteen entries in the map. size must not
        // exceed that count, because Collections.max or min over an emptied value collection
        // throws NoSuchElementException.
        for(int j = macMin; j <= macMax; j++){
            maxMap.put(j, getWinnerNumber(j));
        }

        for(int i = 0; i<size; i++) {
            Integer maxCol;
            // A new Random is created each round. When best is true, the || short-circuits and no
            // coin is flipped at all.
            Random r = new Random();
            if (best || r.nextBoolean())
                maxCol = Collections.max(maxMap.values());//best
            else
                maxCol = Collections.min(maxMap.values());//worst
            // Scanning upward from macMin makes ties go to the lowest number. Keys removed in
            // earlier rounds return null from get, and null never equals the chosen count.
            for (int j = macMin; j <= macMax; j++) {
                if (maxMap.get(j) == maxCol) {
                    result.add(j);
                    // Removing the pick shrinks the values that the next round's max or min sees,
                    // so the same number cannot be chosen twice.
                    maxMap.remove(j);
                    break;
                }
            }
        }

        return result;
    }


    //if best == true -> numbers are always taken from those with the most wins
    //if best == false -> each pick is randomly taken from the most or the least winning numbers

    public BingoC getGoldenBingoCard(Boolean best, int size, BingoC.BingoBalls ballsMode) {
        // For each column, takes size candidates from getAvailNum and then draws the column's
        // cells from them at random. size therefore sets how wide the pool is: when it equals the
        // cells per column (five for 75-ball, three otherwise), the card holds exactly the picked
        // numbers and only their row order is random. Larger values let less-favoured candidates
        // in by chance.
        BingoC result_cardPaid = new BingoC(ballsMode);
        // Holds Strings because the 75-ball card stores "FREE" in its middle cell. It is first
        // padded with "0" to the length of the card's int list, so that set() can address every
        // position.
        List<String> BingoCard = new ArrayList<>();

        // Any mode other than BALLS_75, including BALLS_90, goes to the else branch.
        if(ballsMode ==  BingoC.BingoBalls.BALLS_75)
        {
            // getBingoCardInt_l() must have at least 25 entries here, because the column loops
            // below set indices up to 24.
            for (int i = 0; i < result_cardPaid.getBingoCardInt_l().size(); i++) {
                BingoCard.add(String.valueOf(0));//just a filler
            }

            // COL1
            List availLlist = getAvailNum(1,15, best, size);
            // Draws five of the candidates without replacement by removing each pick from the
            // list. size must be at least 5, or nextInt is called with 0 on the emptied list and
            // throws IllegalArgumentException. Together with the limit in getAvailNum, this gives
            // 5 ≤ size ≤ 15.
            for (int i = 0; i < 5; i++) { //5 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                // Index column + row * 5 stores the grid row by row, so the first column lands at
                // positions 0, 5, 10, 15 and 20.
                BingoCard.set((0 + (i * 5)), availLlist.remove(index).toString());
            }

            // COL2
            availLlist = getAvailNum(16,30, best, size);
            for (int i = 0; i < 5; i++) { //5 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                // The second column fills positions 1, 6, 11, 16 and 21.
                BingoCard.set((1 + (i * 5)), availLlist.remove(index).toString());
            }

            // COL3
            availLlist = getAvailNum(31,45, best, size);
            for (int i = 0; i < 5; i++) { //5 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                // The third column fills positions 2, 7, 12, 17 and 22. Its middle draw at 12 is
                // overwritten by "FREE" after all columns are done.
                BingoCard.set((2 + (i * 5)), availLlist.remove(index).toString());
            }

            // COL4
            availLlist = getAvailNum(46,60, best, size);
            for (int i = 0; i < 5; i++) {
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                // The fourth column fills positions 3, 8, 13, 18 and 23.
                BingoCard.set((3 + (i * 5)), availLlist.remove(index).toString());
            }

            // COL5
            availLlist = getAvailNum(61,75, best, size);
            for (int i = 0; i < 5; i++) {
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                // The fifth column fills positions 4, 9, 14, 19 and 24, which completes the 25
                // cells.
                BingoCard.set((4 + (i * 5)), availLlist.remove(index).toString());
            }

            // Position 12 is row 2, column 2, the centre of the 5x5 grid. Setting it last makes
            // "FREE" replace whatever number was drawn there.
            BingoCard.set(12, "FREE");
            // Only at this point does the filled string list reach the card; until then the work
            // happens on the local list.
            result_cardPaid.setBingoCard_l(BingoCard);
        }

        else
        {
            // Logs the card length, which determines how many filler entries the list gets before
            // the columns are set.
            Log.d("AnalyticC", "getGoldenBingoCard: result.getBingoCardInt_l().size()=" + result_cardPaid.getBingoCardInt_l().size());
            for (int i = 0; i < result_cardPaid.getBingoCardInt_l().size(); i++) {
                BingoCard.add(String.valueOf(0));//just a filler
            }

            // COL1
            List availLlist = getAvailNum(1,10, best, size);
            // Three draws per column, so size must be at least 3 here and at most 10, since each
            // range below holds ten numbers.
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((0 + (i * 3)), availLlist.remove(index).toString());
            }

            // COL2
            availLlist = getAvailNum(11,20, best, size);
            // Column ranges in this branch step in tens, from 1-10 up to 81-90, each drawn with
            // the same three-pick loop.
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((1 + (i * 3)), availLlist.remove(index).toString());
            }

            // COL3
            availLlist = getAvailNum(21,30, best, size);
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((2 + (i * 3)), availLlist.remove(index).toString());
            }

            // COL4
            availLlist = getAvailNum(31,40, best, size);
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((3 + (i * 3)), availLlist.remove(index).toString());
            }

            // COL5
            availLlist = getAvailNum(41,50, best, size);
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((4 + (i * 3)), availLlist.remove(index).toString());
            }

            // COL6
            availLlist = getAvailNum(51,60, best, size);
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((5 + (i * 3)), availLlist.remove(index).toString());
            }

            // COL7
            availLlist = getAvailNum(61,70, best, size);
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((6 + (i * 3)), availLlist.remove(index).toString());
            }

            // COL8
            availLlist = getAvailNum(71,80, best, size);
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((7 + (i * 3)), availLlist.remove(index).toString());
            }

            // COL9
            availLlist = getAvailNum(81,90, best, size);
            for (int i = 0; i < 3; i++) { //3 elements
                Random gen = new Random();
                int index = gen.nextInt(availLlist.size());
                BingoCard.set((8 + (i * 3)), availLlist.remove(index).toString());
            }

        }


        // Set after either branch, so every card returned from here is flagged premium whatever
        // ballsMode was passed.
        result_cardPaid.premium_card = true;

        return result_cardPaid;
    }

}
