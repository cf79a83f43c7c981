/*
 * RecyclerView adapter that shows one card per distinct pattern name. Each card can expand into a
 * nested horizontal list of every variant with that name. Allpatterns holds every variant,
 * copyUnique_patterns holds one representative per name, and unique_patterns is the filtered
 * subset actually shown, so adapter positions index unique_patterns. Nested
 * BingoCardsList4PatternAdapter instances are cached by name in mPatternAdapterHash and report
 * edits back through this class, which forwards them with the full Allpatterns list to the owning
 * OnCardClickListener for persistence. Row listeners find their pattern through the position
 * stored in view tags by onBindViewHolder, and read the PATTERN_EDIT_ENABLE and FAVORITE_EN
 * preferences to decide between deleting, favouriting and group activation.
 */
package com.ixvarex.snap.bingo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.model.BingoC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Also acts as the listener of every nested variant adapter, so variant-level edits and deletions
 * pass through here before reaching the owner.
 */
public class BingoCardsList4PatternTitleAdapter extends RecyclerView.Adapter<BingoCardsList4PatternTitleAdapter.ViewHolder>  implements BingoCardAdapter.OnBingoCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener {
    String  TAG="BingoCardsList4PatternAdapter";
    Integer tabNum;
    Integer SCALED_MAX=100;
    Context context;
    List showCircleInPosition = new ArrayList();
    List showCircleInPosition1D = new ArrayList();
    List bingoPattern_l = new ArrayList();
    OnCardClickListener onItemClickListener;
    SharedPreferences perf;
    private List fileList = new ArrayList();
    /**
     * Every pattern variant; several entries can share a patternName, and group-wide operations
     * scan this list by name.
     */
    public List Allpatterns = new ArrayList() ;
    /**
     * Displayed rows, one per name after deduplication and possibly narrowed by filter; row
     * positions and view tags index this list.
     */
    public List unique_patterns = new ArrayList() ;
    /**
     * Unfiltered one-per-name list that filter() rebuilds unique_patterns from.
     */
    public List copyUnique_patterns = new ArrayList() ;
    SharedPreferences mPrefs;

    /**
     * Persistence callbacks implemented by the owner; in the calls made here the second argument
     * is always the complete Allpatterns list.
     */
    public interface OnCardClickListener {
        public void updatePatternInDB(PatternC pattern, List pp);
        public void updatePatternListInDB(List<PatternC> pattern, List pp);
        public void deletePatternLongPress(PatternC pattern, Integer index_removed,boolean showDialog);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.patternTitleTV)      TextView patternTitleTV;
        @BindView(R.id.bingoPatternSubTV)    TextView bingoPatternSubTV;
        @BindView(R.id.bingoCardValueTV)    TextView bingoCardValueTV;
        @BindView(R.id.patternCardCL)    ConstraintLayout patternCardCL;
        @BindView(R.id.bingoCardPatternRV)    RecyclerView bingoCardPatternRV;
        @BindView(R.id.patternCardCV)    CardView patternCardCV;
        @BindView(R.id.deckUniqueCallerSwitch)    Switch deckUniqueCallerSwitch;
        @BindView(R.id.upIB)    ImageView upIB;
        @BindView(R.id.sharePatternIB)    ImageView sharePatternIB;


        private String TAG="ViewHolder";

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    /**
     * All three lists receive the same pattern references without deduplication, so repeated names
     * stay as separate rows until setPatterns runs removeDuplicateTitles.
     */
    public BingoCardsList4PatternTitleAdapter(Context context, OnCardClickListener callbackClass, List<PatternC> patterns) {
        this.onItemClickListener = callbackClass;

        if(patterns!=null) {
            unique_patterns.addAll(patterns);
            copyUnique_patterns.addAll(patterns);
            Allpatterns.addAll(patterns);
         }
        this.tabNum=tabNum;
        this.context=context;
        createSleepCircleMap();
        // Read by the row listeners and by binding for the edit-mode and favourites flags.
        perf = PreferenceManager.getDefaultSharedPreferences(getContext());

    }

     /**
      * Maps a pattern name to the nested adapter built the last time that card was expanded;
      * setBingoCardRV replaces the entry on every expansion.
      */
     public HashMap mPatternAdapterHash = new HashMap();


    /**
     * Keeps only variants whose bingo90En matches the ball mode (true for BALLS_90, false for any
     * other mode), then collapses the display lists to one entry per name while Allpatterns keeps
     * every variant. It does not call notifyDataSetChanged itself.
     */
    public void setPatterns(List<PatternC> patterns, BingoC.BingoBalls balller) {
        unique_patterns.clear();
        Allpatterns.clear();
        copyUnique_patterns.clear();
        if(balller== BingoC.BingoBalls.BALLS_90){
            for(int i=0;i<patterns.size();i++) {
                if(patterns.get(i).bingo90En) {
                    unique_patterns.add(patterns.get(i));
                    Allpatterns.add(patterns.get(i));
                    copyUnique_patterns.add(patterns.get(i));
                }
            }
        }else
        {
            for(int i=0;i<patterns.size();i++) {
                if(patterns.get(i).bingo90En==false) {
                    unique_patterns.add(patterns.get(i));
                    Allpatterns.add(patterns.get(i));
                    copyUnique_patterns.add(patterns.get(i));
                }
            }
        }

        removeDuplicateTitles();

    }
    /**
     * A new variant always goes to the front of Allpatterns, but it becomes a new row only when no
     * shown row has its name. For example, adding a second "Line" variant leaves the rows
     * unchanged, and if "Line" was expanded its nested adapter receives the variant. A null
     * patternName on a listed row is swallowed by the catch and treated as no match.
     */
    public void add2Patterns(PatternC pattern) {
        boolean found=false;
                // the title is only listed once per pattern name
        for (int i = 0; i < unique_patterns.size(); i++) {
            try {
                if (((PatternC) unique_patterns.get(i)).patternName.equals(pattern.patternName)) {
                    found=true;
                }
            } catch (Exception ee) {
            }
        }
        if(!found) {
            unique_patterns.add(0,pattern);
            copyUnique_patterns.add(0,pattern);
        }
        Allpatterns.add(0,pattern);
        if(mPatternAdapterHash !=null) {
            Log.d(TAG, "add2Patterns: mPatternAdapter.notifyDataSetChanged");
            BingoCardsList4PatternAdapter mPatternAdapter=(BingoCardsList4PatternAdapter) mPatternAdapterHash.get(pattern.patternName);

            if (mPatternAdapterHash.get(pattern.patternName) != null) {
                Log.d(TAG, "add2Patterns: " + pattern.patternName + " " + pattern.uid + " " + pattern.isActive);
                mPatternAdapter.add2Patterns(pattern);
                mPatternAdapter.notifyDataSetChanged();
            }
        }


            }

    /**
     * Case-insensitive substring match of names in copyUnique_patterns. For example "li" keeps
     * "Line" and "Full Line", and an empty string restores every row.
     */
    public void filter(String letterText) {

        Log.d(TAG, "filter: text="+letterText);
        unique_patterns.clear();
        if (letterText.isEmpty()) {
            unique_patterns.addAll(copyUnique_patterns);
        } else {
            letterText = letterText.toLowerCase();
             for (PatternC wp : (List<PatternC>) copyUnique_patterns) {
                if (wp.patternName.toLowerCase().contains(letterText)) {

                    unique_patterns.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Keeps the first pattern of each name in list order, checking it against the names already
     * kept. For example [A1, B, A2] becomes [A1, B]. Both display lists are then rebuilt from this
     * result.
     */
    void removeDuplicateTitles(){
        List<String> list = new ArrayList<>();
        List<PatternC> temp2= new ArrayList<>();

        boolean  add=true;
        for(int i=0;i< unique_patterns.size();i++){
            add=true;
            for(int j=0;j< list.size();j++){
                if( list.get(j).equals(((PatternC) unique_patterns.get(i)).patternName)){
                    add=false;
                    break;
                }
            }
            if(add) {
                list.add(((PatternC) unique_patterns.get(i)).patternName);
                temp2.add((PatternC) unique_patterns.get(i));
            }
        }
         unique_patterns.clear();
        copyUnique_patterns.clear();

        unique_patterns.addAll(temp2);
        copyUnique_patterns.addAll(temp2);
        Log.d(TAG, "BingoCardsList4PatternTitleAdapter: DONE");
    }

    /**
     * Called by a nested adapter after a variant changes: each Allpatterns entry with the same uid
     * is replaced by the new object before the owner persists it.
     */
    @Override
    public void updatePatternInDB(PatternC pattern, List pp) {
        for(int i=0;i<Allpatterns.size();i++){
            if( ((PatternC)Allpatterns.get(i)).uid==pattern.uid){
                Allpatterns.set(i,pattern);
            }
        }
        Log.d(TAG, "updatePatternInDB: ");
        this.notifyDataSetChanged();
        onItemClickListener.updatePatternInDB(pattern,Allpatterns);
    }

    @Override
    public void deletePatternLongPress(PatternC pattern, Integer index_removed,boolean showDialog) {
          onItemClickListener.deletePatternLongPress(pattern,index_removed,false);
    }
    @Override
    public BingoCardsList4PatternTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
         // create a new view
        View v = LayoutInflater
                .from(parent.getContext())

                .inflate(R.layout.item_pattern_title_card,parent,false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(v.getContext());


        final ViewHolder vh = new ViewHolder(v);
        vh.patternCardCL.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick:  bingoCardRV="+v.getTag());
             }
        });

       // Sharing sends every variant with the tapped row's name, not only the representative. If
       // link2share throws, the chooser still opens with an empty message.
       vh.sharePatternIB.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               ArrayList tmp_pp=new ArrayList();
               String s=(v.getTag().toString());
               // The tag holds the row position set in onBindViewHolder, as text that is parsed
               // back to an index.
               PatternC tappPattern = (PatternC) unique_patterns.get(Integer.parseInt(s));
               for (int i = 0; i < Allpatterns.size(); i++) {
                   if (((PatternC) Allpatterns.get(i)).patternName.equals(tappPattern.patternName)) {
                         tmp_pp.add(((PatternC) Allpatterns.get(i)));
                     }
               }
               Intent sendIntent = new Intent();
               sendIntent.setAction(Intent.ACTION_SEND);
               String msg="";
               sendIntent.setType("text/plain");
               try {
                   msg=PatternC.link2share(tmp_pp);
               } catch (Exception e) {
                   e.printStackTrace();
                   System.out.println(e);
                   Log.e(TAG, "onClick: ERR="+e );
               }
               sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
               // Starting an activity from a Context that is not an Activity requires
               // FLAG_ACTIVITY_NEW_TASK, so both the send intent and the chooser carry it.
               sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               Intent chooserIntent = Intent.createChooser(sendIntent, "Open With");
               chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               getContext().startActivity(chooserIntent);
            }
       });
        // The same button means collapse while the card is expanded (the arrow icon), delete in
        // edit mode, and favourite toggle otherwise.
        vh.upIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: upIB");

                // Expanded state is delegated to the card's click listener, which performs the
                // collapse and restores the star or delete icon.
                if(vh.bingoCardPatternRV.getVisibility()!=View.GONE){
                    vh.patternCardCL.performClick();
                    return;
                }

                if(perf.getBoolean("PATTERN_EDIT_ENABLE",false)) {
                     String s = (v.getTag().toString());
                    PatternC pattern = (PatternC) unique_patterns.get(Integer.parseInt(s));
                    // Only the first Allpatterns entry with the tapped uid is removed here; the
                    // owner is then asked, with a dialog, to delete the pattern at that display
                    // position.
                    int index_removed = 0; // index of the pattern in Allpatterns
                    for (int i=0;i<Allpatterns.size();i++){
                        if(((PatternC) Allpatterns.get(i)).uid==pattern.uid) {
                            index_removed = i;
                            Allpatterns.remove(index_removed);

                            break;
                        }
                     }
                     onItemClickListener.deletePatternLongPress(pattern, Integer.parseInt(s),true);
                    BingoCardsList4PatternTitleAdapter.this.notifyDataSetChanged();
                }else{
                    // Flips the favourite flag of the tapped row and applies it to each same-name
                    // variant. With FAVORITE_EN on and the row currently a favourite, active
                    // variants keep their favourite flag and trigger the snackbar, while inactive
                    // ones are unfavourited.
                    List pp = new ArrayList();

                    String s = (v.getTag().toString());
                    PatternC pattern = (PatternC) unique_patterns.get(Integer.parseInt(s));
                    boolean favoriteOLD=pattern.getFavorite();
                    boolean favorite =!favoriteOLD;

                    Log.d(TAG, "onClick:  HERE");
                    boolean favoriteEnabled = perf.getBoolean("FAVORITE_EN", false);
                    boolean showToast=false;

                    for (int i = 0; i <Allpatterns.size(); i++) {
                         if (((PatternC) Allpatterns.get(i)).patternName.equals(pattern.patternName)) {
                            Log.d(TAG, "onClick:  HERE"+pattern.patternName+" uid="+pattern.uid);
                            // Example: favourites mode on and unfavouriting (favorite false). An
                            // inactive variant passes through !isActive and is changed, while an
                            // active variant fails all three terms and is left as a favourite.
                            if(!((PatternC) Allpatterns.get(i)).isActive || (favoriteEnabled && favorite) || !favoriteEnabled ) {
                                ((PatternC) Allpatterns.get(i)).setFavorite(favorite);
                                pp.add(Allpatterns.get(i));
                            }
                            if(((PatternC) Allpatterns.get(i)).isActive &&(favoriteEnabled && favoriteOLD))
                            showToast=true;
                        }
                    }
                    if(showToast) {
                        Snackbar.make(v, R.string.all_considered_As_fav, Snackbar.LENGTH_LONG)
                                .setActionTextColor(Color.YELLOW)
                                .setDuration(3000).show();
                    }

                    // In favourites mode an unfavourited title whose row pattern is inactive is
                    // dropped from both display lists.
                    if(favoriteEnabled && favoriteOLD) {
                        for (int ii = 0; ii <  unique_patterns.size(); ii++) {
                            if ( ((PatternC) unique_patterns.get(ii)).patternName.equals(pattern.patternName)) {
                                if(! ((PatternC) unique_patterns.get(ii)).isActive) {
                                    copyUnique_patterns.remove(unique_patterns.get(ii));
                                     unique_patterns.remove(ii);

                                }
                            }
                        }
                    }
                    // The star colour follows the tapped row pattern, which can still be a
                    // favourite if it is active in favourites mode.
                    if(pattern.getFavorite())
                        vh.upIB.setColorFilter(Color.YELLOW);
                    else
                        vh.upIB.setColorFilter(Color.WHITE);
                    Log.d(TAG, "updatePatternInDB: ");
                    BingoCardsList4PatternTitleAdapter.this.notifyDataSetChanged();
                    // Only the variants actually changed are sent for saving, along with the full
                    // list.
                    onItemClickListener.updatePatternListInDB(pp,Allpatterns);
                }
                }


        });
        // Long press asks the owner to delete, with a dialog, by display position. The local lists
        // are left unchanged here.
        vh.patternCardCL.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String s=(v.getTag().toString());
                PatternC pattern = (PatternC) unique_patterns.get(Integer.parseInt(s));
                 onItemClickListener.deletePatternLongPress(pattern, Integer.parseInt(s),true);
                BingoCardsList4PatternTitleAdapter.this.notifyDataSetChanged();
                return true;
            }
        });
        // Expanding builds a fresh nested adapter for this name and turns the star into a down
        // arrow. Collapsing hides the list and restores the icon from the edit-mode preference.
        vh.patternCardCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(vh.bingoCardPatternRV.getVisibility()==View.GONE){
                    vh.bingoCardPatternRV.setVisibility(View.VISIBLE);
                    vh.upIB.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    vh.sharePatternIB.setVisibility(View.VISIBLE);
                    String  s=(v.getTag().toString());
                    PatternC pattern = (PatternC) unique_patterns.get(Integer.parseInt(s));
                    setBingoCardRV(vh.bingoCardPatternRV,pattern.patternName);
                    return;
                }
                vh.bingoCardPatternRV.setVisibility(View.GONE);
                vh.sharePatternIB.setVisibility(View.GONE);

                 if(!perf.getBoolean("PATTERN_EDIT_ENABLE",false)) {
                    vh.upIB.setImageResource(R.drawable.ic_noun_star_3234088);
                 }else{
                    vh.upIB.setImageResource(R.drawable.ic_delete_black_24dp);
                 }

             }
        });

        // Writes the switch state to isActive on every variant of the tapped name, on the row
        // pattern, and on the expanded nested adapter's items, then saves the changed variants.
        vh.deckUniqueCallerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 List pp = new ArrayList();
                 int bingoCardRV_pos=(Integer) buttonView.getTag();
                 PatternC pattern =(PatternC) unique_patterns.get(bingoCardRV_pos);
                 // Binding sets the switch from the group's state; only a change of that state is
                 // written, so one active variant does not switch on the whole group.
                 if (isChecked == (getNumberOfActivePAtternInGroup(pattern.patternName) != 0))
                     return;
                  Log.d(TAG,  "onCheckedChanged 222onClick: patterns.size()="+Allpatterns.size() +
                             " bingoCardRV_pos="+vh.deckUniqueCallerSwitch.getTag() +
                          " "+pattern.patternName+" isActive="+ pattern.isActive);
                 // The colour is updated before the data, using the new checked value.
                 switchColor((Switch)buttonView,isChecked);
                 for (int i = 0; i <Allpatterns.size(); i++) {
                         if (((PatternC) Allpatterns.get(i)).patternName.equals(pattern.patternName.toString())) {
                             Log.d(TAG, "*******OVERWRITING IS_ACTIVE BY SWITCH VALUE*****");
                             Log.d(TAG,  "onCheckedChanged: BEFORE  Allpatterns.get("+i+")="+ ((PatternC) Allpatterns.get(i)).patternName +
                                      " isActive="+  ((PatternC) Allpatterns.get(i)).isActive+
                                     " patterns.get("+i+")="+ ((PatternC) unique_patterns.get(bingoCardRV_pos)).isActive);
                          ((PatternC) Allpatterns.get(i)).isActive = vh.deckUniqueCallerSwitch.isChecked();
                             ((PatternC) unique_patterns.get(bingoCardRV_pos)).isActive = vh.deckUniqueCallerSwitch.isChecked();
                         Log.d(TAG,  "onCheckedChanged: AFTER  Allpatterns.get("+i+")="+ ((PatternC) Allpatterns.get(i)).patternName +
                                 " isActive="+  ((PatternC) Allpatterns.get(i)).isActive+
                                 " patterns.get("+i+")="+ ((PatternC) unique_patterns.get(bingoCardRV_pos)).isActive);
                         pp.add(Allpatterns.get(i));
                     }
                 }
              if(mPatternAdapterHash !=null) {
                   if(mPatternAdapterHash.get(pattern.patternName)!=null) {
                       for (int i = 0; i < ((BingoCardsList4PatternAdapter) mPatternAdapterHash.get(pattern.patternName)).patterns.size(); i++) {
                           Log.d(TAG, "deckUniqueCallerSwitch onClick: " + pattern.uid + " " + pattern.patternName + " " + pattern.isActive);
                                ((PatternC) ((BingoCardsList4PatternAdapter) mPatternAdapterHash.get(pattern.patternName)).patterns.get(i)).isActive = vh.deckUniqueCallerSwitch.isChecked();
                           ((BingoCardsList4PatternAdapter) mPatternAdapterHash.get(pattern.patternName)).notifyDataSetChanged();
                       }
                   }
               }
              Log.d(TAG, "onClick:  onItemClickListener.updatePatternListInDB "+pp.size());
              onItemClickListener.updatePatternListInDB(pp,Allpatterns);
         }
        });

        return vh;
    }
    /**
     * Green when on and red when off, multiplied onto both the thumb and the track drawables.
     */
    private void switchColor(Switch switchU,boolean checked) {

           switchU.getThumbDrawable().setColorFilter(checked?Color.GREEN:Color.RED, PorterDuff.Mode.MULTIPLY);
           switchU.getTrackDrawable().setColorFilter(checked?Color.GREEN:Color.RED,PorterDuff.Mode.MULTIPLY);
     }
     void createSleepCircleMap() {

        PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        }

    @Override
      public void onBindViewHolder(ViewHolder  holder, int newPosition) {

        PatternC pattern1 = (PatternC) unique_patterns.get(newPosition);
        holder.patternCardCL.setTag(newPosition);
        holder.deckUniqueCallerSwitch.setTag(newPosition);
        holder.sharePatternIB.setTag(newPosition);
        holder.upIB.setTag(newPosition);
        // A recycled holder can still be expanded with another group's nested adapter, so it is
        // collapsed instead of showing the wrong group's variants.
        if(holder.bingoCardPatternRV.getVisibility()!=View.GONE && holder.bingoCardPatternRV.getAdapter()!=mPatternAdapterHash.get(pattern1.patternName)){
            holder.bingoCardPatternRV.setVisibility(View.GONE);
            holder.sharePatternIB.setVisibility(View.GONE);
        }
        if(pattern1.getFavorite())
            holder.upIB.setColorFilter(Color.YELLOW);
        else
            holder.upIB.setColorFilter(Color.WHITE);

        holder.patternTitleTV.setText(pattern1.patternName);
        holder.bingoCardValueTV.setVisibility(View.GONE);
        // An empty subtitle hides the subtitle view, so the row shows only the title.
        if(pattern1.patternSubTitle.equals(""))
            holder.bingoPatternSubTV.setVisibility(View.GONE);
        else {
            holder.bingoPatternSubTV.setText(pattern1.patternSubTitle);
            holder.bingoPatternSubTV.setVisibility(View.VISIBLE);
        }

        // the switch is on when any pattern with this name is active
       boolean checked=false;
        int numActivePatternInGroup=getNumberOfActivePAtternInGroup(pattern1.patternName);
        if(numActivePatternInGroup !=0 ) {
            checked = true;
        }
        // The change listener is already attached; when this call changes the state,
        // onCheckedChanged finds the group already in that state and writes nothing.
        holder.deckUniqueCallerSwitch.setChecked(checked);
        // Colours from the switch's actual state after setChecked.
        switchColor(holder.deckUniqueCallerSwitch,holder.deckUniqueCallerSwitch.isChecked());

        // The star or delete icon is chosen from the edit-mode preference at bind time.
        boolean pattern_edit_enable =perf.getBoolean("PATTERN_EDIT_ENABLE",false);
        if(pattern_edit_enable==false) {
            holder.upIB.setImageResource(R.drawable.ic_noun_star_3234088);
        }else{
            holder.upIB.setImageResource(R.drawable.ic_delete_black_24dp);
        }


    }

    /**
     * Deactivates every active variant and persists each one with its own updatePatternInDB call.
     * It then clears the flag on both display lists and tells every cached nested adapter to do
     * the same.
     */
    public void setUncheckPattern() {
        Log.d(TAG, "setUncheckPattern: < Allpatterns.size()="+Allpatterns.size());

         for(int i=0;i<Allpatterns.size();i++) {
             Log.d(TAG, "onCheckedChanged: patterns.get(i).patternName= "+ ((PatternC)Allpatterns.get(i)).patternName);
             if (((PatternC) Allpatterns.get(i)).isActive) {
                 PatternC oldPattern=((PatternC)Allpatterns.get(i));
                 ((PatternC) Allpatterns.get(i)).isActive=false;
                  onItemClickListener.updatePatternInDB(((PatternC) Allpatterns.get(i)),Allpatterns);
             }
         }
        Log.d(TAG, "setUncheckPattern: patterns.size()="+unique_patterns.size());

        // The display lists are cleared index by index, matching position i in unique_patterns
        // with position i in copyUnique_patterns.
        for(int i=0;i<unique_patterns.size();i++) {
            if(i<unique_patterns.size()) {
                ((PatternC) unique_patterns.get(i)).isActive = false;
                ((PatternC) copyUnique_patterns.get(i)).isActive = false;
            }
        }
        this.notifyDataSetChanged();

        if(mPatternAdapterHash != null) {
            Set<String> keys = mPatternAdapterHash.keySet();        //Obtaining iterator over set entries
            Iterator<String> itr = keys.iterator();

            while (itr.hasNext()) {
                String key = itr.next();
                ((BingoCardsList4PatternAdapter)mPatternAdapterHash.get(key)).setUncheckPattern();
            }
         }

    }
    /**
     * Collects the variants with exactly this name, builds a new nested adapter with this class as
     * its listener, and stores it under the name, replacing any earlier one.
     */
    void setBingoCardRV(RecyclerView rv,String patternName){
        Log.d(TAG, "setBingoCardRV: ");
        List<PatternC> patterns=new ArrayList();
        for(int i=0;i<Allpatterns.size();i++){
            if( ((PatternC)Allpatterns.get(i)).patternName.equals(patternName)){
                patterns.add(((PatternC)Allpatterns.get(i)));
                Log.d(TAG, "wwwsetBingoCardRV: "+((PatternC)Allpatterns.get(i)).patternName+"  isActive= "+((PatternC)Allpatterns.get(i)).isActive);
            }
        }
          mPatternAdapterHash.put(patternName,new BingoCardsList4PatternAdapter(this.context, this,patterns));
         rv.setAdapter((RecyclerView.Adapter)mPatternAdapterHash.get(patternName));
         rv.setVisibility(View.VISIBLE);
         rv.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The RecyclerView is reused across expansions, so the divider is added only when none is
        // present yet, which keeps dividers from stacking.
        if(rv.getItemDecorationCount()==0)
            rv.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.HORIZONTAL));
         rv.setLayoutManager(layoutManager);
         rv.setItemAnimator(new DefaultItemAnimator());
      }
    public Context getContext(){return this.context;}


    @Override
    public int getItemCount() {
        // Counts displayed rows, so after a filter this is the number of matching titles.
        return unique_patterns.size();
    }
    /**
     * Cell taps and cell edits from nested cards are accepted but ignored.
     */
    @Override
    public void oncCellClick(Integer col, Integer row_pos) {


    }
    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so RecyclerView reuses a holder only for the same
        // position and onCreateViewHolder runs for each new position.
        return position;
    }
    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id changes whenever rows shift after a filter,
        // insertion or removal.
        return position;
    }



    @Override
    public void onEditCellValue(Integer col, Integer row_pos) {

    }

    /**
     * Counts active variants with exactly this name across Allpatterns. For example, three "Line"
     * variants with one active give 1, and any non-zero count shows the group's switch as on.
     */
    int getNumberOfActivePAtternInGroup(String patternName){

        int count=0;
        for(int i=0;i<Allpatterns.size();i++){
            if(((PatternC)Allpatterns.get(i)).patternName.equals(patternName)){
                if(((PatternC)Allpatterns.get(i)).isActive)
                    count=count+1;
            }
        }
 
        return count;
    }
}
