/*
 * Lists deck titles as check boxes and keeps decks2Merge, one Boolean per deck in the same order,
 * in step with which boxes are ticked, so callers can read that public list to see which decks to
 * merge. Each box carries its position as a tag set during binding. The listener installed at
 * creation uses the tag as its index into decks2Merge. After each change the listener counts the
 * ticked decks and shows a toast when a non-premium user goes over
 * PlayActivity.MAX_FREE_MERGE_DECK_SIZE.
 */
package com.ixvarex.snap.bingo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.ixvarex.snap.bingo.libs.SecureStorage;

import java.util.ArrayList;
import java.util.List;

public class MergeDeckCheckBoxAdapter extends RecyclerView.Adapter {
  SharedPreferences mPrefs;
  String TAG = "MergeDeckCheckBoxAdapter";
  Context context;
  public List deckTitle_l = new ArrayList();
  public ArrayList decks2Merge = new ArrayList();

AnalyticC analyticLayer=null;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    onBindViewHolder((ViewHolder) holder, i);
  }

  public MergeDeckCheckBoxAdapter(List deckL ) {

    // Titles are copied into a new list, so adding to or removing from the caller's list later
    // does not change the rows.
    deckTitle_l.addAll(deckL);
    // One false entry per title keeps decks2Merge.get(i) aligned with deckTitle_l.get(i), with
    // every deck starting unticked.
    for (int i=0; i < deckTitle_l.size(); i++)
    {
      decks2Merge.add(false);
    }
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    private String TAG = "ViewHolder";

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @BindView(R.id.mergeDeckCB)
    CheckBox mergeDeckCB;

    @BindView(R.id.mergeDeckCV)
    CardView mergeDeckCV;


  }

  @Override
  public MergeDeckCheckBoxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
Log.d(TAG, "MergeDeckCheckBoxAdapter onCreateViewHolder: ");
    View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merge_deck, parent, false);
    mPrefs = PreferenceManager.getDefaultSharedPreferences(item.getContext());

    MergeDeckCheckBoxAdapter.ViewHolder view = new MergeDeckCheckBoxAdapter.ViewHolder(item);

    // The listener is set once per holder. It reads the tag at callback time, so it writes to
    // whatever position the holder is currently bound to.
    view.mergeDeckCB.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton checkBoxView, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged: " + (Integer) checkBoxView.getTag() + " " + isChecked);
        // The tag is the Integer position set in onBindViewHolder. set replaces that entry, so the
        // list length stays equal to the number of titles.
        decks2Merge.set((Integer) checkBoxView.getTag(),isChecked);

        // The count is rebuilt from scratch on each change. With a limit of N, ticking deck N+1 is
        // the first change that reaches the warning.
        int checkedDecksCnt=0;
        for (int i=0; i < decks2Merge.size(); i++)
        {
          if((boolean) decks2Merge.get(i)) {
            checkedDecksCnt++;
          }
        }
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(checkBoxView.getContext());
        Boolean premiumMember = SecureStorage.retrieveIsPremium(context);
         // This only warns: the box stays ticked and decks2Merge keeps the true entry.
         if((checkedDecksCnt > PlayActivity.MAX_FREE_MERGE_DECK_SIZE) && premiumMember == false)
         {
           Toast.makeText( checkBoxView.getContext() , "Max Free decks to merge is " + PlayActivity.MAX_FREE_MERGE_DECK_SIZE + "\uD83D\uDE2D" + "\nConsider using premium membership \uD83D\uDC96", Toast.LENGTH_LONG).show();
         }
      }
    });
    return view;
  }

  public void onBindViewHolder(ViewHolder viewHolder, int i) {
    // The listener casts this tag to Integer and uses it as an index, so it must be the row
    // position.
    viewHolder.mergeDeckCB.setTag(i);
    viewHolder.mergeDeckCB.setText((CharSequence) deckTitle_l.get(i));
  }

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
    Log.d(TAG, "getItemCount: " + deckTitle_l.size());
    return deckTitle_l.size();
  }

}
