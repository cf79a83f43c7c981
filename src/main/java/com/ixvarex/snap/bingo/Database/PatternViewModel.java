package com.ixvarex.snap.bingo.Database;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * PatternViewModel class is used to manage data between UI and Room database.
 */

public class PatternViewModel extends AndroidViewModel  {

    /**
     * One lock serializes every call through this ViewModel. insert holds it while blocked on the
     * database, so other calls wait meanwhile.
     */
    private final ReentrantLock lock = new ReentrantLock();
    // reference to the PatternRepository
    private PatternRepository mRepository;

    public PatternViewModel(@NonNull Application application) {
        super(application);
        mRepository = new PatternRepository(application);

    }
    /**
     * Raw LiveData, so callers must cast to the list type.
     */
    public LiveData getAllPatterns() {
        lock.lock();
        try {
            return mRepository.getAllPatterns();
        } finally {
            lock.unlock(); // Ensure the lock is released even if an exception occurs
        }
    }
    public LiveData getPatternsByName(String pattern_name) {
        lock.lock();
        try {
            return mRepository.getPatternsByName(pattern_name);
        } finally {
            lock.unlock(); // Ensure the lock is released even if an exception occurs
        }
    }

    /**
     * Blocks the calling thread until the row is written, and returns 0 if the insert failed.
     */
    public long insert(PatternC patternC) {
        lock.lock();
        try {
            return mRepository.insert(patternC);
        } finally {
            lock.unlock(); // Ensure the lock is released even if an exception occurs
        }
    }

    public long [] insert(List<PatternC> patternCS) {
        lock.lock();
        try {
            return mRepository.insertList(patternCS);
        } finally {
            lock.unlock(); // Ensure the lock is released even if an exception occurs
        }
    }

    public void update(PatternC patternC) {
        lock.lock();
        try {
            mRepository.update(patternC);
        } finally {
            lock.unlock(); // Ensure the lock is released even if an exception occurs
        }
    }

    public void updatePatterns(List<PatternC> patternCS){
        lock.lock();
        try {
            // An empty list is skipped here. A null list throws NullPointerException from size().
            if (patternCS.size() != 0) {
                mRepository.updatePatterns(patternCS);
            }
        } finally {
            lock.unlock(); // Ensure the lock is released even if an exception occurs
        }
    }

    public void delete(PatternC patternC) {
        lock.lock();
        try {
            mRepository.delete(patternC);
        } finally {
            lock.unlock(); // Ensure the lock is released even if an exception occurs
        }
    }

    public void deletePatterns(List<PatternC> patternCS) {
        lock.lock();
        try {
            // An empty list is skipped. A null list throws NullPointerException from size().
            if (patternCS.size()!=0) {
                mRepository.deletePatterns(patternCS);
            }
        } finally {
            lock.unlock(); // Ensure the lock is released even if an exception occurs
        }
    }
}
