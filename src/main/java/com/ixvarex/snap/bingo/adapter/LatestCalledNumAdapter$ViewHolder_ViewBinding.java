/*
 * Assigns the BingoCircleCV and BingoCircleTV views of a LatestCalledNumAdapter.ViewHolder from
 * its item layout and nulls them on unbind. A second unbind throws because target is already null.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class LatestCalledNumAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LatestCalledNumAdapter.ViewHolder target;

    public LatestCalledNumAdapter$ViewHolder_ViewBinding(LatestCalledNumAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another class.
        target.BingoCircleCV = Utils.findRequiredViewAsType(source, R.id.BingoCircleCV, "field 'BingoCircleCV'", CardView.class);
        target.BingoCircleTV = Utils.findRequiredViewAsType(source, R.id.BingoCircleTV, "field 'BingoCircleTV'", TextView.class);
    }

    @Override
    public void unbind() {
        LatestCalledNumAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.BingoCircleCV = null;
        target.BingoCircleTV = null;
    }
}
