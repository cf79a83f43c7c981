/*
 * Gives UI code access to analytics records across configuration changes. It builds one
 * AnalyticRepository from the Application and forwards each query and write to it, returning the
 * repository's LiveData unchanged.
 */
package com.ixvarex.snap.bingo.Database.analytic;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

public class AnalyticViewModel extends AndroidViewModel {

    private AnalyticRepository mRepository;

    private LiveData mAllAnalytics;

    public AnalyticViewModel(Application application) {
        super(application);
        mRepository = new AnalyticRepository(application);
        mAllAnalytics =mRepository.getAllAnalytics();
    }

    /**
     * Passes the day count straight through; the repository decides how that count maps to stored
     * records.
     */
    public LiveData getAnalyticsByDays(long days) {
        return mRepository.getAnalyticsByDays(days);
    }

    public LiveData getTodayAnalytic() {
        return mRepository.getTodayAnalytic();
    }


    public void insert(AnalyticC analytic) {
        analytic.toString();
        mRepository.insert(analytic);
    }

    public void update(AnalyticC analytic) {
        Log.d("Constraints", "AnalyticViewModel-->update: ");
        analytic.toString();
        mRepository.update(analytic);
    }
}
