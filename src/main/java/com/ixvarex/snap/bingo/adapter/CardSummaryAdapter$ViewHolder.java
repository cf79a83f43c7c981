/*
 * Abstract RecyclerView holder base whose constructor only passes the item view to
 * RecyclerView.ViewHolder.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CardSummaryAdapter$ViewHolder extends RecyclerView.ViewHolder {

    protected CardSummaryAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
