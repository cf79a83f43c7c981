/*
 * Binding for CardSummaryAdapter$ViewHolder that looks up the required featureCL CardView inside
 * the given view; unbind has no references to clear.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class CardSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CardSummaryAdapter$ViewHolder_ViewBinding(CardSummaryAdapter$ViewHolder holder, View view) {
        final CardView featureCL = Utils.findRequiredViewAsType(view, R.id.featureCL, "field 'featureCL'", CardView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
