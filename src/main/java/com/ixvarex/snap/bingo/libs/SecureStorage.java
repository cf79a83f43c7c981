/*
 * Persists a few user flags and a counter in encrypted shared preferences and reads them back.
 * Every store and retrieve call first opens the encrypted preferences through
 * getEncryptedSharedPreferences, so all values share one file. Every failure is caught and logged,
 * and reads then fall back to false or 0. The premium read is also cached in static fields for ten
 * seconds.
 */
package com.ixvarex.snap.bingo.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public abstract class SecureStorage {

  /**
   * Cached result of the last premium read, shared by all callers and returned unchanged while the
   * ten-second window is open.
   */
  private static Boolean lastIsPremium = Boolean.FALSE;
  private static long lastCheckedTime = 0;

  /**
   * Builds an AES-256-GCM master key and opens the encrypted file on each call; the shown callers
   * keep no reference to the result, so every read or write pays this setup cost.
   */
  public static SharedPreferences getEncryptedSharedPreferences(Context context) throws GeneralSecurityException, IOException {

    final String PROTECTED_STORAGE_PREFS = "enc_pref";

    MasterKey masterKey = new MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build();

    SharedPreferences mPref = EncryptedSharedPreferences.create(
        context,
        PROTECTED_STORAGE_PREFS,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    );

    return mPref;
  }

  public static void storeIsPremium(Context context, boolean isPremium) {
    try {
      SharedPreferences mPref = getEncryptedSharedPreferences(context);
      SharedPreferences.Editor editor = mPref.edit();

      editor.putBoolean("PREMIUM_EN", isPremium);
      editor.apply();

    } catch (Exception e) {
      Log.e("SecureStorage", "storeIsPremium " + e.toString());
    }
  }

  public static Boolean retrieveIsPremium(Context context) {
    try {

      // read the stored value at most every 10 sec, otherwise return the cached one
      long currentTimeMillis = System.currentTimeMillis();
      // The bound is inclusive: after a read at 0 ms, calls at 8000 or exactly 10000 ms get the
      // cached value and a call at 10001 reads the file again. A value written by storeIsPremium
      // inside the window is not seen until the window ends.
      if (currentTimeMillis - lastCheckedTime <= 10000) {
        return lastIsPremium;
      }
      // The timestamp moves before the null check and the read, so a null context or a failed read
      // also starts a new window.
      lastCheckedTime = currentTimeMillis;

      if (context == null) {
        Log.e("SecureStorage", "retrieveIsPremium was called with a null context.");
        return Boolean.FALSE;
      }

      SharedPreferences mPref = getEncryptedSharedPreferences(context);
      lastIsPremium = mPref.getBoolean("PREMIUM_EN", false);
      return lastIsPremium;

    } catch (Exception e) {
      Log.e("SecureStorage", "retrieveIsPremium " + e.toString());
    }

    // After a caught failure the cache is set to false, and that false is served for the rest of
    // the window.
    lastIsPremium = Boolean.FALSE;
    return lastIsPremium;
  }

  public static void storeShareAdsEn(Context context, boolean shareAds) {
    try {
      SharedPreferences mPref = getEncryptedSharedPreferences(context);
      SharedPreferences.Editor editor = mPref.edit();

      editor.putBoolean("SHARE_ADS_EN", shareAds);
      editor.apply();

    } catch (Exception e) {
      Log.e("SecureStorage", "storeIsPremium " + e.toString());
    }
  }

  public static Boolean retrieveShareAdsEn(Context context) {
    try {
      SharedPreferences mPref = getEncryptedSharedPreferences(context);
      boolean shareAds = mPref.getBoolean("SHARE_ADS_EN", false);
      return shareAds;

    } catch (Exception e) {
      Log.e("SecureStorage", "SHARE_ADS_EN " + e.toString());
    }

    return Boolean.FALSE;
  }

  public static void storeLastUserCnt(Context context, long cnt) {
    try {
      SharedPreferences mPref = getEncryptedSharedPreferences(context);
      SharedPreferences.Editor editor = mPref.edit();

      editor.putLong("LastUserCnt", cnt);
      editor.apply();

    } catch (Exception e) {
      Log.e("SecureStorage", "LastUserCnt " + e.toString());
    }
  }

  public static long retrieveLastUserCnt(Context context) {
    long count = 0;

    try {
      SharedPreferences mPref = getEncryptedSharedPreferences(context);
      count = mPref.getLong("LastUserCnt", 0);
    } catch (Exception e) {
    }
    return count;
  }

}
