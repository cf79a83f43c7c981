/*
 * Fills the view fields of a DealerGamesAdapter.ViewHolder from its item layout and clears them
 * again on unbind. The constructor looks up each view by id and stores it on the holder, and
 * unbind nulls the same fields, so both lists must change together when a view is added to the
 * holder. The binding keeps the holder only until unbind runs.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class DealerGamesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private DealerGamesAdapter.ViewHolder target;

    public DealerGamesAdapter$ViewHolder_ViewBinding(DealerGamesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the layout or the view is not of the
        // requested class, and the quoted field text names the field in that error.
        target.GameCV = Utils.findRequiredViewAsType(source, R.id.GameCV, "field 'GameCV'", CardView.class);
        target.gameInfoLL = Utils.findRequiredViewAsType(source, R.id.gameInfoLL, "field 'gameInfoLL'", LinearLayout.class);
        target.gameActionLL = Utils.findRequiredViewAsType(source, R.id.gameActionLL, "field 'gameActionLL'", LinearLayout.class);
        target.GameTitleTV = Utils.findRequiredViewAsType(source, R.id.GameTitleTV, "field 'GameTitleTV'", TextView.class);
        target.gamePB = Utils.findRequiredViewAsType(source, R.id.gamePB, "field 'gamePB'", ProgressBar.class);
        target.setGameLL = Utils.findRequiredViewAsType(source, R.id.setGameLL, "field 'setGameLL'", LinearLayout.class);
        target.setGameIB = Utils.findRequiredViewAsType(source, R.id.setGameIB, "field 'setGameIB'", ImageButton.class);
        target.cancelActionIB = Utils.findRequiredViewAsType(source, R.id.cancelActionIB, "field 'cancelActionIB'", ImageButton.class);
        target.delGameIB = Utils.findRequiredViewAsType(source, R.id.delGameIB, "field 'delGameIB'", ImageButton.class);
        target.shareGameFromHistoryIB = Utils.findRequiredViewAsType(source, R.id.shareGameFromHistoryIB, "field 'shareGameFromHistoryIB'", ImageButton.class);
        target.gameStatusTV = Utils.findRequiredViewAsType(source, R.id.gameStatusTV, "field 'gameStatusTV'", TextView.class);
        target.gameNumOfCardsInGameTV = Utils.findRequiredViewAsType(source, R.id.gameNumOfCardsInGameTV, "field 'gameNumOfCardsInGameTV'", TextView.class);
        target.gameHeartIB = Utils.findRequiredViewAsType(source, R.id.gameHeartIB, "field 'gameHeartIB'", ImageView.class);
        target.editGameNameIB = Utils.findRequiredViewAsType(source, R.id.editGameNameIB, "field 'editGameNameIB'", ImageButton.class);
        target.setGameTV = Utils.findRequiredViewAsType(source, R.id.setGameTV, "field 'setGameTV'", TextView.class);
    }

    @Override
    public void unbind() {
        DealerGamesAdapter.ViewHolder target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the holder from holding on to its views after unbinding.
        target.GameCV = null;
        target.gameInfoLL = null;
        target.gameActionLL = null;
        target.GameTitleTV = null;
        target.gamePB = null;
        target.setGameLL = null;
        target.setGameIB = null;
        target.cancelActionIB = null;
        target.delGameIB = null;
        target.shareGameFromHistoryIB = null;
        target.gameStatusTV = null;
        target.gameNumOfCardsInGameTV = null;
        target.gameHeartIB = null;
        target.editGameNameIB = null;
        target.setGameTV = null;
    }
}
