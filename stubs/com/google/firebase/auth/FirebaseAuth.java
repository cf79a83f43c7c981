// Stand-in for Firebase Authentication's FirebaseAuth: signed out until signInWithCredential, which
// signs in the user the credential names (see FirebaseUser); signOut signs out. Auth state
// listeners are called on the main looper when added and at each sign-in and sign-out.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the credential's user. The real Task holds an AuthResult; callers only test success. */
    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        currentUser = FirebaseUser.from(credential);
        for (AuthStateListener listener : listeners)
            notify(listener);
        return Tasks.forResult(currentUser);
    }

    public void signOut() {
        currentUser = null;
        for (AuthStateListener listener : listeners)
            notify(listener);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notify(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notify(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }
}
