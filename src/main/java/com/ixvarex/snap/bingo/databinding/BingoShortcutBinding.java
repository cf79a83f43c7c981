/*
 * Holds typed references to a LinearLayout root and five groups of views whose names share the
 * suffixes B, I, N, G and O. Each group is one CardView and two TextViews. A subclass passes every
 * view to the protected constructor, and nothing here observes data.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class BingoShortcutBinding extends ViewDataBinding {

    /**
     * First of five CardView fields; each has a Bingo TextView and a foundNum TextView with the
     * same suffix.
     */
    @NonNull
    public final CardView BingoBCV;

    @NonNull
    public final TextView BingoBTV;

    @NonNull
    public final CardView BingoGCV;

    @NonNull
    public final TextView BingoGTV;

    @NonNull
    public final CardView BingoICV;

    @NonNull
    public final TextView BingoITV;

    @NonNull
    public final CardView BingoNCV;

    @NonNull
    public final TextView BingoNTV;

    @NonNull
    public final CardView BingoOCV;

    @NonNull
    public final TextView BingoOTV;

    /**
     * Root view of the layout, passed in like the other references.
     */
    @NonNull
    public final LinearLayout BingoShortcutLL;

    @NonNull
    public final TextView foundNumBTV;

    @NonNull
    public final TextView foundNumGTV;

    @NonNull
    public final TextView foundNumITV;

    @NonNull
    public final TextView foundNumNTV;

    @NonNull
    public final TextView foundNumOTV;

    /**
     * Stores each view in its field unchanged. Arguments are positional and ten of them are
     * TextViews, so only the caller's order decides which TextView ends up in which field.
     * _localFieldCount sizes the superclass's observer slots.
     */
    protected BingoShortcutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView BingoBCV, TextView BingoBTV, CardView BingoGCV, TextView BingoGTV, CardView BingoICV,
        TextView BingoITV, CardView BingoNCV, TextView BingoNTV, CardView BingoOCV, TextView BingoOTV,
        LinearLayout BingoShortcutLL, TextView foundNumBTV, TextView foundNumGTV, TextView foundNumITV,
        TextView foundNumNTV, TextView foundNumOTV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.BingoBCV = BingoBCV;
        this.BingoBTV = BingoBTV;
        this.BingoGCV = BingoGCV;
        this.BingoGTV = BingoGTV;
        this.BingoICV = BingoICV;
        this.BingoITV = BingoITV;
        this.BingoNCV = BingoNCV;
        this.BingoNTV = BingoNTV;
        this.BingoOCV = BingoOCV;
        this.BingoOTV = BingoOTV;
        this.BingoShortcutLL = BingoShortcutLL;
        this.foundNumBTV = foundNumBTV;
        this.foundNumGTV = foundNumGTV;
        this.foundNumITV = foundNumITV;
        this.foundNumNTV = foundNumNTV;
        this.foundNumOTV = foundNumOTV;
    }
}
