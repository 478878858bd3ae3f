/*
 * Stand-in for Firebase Crashlytics, which no registry here serves: a plain class with the two
 * members the app calls. It sends nothing; it writes each exception it is given to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics
{
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /**
     * The real getInstance throws unless a FirebaseApp is initialized; this one never does.
     */
    public static FirebaseCrashlytics getInstance()
    {
        return INSTANCE;
    }

    public void recordException(Throwable throwable)
    {
        Log.e("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
