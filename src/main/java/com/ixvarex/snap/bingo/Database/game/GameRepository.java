/*
 * Gives the rest of the app one object for game_table2. Reads go straight to the DAO and come back
 * as LiveData. Each insert, update or delete starts a new AsyncTask, so the blocking DAO call runs
 * on a background thread. Writes are fire-and-forget: the caller gets no result or error, and
 * LiveData from getAllGames shows the change once the table is invalidated.
 */
package com.ixvarex.snap.bingo.Database.game;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import java.util.List;

public class GameRepository {

    private GameDao mGameDao;

    /**
     * The DAO is fetched once here and shared by every task this repository starts.
     */
    GameRepository(Application application) {
        GameRoomDatabase db = GameRoomDatabase.getDatabase(application);
        mGameDao = db.GameDao();

    }

    LiveData<List<GameC>> getAllGames() {return mGameDao.getAllGames(); }

    public void delete(GameC game) {
        new deleteAsyncTask(mGameDao).execute(game); }

    public void update(GameC game) {
        new updateAsyncTask(mGameDao).execute(game);
    }

    public void insert(GameC game){
        new insertAsyncTask(mGameDao).execute(game);
    }

    private static class deleteAsyncTask extends AsyncTask<GameC, Void, Void> {
        private GameDao mAsyncTaskDao;
        deleteAsyncTask(GameDao dao) { mAsyncTaskDao = dao;}
        @Override
        protected Void doInBackground(final GameC... params) {
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }
    private static class updateAsyncTask extends AsyncTask<GameC, Void, Void> 
    {
        private GameDao mAsyncTaskDao;
        updateAsyncTask(GameDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(GameC... params) {
            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }

    private static class insertAsyncTask extends AsyncTask<GameC, Void, Void> {
        private GameDao mAsyncTaskDao;
        insertAsyncTask(GameDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(final GameC... params) {
            // The returned row id is only logged, not passed back to the caller.
            long id = mAsyncTaskDao.insert(params[0]);
            Log.d("GameRepository", "doInBackground: id=" +id);
            Log.d("GameRepository", "doInBackground: gameName=" +params[0].gameName);
            return null;
        }
    }
}
