/*
 * Holds a GameRepository and the LiveData list of all games, both made once when the view model is
 * built, so every observer shares one list. insert, update and delete log the game's name under
 * the "Constraints" tag and hand the game straight to the repository.
 */
package com.ixvarex.snap.bingo.Database.game;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The caller's games (game_table2) for activities outside this package, which can't build the
 * GameRepository themselves. Writes run in the background, see GameRepository.
 */
public class GameViewModel extends AndroidViewModel {

    private GameRepository mRepository;
    private LiveData<List<GameC>> mAllGames;

    public GameViewModel(Application application) {
        super(application);
        mRepository = new GameRepository(application);
        // Fetched once here; getAllGames returns this same object on every call.
        mAllGames = mRepository.getAllGames();
    }

    public LiveData<List<GameC>> getAllGames() {
        return mAllGames;
    }

    public void insert(GameC game) {
        Log.d("Constraints", "GameViewModel-->insert: " + game.gameName);
        mRepository.insert(game);
    }

    public void update(GameC game) {
        Log.d("Constraints", "GameViewModel-->update: " + game.gameName);
        mRepository.update(game);
    }

    public void delete(GameC game) {
        Log.d("Constraints", "GameViewModel-->delete: " + game.gameName);
        mRepository.delete(game);
    }
}
