/*
 * Declares the premium-offer layout's binding with its only view, the premium list, which
 * subclasses pass in already cast and which is kept as a public final field.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ContentPremiumOfferBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView premiumRV;
    protected ContentPremiumOfferBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView premiumRV
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.premiumRV = premiumRV;
    }
}
