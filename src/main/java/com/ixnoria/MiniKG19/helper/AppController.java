package com.ixnoria.MiniKG19.helper;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application, named in the manifest. It holds the one request queue that every
 * screen's requests share.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until the system has run this onCreate.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The queue is created on first use; the tag lets requests of one screen be told apart.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (mRequestQueue == null) {
            // Built on the application context, so the queue belongs to the app and not to the
            // screen that first used it.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        request.setTag(tag);
        mRequestQueue.add(request);
    }
}
