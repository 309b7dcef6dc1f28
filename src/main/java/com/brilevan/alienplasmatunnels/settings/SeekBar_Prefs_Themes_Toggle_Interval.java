/*
 * Preference row with a seek bar for how often themes switch. The INI stores the interval in
 * milliseconds under pfseekb_themes_toggle_interval, while the bar works in whole seconds. Binding
 * reloads the INI and shows the stored milliseconds divided by 1000, and releasing the thumb saves
 * the chosen seconds times 1000.
 */
package com.brilevan.alienplasmatunnels.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.vars.gv;

public class SeekBar_Prefs_Themes_Toggle_Interval extends Preference
	implements SeekBar.OnSeekBarChangeListener
{
	
	private SeekBar mSBar = null;
	
	
	// constructors
	public SeekBar_Prefs_Themes_Toggle_Interval(Context _ctx, AttributeSet attrs)
	{
		super(_ctx, attrs);
	}
	
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		// Initialize main variables
		mSBar = view.findViewById(R.id.sb_themes_toggle_interval);
		// The range is gv.iTexxToggleIntervalMAX converted to seconds and truncated toward zero.
		mSBar.setMax((int)(gv.iTexxToggleIntervalMAX*0.001));
		
		Intent__Main_Settings.curr_ini.LOAD();
		mSBar.setProgress((int)(Intent__Main_Settings.curr_ini.iGet(
										"pfseekb_themes_toggle_interval", gv.iTexxToggleInterval_default)*0.001));
		
		mSBar.setOnSeekBarChangeListener(this);
	}
	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
	
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int __interval_tex = seekBar.getProgress();
		// Intervals of 5 s or less become 5 s, so progress 3 is stored as 5000 and progress 12 as
		// 12000.
		if (__interval_tex<=5) __interval_tex = 5;
		__interval_tex *= 1000;
		Intent__Main_Settings.curr_ini.iSet("pfseekb_themes_toggle_interval", __interval_tex);
		Intent__Main_Settings.curr_ini.STORE();
	}

}
