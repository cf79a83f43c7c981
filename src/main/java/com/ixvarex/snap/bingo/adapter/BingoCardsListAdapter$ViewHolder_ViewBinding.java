/*
 * Connects a card row's view holder to its inflated layout. The constructor looks up each required
 * child view by id in the row and stores it in the matching holder field. unbind() later clears
 * those same fields. The binding keeps the holder as its target until unbind runs, so unbind can
 * succeed only once; a second call finds no target and throws.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvarex.snap.bingo.R;

public class BingoCardsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BingoCardsListAdapter.ViewHolder target;

    /**
     * Each lookup fails with an error naming the field if the id is absent or the view has a
     * different type, so the layout must contain all thirteen views.
     */
    public BingoCardsListAdapter$ViewHolder_ViewBinding(BingoCardsListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.cardTitleET = Utils.findRequiredViewAsType(source, R.id.cardTitleET, "field 'cardTitleET'", TextInputEditText.class);
        target.cardTitleTIL = Utils.findRequiredViewAsType(source, R.id.cardTitleTIL, "field 'cardTitleTIL'", TextInputLayout.class);
        target.cardTitleLL = Utils.findRequiredViewAsType(source, R.id.cardTitleLL, "field 'cardTitleLL'", LinearLayout.class);
        target.cardLL = Utils.findRequiredViewAsType(source, R.id.cardLL, "field 'cardLL'", ConstraintLayout.class);
        target.bingoCardCL = Utils.findRequiredViewAsType(source, R.id.bingoCardCL, "field 'bingoCardCL'", ConstraintLayout.class);
        target.bingoCardRV = Utils.findRequiredViewAsType(source, R.id.bingoCardRV, "field 'bingoCardRV'", RecyclerView.class);
        target.bingoCardTitleTV = Utils.findRequiredViewAsType(source, R.id.bingoCardTitleTV, "field 'bingoCardTitleTV'", TextView.class);
        target.cardIdBackTV = Utils.findRequiredViewAsType(source, R.id.cardIdBackTV, "field 'cardIdBackTV'", TextView.class);
        target.cardIdTV = Utils.findRequiredViewAsType(source, R.id.cardIdTV, "field 'cardIdTV'", TextView.class);
        target.delCardIB = Utils.findRequiredViewAsType(source, R.id.delCardIB, "field 'delCardIB'", ImageButton.class);
        target.cancelCardIB = Utils.findRequiredViewAsType(source, R.id.cancelCardIB, "field 'cancelCardIB'", ImageButton.class);
        target.editCardIB = Utils.findRequiredViewAsType(source, R.id.editCardIB, "field 'editCardIB'", ImageButton.class);
        target.bingoCardCV = Utils.findRequiredViewAsType(source, R.id.bingoCardCV, "field 'bingoCardCV'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and the field nulled before any view is cleared, so any
        // later unbind call hits the null check and throws instead of clearing again.
        BingoCardsListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the holder's references to the row's views.
        target.cardTitleET = null;
        target.cardTitleTIL = null;
        target.cardTitleLL = null;
        target.cardLL = null;
        target.bingoCardCL = null;
        target.bingoCardRV = null;
        target.bingoCardTitleTV = null;
        target.cardIdBackTV = null;
        target.cardIdTV = null;
        target.delCardIB = null;
        target.cancelCardIB = null;
        target.editCardIB = null;
        target.bingoCardCV = null;
    }
}
