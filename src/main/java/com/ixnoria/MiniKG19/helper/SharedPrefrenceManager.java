/*
 * Saves and reads a single class string in the private preferences file "user_pref" under the key
 * "class".
 */
package com.ixnoria.MiniKG19.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPrefrenceManager {

    String TAG = "SavePref";
    private static final String USER_PREFERENCE_FILE = "user_pref";
    private Context context;
    private static final String CLASS_PREF = "class";
    SharedPreferences sharedPreferences;
    /**
     * Holds the outcome of the most recent setClassPref commit; false until the first call.
     */
    boolean result = false;
    SharedPreferences userSharedPreferences;

    private String res = "";

    public SharedPrefrenceManager(Context _context) {

        this.context = _context;
        // Every instance opens the same file, so a value set through one is read by another.
        userSharedPreferences = context.getSharedPreferences(USER_PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    void printlog(String log) {
        Log.i(TAG, log);
    }


    public void setClassPref(String classpref) {
        SharedPreferences.Editor prefsEditor = userSharedPreferences.edit();
        prefsEditor.putString(CLASS_PREF, classpref);
        result = prefsEditor.commit();

    }

    public String getClassPref() {
        // Returns "" when no class has been saved yet.
        return userSharedPreferences.getString(CLASS_PREF, "");
    }


}
