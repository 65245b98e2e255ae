// Replacement for the Firebase Realtime Database client, which is not served here. The
// replacement holds no rules that could refuse a read, so it never reports an error.
package com.google.firebase.database;

public class DatabaseError {

    public RuntimeException toException() {
        // The message is fixed, unlike Firebase's.
        return new RuntimeException("database error");
    }
}
