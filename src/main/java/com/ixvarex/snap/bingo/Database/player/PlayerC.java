/*
 * Room entity for player_table rows: a player with its card ids in one text column, its user and
 * player ids, its title, win and game counts, and a set of Boolean flags.
 */
package com.ixvarex.snap.bingo.Database.player;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

//Database - PlayerC Entity Class, the player counterpart of DeckC

@Entity(tableName = "player_table")
public class PlayerC {
    /**
     * New objects start with uid 0, which autoGenerate treats as unset, so Room assigns the next
     * id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    /** ids of Bingo Cards **/
    // stored as a single String column
    @ColumnInfo(name="cardIds")
    public String cards_id;

    /**
     * The only constructor, so Room builds rows read back through it, matching parameters to
     * fields by name; uid and the flags are then set on their public fields.
     */
    public PlayerC(String cards_id, String user_id, Integer wins, Integer games_cnt, String player_id, String player_title) {
        this.cards_id = cards_id;
        this.user_id = user_id;
        this.wins = wins;
        this.games_cnt = games_cnt;
        this.player_id = player_id;
        this.player_title = player_title;
    }
    /**
     * Boxed Integer columns can hold null.
     */
    public String user_id;
    public Integer wins;
    public Integer games_cnt;
    public String player_id;
    public String player_title;

    /**
     * The flags are left out of the constructor and stay null until set; Room stores each Boolean
     * as a nullable integer column.
     */
    public Boolean unique_caller4player_en;
    public Boolean pressed_num;
    public Boolean history_called_num_1;
    public Boolean history_called_num_2;
    public Boolean history_called_num_3;
    public Boolean used_bingo_cards_cnt;
    public Boolean winner_bingo_card_indexes;
    public Boolean show_only_winners_en;
    public Boolean num_of_bingo_card_in_player;
    public Boolean lucky_daubs_search_en;
    public Boolean premium_player_en;
}
