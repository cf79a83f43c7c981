/*
 * Wraps BingoDao for the view model. Reads pass straight through as LiveData, and each write goes
 * to its own AsyncTask so the database work leaves the caller's thread. Every task class is static
 * and keeps only the DAO. Tasks started with execute() run one after another on AsyncTask's shared
 * serial executor, so writes apply in the order they were issued. insertCards is the only write
 * whose caller waits for the result.
 */
package com.ixvarex.snap.bingo.Database.cards;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class BingoRepository {

    private BingoDao mBingoDao;
    private LiveData mAllBingos;

    BingoRepository(Application application) {
        BingoRoomDatabase db = BingoRoomDatabase.getDatabase(application);
        mBingoDao = db.BingoDao();
        // Fetched once, so every getAllBingos call hands out this same LiveData.
        mAllBingos = mBingoDao.getAllCards();

    }

    LiveData getAllDecks() {
        return mBingoDao.getAllDecks();
    }

    LiveData getCardsOfDeckId(String deckId) {
        return mBingoDao.getCardsOfDeckId(deckId);
    }

    LiveData getCardWithCells(String cells) {
        return mBingoDao.getCardWithCells(cells);
    }

    LiveData getCardsWithDeckID(List deckS) {
        return mBingoDao.getCardsWithDeckID(deckS);
    }

    LiveData getAllBingos() {
        return mAllBingos;
    }

    /**
     * Logs the card, then queues the update without waiting, so the caller cannot tell when or
     * whether it succeeded.
     */
    public void update(CardC bingo) {
        Log.d("BingoRepository", "update: card.cells="+bingo.cells);
         Log.d("BingoRepository", "update: card.deck_title="+bingo.deck_title);
        Log.d("BingoRepository", "update: card.deck_id="+bingo.deck_id);
        new updateAsyncTask(mBingoDao).execute(bingo);
    }

    /**
     * Blocks the calling thread until this insert and any writes queued before it finish. It
     * returns the row ids Room reports, with -1 for each card the IGNORE strategy skipped. It
     * returns null if the task failed or the wait was interrupted.
     */
    public long[] insertCards(List bingo) {
        try {
            return new insertCardsAsyncTask(mBingoDao).execute(bingo).get();
        } catch (ExecutionException e) {
            Log.e("BingoRepository", "insertCards: insert failed", e.getCause() != null ? e.getCause() : e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // further up still see it.
            Thread.currentThread().interrupt();
            Log.e("BingoRepository", "insertCards: interrupted while waiting for insert", e);
        }
        return null;
    }

    public void updateCards(List bingo) {
        new updateCardsAsyncTask(mBingoDao).execute(bingo);
    }

    public void deleteCard(CardC bingo) {
        new deleteCardAsyncTask(mBingoDao).execute(bingo);
    }

    public void deleteDeck(String deckId) {
        // The id travels through the constructor because this task takes no execute arguments.
        new deleteDeckAsyncTask(mBingoDao, deckId).execute();
    }

    private static class deleteCardAsyncTask extends AsyncTask<CardC, Void, Void> {
        private BingoDao mAsyncTaskDao;

        deleteCardAsyncTask(BingoDao dao) {
            mAsyncTaskDao = dao;

        }

        @Override
        protected Void doInBackground(CardC... params) {

            // Only the first argument is deleted, and Room finds its row by uid.
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }

    private static class deleteDeckAsyncTask extends AsyncTask<Void, Void, Void> {
        private BingoDao mAsyncTaskDao;
        private String deckId = "";

        deleteDeckAsyncTask(BingoDao dao, String deckId) {
            mAsyncTaskDao = dao;
            this.deckId = deckId;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            Log.d("BingoRepository", "deleteDeck: ");
            mAsyncTaskDao.deleteDeck(deckId);
            return null;
        }
    }

    private static class updateCardsAsyncTask extends AsyncTask<List, Void, Void> {
        private BingoDao mAsyncTaskDao;

        updateCardsAsyncTask(BingoDao dao) {
            mAsyncTaskDao = dao;

        }

        @Override
        protected Void doInBackground(List... params) {
            // Copies the list into an array for the DAO's varargs. A list holding anything other
            // than CardC fails here with ArrayStoreException.
            mAsyncTaskDao.updateCards((CardC[]) params[0].toArray(new CardC[params[0].size()]));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("BingoRepository", "run: onPostExecute UPDATEE");
        }
    }

    private static class updateAsyncTask extends AsyncTask<CardC, Void, Void> {
        private BingoDao mAsyncTaskDao;

        updateAsyncTask(BingoDao dao) {
            mAsyncTaskDao = dao;

        }

        @Override
        protected Void doInBackground(CardC... params) {
            // Room finds the row by uid. Under IGNORE, an update that would break a constraint is
            // skipped instead of thrown.
            mAsyncTaskDao.update(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("BingoRepository", "run: onPostExecute UPDATEE");
        }
    }

    private static class insertCardsAsyncTask extends AsyncTask<List, Void, long[]> {
        private BingoDao mAsyncTaskDao;

        insertCardsAsyncTask(BingoDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected long[] doInBackground(List... params) {
            // A three-card list, for example, yields three ids in list order.
            return mAsyncTaskDao.insertCards((CardC[]) params[0].toArray(new CardC[params[0].size()]));
        }

        @Override
        protected void onPostExecute(long[] longs) {
            super.onPostExecute(longs);
            Log.d("BingoRepository", "run: onPostExecute INSERT");
        }
    }


    public void insert(CardC bingo) {
        Log.d("BingoRepository", "insert: Bingo.UID="+bingo.uid);
        Log.d("BingoRepository", "insert: Bingo.getCells="+bingo.getCells());
        new insertAsyncTask(mBingoDao).execute(bingo);
    }

    private static class insertAsyncTask extends AsyncTask<CardC, Void, Void> {

        private BingoDao mAsyncTaskDao;

        insertAsyncTask(BingoDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final CardC... params) {
            Log.d("BingoRepository", "doInBackground: params.length="+params.length);
            // Only params[0] is inserted. A uid of 0 lets Room assign the next autoincrement id.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
