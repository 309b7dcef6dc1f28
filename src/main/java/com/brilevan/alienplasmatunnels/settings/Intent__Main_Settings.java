/*
 * Entry screen of the settings: it builds the main preference list, creates the shared INI
 * configuration that the other settings screens and seek bars read and write, and binds checkbox
 * and link preferences to it. Everything depends on WallpaperService_GLSurfaceView.bProcessAlive.
 * When it is false, nothing is built, and after a short delay Launcher_ShortCut_LW_Setter is
 * started in a fresh task and this screen closes. When it is true, onCreate loads the preference
 * XML, then onPostCreate makes sure the INI file exists in the cache folder, loads it into
 * curr_ini and wires up the preferences.
 */
package com.brilevan.alienplasmatunnels.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.brilevan.alienplasmatunnels.Launcher_ShortCut_LW_Setter;
import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.WallpaperService_GLSurfaceView;
import com.brilevan.alienplasmatunnels.utils.INIConfig;

import java.io.File;

public class Intent__Main_Settings extends PreferenceActivity
	implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Starts true; onCreate clears it on the normal path, and onPostCreate sets it again once
	 * setup is done.
	 */
	public static boolean bOnPostCreate = true;
	/**
	 * This INI store is shared by every settings screen and seek bar; it stays null until
	 * onPostCreate runs with the process alive.
	 */
	public static INIConfig curr_ini;
	public static String curr_sPackageName = "";
	public static Activity mActivity;
	
	final String sKey = "shared_network";
	private String sINI = "";
	
	private Handler mHandle_3 = null;
	/**
	 * Runs once: it drops its handler, starts the launcher activity and finishes this one. Any
	 * exception is swallowed, so if the start fails, finish is not reached and this screen stays
	 * open with nothing built.
	 */
	private Runnable rACTION_3 = new Runnable() { public void run() {
		try
		{
			mHandle_3.removeCallbacks(rACTION_3); mHandle_3 = null;
			Start_Launcher_ShortCut(); finish();
		} catch(Exception e){}
	}};
	
	private void Launch_ACTION_3(int _mSec) {
		mHandle_3 = new Handler();
		mHandle_3.postDelayed(rACTION_3, _mSec);
	}
	
	
	private void Start_Launcher_ShortCut() {
		Intent intent = new Intent(this, Launcher_ShortCut_LW_Setter.class);
		// CLEAR_TASK together with NEW_TASK replaces the whole task with the launcher activity, so
		// pressing back does not return here.
		intent.setFlags(
			Intent.FLAG_ACTIVITY_SINGLE_TOP |
			
			// clear all that's on top of the activity
			// this will bring the activity to be first
			Intent.FLAG_ACTIVITY_CLEAR_TOP |
			
			// start in a new, cleared task
			Intent.FLAG_ACTIVITY_NEW_TASK |
			Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the live wallpaper process no preferences are inflated, and onPostCreate skips
		// its setup as well.
		if (!WallpaperService_GLSurfaceView.bProcessAlive) {
			// The launch waits 40 ms and runs on the main thread after onCreate has returned.
			Launch_ACTION_3(40);
		} else {
			mActivity = this;
			setTheme(R.style.Theme_MyPrefs);
			addPreferencesFromResource(R.xml.layout__main);
			getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.divider_bgd_sky4)));
			Update_Status_Bar_Color();
			bOnPostCreate = false;
		}
	}


	private void Update_Status_Bar_Color() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setStatusBarColor(getResources().getColor(R.color.divider_bgd_sky4));
	}


	/**
	 * Creates an empty file of that name in the cache directory if none exists, before LOAD reads
	 * it; creation errors are ignored.
	 */
	private void CheckOnesFirstLaunch(Context ctx, String _sINI) {
		File f = new File(ctx.getCacheDir(), _sINI);
		if (!f.exists()) try {
			f.createNewFile();
		} catch (Exception e) {
		}
	}
	
	
	@Override
	// note: onPostCreate() called AFTER onCreate()
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (WallpaperService_GLSurfaceView.bProcessAlive) {
			curr_sPackageName = this.getPackageName();
			// The assignment keeps the bare name from R.string.sfn, and the next line turns it
			// into a full path; for example, cache dir C and name N give C/N.
			CheckOnesFirstLaunch(this, sINI = getString(R.string.sfn));
			sINI = getCacheDir().getPath() + "/" + sINI;
			curr_ini = new INIConfig(sINI);
			// The INI is loaded before Perform_Preference, since KEY_BOOL_LOAD reads from it.
			curr_ini.LOAD();
			getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
			Perform_Preference();
			onContentChanged();
			
			// scroll down then up
			new Handler().postDelayed(new Runnable() { public void run(){ getListView().setSelection( 1 ); }}, 100);
			new Handler().postDelayed(new Runnable() { public void run(){ getListView().setSelection( 0 ); }}, 166);
			
			bOnPostCreate = true;
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item1 = menu.add("");
		item1.setIcon(R.drawable.logo_alien_1);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	// Run URL
	private void RUN_URL(String _url) {
		Intent iView = new Intent(Intent.ACTION_VIEW);
		iView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		iView.setData(Uri.parse(_url));
		startActivity(iView);
	}
	
	// Open URL Preference on Click
	private void KEY_URL(String _key, final String _url) {
		// The key must exist in the loaded XML, since the found preference is used without a null
		// check. Each tap opens the address captured when binding.
		findPreference(_key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				RUN_URL(_url);
				return true;
			}
		});
	}
	
	// load preferences associated with the class CheckBox on start-up
	// ... the code below working after onPostCreate()
	private void KEY_BOOL_LOAD(String _key) {
		// Keys that are missing are skipped; otherwise the checkbox takes the INI value,
		// defaulting to checked.
		CheckBoxPreference cbox = (CheckBoxPreference) findPreference(_key);
		if (cbox!=null) cbox.setChecked(curr_ini.bGet(_key, true));
	}
	
	// store preferences associated with the class Summary on Click
	private void KEY_BOOL_STORE(final String _key) {
		// When this listener runs, the checkbox has already toggled and saved its value, so the
		// shared preference read (default true) is the new state. It is copied into curr_ini and
		// saved at once.
		findPreference(_key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				curr_ini.bSet(_key, preference.getSharedPreferences().getBoolean(_key, true));
				curr_ini.STORE();
				return true;
			}
		});
	}
	
	
	// bind checkbox and link preferences
	private void Perform_Preference() {
		// Only the twirl direction checkbox is seeded from the INI. The other two keep their
		// stored shared preference values and only write to the INI when tapped.
		KEY_BOOL_LOAD("pfckbox_twirl_direction");
		KEY_BOOL_STORE("pfckbox_twirl_direction");
		KEY_BOOL_STORE("pfckbox_wrap_or_worm_tunnel_type");
		KEY_BOOL_STORE("pfckbox_themes_toggle_interval");
		// Each key below must be defined in the layout__main XML.
		KEY_URL("key_recommended_app_1", getString(R.string.app_1_link));
		KEY_URL("key_recommended_app_3", getString(R.string.app_3_link));
		KEY_URL("key_recommended_app_4", getString(R.string.app_4_link));
		KEY_URL("key_recommended_app_5", getString(R.string.app_5_link));
		KEY_URL("key_recommended_app_6", getString(R.string.app_6_link));
		KEY_URL("key_social_rate", getString(R.string.social_rate_this_app_link));
		KEY_URL("key_social_twitter", getString(R.string.social_tw_link));
		KEY_URL("key_social_facebook", getString(R.string.social_fb_link));
		KEY_URL("key_social_utube", getString(R.string.social_utube_link));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregister the preference change listener
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
	
}
