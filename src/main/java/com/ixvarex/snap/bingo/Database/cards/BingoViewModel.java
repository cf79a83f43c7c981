/*
 * Gives UI code one lifecycle-aware entry point to the card table. Reads return the repository's
 * LiveData, and writes are forwarded to it after a debug log. Because it extends AndroidViewModel,
 * one instance and its repository can outlive configuration changes of the owning screen.
 */
package com.ixvarex.snap.bingo.Database.cards;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ixvarex.snap.bingo.model.BingoC;

import java.util.ArrayList;
import java.util.List;

public class BingoViewModel extends AndroidViewModel {

    private BingoRepository mRepository;
    private LiveData mAllBingos;

    public BingoViewModel (Application application) {
        super(application);
        mRepository = new BingoRepository(application);
        // Cached once so that all observers share the repository's single all-cards LiveData.
        mAllBingos = mRepository.getAllBingos();
    }

    public LiveData getAllBingos() {
        return mAllBingos;
    }

    public LiveData getAllDecks() {
        return mRepository.getAllDecks();
    }

    public LiveData getCardsOfDeckId(String deckId) {
        return mRepository.getCardsOfDeckId(deckId);
    }

    public LiveData getCardWithCells(String cells) {
        return mRepository.getCardWithCells(cells);
    }

    public LiveData getCardsWithDeckID(List deckS) {
        return mRepository.getCardsWithDeckID(deckS);
    }

    public void insert(CardC bingo) {
        Log.d("Constraints", "BingoViewModel-->insert: "+bingo.cells);
        bingo.toString();

        mRepository.insert(bingo);

    }

    /**
     * Blocks until the repository's insert returns. The ids can be null on failure, so callers
     * must check.
     */
    public long[] insertCards(List bingo) {
        Log.d("Constraints", "BingoViewModel-->insertCards: "+bingo.size());

        return mRepository.insertCards(bingo);

    }

    public void update(CardC bingo) {
        Log.d("Constraints", "BingoViewModel-->update: "  );
        bingo.toString();

        mRepository.update(bingo);

    }

    public void updateCards(List bingo) {
        Log.d("Constraints", "BingoViewModel-->updateCards: "  );
        // A null list is dropped without queuing any task.
        if (bingo != null) {
            mRepository.updateCards(bingo);
        }
    }

    public void updateBingoCards(List bingoC) {
        List bingo = new ArrayList();
        for (Object bingoCard:bingoC) {
            // Each element must be a BingoC, or the cast throws ClassCastException. Its converted
            // form must also be a CardC, or the repository's array copy fails.
            bingo.add(((BingoC)bingoCard).getBingoInDBformat(""));

        }
        Log.d("Constraints", "BingoViewModel-->updateBingoCards: "  );
        {
            mRepository.updateCards(bingo);
        }
    }

    public void deleteCard(CardC bingo) {
        Log.d("Constraints", "BingoViewModel-->deleteCard: "  );

        mRepository.deleteCard(bingo);
    }

    public void deleteDeck(String deckId) {
        Log.d("Constraints", "BingoViewModel-->deleteDeck: "  );

        mRepository.deleteDeck(deckId);
    }
}
