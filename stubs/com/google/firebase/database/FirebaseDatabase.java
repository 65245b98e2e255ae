// Replacement for the Firebase Realtime Database client, which is not served here: one in-memory
// tree of nodes per process. Listeners hear each node's latest value on the main thread, and
// nothing while the database is offline.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Node> nodes = new HashMap<>();
    private long writes;
    private boolean online = true;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    public synchronized void goOffline() {
        online = false;
    }

    /**
     * Each listener then hears the latest value of every node written since it last heard one.
     */
    public synchronized void goOnline() {
        online = true;
        for (Node node : nodes.values()) {
            deliver(node);
        }
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        Node node = node(path);
        node.listeners.add(new Registration(listener));
        deliver(node);
    }

    synchronized void write(String path, Object value) {
        Node node = node(path);
        // Whole numbers are held as Long, as the database stores them.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            value = ((Number) value).longValue();
        }
        node.value = value;
        node.version = ++writes;
        deliver(node);
    }

    private Node node(String path) {
        Node node = nodes.get(path);
        if (node == null) {
            node = new Node();
            nodes.put(path, node);
        }
        return node;
    }

    private void deliver(Node node) {
        if (!online || node.version == 0) {
            return;
        }
        final DataSnapshot snapshot = new DataSnapshot(node.value);
        for (final Registration registration : node.listeners) {
            if (registration.heard < node.version) {
                registration.heard = node.version;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onDataChange(snapshot);
                    }
                });
            }
        }
    }

    private static class Node {
        Object value;
        long version;
        final List<Registration> listeners = new ArrayList<>();
    }

    private static class Registration {
        final ValueEventListener listener;
        long heard;

        Registration(ValueEventListener listener) {
            this.listener = listener;
        }
    }
}
