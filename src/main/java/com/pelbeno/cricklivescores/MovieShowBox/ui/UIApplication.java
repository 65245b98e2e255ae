/*
 * Publishes the running Application through a static getter and builds one Volley queue on the
 * application context the first time a request is added, so requests from every screen share that
 * queue and are not tied to any one activity.
 */
package com.pelbeno.cricklivescores.MovieShowBox.ui;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application, named in the manifest. It holds the one Volley queue that every HTTP
 * request of the app goes through.
 */
public class UIApplication extends Application {

    private static UIApplication instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance gives null until this line has run.
        instance = this;
    }

    public static synchronized UIApplication getInstance() {
        return instance;
    }

    /**
     * The queue is created on first use.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
