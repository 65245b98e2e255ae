// Replacement for the Firebase Realtime Database client, which is not served here: one in-memory
// tree of nodes per process. Like the real client, it keeps a local copy of each node: writes
// reach that copy and the listeners, on the main thread, only while the database is online, and a
// new listener hears the local copy at once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Node> nodes = new HashMap<>();
    private long writes;
    private boolean online = true;

    /**
     * Needs no FirebaseApp here; Firebase's getInstance throws IllegalStateException without an
     * initialized default app.
     */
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
     * The latest value of each node written while offline then reaches the local copy and the
     * listeners, in the order of the writes.
     */
    public synchronized void goOnline() {
        online = true;
        List<Node> written = new ArrayList<>(nodes.values());
        Collections.sort(written, new Comparator<Node>() {
            @Override
            public int compare(Node a, Node b) {
                return Long.compare(a.version, b.version);
            }
        });
        for (Node node : written) {
            sync(node);
        }
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        Node node = node(path);
        node.listeners.add(new Registration(listener));
        // A node never written gets no first call here, while Firebase calls onDataChange with a
        // null value.
        deliver(node);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (Iterator<Registration> registrations = node(path).listeners.iterator(); registrations.hasNext(); ) {
            if (registrations.next().listener == listener) {
                registrations.remove();
            }
        }
    }

    synchronized void write(String path, Object value) {
        Node node = node(path);
        // Whole numbers are held as Long, as the database stores them.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            value = ((Number) value).longValue();
        }
        // Any object is stored as given; Firebase converts values to maps, lists and primitives or
        // throws.
        node.value = value;
        node.version = ++writes;
        if (online) {
            sync(node);
        }
    }

    private Node node(String path) {
        Node node = nodes.get(path);
        if (node == null) {
            node = new Node();
            nodes.put(path, node);
        }
        return node;
    }

    private void sync(Node node) {
        if (node.localVersion < node.version) {
            node.local = node.value;
            node.localVersion = node.version;
            deliver(node);
        }
    }

    private void deliver(Node node) {
        final DataSnapshot snapshot = new DataSnapshot(node.local);
        for (final Registration registration : node.listeners) {
            if (registration.heard < node.localVersion) {
                registration.heard = node.localVersion;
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
        Object local;
        long localVersion;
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
