package com.ixvarex.snap.bingo.Database;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.ixvarex.snap.bingo.model.BingoC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bingo pattern stored in the database. Patterns may be active or inactive; only active
 * patterns take part in the bingo checks. Patterns can also be shared and restored via links.
 */

@Entity(tableName = "pattern_table")
public class PatternC implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int uid;
    public String patternName;
    public String patternSubTitle;
    public String patternValue;
    /**
     * Space-separated cell indices in row-major order, e.g. "0 6 12 18 24" for a 5x5 diagonal; an
     * empty string means no cells.
     */
    public String patternIndex1D;
    public boolean isActive = false;
    public boolean foundInGame = false;

    @Ignore
    private String foundInDeckIDCardID;
    @Ignore
    private List pattern1DL = null;
    @Ignore
    private List patternRequiredIndexL = null;
    @Ignore
    private List deckIdCardId_List = null;
    /**
     * Keyed by the card's deck_id; each value lists the uids, as strings, of that deck's cards
     * that won this pattern.
     */
    public HashMap winDeck2CardMap;

    public boolean bingo90En = false;
    private boolean favorite = false;
    @Ignore
    private String[] deckIdCardId_array;

    /**
     * Guards winDeck2CardMap in the won-card methods. An empty array, unlike a plain Object, is
     * serializable, so a pattern read back by Java serialization keeps a lock.
     */
    @Ignore
    private final Object mapLock = new Object[0]; // Object for threading locks

    /**
     * Bit i set means 1D cell i belongs to the pattern; e.g. "0 6 12" gives 1 + 64 + 4096 = 4161.
     * A grid has at most 27 cells, so an int holds every bit.
     */
    @Ignore
    public int cells = 0; // Bit mask of the cells that make up the pattern

    @Ignore
    String patternCode = "";

    /**
     * Reads the keys written by getJSONObject. A missing key throws JSONException, which is
     * logged, and the fields after it keep their defaults. pattern1DL and cells are not set here,
     * so cells stays 0.
     */
    PatternC(JSONObject obj) {
        try {
            patternName = (String) obj.get("name");
            patternSubTitle = (String) obj.get("sub_title");
            patternValue = (String) obj.get("value");
            patternIndex1D = (String) obj.get("pattern1D");
            isActive = (Boolean) obj.get("is_active");
            bingo90En = (Boolean) obj.get("bingo90En");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Ignore
    public PatternC() {
        patternName = "";
        patternSubTitle = "";
        patternValue = "";
        patternIndex1D = "";
        winDeck2CardMap = new HashMap();
    }


    /**
     * pattern1DL is built from patternIndex1D, then each marked cell sets its bit in cells, which
     * bingoSearchDistance compares against.
     */
    @Ignore
    public PatternC(String patternName, String patternSubTitle, String patternValue, String patternIndex1D, boolean active,
                    boolean foundInGame, String foundInDeckIDCardID, boolean favorite, boolean bingo90En) {
        this.patternName = patternName;
        this.patternValue = patternValue;
        this.patternIndex1D = patternIndex1D;
        isActive = active;
        this.patternSubTitle = patternSubTitle;
        this.foundInGame = foundInGame;
        this.winDeck2CardMap = winDeck2CardMap;
        this.favorite = favorite;
        this.bingo90En = bingo90En;

        // Initialize pattern1DL as the pattern1D then set the initial element
        // to true or false
        pattern1DL = getPattern1D();

        // Mark all checked patterns
        for (int i = 0; i < pattern1DL.size(); i++) {
            if ((Boolean) pattern1DL.get(i)) {
                markCell(i);
            }
        }
    }

    public boolean isActive() {
        return isActive;
    }

    public String getFoundInDeckIDCardID() {
        return foundInDeckIDCardID;
    }

    public void setFoundInDeckIDCardID(String foundInDeckIDCardID) {
        this.foundInDeckIDCardID = foundInDeckIDCardID;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * cellIx must be 0 to 31; Java masks an int shift count to five bits, so 32 would set bit 0
     * again.
     */
    public void markCell(int cellIx) {
        cells |= (1 << cellIx);
    }

    // Records the card as a winner under its deck
    public synchronized void addWonCard(BingoC card) {
        // Holds both this object's monitor and mapLock. A uid already listed for the deck is not
        // added twice; new deck lists are CopyOnWriteArrayLists.
        synchronized (mapLock) {
            if (winDeck2CardMap == null) {
                winDeck2CardMap = new HashMap<>();
            }

            List cards2Win;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cards2Win = (List) winDeck2CardMap.get(card.deck_id);
                if (cards2Win == null) {
                    cards2Win = new CopyOnWriteArrayList<>();
                    winDeck2CardMap.put(card.deck_id, cards2Win);
                }
            } else {

                cards2Win = (List) winDeck2CardMap.get(card.deck_id);
                if (cards2Win == null) {
                    cards2Win = new CopyOnWriteArrayList<>();
                    winDeck2CardMap.put(card.deck_id, cards2Win);
                }
            }

            String uid_s = String.valueOf(card.uid);
            if (!cards2Win.contains(uid_s)) {
                cards2Win.add(uid_s);
            }
            winDeck2CardMap.put(card.deck_id, cards2Win);
            setWinDeck2CardMap(winDeck2CardMap);

        }

    }

    /**
     * Removing a uid that isn't listed changes nothing, but a deck with no list gets an empty list
     * entry. With no map at all, only an empty map is created.
     */
    public void removeWonCard(BingoC card) {
        synchronized (mapLock) {
            if (winDeck2CardMap != null) {

                List cards2Win = (List) winDeck2CardMap.get(card.deck_id);
                if (cards2Win == null) {
                    cards2Win = new CopyOnWriteArrayList<>();
                    winDeck2CardMap.put(card.deck_id, cards2Win);
                }

                String uid_s = String.valueOf(card.uid);
                if (cards2Win.contains(uid_s)) {
                    cards2Win.remove(uid_s);
                }
                winDeck2CardMap.put(card.deck_id, cards2Win);
                setWinDeck2CardMap(winDeck2CardMap);

                return;
            } else {
                winDeck2CardMap = new HashMap<>();
            }
        }
    }

    /**
     * Looks up the deck first, then compares the uid as a string, matching how addWonCard stores
     * it. A missing map is replaced by an empty one and the answer is false.
     */
    public boolean isCardAlreadyWon(BingoC card) {
        synchronized (mapLock) {
            if (winDeck2CardMap != null) {

                List cards2Win = (List) winDeck2CardMap.get(card.deck_id);
                if (cards2Win == null) {
                    return false;
                }

                String uid_s = String.valueOf(card.uid);
                return cards2Win.contains(uid_s);
            } else {
                winDeck2CardMap = new HashMap<>();
            }
        }
        return false;
    }

    public void setWinDeck2CardMap(HashMap winDeck2CardMap) {
        synchronized (mapLock) {
            this.winDeck2CardMap = winDeck2CardMap;
        }
    }

    public List getPattern1DIndexList() {
        // Builds a new list on each call while the field is null. An empty patternIndex1D splits
        // to [""], giving one empty entry.
        List patternRequiredIndexL = this.patternRequiredIndexL;
        if (patternRequiredIndexL == null) {
            patternRequiredIndexL = new ArrayList();
            patternRequiredIndexL.addAll(Arrays.asList(patternIndex1D.split(" ")));
        }
        return patternRequiredIndexL;
    }

    /**
     * Removes the deck and all of its winning cards from the winDeck2CardMap.
     */
    public void deleteDeckFromPattern(String deckID) {
        // Check if WinDeck2CardMap exists, if it doesn't create a new one
        if (winDeck2CardMap == null) {
            winDeck2CardMap = new HashMap();
        }
        winDeck2CardMap.remove(deckID);
    }

    /**
     * Adds the card to the winDeck2CardMap that keeps track of which deckID-cardID
     * combinations matched the pattern.
     */
    public void setNewFoundInDeckIDCardID(BingoC card, Boolean patternIsValidBingo) {
        // Add the card to our map
        addWonCard(card);
    }

    /**
     * A 90-ball pattern is 3 rows by 9 columns and a 75-ball pattern 5 by 5, both read row-major
     * from getPattern1D.
     */
    public Boolean[][] getPattern2D() {
        if (bingo90En) {
            Boolean[][] pattern2D_90 = new Boolean[3][9];

            List pattern1D = getPattern1D();

            // Clear 2D array
            for (int j = 0; j < 9; j++) {
                for (int i = 0; i < 3; i++) {
                    pattern2D_90[i][j] = false;
                }
            }

            // Convert 1D to 2D
            for (int i = 0; i < pattern1D.size(); i++) {
                // Example: index 13 maps to row 1, column 4.
                int y = i / 9; // Convert 1D to 2D (rows)
                int x = i % 9; // Convert 1D to 2D (cols)
                pattern2D_90[y][x] = (Boolean) pattern1D.get(i);
            }
            return pattern2D_90;
        } else {
            Boolean[][] pattern2D_75 = new Boolean[5][5];

            List pattern1D = getPattern1D();

            // Clear 2D array
            for (int j = 0; j < 5; j++) {
                for (int i = 0; i < 5; i++) {
                    pattern2D_75[i][j] = false;
                }
            }

            // Convert 1D to 2D
            for (int i = 0; i < pattern1D.size(); i++) {
                // Example: index 12 maps to row 2, column 2, the centre cell.
                int y = i / 5; // Convert 1D to 2D (rows)
                int x = i % 5; // Convert 1D to 2D (cols)
                // 1d(x) = 2d(5*y+x)
                // 5*y ++> row in 2D
                pattern2D_75[y][x] = (Boolean) pattern1D.get(i);
            }
            return pattern2D_75;
        }
    }


    public void setPattern1D() {
        pattern1DL = getPattern1D();
    }

    public void printPatternCode() {
        patternCode.matches("");
    }

    // Printout the pattern
    public void printPattern() {
        String stringBuilder = "";
        Boolean[][] temp_pattern2D = getPattern2D();
        if (bingo90En) {
            for (int j = 0; j < 3; j++) {
                for (int i = 0; i < 9; i++) {
                    if (temp_pattern2D[j][i] == true) {
                        stringBuilder += "X";
                    } else {
                        stringBuilder += "0";
                    }
                }
                stringBuilder += "\n";
            }
        } else {
            for (int j = 0; j < 5; j++) {
                for (int i = 0; i < 5; i++) {
                    if (temp_pattern2D[j][i] == true) {
                        stringBuilder += "X";
                    } else {
                        stringBuilder += "0";
                    }
                }
                stringBuilder += "\n";
            }
        }
        Log.d("PatternC", "printPattern: " + "\n" + stringBuilder);
    }

    // Print the pattern as nice string in a format
    public String getPatternString() {
        String stringBuilder = "";
        Boolean[][] temp_pattern2D = getPattern2D();
        if (bingo90En) {
            for (int j = 0; j < 3; j++) {
                for (int i = 0; i < 9; i++) {
                    if (temp_pattern2D[j][i] == true) {
                        stringBuilder += " X ";
                    } else {
                        stringBuilder += " 0 ";
                    }
                }
                stringBuilder += "\n";
            }
        } else {
            for (int j = 0; j < 5; j++) {
                for (int i = 0; i < 5; i++) {
                    if (temp_pattern2D[j][i] == true) {
                        stringBuilder += " X ";
                    } else {
                        stringBuilder += " 0 ";
                    }
                }
                stringBuilder += "\n";
            }
        }
        return stringBuilder;
    }

    /**
     * Returns the stored pattern list, or builds a new one from patternIndex1D
     * when none is stored.
     *
     * @return pattern cells as a list of booleans
     */
    public List getPattern1D() {
        // Works on a local copy of the field, so a freshly built list is not stored and each call
        // rebuilds it while pattern1DL is null.
        List pattern1DL = this.pattern1DL;
        if (pattern1DL == null) {
            pattern1DL = new ArrayList();
            // 3 x 9 = 27 cells for 90-ball, 5 x 5 = 25 otherwise, all unmarked.
            if (bingo90En) {
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 3; j++) {
                        pattern1DL.add(false);
                    }
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 5; j++) {
                        pattern1DL.add(false);
                    }
                }
            }
            String[] value1x0_String = this.patternIndex1D.split(" ");

            // An empty patternIndex1D splits to [""], which leaves every cell unmarked. An index
            // past the grid throws IndexOutOfBoundsException; a non-numeric entry, including one
            // from a double space, throws NumberFormatException.
            if (!value1x0_String[0].matches("")) {
                for (int i = 0; i < value1x0_String.length; i++) {
                    pattern1DL.set(Integer.parseInt(value1x0_String[i]), true);
                }
            }
        }
        return pattern1DL;
    }

    public void removeDeckFromWonPattern(String deckID, boolean testMode) {
        // For an inactive pattern outside test mode, won records are left in place.
        if (!isActive && !testMode) {
            return;
        }
        deleteDeckFromPattern(deckID);
    }

    public void removeCardFromWonPattern(BingoC card, boolean testMode) {
        if (!isActive && !testMode) {
            return;
        }
        removeWonCard(card);
    }

    /**
     * Method: checkIfCardWonPattern
     * Description: Determines if a cards was declared a bingo winner
     * @param card: BingoC
     * @return bool: True if card won, false otherwise
     */
    public synchronized boolean checkIfCardWonPattern(BingoC card) {
        return isCardAlreadyWon(card);
    }

    // Verifies if the pattern and bingo card are of the same type (90 vs 75)
    // If the user has accidentally checked patterns of different types
    // this will prevent those patterns from bingoing
    boolean isBingoSameTypeAsPattern(BingoC card) {
        // Cards of the other ball count never match, so a pattern of the wrong type cannot bingo.
        if ((card.numOfBalls == BingoC.BingoBalls.BALLS_90) && bingo90En) {
            return true;
        } else if ((card.numOfBalls == BingoC.BingoBalls.BALLS_75) && !bingo90En) {
            return true;
        }
        return false;
    }

    /**
     * Determine if a bingo card won.
     *
     * @param card: Provide a BingoC match card
     * @return true: Yes card is a winning bingo. NOTE IF THE PATTERN IS NOT ACTIVE, AUTOMATICALLY
     * RETURNS false.
     */
    public boolean isBingo(BingoC card, ArrayList alEditArray) {
        // A card already recorded as won returns false, so each card bingos a pattern only once
        // until removeWonCard clears it.
        if (!isActive || !isBingoSameTypeAsPattern(card)) {
            return false;
        }
        if (!checkIfCardWonPattern(card)) {
            boolean tempBool = bingoSearch(card, alEditArray);
            return tempBool;
        } else {
            return false;
        }
    }

    /**
     * Method: bingoSearch
     * Description: Checks whether the called numbers complete this pattern on the card.
     *
     * @param card         is the bingo card
     * @param alEditArray: called state of every ball number
     * @return true if the card completes the pattern
     */
    public boolean bingoSearch(BingoC card, ArrayList alEditArray) {
        int tempInt = bingoSearchDistance(card, alEditArray);
        // -5555 marks a completed pattern; it cannot collide with -1 or with a ball index.
        return tempInt == -5555;
    }

    /**
     * Returns an integer specifying the card's distance from bingo
     * rather than a simple True or False outcome, or -1 when the pattern does not apply
     * or the card already won it.
     */
    public int isBingoOrDistance1(BingoC card, ArrayList alEditArray) {
        if (!isActive || !isBingoSameTypeAsPattern(card)) {
            return -1;
        }
        if (!checkIfCardWonPattern(card)) {
            return bingoSearchDistance(card, alEditArray);
        } else {
            return -1;
        }
    }

    /**
     * Calculates how close the card is to completing this pattern.
     *
     * @return -5555: the card completes the pattern
     * -1: the pattern is inactive, or no single missing cell would complete it
     * otherwise: the index in alEditArray (card number minus one) of the last cell
     * that, once called, completes the pattern
     */
    public int bingoSearchDistance(BingoC card, ArrayList alEditArray) {
        if (!isActive && isBingoSameTypeAsPattern(card)) {
            Log.d("PatternC", "bingoSearchDistance= isActive" + isActive);
            return -1;
        }

        // cardBingo uses the same row-major bit layout as cells: bit ix is set when the cell's
        // number was called or the cell holds 0, the free cell. alEditArray is indexed by number
        // minus one, so it needs at least 75 or 90 entries, and the card list 25 or 27.
        int lastCell = -1;
        int cardBingo = 0;

        List cardInt_l = card.getBingoCardInt_l();
        // Any ball count other than BALLS_75 takes the 3x9 branch.
        if(card.numOfBalls == BingoC.BingoBalls.BALLS_75) {
            // Do a bingo search in the form of a 5x5
            int ix = 0;
            for (int j = 0; j < 5; j++) {
                for (int i = 0; i < 5; i++) {
                    int italIX = j * 5 + i;
                    int alEditBoxIX;

                    int cardAtIX = (Integer) cardInt_l.get(italIX);
                    if (cardAtIX != 0) {
                        alEditBoxIX = cardAtIX - 1;

                        // Check if the number was called
                        if ((Boolean) alEditArray.get(alEditBoxIX) == true) {
                            // Means it is true so the number was called
                            cardBingo |= 1 << ix;
                        }
                    } else {
                        // Free cell counts as marked
                        cardBingo |= 1 << ix;
                    }
                    ix++;
                }
            }

            // Find the last cell that would complete the pattern once marked
            ix = 0;
            for (int j = 0; j < 5; j++) {
                for (int i = 0; i < 5; i++) {
                    int italIX = j * 5 + i;
                    // A cell passes when marking it alone would cover every pattern bit; the last
                    // passing cell in row-major order is kept. Example: cells holds bits 0, 1 and
                    // 2 and cardBingo holds bits 0 and 1, so only cell 2 passes; if it holds 33
                    // the result is 32.
                    int val = cardBingo | (1 << ix);
                    if ((val & cells) == cells) {
                        lastCell = italIX;
                    }
                    ix++;
                }
            }


            int temp_distance1 = -1;
            if (lastCell == -1) {
                // No single cell completes the pattern
                temp_distance1 = -1;
            } else {
                // Number index of the completing cell
                int cardAtIX = (Integer) cardInt_l.get(lastCell);

                temp_distance1 = ((cardAtIX) - 1);
            }

            // Checked before the distance, because on a complete card every cell passes the test
            // above.
            if ((cardBingo & cells) == cells) {
                return -5555;
            } else if (temp_distance1 != -1) {
                return temp_distance1;
            }
            return -1;
        } else {
            // Do a bingo search in the form of a 3x9
            int ix = 0;
            for (int j = 0; j < 3; j++) {
                for (int i = 0; i < 9; i++) {
                    int italIX = j * 9 + i;
                    int alEditBoxIX;

                    int cardAtIX = (Integer) cardInt_l.get(italIX);
                    if (cardAtIX != 0) {
                        alEditBoxIX = cardAtIX - 1;

                        // Check if the number was called
                        if ((Boolean) alEditArray.get(alEditBoxIX) == true) {
                            // Means it is true so the number was called
                            cardBingo |= 1 << ix;
                        }
                    } else {
                        // Free cell counts as marked
                        cardBingo |= 1 << ix;
                    }
                    ix++;
                }
            }

            // Find the last cell that would complete the pattern once marked
            ix = 0;
            for (int j = 0; j < 3; j++) {
                for (int i = 0; i < 9; i++) {
                    int italIX = j * 9 + i;
                    // Same test as the 5x5 branch, over 27 bits.
                    int val = cardBingo | (1 << ix);
                    if ((val & cells) == cells) {
                        lastCell = italIX;
                    }
                    ix++;
                }
            }


            int temp_distance1 = -1;
            if (lastCell == -1) {
                // No single cell completes the pattern
                temp_distance1 = -1;
            } else {
                // Number index of the completing cell
                int cardAtIX = (Integer) cardInt_l.get(lastCell);

                temp_distance1 = ((cardAtIX) - 1);
            }

            if ((cardBingo & cells) == cells) {
                return -5555;
            } else if (temp_distance1 != -1) {
                return temp_distance1;
            }
            return -1;
        }
    }

    /**
     * Each pattern becomes its JSON text; the list of strings is Java-serialized and
     * Base64-encoded URL-safe, unwrapped and unpadded, into the ptrn query value. Checked
     * exceptions are rethrown unchecked.
     */
    public static String link2share(ArrayList patternList) {

        ArrayList tempList = new ArrayList();
        PatternC tmpC;
        for (int i = 0; i < patternList.size(); i++) {
            tmpC = (PatternC) patternList.get(i);
            tempList.add(tmpC.getJSONObject().toString());
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);

            oos.writeObject(tempList);

            return "https://patterns.example/links/patterns/?ptrn="
                    + Base64.encodeToString(baos.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Throwable t) {
            throw lombok.Lombok.sneakyThrow(t);
        }
    }

    @Override
    public String toString() {
        return "PatternC{" +
                "uid=" + uid +
                ", patternName='" + patternName + '\'' +
                ", patternSubTitle='" + patternSubTitle + '\'' +
                ", patternValue='" + patternValue + '\'' +
                ", patternIndex1D='" + patternIndex1D + '\'' +
                ", isActive=" + isActive +
                ", foundInGame=" + foundInGame +
                ", pattern1DL=" + pattern1DL +
                ", patternRequiredIndexL=" + patternRequiredIndexL +
                ", deckIdCardId_List=" + deckIdCardId_List +
                ", deckIdCardId_array=" + Arrays.toString(deckIdCardId_array) +
                ", patternCode='" + patternCode + '\'' +
                '}';
    }

    public static ArrayList getPatternListFromLink(String patternLink) {
        try {
            ArrayList obj = new ArrayList();

            // Only the first "ptrn=" is removed; any text before it stays in the payload passed to
            // the decoder.
            patternLink = patternLink.replaceFirst("ptrn=", ""); // Remove

            // Flags mirror the encoding in link2share.
            byte[] data = Base64.decode(patternLink.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream oos = new ObjectInputStream(bais) {
                // Any class descriptor in the stream other than ArrayList aborts reading with
                // InvalidClassException, which is rethrown unchecked.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Links only carry a list of JSON strings
                    if (!ArrayList.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in pattern link");
                    }
                    return super.resolveClass(desc);
                }
            };

            ArrayList patternList = (ArrayList) oos.readObject();
            for (int i = 0; i < patternList.size(); i++) {
                try {
                    // An entry that isn't valid JSON is logged and skipped; the other patterns are
                    // still returned.
                    obj.add(new PatternC(new JSONObject((String) patternList.get(i))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return obj;
        } catch (Throwable t) {
            throw lombok.Lombok.sneakyThrow(t);
        }
    }

    /**
     * Keys must match the JSON constructor. uid, favorite and the won-card map are not written, so
     * shared patterns arrive without them; "patternName" repeats "name" and is not read back.
     */
    JSONObject getJSONObject() {
        JSONObject returnObj = new JSONObject();
        try {

            returnObj.put("name", patternName);
            returnObj.put("sub_title", patternSubTitle);
            returnObj.put("value", patternValue);
            returnObj.put("pattern1D", patternIndex1D);
            returnObj.put("is_active", isActive);
            returnObj.put("bingo90En", bingo90En);
            returnObj.put("patternName", patternName);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnObj;
    }

}
