/*
 * Confirmation dialog preference that, when accepted, wipes all settings: it deletes the INI file
 * in the cache folder, clears the default shared preferences and closes the extended settings
 * screen. The file name comes from R.string.sfn, the same file that Intent__Main_Settings creates
 * and loads.
 */
package com.brilevan.alienplasmatunnels.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.utils.INIConfig;

import java.io.File;

// when press Reset Button of the DialogPreference extended
// reset all preferences associated with this class

public class Reset_All_Settings_DialogEx_Preference extends DialogPreference {
	private Context ctx;
	
	public Reset_All_Settings_DialogEx_Preference(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
	}


	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Stores the dialog outcome as this preference's own boolean value.
		persistBoolean(positiveResult);

		if (positiveResult) {
			// Delete local INI file
			String sINI = ctx.getString(R.string.sfn);
			File f = new File(ctx.getCacheDir(), sINI);
			if (f.exists()) f.delete();
			// The screens' shared INI starts empty too, so that their next STORE does not write
			// the old values back.
			Intent__Main_Settings.curr_ini = new INIConfig(f.getPath());
			
			SharedPreferences.Editor mEdit = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
			mEdit.clear();
			// commit writes synchronously, so the cleared values are on disk before the screen
			// closes.
			mEdit.commit();
			ctx = null;
			
			// Intent_Extended.mActivity must already be set, so this preference has to be used
			// from that screen.
			Intent_Extended.mActivity.finish();
		}
	}
}
