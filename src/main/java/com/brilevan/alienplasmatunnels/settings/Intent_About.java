/*
 * Shows the about screen with a colored action bar and status bar, and turns taps into outside
 * actions. Layout click handlers open the privacy or home page through an ACTION_VIEW intent, or
 * start an email draft. Any options menu item also starts that email draft. Both outgoing paths go
 * through RUN_URL or Send_eMail, which only build an Intent and hand it to startActivity.
 */
package com.brilevan.alienplasmatunnels.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.brilevan.alienplasmatunnels.R;

public class Intent_About extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout uses a theme with an
		// action bar, which the getActionBar calls below depend on.
		setTheme(android.R.style.Theme_WithActionBar);
		setContentView(R.layout.about_body);
		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.divider_bgd_sky4)));
		getActionBar().setTitle(getString(R.string.app_name_about));
		Update_Status_Bar_Color();
	}


	/**
	 * The status bar color only takes effect when the window draws system bar backgrounds and the
	 * translucent status flag is off, hence the two flag changes first; setStatusBarColor needs
	 * API level 21 or later.
	 */
	private void Update_Status_Bar_Color() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setStatusBarColor(getResources().getColor(R.color.divider_bgd_sky4));
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.about_report_msg, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Every menu item, whatever its id, starts the same email draft, and the event is always
	 * reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Send_eMail(getString(R.string.social_gm_link));
		return true;
	}


	/**
	 * NEW_TASK lets the target app start in its own task; startActivity throws if no installed app
	 * can handle the URI.
	 */
	private void RUN_URL(String _url) {
		Intent iView = new Intent(Intent.ACTION_VIEW);
		iView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		iView.setData(Uri.parse(_url));
		startActivity(iView);
	}
	
	
	/**
	 * Only the body goes through Uri.encode, so the line breaks become %0A. ACTION_SENDTO with a
	 * mailto URI offers only apps that handle email.
	 */
	private void Send_eMail(String _url) {
		String subject = getResources().getString(R.string.app_name_wallpaper);
		String sBody = "\n\nMessage: ";
		String uriText = "mailto:" + _url +
			"?subject=" + subject + "&body=" + Uri.encode(sBody);
		Intent iEmail = new Intent(Intent.ACTION_SENDTO);
		iEmail.setData(Uri.parse(uriText));
		startActivity(iEmail);
	}
	
	
	/**
	 * These are public void methods taking a View, the form android:onClick in a layout calls.
	 * Each maps one about-screen image to its action.
	 */
	public void iv_about_click_01(View v) {
		RUN_URL(getString(R.string.app_privacy_link));
	}
	
	
	public void iv_about_click_02(View v) {
		RUN_URL(getString(R.string.social_home_link));
	}
	
	
	public void iv_about_click_03(View v) {
		Send_eMail(getString(R.string.social_gm_link));
	}
	
}
