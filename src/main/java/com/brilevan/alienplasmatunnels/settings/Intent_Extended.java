/*
 * Hosts the extended preference screen and copies four gesture and hint checkboxes into the shared
 * INI configuration whenever one is tapped. It relies on Intent__Main_Settings.curr_ini having
 * been created and loaded already, because the click handlers write to it and save it at once. The
 * running instance is exposed through mActivity so the reset preference can close this screen
 * after wiping settings.
 */
package com.brilevan.alienplasmatunnels.settings;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.brilevan.alienplasmatunnels.R;

public class Intent_Extended extends PreferenceActivity {
	
	/**
	 * Holds the last created instance; it is set in onCreate and read by
	 * Reset_All_Settings_DialogEx_Preference to finish this screen.
	 */
	public static Activity mActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setTheme(R.style.Theme_MyPrefs);
		addPreferencesFromResource(R.xml.layout_extended);
		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.divider_bgd_sky4)));
		Update_Status_Bar_Color();
		// This must run after addPreferencesFromResource, because the listeners look up
		// preferences loaded from that XML.
		Perform_Preference();
	}
	
	
	private void Update_Status_Bar_Color() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setStatusBarColor(getResources().getColor(R.color.divider_bgd_sky4));
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds an untitled item that shows the logo icon in the action bar; no selection handling
		// is defined in this class.
		MenuItem item1 = menu.add("");
		item1.setIcon(R.drawable.logo_alien_2);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	// store preferences associated with the class Summary on Click
	private void KEY_BOOL_STORE(final String _key) {
		// The key must exist in the loaded XML, since findPreference's result is used without a
		// null check. When this listener runs, the checkbox has already toggled and saved its
		// value, so the shared preference read (default true) is the new state, which is copied
		// into the INI and saved.
		findPreference(_key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				boolean bState = preference.getSharedPreferences().getBoolean(_key, true);
				Intent__Main_Settings.curr_ini.bSet(_key, bState);
				Intent__Main_Settings.curr_ini.STORE();
				return true;
			}
		});
	}
	
	
	private void Perform_Preference() {
		KEY_BOOL_STORE("pfckbox_double_tap");
		KEY_BOOL_STORE("pfckbox_horiz_swipe");
		KEY_BOOL_STORE("pfckbox_vert_swipe");
		KEY_BOOL_STORE("pfckbox_show_hints");
	}
	
}
