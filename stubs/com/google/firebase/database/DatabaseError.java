// Stand-in for Firebase Realtime Database's DatabaseError: why a read or transaction on the local
// JSON tree failed.
package com.google.firebase.database;

public class DatabaseError {
    static final int OPERATION_FAILED = -2;
    static final int USER_CODE_EXCEPTION = -11;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
