/*
 * Wraps AnalyticDao for callers in this package: reads return Room LiveData for day boundaries
 * computed with a Calendar in the device's default time zone, and writes go to one-shot AsyncTasks
 * so they run off the calling thread. Each write returns before the row is stored, and observers
 * of the LiveData see the change once Room re-queries.
 */
package com.ixvarex.snap.bingo.Database.analytic;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalyticRepository {
    private LiveData mAllAnalytics;
    private AnalyticDao mAnalyticDao;

    AnalyticRepository(Application application) {
        AnalyticRoomDatabase db = AnalyticRoomDatabase.getDatabase(application);
        mAnalyticDao = db.AnalyticDao();
        mAllAnalytics = mAnalyticDao.getAllAnalytics();
    }

    LiveData getAnalyticsByDays(long days){
        Calendar gc = Calendar.getInstance();
        gc.set(Calendar.HOUR_OF_DAY,0);
        gc.set(Calendar.MINUTE,0);
        gc.set(Calendar.SECOND,0);
        gc.set(Calendar.MILLISECOND,0);

        //#2 get yesterday date
        Long end_timestamp = gc.getTimeInMillis()- 24*60*60*1000;
        // days is a long, so the multiplication is done in long arithmetic; days = 7 puts start
        // 604800000 ms before end, which is yesterday at 00:00.
        Long start_timestamp = end_timestamp - days*24*60*60*1000;

        DateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        String sorType1 = date.format(new Date(start_timestamp));
        String sorType2 = date.format(new Date(end_timestamp));


        // BETWEEN is inclusive at both ends, so a row stamped exactly at yesterday midnight is
        // included while one at today's midnight is not.
        return mAnalyticDao.getAnalyticsByDays(start_timestamp, end_timestamp);
    }

    LiveData getAllAnalytics(){
        return mAnalyticDao.getAllAnalytics();
    }

    public void update(AnalyticC analyticC) {
        new updateAsyncTask(mAnalyticDao).execute(analyticC);
    }

    public LiveData getTodayAnalytic() {
        //search for analytic with starting timestamp

        //today 00:00
        Calendar gc = Calendar.getInstance();
        gc.set(Calendar.HOUR_OF_DAY,0);
        gc.set(Calendar.MINUTE,0);
        gc.set(Calendar.SECOND,0);
        gc.set(Calendar.MILLISECOND,0);
        // Today at 00:00 local time; only a row whose date_millisec equals this exact instant is
        // returned.
        Long start_timestamp = gc.getTimeInMillis();

        return (mAnalyticDao.getTodayAnalytic(start_timestamp));

    }

    public void insert(AnalyticC analyticC) {
        Log.d("AnalyticRepository", "insert: Analytic.UID="+analyticC.uid);
        new insertAsyncTask(mAnalyticDao).execute(analyticC);
    }

    private static class insertAsyncTask extends AsyncTask<AnalyticC, Void, Void> {

        private AnalyticDao mAsyncTaskDao;

        insertAsyncTask(AnalyticDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final AnalyticC... params) {
            Log.d("AnalyticRepository", "doInBackground: params.length="+params.length);
            // Only the first argument is written; insert passes exactly one object to execute.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
    private static class updateAsyncTask extends AsyncTask<AnalyticC, Void, Void> {

        private AnalyticDao mAsyncTaskDao;

        updateAsyncTask(AnalyticDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final AnalyticC... params) {

            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }
}
