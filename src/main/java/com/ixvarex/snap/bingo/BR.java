package com.ixvarex.snap.bingo;

/**
 * Ids of the data-binding variables of the app's layouts, as the data-binding compiler numbers
 * them (in name order, after _all). Some Impl classes use the numbers directly. Id 2 belongs to no
 * variable that the app's layouts use.
 */
public class BR {
  public static final int _all = 0;

  public static final int billingViewModel = 1;

  public static final int subscriptionViewModel = 3;
}
