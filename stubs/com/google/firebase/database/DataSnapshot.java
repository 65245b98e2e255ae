// Replacement for the Firebase Realtime Database client, which is not served here: one node's
// value as it stood when the change was heard.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Whole numbers are held as Long and can be read as Long or Integer; null where the node has
     * no value.
     */
    public <T> T getValue(Class<T> valueType) {
        // Only Integer converts here; Firebase also gives a Long as Double.
        if (valueType == Integer.class && value instanceof Long) {
            return valueType.cast(((Long) value).intValue());
        }
        return valueType.cast(value);
    }
}
