/*
 * Declares an empty abstract class in the adapter package that has no fields or methods.
 */
package com.ixvarex.snap.bingo.adapter;

public abstract class BingoCardsListAdapter$$ExternalSyntheticApiModelOutline0 {}
