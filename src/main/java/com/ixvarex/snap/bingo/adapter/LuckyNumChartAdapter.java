/*
 * Shows a fixed list of 90 rows, one for each number from 1 to 90. Each row has a gold progress
 * bar that fills to that number's win count as a percentage of the highest win count. The counts
 * come from the AnalyticC passed to the constructor or set later through setAnalytic.
 * onCreateViewHolder inflates the row and prepares the bar, and the binding step computes the
 * percentage and starts a 2250 ms decelerating fill. The analytic object must be set before any
 * row is bound, because binding reads it unconditionally.
 */
package com.ixvarex.snap.bingo.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.tools.ToolsC;

import java.util.ArrayList;
import java.util.List;

public class LuckyNumChartAdapter extends RecyclerView.Adapter {
  SharedPreferences mPrefs;
  String TAG = "LuckyNumChartAdapter";
  Context context;
  Integer tabNum;
  private ToolsC tools = new ToolsC();
  OnTagClickListener onItemClickListener;
  private List winsL = new ArrayList<>();
  AnalyticC mAnalytic;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    // RecyclerView calls this raw-typed overload, and the cast routes it to the typed overload
    // below.
    onBindViewHolder((ViewHolder) holder, i);
  }

  public LuckyNumChartAdapter(Context context, OnTagClickListener tagOnItemClickListener, AnalyticC analyticLayer)
  {
    winsL.addAll(winsL);
    onItemClickListener=tagOnItemClickListener;
    mAnalytic=analyticLayer;
    tabNum = tabNum;
    this.context=context;
  }
  /**
   * Rows bound after this call read the new counts. Rows already on screen keep their bars until
   * they are bound again.
   */
  public void setAnalytic(AnalyticC analyticLayer)
  {
    mAnalytic=analyticLayer;
  }

  @Override
  public LuckyNumChartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number_info, parent, false);
    mPrefs = PreferenceManager.getDefaultSharedPreferences(item.getContext());

    LuckyNumChartAdapter.ViewHolder view = new LuckyNumChartAdapter.ViewHolder(item);

    // Set initial progress for animation
    view.progressBar.setMax(100);
    // A range of 0 to 100 lets the bar show the percentage computed during binding directly.
    view.progressBar.setProgress(0);

    // Set the progress bar fill color to gold
    view.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gold)));

    return view;
  }

  /**
   * The animation always starts from 0, so a rebound row replays the whole fill instead of
   * continuing from its current level.
   */
  void setFillAnimation( ProgressBar progressBar, int number, int duration) {
    // Animate progress bar filling up to target number
    ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, number);
    progressAnimator.setDuration(duration);
    progressAnimator.setInterpolator(new DecelerateInterpolator());
    progressAnimator.start();
  }

  public void onBindViewHolder(ViewHolder viewHolder, int i) {

    // Positions start at 0 and numbers start at 1, so position 0 shows number 1 and position 89
    // shows 90.
    Integer cardNum = (i + 1);

    viewHolder.numberInfoTV.setText(cardNum.toString());
    // When no wins are recorded, every bar animates to empty.
    if(mAnalytic.getTotalWinCnt()!=0) {
      Integer cardWinCnt = mAnalytic.getWinnerNumber(cardNum);

      // Wins of this number relative to the most winning number, in percent
      int Percent = (cardWinCnt*100)/(mAnalytic.getHighestWinCnt());
      setFillAnimation(viewHolder.progressBar, Percent, 2250);
    }
    else {
      setFillAnimation(viewHolder.progressBar, 0, 2250);
    }
  }

  /**
   * Each position has its own view type, so a holder is only reused for the same position.
   * onCreateViewHolder ignores the value.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    // The row count is fixed and does not depend on the analytic data.
    return 90;
  }

  /**
   * ButterKnife.bind in the constructor fills the annotated fields through
   * LuckyNumChartAdapter$ViewHolder_ViewBinding.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    private String TAG = "ViewHolder";


    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @BindView(R.id.numberInfoTV)
    TextView numberInfoTV;
    @BindView(R.id.numWinsTV)
    TextView numWinsTV;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

  }

  public interface OnTagClickListener {
  }

}
