/*
 * Holds one bingo game: titles, ids, a space-separated call history and a space-separated string
 * of 0/1 flags where position i marks ball i+1 as called. initStatus sizes the flags to
 * max_balls_cnt, falling back to 75. updateCalledNumStatus rewrites one flag and getNumberStatus
 * reads one. Helpers derive uncalled balls, calls since the last shared number, a B-I-N-G-O text
 * line and a called/total summary.
 */
package com.ixvarex.snap.bingo.Database.game;

import android.util.Log;

import androidx.room.PrimaryKey;

import java.util.ArrayList;

public class GameC {
    /**
     * Fallback ball count used whenever max_balls_cnt is still null.
     */
    private Integer DEFAULT_MAX_BALL_CNT = 75;
    @PrimaryKey(autoGenerate = true)
    public int uid;

    /**
     * Leaves max_balls_cnt and num_status null; updateCalledNumStatus and getListOfNumberStatus
     * fill them later through initStatus.
     */
    public GameC() {
        this.isActive = false;
    }
    public GameC(int max_ball_cnt) {
        this.max_balls_cnt = max_ball_cnt;
        this.isActive = false;
        this.initStatus();
    }

    public String gameName = "";
    public String gameSubTitle = "";
    public String game_id;
    public String call_history;
    public String last_shared_num;
    public void updateLastSharedCallNum(){
        // Takes the first entry of call_history as the last shared number. call_history must be
        // non-null, because split is called on it directly.
        String[] callHisArray = call_history.split(" ");
        if(callHisArray.length >0){
            last_shared_num = callHisArray[0];
        }
    }
    /** array of un called numbers left **/
    public ArrayList getUnCalledNumbersIndex(){
        // Returns 0-based indexes, not ball numbers. With balls 1 and 3 called out of 75, the list
        // is 1, 3, 4, … 74, standing for balls 2, 4, 5, … 75.
        if(max_balls_cnt == null){
            max_balls_cnt = DEFAULT_MAX_BALL_CNT;
        }
        ArrayList ll_unCalledNumbers= new ArrayList();
        for(int i=0 ; i < max_balls_cnt ; i++){
            if( getNumberStatus(i+1) ==false ){
                ll_unCalledNumbers.add(i);
            }
        }
        return ll_unCalledNumbers;
    }

    // calls made after the last shared number (history is newest first)
    public ArrayList getCalledHistoryFromLastShare(){
        ArrayList lll_calledHistory= new ArrayList();
        if(call_history != null) {
            String[] calls = call_history.split(" ");
            for(int i = 0 ; i < calls.length ; i++){
                if (last_shared_num != null) {
                    // matches treats last_shared_num as a regular expression that must match the
                    // whole entry, so plain digits compare as an exact string. Collection stops at
                    // the first match: history "9 44 12" with last shared "44" gives [9].
                    if (calls[i].matches(last_shared_num) ){
                        break;
                    }else{
                        lll_calledHistory.add(calls[i]);
                    }
                }else{
                    lll_calledHistory.add(calls[i]);
                }
            }
        }
        return lll_calledHistory;
    }
    public String getTXT75BallsCalledHistoryFromLastShare(boolean addNewLine){
        ArrayList lll_calledHistory = getCalledHistoryFromLastShare();
        String calledHistoryHead = "";
        for(int i = 0 ; i < lll_calledHistory.size() ; i++){
            // parseInt throws NumberFormatException on a non-numeric entry. With calls 17 and 62
            // and addNewLine false, the result is "I 17 O 62 "; values above 75 add nothing.
            Integer num = Integer.parseInt((String) lll_calledHistory.get(i));
            if(num <= 15){ calledHistoryHead += "B "+num+(addNewLine ? " \n":" ");  }
            if(num >=16 && num <=30){ calledHistoryHead += "I "+num+(addNewLine ? " \n":" "); }
            if(num >=31 && num <=45){ calledHistoryHead += "N "+num+(addNewLine ? " \n":" "); }
            if(num >=46 && num <=60){ calledHistoryHead += "G "+num+(addNewLine ? " \n":" "); }
            if(num >=61 && num <=75){ calledHistoryHead += "O "+num+(addNewLine ? " \n":" "); }
        }
        return calledHistoryHead;
    }
    public ArrayList getCalledHistory(){
        ArrayList lll_calledHistory= new ArrayList();
        if(call_history != null) {
            String[] calls = call_history.split(" ");
            for(int i = 0; i < calls.length; i++) lll_calledHistory.add(calls[i]);
        }
        return lll_calledHistory;
    }

    public String num_status;// space separated "0"/"1" flag per ball

    public void initStatus(){
        if(max_balls_cnt == null){
            max_balls_cnt = DEFAULT_MAX_BALL_CNT;
        }
        // Builds one "0" per ball, joined by single spaces, so 3 balls give "0 0 0"; any earlier
        // flags are discarded.
        num_status = "";
        if(max_balls_cnt != null){
            Log.d("GameC", "initStatus: max_balls_cnt="+max_balls_cnt);
            for(int i=0 ; i < max_balls_cnt ; i++){
                num_status += ( (i==0 ? "" : " ") + "0");
            }
        }else{
            max_balls_cnt = 0;
        }
    }
    public void updateCalledNumStatus(Integer setNumIndex, Boolean newState){
        if(num_status == null){
           initStatus();
        }
        String[] aa =  num_status.split(" ");
        for(int i=0; i<aa.length ;i++){
            // A setNumIndex of 0 or beyond the flag count matches no position, so the flags are
            // rebuilt unchanged.
            if(i == (setNumIndex-1)){// numbers are 1-based
                aa[i] = newState ? "1":"0";
                break;
            }
        }
        num_status = "";
        for(int i=0 ; i < aa.length ; i++){
            num_status += ((i==0 ? "" : " ") + aa[i]);
        }
    }
    public ArrayList getListOfNumberStatus(){
        ArrayList cn = new ArrayList();//numsStatus
        if(num_status == null){
            initStatus();
        }
        String[] numsStatus = num_status.split(" ");
        // Position i of the list holds the state of ball i+1, and any flag other than "1" reads as
        // false.
        for(int i = 0; i < numsStatus.length; i++) cn.add(i,numsStatus[i].matches("1") ? true : false);
        return cn;
    }
    public Boolean getNumberStatus(int num){
        // Returns false when num_status is null, but null when num lies outside 1 to the flag
        // count, such as 0 or 76 with 75 balls.
        if( num_status ==null ){
            Log.e( "GameC", "getNumberStatus: num_status is null");
            return false;
        }
        String[] callHisArray = num_status.split(" ");
        for(int i=0; i < callHisArray.length ;i++){
            if( i == (num-1) ){
                return callHisArray[i].matches("1") ?true:false;
            }
        }
        Log.e( "GameC", "getWinnerNumber: "+num+" NOT FOUND");
        return null;
    }
    public Integer max_balls_cnt;
    public Integer auto_caller_interval;
    public String getBallsSatus(){
        // Counts entries in call_history, not set flags. History "5 12 40" with 75 balls gives
        // "3/75", and a null history gives "0/" followed by max_balls_cnt.
        return getCalledHistory().size() +"/"+ max_balls_cnt;
    }
    public boolean isActive;
    public String gameValue = "";
    public String gameIndex1D = "";
}
