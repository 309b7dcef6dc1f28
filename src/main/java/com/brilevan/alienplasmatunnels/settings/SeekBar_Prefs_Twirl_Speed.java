/*
 * Links a seek bar in a preference row to the stored twirl speed. On bind it reloads the settings
 * and shows the saved float times 100 as progress. When the finger is released it writes progress
 * / 100 back and stores it.
 */
package com.brilevan.alienplasmatunnels.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.vars.gv;

public class SeekBar_Prefs_Twirl_Speed extends Preference
											 implements SeekBar.OnSeekBarChangeListener {

	private SeekBar mSBar = null;

	public SeekBar_Prefs_Twirl_Speed(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		mSBar = view.findViewById(R.id.sb_twirl_speed);
		// The range is the speed ceiling in hundredths. A ceiling of 2.5 would give 250 steps of
		// 0.01 each.
		mSBar.setMax((int) (gv.fSpeedMAX * 100F));

		// The settings are reloaded before reading, so the bar shows the latest stored value. A
		// missing key falls back to the default angle step.
		Intent__Main_Settings.curr_ini.LOAD();

		mSBar.setProgress((int) (Intent__Main_Settings.curr_ini.fGet(
										"pfseekb_twirl_speed", gv.fAngle_step_default) * 100F));

		mSBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// seekBar.getProgress() -> converted back to float (progress / 100)
		Intent__Main_Settings.curr_ini.fSet("pfseekb_twirl_speed" , 
						(seekBar.getProgress() * 0.01F) );
		
		// Only a released drag is persisted, because onProgressChanged does nothing while the
		// thumb moves.
		Intent__Main_Settings.curr_ini.STORE();
		
	}
	
		@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

}
