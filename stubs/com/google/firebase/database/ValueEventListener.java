// Stand-in for Firebase Realtime Database's ValueEventListener: hears a node of the local JSON tree
// (LocalTree) on the main looper.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
