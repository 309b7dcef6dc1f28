/*
 * Shows the texture packs as swipeable pages with a dot indicator and one action-bar select button
 * per pack, keeping only the current page's button visible. On creation the pager opens at the
 * pack stored under pf_pack in the shared INI, and page changes update mContent and the buttons.
 * The menu can be built after the first page events, so button updates wait until the menu items
 * exist. Tapping the visible select button forwards the page index to Fragments_TexxPack. Swipe
 * hint toasts are queued after creation and cancelled on destroy.
 */
package com.brilevan.alienplasmatunnels.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.settings.vpi.Draw_Packs_Frame;
import com.brilevan.alienplasmatunnels.settings.vpi.Fragments_TexxPack;
import com.brilevan.alienplasmatunnels.settings.vpi.fpa.FragmentPagerAdapter_TexxPack;
import com.brilevan.alienplasmatunnels.vars.gv;
import com.viewpagerindicator.CirclePageIndicator;

public class Intent_TexxPack_Layout extends FragmentActivity {
	
	/**
	 * These are static handles to the live activity and its pager for use outside this class; they
	 * are replaced on every onCreate.
	 */
	public static Activity mActivity;
	public static ViewPager mPacksViewPager;
	private FragmentPagerAdapter_TexxPack mFPA_TP;
	
	private String sKEY_CONTENT = "";
	/**
	 * Holds the index of the page currently shown; it is saved in onSaveInstanceState and restored
	 * in onCreate.
	 */
	private int mContent = 0;
	private boolean onCreateOptionsMenu_Done = false;
	/**
	 * Holds one select button per page; onCreateOptionsMenu fills it.
	 */
	private MenuItem[] mButtonSelect = new MenuItem[gv.iVPI_MAX];
	
	/**
	 * Turns the stored pack name (default "01") into a zero-based page, so "03" gives 3 and then
	 * page 2, which also becomes mContent, so that the menu shows that page's button. This needs
	 * mPacksViewPager with its adapter already set and curr_ini already loaded.
	 */
	private void ViewPager_CurrentItem_from_Stored_Pack() {
		String packName = Intent__Main_Settings.curr_ini.sGet("pf_pack", "01");
		int index;
		if (packName.substring(0, 1) == "0")
			index = Integer.valueOf(packName.substring(1, 2));
		else
			index = Integer.valueOf(packName);
		mContent = index - 1;
		mPacksViewPager.setCurrentItem(index - 1);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setTheme(android.R.style.Theme_WithActionBar);
		setContentView(R.layout.vpi_body);
		// On recreation the saved page index comes back, and the menu then shows that page's
		// button.
		if ((savedInstanceState != null) && (savedInstanceState.containsKey(sKEY_CONTENT)))
			mContent = savedInstanceState.getInt(sKEY_CONTENT);
		
		getActionBar().setTitle(getString(R.string.title_settings));
		
		mPacksViewPager = findViewById(R.id.vpi_pager);
		mFPA_TP = new FragmentPagerAdapter_TexxPack(getSupportFragmentManager());
		mPacksViewPager.setAdapter(mFPA_TP);
		// This is called only after setAdapter, so the pager has pages to move to.
		ViewPager_CurrentItem_from_Stored_Pack();
		
		CirclePageIndicator indic = findViewById(R.id.vpi_indicator);
		
		// The sizes are in dp and scaled to pixels; at density 2.0 the dots get an 8 px radius and
		// a 4 px stroke.
		float scale = getResources().getDisplayMetrics().density;
		indic.setRadius(4 * scale);
		indic.setStrokeWidth(2 * scale);
		indic.setViewPager(mPacksViewPager);
		// Page changes are observed through the indicator, which setViewPager has bound to the
		// pager.
		indic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// on page selection set buttons visibility
			@Override
			public void onPageSelected(int position) {
				mContent = position;
				UpdateButtons(mContent);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Queues the two swipe hint toasts, with delays of 500 and 2500 ms, once the views are
		// ready.
		Draw_Packs_Frame.LAUNCH_TOAST_of_SWIPE_ANNOTATION(this, 500);
		Draw_Packs_Frame.LAUNCH_TOAST_of_SWIPE_ARROWS(this, 2500);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(sKEY_CONTENT, mContent);
	}
	
	
	// onCreateOptionsMenu() executed after the above code !!!
	// on change update buttons one-visible-only
	private void UpdateButtons(int index) {
		// Before the menu exists the array holds no items, so calls are ignored;
		// onCreateOptionsMenu repeats the call with mContent once the array is filled. Otherwise
		// every button is hidden and then the one for index is shown, so index must be below
		// gv.iVPI_MAX.
		if (onCreateOptionsMenu_Done) {
			for (int x = 0; x < gv.iVPI_MAX; x++)
				mButtonSelect[x].setVisible(false);
			mButtonSelect[index].setVisible(true);
		}
	}
	
	
	// create the theme select buttons on the action bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_theme_menu, menu);
		// Item order must match page order: action_select_theme_01 is page 0, and so on up to
		// theme_10 as page 9.
		mButtonSelect[0] = menu.findItem(R.id.action_select_theme_01);
		mButtonSelect[1] = menu.findItem(R.id.action_select_theme_02);
		mButtonSelect[2] = menu.findItem(R.id.action_select_theme_03);
		mButtonSelect[3] = menu.findItem(R.id.action_select_theme_04);
		mButtonSelect[4] = menu.findItem(R.id.action_select_theme_05);
		mButtonSelect[5] = menu.findItem(R.id.action_select_theme_06);
		mButtonSelect[6] = menu.findItem(R.id.action_select_theme_07);
		mButtonSelect[7] = menu.findItem(R.id.action_select_theme_08);
		mButtonSelect[8] = menu.findItem(R.id.action_select_theme_09);
		mButtonSelect[9] = menu.findItem(R.id.action_select_theme_10);
		// The flag is set before UpdateButtons so the first update really applies; returning true
		// lets the menu be shown.
		onCreateOptionsMenu_Done = true;
		UpdateButtons(mContent);
		return onCreateOptionsMenu_Done;
	}


	// by calling Fragments_TexxPack.OnClickListener(int) resolve duplication of work inside onOptionsItemSelected()
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Maps the pressed button to its zero-based page and passes it to
		// Fragments_TexxPack.OnClickListener; all items, matched or not, are reported as handled.
		if (item.getItemId() == R.id.action_select_theme_01)
			Fragments_TexxPack.OnClickListener(0);
		if (item.getItemId() == R.id.action_select_theme_02)
			Fragments_TexxPack.OnClickListener(1);
		if (item.getItemId() == R.id.action_select_theme_03)
			Fragments_TexxPack.OnClickListener(2);
		if (item.getItemId() == R.id.action_select_theme_04)
			Fragments_TexxPack.OnClickListener(3);
		if (item.getItemId() == R.id.action_select_theme_05)
			Fragments_TexxPack.OnClickListener(4);
		if (item.getItemId() == R.id.action_select_theme_06)
			Fragments_TexxPack.OnClickListener(5);
		if (item.getItemId() == R.id.action_select_theme_07)
			Fragments_TexxPack.OnClickListener(6);
		if (item.getItemId() == R.id.action_select_theme_08)
			Fragments_TexxPack.OnClickListener(7);
		if (item.getItemId() == R.id.action_select_theme_09)
			Fragments_TexxPack.OnClickListener(8);
		if (item.getItemId() == R.id.action_select_theme_10)
			Fragments_TexxPack.OnClickListener(9);
		return true;
	}
	
	
	@Override
	protected void onDestroy() {
		// Cancels the hint toasts queued in onPostCreate before teardown.
		Draw_Packs_Frame.CANCEL_ALL_TOASTS(this);
		super.onDestroy();
	}
	
}
