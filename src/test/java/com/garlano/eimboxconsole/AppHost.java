package com.garlano.eimboxconsole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What Android does for the app that Robolectric leaves out, shared by the job tests. */
public abstract class AppHost {

    protected Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers before any activity; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @After
    public void stopFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.pref_ch), Context.MODE_PRIVATE);
    }

    protected void store(String... keysAndValues) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    /** Runs what the app's loopers (the main one and the libraries' background ones) have queued. */
    protected static void idle() {
        for (int round = 0; round < 5; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
