/*
 * Renders a list of PremiumFeatureC entries as cards. The constructor copies the given list.
 * onCreateViewHolder inflates each row and wires its privacy and terms buttons to
 * ToolsC.dailog4Eula, using a URL read from Firebase Remote Config. The binding step chooses
 * between the offer details and the policy buttons by the entry's premium type, highlights row 0
 * in yellow, and fills in the title, description and icon. The row count is the size of the list
 * copied at construction.
 */
package com.ixvarex.snap.bingo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.activity.PremiumOfferActivity;
import com.ixvarex.snap.bingo.model.PremiumFeatureC;
import com.ixvarex.snap.bingo.tools.ToolsC;

import java.util.ArrayList;
import java.util.List;

public class PremiumFeaturesAdapter extends RecyclerView.Adapter {
  SharedPreferences mPrefs;
  String TAG = "MyAdapter";
  Context context;
  Integer tabNum;
  private ToolsC tools = new ToolsC();
  OnTagClickListener onItemClickListener;
  Integer SCALED_MAX = 100;
  private List premiumFeatureList ;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // RecyclerView calls this raw-typed overload, and the cast routes it to the typed overload
    // below.
    onBindViewHolder((ViewHolder) holder, position);
  }

  public PremiumFeaturesAdapter(Context context, OnTagClickListener tagOnItemClickListener, List premiumFeatureList )
  {
    // The adapter works on its own list, so later changes to the caller's list do not alter the
    // rows.
    this.premiumFeatureList =new ArrayList<>();
    this.premiumFeatureList.addAll(premiumFeatureList);
    onItemClickListener=tagOnItemClickListener;
    tabNum = tabNum;

    this.context=context;
  }

  @Override
  public PremiumFeaturesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    Log.d(TAG, "PremiumFeaturesAdapter onCreateViewHolder: ");
    View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_feature, parent, false);

    mPrefs = PreferenceManager.getDefaultSharedPreferences(item.getContext());
    PremiumFeaturesAdapter.ViewHolder view = new PremiumFeaturesAdapter.ViewHolder(item);

    // The URL is read once when each holder is created, so a Remote Config value that changes
    // later only reaches holders created afterwards.
    String eulaURL= FirebaseRemoteConfig.getInstance().getString("ELUA_URL");
    view.privacyPolicyFromOfferBTN.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

            ToolsC tools = new ToolsC();
            // The boolean is what separates the privacy button (true) from the terms button
            // (false). Both pass the same eulaURL and the button's own context.
            tools.dailog4Eula(null, v.getContext(), true, eulaURL);
          }
        }
    );
    view.terms_and_conditionsFromOfferBTN.setOnClickListener(

        v ->
        {
          final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

          ToolsC tools = new ToolsC();
          tools.dailog4Eula(null, v.getContext(), false, eulaURL );
        }
    );
    return view;
  }

  public void onBindViewHolder(ViewHolder viewHolder, int position) {
    Log.d(TAG, "onBindViewHolder:  fileList size=" + premiumFeatureList.size());

    Log.d(TAG, "onBindViewHolder:  File name=" + ((PremiumFeatureC) premiumFeatureList.get(position)).getTitle());
    //If terms, show the policy buttons instead of the offer details.
    if(((PremiumFeatureC) premiumFeatureList.get(position)).getpType() == PremiumOfferActivity.premiumTypes.TERMS) {
      viewHolder.policyLL.setVisibility(View.VISIBLE);
      viewHolder.offerDetailCL.setVisibility(View.GONE);
    }
    else
    {
      viewHolder.policyLL.setVisibility(View.GONE);
      viewHolder.offerDetailCL.setVisibility(View.VISIBLE);
    }

    //Highlight the first row
    if(position == 0)
    {
      viewHolder.featureTitleTV.setTextColor(Color.YELLOW);
      viewHolder.featureDescTV.setTextColor(Color.YELLOW);
      // A color filter of 0 is fully transparent, so in row 0 an UNLIMITED icon keeps its own
      // colours instead of being tinted yellow.
      if (((PremiumFeatureC) premiumFeatureList.get(position)).getpType() != PremiumOfferActivity.premiumTypes.UNLIMITED) {
        viewHolder.featureIB.setColorFilter(Color.YELLOW);
      }else {
        viewHolder.featureIB.setColorFilter(0);
      }
    }
    else {
      // Both branches set all three colours, so no highlight is carried over when a holder is
      // bound again.
      viewHolder.featureTitleTV.setTextColor(Color.WHITE);
      viewHolder.featureDescTV.setTextColor(Color.WHITE);
      viewHolder.featureIB.setColorFilter(Color.WHITE);
    }


      viewHolder.featureTitleTV.setText(((PremiumFeatureC) premiumFeatureList.get(position)).getTitle());
    viewHolder.featureDescTV.setText(((PremiumFeatureC) premiumFeatureList.get(position)).getDesc());
    viewHolder.featureIB.setContentDescription(((PremiumFeatureC) premiumFeatureList.get(position)).getTitle());

    // getImage receives the adapter's context, and its result is used as a drawable resource id.
    viewHolder.featureIB.setImageResource(((PremiumFeatureC) premiumFeatureList.get(position)).getImage(getContext()));

  }

  public Context getContext() {
    return context;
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
  public int getItemCount()
  {
    // The count comes from the list copied in the constructor, and nothing in this adapter changes
    // that list afterwards.
    Log.d(TAG, "getItemCount: " + premiumFeatureList.size());
    return  premiumFeatureList.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    private String TAG = "ViewHolder";

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @BindView(R.id.featureCL)
    CardView featureCL;

    @BindView(R.id.offerDetailCL)
    ConstraintLayout offerDetailCL;
    @BindView(R.id.featureTitleTV)
    TextView featureTitleTV;


    @BindView(R.id.featureDescTV)
    TextView featureDescTV;


    @BindView(R.id.featureIB)
    ImageButton featureIB;

    @BindView(R.id.policyLL)
    LinearLayout policyLL;
    @BindView(R.id.privacyPolicyFromOfferBTN)
    Button privacyPolicyFromOfferBTN;

    @BindView(R.id.terms_and_conditionsFromOfferBTN)
    Button terms_and_conditionsFromOfferBTN;


  }

  public interface OnTagClickListener {
  }

}
