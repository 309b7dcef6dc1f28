/*
 * Feeds the texture pack pager with a new Fragments_TexxPack for each requested position. The page
 * count starts at gv.iVPI_MAX. setCount can change it later and notifies the pager to refresh its
 * pages.
 */
package com.brilevan.alienplasmatunnels.settings.vpi.fpa;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brilevan.alienplasmatunnels.settings.vpi.Fragments_TexxPack;
import com.brilevan.alienplasmatunnels.vars.gv;

public class FragmentPagerAdapter_TexxPack extends FragmentPagerAdapter{

	 private int mCount = 1;
	 
	 public FragmentPagerAdapter_TexxPack(FragmentManager fm) {
		super(fm);
		mCount = gv.iVPI_MAX;
	 }
	
	public void setCount(int count) {
		mCount = count;
		notifyDataSetChanged();
	}
	
	@Override
	public Fragment getItem(int position) {
		return Fragments_TexxPack.newInstance(position);
	}

	@Override
	public int getCount() {
		return mCount;
	}
	
}
