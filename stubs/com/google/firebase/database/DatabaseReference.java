// Replacement for the Firebase Realtime Database client, which is not served here: a reference to
// one node of FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /**
     * The write that the scorer's client makes; the app itself only listens.
     */
    public void setValue(Object value) {
        // Returns nothing, unlike Firebase's setValue, which returns a Task.
        database.write(path, value);
    }
}
