/*
 * Connects gv's shared settings to a properties file in the app cache and holds the actions that
 * input code triggers. ALL_Settings_LOAD creates the file if needed, builds the INIConfig and
 * copies each stored value into gv, falling back to defaults. It must run before FEW_Settings_SAVE
 * or the freezer toggle, because both write through that INIConfig. The other methods change gv
 * directly: starting a texture fade, stepping the twirl speed and drawing a random int.
 */
package com.brilevan.alienplasmatunnels.vars;

import android.content.Context;

import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.utils.INIConfig;
import com.brilevan.alienplasmatunnels.utils.textout;

import java.io.File;
import java.util.Random;

public class gvf {
    private static INIConfig file_ini;
    private static String sINI = "";


    /**
     * Needs ALL_Settings_LOAD first, because file_ini is created there. The direction saved is the
     * loaded bTwirlDirection; the speed keeps its sign, so -0.2 is saved as -0.2.
     */
    static public void FEW_Settings_SAVE(Context context)
        {
        file_ini.fSet("pfseekb_twirl_speed", gv.fAngle_step);
        file_ini.bSet("pfckbox_twirl_direction", gv.bTwirlDirection);
          file_ini.bSet("pfckbox_themes_toggle_interval", gv.bAllowThemesToggleInterval);
          file_ini.bSet("pfckbox_horiz_swipe", gv.bAllowHorizSwipe);
          file_ini.bSet("mode_freeze", gv.bFreezerLocked);
          file_ini.STORE();
        }

    static public void ALL_Settings_LOAD(Context context)
          {
        sINI = context.getString(R.string.sfn);
        File settings_ini = new File(context.getCacheDir(), sINI);
          
        // An empty file is created so the later load has a file to read on the first run.
        if(!settings_ini.exists())
          {
          try
            {
            settings_ini.createNewFile();
            }
          catch (Exception ex) { }
          }
          sINI = context.getCacheDir().getPath() + "/" + sINI;

          file_ini = new INIConfig(sINI);
          // The load result is not checked; on failure the table is empty and every getter below
          // returns its default.
          file_ini.LOAD();
         
         gv.bSwitchOnes_02 = true;
         //Freezer mode:
         gv.bFreezerLocked = file_ini.bGet("mode_freeze", false); 
         // The stored key is true for worm, so it is inverted: a missing or false value gives wrap
         // style.
         gv.bTunWrapStyle = !(file_ini.bGet("pfckbox_wrap_or_worm_tunnel_type", false));
         gv.bShowHints = file_ini.bGet("pfckbox_show_hints", false);
         gv.bAllowDoubleTap = file_ini.bGet("pfckbox_double_tap", true);
         gv.bAllowHorizSwipe = file_ini.bGet("pfckbox_horiz_swipe", false);
         
        //tunnel parameters setup :
          gv.bAllowVertSwipe = file_ini.bGet("pfckbox_vert_swipe", false); //vert swipe
          gv.bTwirlDirection = file_ini.bGet("pfckbox_twirl_direction", true);     
          if (gv.bTwirlDirection) gv.iTwirlDirection = 1;
                                else  gv.iTwirlDirection = -1;
          // The current pack, "01" at start, is the fallback when no pack is stored.
          gv.sCurr_pack_num = file_ini.sGet("pf_pack", gv.sCurr_pack_num);
          gv.fAngle_step = file_ini.fGet("pfseekb_twirl_speed", gv.fAngle_step_default);  
          gv.fCol_alpha_step = file_ini.fGet("pfseekb_fade_in_out", gv.fCol_alpha_step_default);
          gv.bAllowThemesToggleInterval = file_ini.bGet("pfckbox_themes_toggle_interval", false);
          gv.iAutoTexxToggleInterval = file_ini.iGet("pfseekb_themes_toggle_interval", gv.iTexxToggleInterval_default);
      }

    static public void Toggle_Next_Texx_by_AlphaBlend()
      {
      // A fade starts only when the freezer is off and no fade is running; alpha restarts at 0 and
      // fling is blocked.
      if ((gv.bFreezerLocked == false) && (gv.bTexxToggleStart == false))
         { 
         gv.bTexxToggleStart = true;
         gv.bSwitchOnes_01 = true;
         gv.bAllowFling = false;
         gv.fCol_alpha = 0.f;
         }
      }

    /**
     * Ignored while a fade runs. Turns freezing on when bFreezerLocked is off and off when it is on,
     * so a freezer loaded as on is turned off first, and each change is saved.
     */
    static public void Toggle_curr_Tunnel_Freezer(Context context)
        {
        if (gv.bTexxToggleStart == false)
         {
         if (!gv.bFreezerLocked)
             { 
             // Turning freezing on also disables automatic theme toggling and horizontal swipe;
             // turning it off enables both.
             gv.bAllowThemesToggleInterval = false;
             gv.bAllowHorizSwipe = false;
             gv.bFreezerLocked = true;
             textout.ShowMessage_Freezer(context, "On"); 
             }
         else
             {
             gv.bAllowThemesToggleInterval = true;
             gv.bAllowHorizSwipe = true;
             gv.bFreezerLocked = false;
             textout.ShowMessage_Freezer(context, "Off"); 
             }
         FEW_Settings_SAVE(context);
         }
        }
   
    static public void Twirl_Speed_UP()  
       {  
       // Moves fAngle_step down by fAngle_step_delta, so 0.2 becomes 0.19; once it is at or below
       // -fSpeedMAX it is set to -fSpeedMAX.
       gv.fAngle_step = (gv.fAngle_step > -gv.fSpeedMAX) ? gv.fAngle_step - gv.fAngle_step_delta : -gv.fSpeedMAX;
       } 
   
    static public void Twirl_Speed_DOWN()  
       {  
       // Mirrors Twirl_Speed_UP: it steps up by fAngle_step_delta and snaps to fSpeedMAX once
       // there.
       gv.fAngle_step = (gv.fAngle_step < gv.fSpeedMAX) ? gv.fAngle_step + gv.fAngle_step_delta : gv.fSpeedMAX;
       } 
   
    static public boolean Fn_and_Not_01() 
       { 
       // Starting from true, successive calls return false, true, false and so on.
       gv.bFn_and_Not_01 = !(gv.bFn_and_Not_01); 
       return gv.bFn_and_Not_01; 
       }
   
    static public int iRandom_int_zero_max(int _max)
         {
         // Returns 0 to _max - 1 after discarding two draws from a freshly seeded generator; _max
         // must be positive or nextInt throws IllegalArgumentException.
         Random rd = new Random();  
         rd.nextInt(_max);  
         rd.nextInt(_max);  
         return rd.nextInt(_max);
        }

}
