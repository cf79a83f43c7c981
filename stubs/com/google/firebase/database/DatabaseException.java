// Stand-in for Firebase Realtime Database's DatabaseException: thrown for a path Firebase does not
// accept, and the failure of a write's Task.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }
}
