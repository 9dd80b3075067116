/*
 * Starts the app the way Android's launcher would and prints the resulting screen. The launcher
 * intent opens the splash activity, and three seconds of main-looper time then let its delayed
 * start run. The screen that opens next is printed as a tree of visible texts, followed by any
 * dialog still showing over it.
 */
package com.garlano.eimboxconsole;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start on its host here: Android's launcher intent opens SplashActivity, whose delay
 * then opens the next screen. Prints that screen and its visible texts (README: start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        System.out.println("Launcher opened " + splash.getClass().getSimpleName());
        // The splash activity's delay must fit within these three seconds, or nextStarted has no
        // screen to open.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity screen = open(nextStarted());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        // The latest dialog may be an old or dismissed one, so it is printed only while it is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Works depth first in child order and returns at any view that is not shown, so hidden
     * subtrees print nothing. EditText is checked before TextView because it is a subclass; its
     * hint prints in brackets ahead of its text. Empty TextViews are skipped.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
