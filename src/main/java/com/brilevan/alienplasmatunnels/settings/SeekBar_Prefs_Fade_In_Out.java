/*
 * Preference row with a seek bar for the fade step, which the INI keeps as a float under
 * pfseekb_fade_in_out. The bar works in hundredths: binding reloads the INI and shows the stored
 * value times 100, and releasing the thumb writes the progress divided by 100. Only the final
 * position on release is saved.
 */
package com.brilevan.alienplasmatunnels.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.vars.gv;

public class SeekBar_Prefs_Fade_In_Out extends Preference
	implements SeekBar.OnSeekBarChangeListener
{
	
	private SeekBar mSBar = null;
	
	
	// constructors
	public SeekBar_Prefs_Fade_In_Out(Context _ctx, AttributeSet attrs)
	{
		super(_ctx, attrs);
	}
	
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		// Initialize main variables
		mSBar = view.findViewById(R.id.sb_fade_in_out);
		// The bar's range is 0 to gv.fCol_alpha_stepMAX times 100, truncated to an int.
		mSBar.setMax((int)(gv.fCol_alpha_stepMAX*100));
		
		// The INI is reloaded on every bind so the thumb reflects the latest saved file.
		Intent__Main_Settings.curr_ini.LOAD();
		mSBar.setProgress((int)(Intent__Main_Settings.curr_ini.fGet(
										"pfseekb_fade_in_out", gv.fCol_alpha_step_default)*100));
		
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
		int __FadeSteps = seekBar.getProgress();
		
		// Progress is raised to at least gv.fCol_alpha_stepMIN times 100 and at least 1, then
		// scaled back; for example, 37, above both floors, is saved as 0.37.
		int __MIN = (int)(gv.fCol_alpha_stepMIN*100);
		
		if (__FadeSteps<=__MIN)
			__FadeSteps = __MIN;
		
		if (__FadeSteps<=1)
			__FadeSteps = 1;
		
		float f = __FadeSteps; f*=0.01;
		Intent__Main_Settings.curr_ini.fSet("pfseekb_fade_in_out", f);
		Intent__Main_Settings.curr_ini.STORE();
	}

}
