package com.sample.android.classytaxijava.ui;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.sample.android.classytaxijava.SingleLiveEvent;

/**
 * The signed-in Firebase user, or null when nobody is signed in.
 */
public class FirebaseUserViewModel extends ViewModel {
    private static final String TAG = "FirebaseUserViewModel";

    public final MutableLiveData<FirebaseUser> firebaseUser = new MutableLiveData<>();

    /**
     * Sent when updateFirebaseUser finds another user (or none) than before.
     */
    public final SingleLiveEvent<Void> userChangeEvent = new SingleLiveEvent<>();

    public FirebaseUserViewModel() {
        firebaseUser.setValue(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * Reads the current user again, after a sign-in or sign-out.
     */
    public void updateFirebaseUser() {
        FirebaseUser oldUser = firebaseUser.getValue();
        FirebaseUser newUser = FirebaseAuth.getInstance().getCurrentUser();
        firebaseUser.setValue(newUser);
        String oldUid = oldUser == null ? null : oldUser.getUid();
        String newUid = newUser == null ? null : newUser.getUid();
        if (!TextUtils.equals(oldUid, newUid)) {
            Log.d(TAG, "updateFirebaseUser: the user changed");
            userChangeEvent.setValue(null);
        }
    }
}
