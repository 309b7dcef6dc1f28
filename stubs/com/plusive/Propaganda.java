/*
 * Stand-in for the outside promotion SDK com.plusive.Propaganda, which no registry serves. It shows
 * nothing and reaches no server: start() only records that the SDK was started, and isRunning()
 * reports it.
 */
package com.plusive;

import android.app.Activity;
import android.content.Context;

public class Propaganda {
    private static volatile boolean sRunning;

    public static void start(Activity activity) {
        sRunning = true;
    }

    public static boolean isRunning(Context context) {
        return sRunning;
    }
}
