// Stand-in for Firebase Realtime Database's Transaction: the handler that
// DatabaseReference.runTransaction runs on the stored node, and the result it returns.
package com.google.firebase.database;

public class Transaction {
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }
    }

    private Transaction() {
    }

    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }
}
