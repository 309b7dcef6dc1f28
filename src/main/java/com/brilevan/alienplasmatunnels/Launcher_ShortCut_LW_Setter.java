/*
 * Opens the system live-wallpaper picker with this package's WallpaperService_GLSurfaceView
 * preselected, then closes itself. If the launching intent carries either boolean extra, the
 * picker is skipped. Both paths schedule finish() 333 ms later through a Handler.
 */
package com.brilevan.alienplasmatunnels;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/*
 * WE USE THIS LAUNCHER TO OPEN SYSTEMWIDE DIALOG FOR WALL-PAPER SETTING
 * */

public class Launcher_ShortCut_LW_Setter extends Activity {

    @SuppressLint("StaticFieldLeak")
    private static Activity mAct;
	public static boolean bFreeze_AlertDialog = false;
	private Handler mHandle_1 = null;
	private boolean bStarted_From_Intent_StandAlone = false;
	private boolean bStarted_From_Intent_GLSurfaceView = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The running instance is kept in a static field, so it stays reachable until another
		// instance replaces it.
		mAct = Launcher_ShortCut_LW_Setter.this;

		// Launched from StandAlone
		bStarted_From_Intent_StandAlone = (getIntent().getBooleanExtra("bShowThisLauncherFromStandAlone", false));

        // Launched from GLSurfaceView itself
		bStarted_From_Intent_GLSurfaceView = (getIntent().getBooleanExtra("bShowThisLauncherFromGLSurfaceView", false));

		if (bStarted_From_Intent_GLSurfaceView || bStarted_From_Intent_StandAlone) {
			Launch_FINISH(333);
		} else {
			Launch_LW_Setter();
			Launch_FINISH(333);
		}

	}

	public static void init() {
    }

	// launch live wallpaper picker
	private void Launch_LW_Setter() {
		if (!bStarted_From_Intent_StandAlone) {
			String packageName = getPackageName();
			// The service class name is built as the package name plus
			// ".WallpaperService_GLSurfaceView", so the service must be declared under exactly
			// that name.
			ComponentName component = new ComponentName(packageName, packageName + ".WallpaperService_GLSurfaceView");
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.setFlags(0);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
			startActivity(intent);
			sendBroadcast(intent);
		}
	}

	private void Launch_FINISH(int Delay) {
		// The Handler is created on the calling thread, which is the main thread when called from
		// onCreate, so rFINISH runs there.
		mHandle_1 = new Handler();
		mHandle_1.postDelayed(rFINISH, Delay);
	}

	/**
	 * Removes its own pending callback and drops the Handler before finishing. Any exception is
	 * swallowed.
	 */
	private Runnable rFINISH = new Runnable() {
		@Override
		public void run() {
			try {
				mHandle_1.removeCallbacks(rFINISH);
				mHandle_1 = null;
				finish();
			} catch (Exception eee) {
			}
		}
	};

}
