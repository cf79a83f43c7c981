/*
 * Shows a three-column chart of lucky-number analytics for today, the last 7 days or the last 30
 * days, chosen with three radio buttons. onCreate binds the views, reads the premium flag from the
 * starting intent, wires the buttons and then builds the adapter with today's data. Each button
 * later replaces that data through setAnalytic followed by notifyDataSetChanged. The 7- and 30-day
 * views merge daily analytics kept in static lists on PlayActivity; without the premium flag those
 * two buttons snap back to today and open the premium offer screen.
 */
package com.ixvarex.snap.bingo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.LuckyNumChartAdapter;

public class ChartActivity extends AppCompatActivity implements LuckyNumChartAdapter.OnTagClickListener  {

    /**
     * Created in setLuckyNumChartV and null before it; the radio listeners only dereference it on
     * a click, which comes after onCreate has finished.
     */
    LuckyNumChartAdapter mLuckyNumChartAdapter;

    /**
     * Gates the 7- and 30-day views; set from the intent extra with a default of false, so it is
     * never null once onCreate has run.
     */
    private Boolean premiumEn;

    @BindView(R.id.chartRV)
    RecyclerView chartRV;
    @BindView(R.id.todayRB)
    RadioButton todayRB;
    @BindView(R.id.last7DaysRB)
    RadioButton last7DaysRB;
    @BindView(R.id.lastMonthRB)
    RadioButton lastMonthRB;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Binding must follow setContentView, because the lookups search the layout just inflated.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Lucky numbers");


        premiumEn = getIntent().getBooleanExtra("premiumEn",false);
        setRadioButtonListenrs();
        setLuckyNumChartV();
    }

    void setRadioButtonListenrs(){

        todayRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mLuckyNumChartAdapter.setAnalytic(PlayActivity.todayAnalytic);
                mLuckyNumChartAdapter.notifyDataSetChanged();

            }
        });

        last7DaysRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(premiumEn) {
                    mLuckyNumChartAdapter.setAnalytic(getLast7DaysSum());
                    mLuckyNumChartAdapter.notifyDataSetChanged();
                }else {
                    // Trends are premium only: fall back to today and offer the upgrade
                    todayRB.performClick();
                    // performClick above both checks the today button and runs its listener, so
                    // the chart is reset to today's data before the offer screen opens; 7771 is
                    // the request code the result comes back with.
                    Intent premiumOffer = new Intent(ChartActivity.this, PremiumOfferActivity.class);
                    premiumOffer.putExtra("userWant", PremiumOfferActivity.premiumTypes.TRENDS.name());
                    startActivityForResult(premiumOffer, 7771);

                }
            }
        });

        lastMonthRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(premiumEn) {
                    mLuckyNumChartAdapter.setAnalytic(getLastMonthDaysSum());
                    mLuckyNumChartAdapter.notifyDataSetChanged();
                }else {
                    // Trends are premium only: fall back to today and offer the upgrade
                    todayRB.performClick();
                    // Same fallback as the 7-day button, with the same request code, so the result
                    // alone does not tell which button asked.
                    Intent premiumOffer = new Intent(ChartActivity.this, PremiumOfferActivity.class);
                    premiumOffer.putExtra("userWant", PremiumOfferActivity.premiumTypes.TRENDS.name());
                    startActivityForResult(premiumOffer, 7771);

                }
            }
        });

    }

    // Sums the winner numbers and counters of the daily analytics of the last 7 days
    static AnalyticC getLast7DaysSum(){
        // Merges every stored day into one fresh AnalyticC; with an empty list the fresh object is
        // returned unchanged.
        AnalyticC sumAnalytic = new AnalyticC();
        for(int i = 0 ; i < PlayActivity.analytic7daysList.size() ; i++){
            // j runs 0..89, so the numbers passed are 1..90; each day's value for a number is
            // handed to updateTodayWinnerNumber on the accumulator.
            for(int j = 0; j < 90; j++){
                Integer updatedNum = PlayActivity.analytic7daysList.get(i).getWinnerNumber(j+1 ) ;
                sumAnalytic.updateTodayWinnerNumber(j+1,updatedNum);
            }
            // Days with a null counter are skipped, and the addition unboxes the accumulator's
            // counter, so a new AnalyticC must start with non-null counters. For days with 3, null
            // and 5 games, 8 is added to the starting value.
            if(PlayActivity.analytic7daysList.get(i).games_counter!=null)
                sumAnalytic.games_counter = sumAnalytic.games_counter + PlayActivity.analytic7daysList.get(i).games_counter;

            if(PlayActivity.analytic7daysList.get(i).win_counter!=null)
                sumAnalytic.win_counter = sumAnalytic.win_counter + PlayActivity.analytic7daysList.get(i).win_counter;
        }
        return sumAnalytic;

    }

    // Sums the winner numbers and counters of the daily analytics of the last 30 days
    static AnalyticC getLastMonthDaysSum(){
        // Same steps as getLast7DaysSum over PlayActivity.analytic30daysList, so the two sums
        // follow the same merging rules only while both loops are kept alike.
        AnalyticC sumAnalytic = new AnalyticC();
        for(int i = 0 ; i < PlayActivity.analytic30daysList.size() ; i++){
            for(int j = 0; j < 90; j++){
                Integer updatedNum = PlayActivity.analytic30daysList.get(i).getWinnerNumber(j+1 ) ;
                sumAnalytic.updateTodayWinnerNumber(j+1,updatedNum);
            }
            if(PlayActivity.analytic30daysList.get(i).games_counter!=null)
                sumAnalytic.games_counter = sumAnalytic.games_counter + PlayActivity.analytic30daysList.get(i).games_counter;

            if(PlayActivity.analytic30daysList.get(i).win_counter!=null)
                sumAnalytic.win_counter = sumAnalytic.win_counter + PlayActivity.analytic30daysList.get(i).win_counter;
        }
        return sumAnalytic;

    }

    void setLuckyNumChartV(){

        if (chartRV.getAdapter() == null) {
            Log.d("ChartActivity","setPAtternRV: mPatternTitleAdapter");
            // The activity itself is passed as the adapter's tag click listener, and the chart
            // opens on today's analytic.
            mLuckyNumChartAdapter = new LuckyNumChartAdapter(getApplicationContext(), this, PlayActivity.todayAnalytic );
            chartRV.setAdapter(mLuckyNumChartAdapter);
        } else {
            Log.d("ChartActivity","setPAtternRV: mPatternAdapter");
            mLuckyNumChartAdapter = new LuckyNumChartAdapter(getApplicationContext(), this,PlayActivity.todayAnalytic );
            chartRV.setAdapter(mLuckyNumChartAdapter);
        }

        // Forced left-to-right so the grid order does not mirror in right-to-left locales.
        chartRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        chartRV.setVisibility(View.VISIBLE);
        chartRV.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        chartRV.setLayoutManager(gridLayoutManager);
        chartRV.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button; returning true marks the event
            // handled, and other items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
