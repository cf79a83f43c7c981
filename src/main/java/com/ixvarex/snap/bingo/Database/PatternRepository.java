package com.ixvarex.snap.bingo.Database;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

/**
 * Repository for managing PatternC data using Room and background threads.
 */

public class PatternRepository {
    private final PatternDao mPatternDao;
    /**
     * The two executors are separate threads. Tasks on this one run in submission order, but
     * inserts on the other thread have no ordering against queued updates or deletes.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private final Executor executor = Executors.newSingleThreadExecutor();


    PatternRepository(Application application) {
        PatternRoomDatabase db = PatternRoomDatabase.getDatabase(application);
        mPatternDao = db.patternDao();

    }
    LiveData<List<PatternC>> getAllPatterns() {
        return mPatternDao.getAllPatterns();
    }
    LiveData<List<PatternC>> getPatternsByName(String pattern_name) {
        return mPatternDao.getPatternsByName(pattern_name);
    }

    public void delete(PatternC patternC) {
        executor.execute(() -> mPatternDao.delete(patternC));
    }

    private void deleteAll(String pattern_name) {
        mPatternDao.deleteAll(pattern_name);
    }

    public void update(PatternC patternC) {
        executor.execute(() -> mPatternDao.update(patternC));
    }

    /**
     * updatePatterns
     * Update all the PatternC on the list
     */
    public synchronized void  updatePatterns(List<PatternC> patternCS) {
        // A null or empty list only prints a message, and nothing is queued.
        if (patternCS != null && !patternCS.isEmpty()) {
            // Filter out null pattern objects
            List<PatternC> nonNullPatterns;
            // Streams need API 24 (N); the loop below gives the same filtered list on older
            // devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                nonNullPatterns = patternCS.stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
            }else{
                // Filter out null pattern objects
                nonNullPatterns = new ArrayList<>();
                for (PatternC pattern : patternCS) {
                    if (pattern != null) {
                        nonNullPatterns.add(pattern);
                    }
                }
            }

            // Convert the List of non-null PatternC to an array
            PatternC[] patternArray = nonNullPatterns.toArray(new PatternC[0]);

            // Execute the database operation on a background executor
            executor.execute(() -> mPatternDao.updatePatterns(patternArray));
        } else {
            // Log a message if the pattern list is null or empty
            System.out.println("Pattern list is null or empty.");

        }
    }

    public void deletePatterns(List<PatternC> patternCS) {
        // toArray runs on the executor thread, so the list is read when the task runs, not when
        // this method is called.
        executor.execute(() -> mPatternDao.deletePatterns(patternCS.toArray(new PatternC[0])));
    }

    /**
     * Blocks the caller until the insert finishes. Returns the new row ids, or null if the wait
     * was interrupted or the insert threw.
     */
    public long[]  insertList(List<PatternC> patternCS) {
        // To get the result, submit the task to ExecutorService and get a Future
        Future<long[]> future = executorService.submit(() ->
                mPatternDao.insertPatterns(patternCS.toArray(new PatternC[0]))
        );

        try {
            // Get the result of the task (blocking call)
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Blocks until the insert finishes. Returns 0 if the wait was interrupted or the insert threw.
     */
    public long insert(final PatternC patternC) {
        Future<Long> future = executorService.submit(() -> mPatternDao.insert(patternC));
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
