/*
 * One pager page per texture pack, each showing the framed preview for its position. The position
 * is set by newInstance and kept across recreation under a key equal to the current package name.
 * A tap on the preview stores the pack number zero-padded to two digits in the settings. It then
 * shows the selected toast and closes both settings activities. The static context is shared by
 * all pages and is used by the static click handler.
 */
package com.brilevan.alienplasmatunnels.settings.vpi;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.settings.Intent_TexxPack_Layout;
import com.brilevan.alienplasmatunnels.settings.Intent__Main_Settings;
import com.brilevan.alienplasmatunnels.vars.gv;

public class Fragments_TexxPack extends Fragment {

	/**
	 * Filled in onCreate with the current package name and used as the Bundle key for the page
	 * position.
	 */
	private String	sKEY_CONTENT = "";
	private int		mPos = 0;
	/**
	 * Static, so the context saved by the most recently created page serves every page and the
	 * static click handler.
	 */
	private static Context frag_cxt; 
	
	/**
	 * All entries receive the same view id in onCreateView, so each page looks up the one image
	 * view from its inflated layout.
	 */
	private static final int[] vpi_id = new int[gv.iVPI_MAX];
	
//	A.      ..................................................................   newInstance	
	public static Fragments_TexxPack newInstance(int position){
		Fragments_TexxPack fragment = new Fragments_TexxPack();
		// The position is set on the field rather than in arguments. After recreation it comes
		// back through onSaveInstanceState instead.
		fragment.mPos = position;
		return fragment;
	}

//	1.		..................................................................   onCreate	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sKEY_CONTENT = Intent__Main_Settings.curr_sPackageName;
			if( (savedInstanceState != null) && 
					savedInstanceState.containsKey(sKEY_CONTENT) )
				mPos = savedInstanceState.getInt(sKEY_CONTENT);
				
		frag_cxt = getActivity();
	}
	
//	2.		..................................................................   onSaveInstanceState
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
			outState.putInt(sKEY_CONTENT, mPos);
	}
	
//	3.		..................................................................   onCreateView	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		container.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_striped));
		
		// The swipe hint shows once, on the first page view created while hints are enabled,
		// because the flag is cleared here.
		if( gv.bSwitchOnes_02) {
			if( gv.bShowHints ) {
				gv.bSwitchOnes_02 = false;
				Toast.makeText(frag_cxt, R.string.swipe_hint, Toast.LENGTH_SHORT).show();
			}
		}

		for(int i = 0; i < gv.iVPI_MAX; i++)
			vpi_id[i] = R.id.vpi_img_pack;

			
		LinearLayout ll = new LinearLayout(frag_cxt);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		ll.setLayoutParams(params);
		ll.setGravity(Gravity.CENTER);
	
		// Inflates the pack layout only for this page's position. A position of gv.iVPI_MAX or
		// more leaves the layout empty.
		for(int i = 0; i < gv.iVPI_MAX; i++){
			if(mPos == i)
				inflater.inflate(R.layout.vpi_texx_packs, ll, true);
		}
	
		return ll;
		
	}
	
//	4.		..................................................................   onViewCreated	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		for(int i = 0; i < gv.iVPI_MAX; i++){
			if(mPos == i){
				ImageView IMGpackIcon = view.findViewById(vpi_id[i]);
				
				// Packs are numbered from 1, so page 0 shows pack 01.
				IMGpackIcon.setImageBitmap(Draw_Packs_Frame.Bind_FrameShadow(frag_cxt, mPos + 1));
				IMGpackIcon.invalidate(); // <- force redraw of the image
					view.invalidate();
			
					IMGpackIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OnClickListener(mPos);
						}
					});

				}
		}
	}
	 
//	5.		..................................................................   onClickListener
	public static void OnClickListener(int mPos){
		// Page position 0 becomes "01", and position 9 becomes "10" because 10 fails the i <= 9
		// test.
		int i = mPos + 1; 
		Draw_Packs_Frame.TOAST_if_Selected(frag_cxt);

			String sPackNum = "";
		
			if (i <= 9) { // then +"0" prefix
				sPackNum = "0" + String.valueOf(i);
			}else{
				sPackNum = String.valueOf(i);
			}

		Intent__Main_Settings.curr_ini.sSet("pf_pack", sPackNum);
		Intent__Main_Settings.curr_ini.STORE();
		
		// Both settings screens are finished only after the choice is stored, which returns the
		// user straight past the pack pager.
		Intent__Main_Settings.mActivity.finish();
		Intent_TexxPack_Layout.mActivity.finish();		
	}
	
	
}
