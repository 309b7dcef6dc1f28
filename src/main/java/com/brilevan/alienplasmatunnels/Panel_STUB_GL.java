package com.brilevan.alienplasmatunnels;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.brilevan.alienplasmatunnels.vars.gv;

// THIS Dialog use for BLACKOUT SCREEN on LauncherHelper STAND-ALONED mode to avoid flashing of the glSurface

public class Panel_STUB_GL extends Activity {

	private Handler mHandle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays on screen 250 ms to cover the GL surface before it shows its first frames.
		Launch_STUB(250);
	}

	private void Launch_STUB(int Delay) {
		mHandle = new Handler();
		mHandle.postDelayed(STUB, Delay);
	}

	private Runnable STUB = new Runnable() {
		@Override
		public void run() {
			try {
				// You can finish this AC totally
				mHandle.removeCallbacks(STUB);
				mHandle = null;
				// Clearing this flag lets the renderer load textures and draw frames again.
				gv.bNeedExtraBlack = false;
				finish();
			} catch (Exception eee) {
			}
		}
	};

}
