/*
 * Holds the program's shared state as static fields: tunnel geometry, twirl, fade and speed
 * settings, input and mode flags, texture pack names and GL texture names. It also holds the
 * tunnel objects, gesture detector and ticker that other code reaches through this class. The
 * loaders and settings code read and write these values directly.
 */
package com.brilevan.alienplasmatunnels.vars;

import android.view.GestureDetector;

import com.brilevan.alienplasmatunnels.objects.TTunnel_worm;
import com.brilevan.alienplasmatunnels.objects.TTunnel_wrap;
import com.brilevan.alienplasmatunnels.timers.TTicker;

public class gv 
{
        /**
         * A negative fAngle_step turns the twirl against iTwirlDirection; bTwirlDirection is what
         * is saved as the direction.
         * Each k1_N approximates 1/N, for example k1_11 = 0.09091 ≈ 1/11.
         */
        public static float
        fVCoord_Shift = 1.f,
        fCol_alpha_stepMIN = 0.01f,
        fCol_alpha_stepMAX = 0.2f,
        fSpeedMAX = 2.f, tss = 0f, tsp = 0.025f,
        ratio, saved_ratio,
        fCol_alpha_step = 0.05f,
        fCol_alpha_step_default = 0.05f,
        fAngle_step = 0.2f,
        fAngle_step_default = 0.2f,  
        fAngle_step_delta = 0.01f,  
        fCol_alpha = 0.0f,
        fAngle = 0.0f,//angle of twirl, modified with fAngle_step
        deeperX = 1.0f, rounderX = 8f, rounderY = 1.0f, deeperY = 1.0f,
        end_color = 1.f,
        k1_11 = 0.09091f,
        k1_33 = 0.0303f,
        k1_32 = 0.03125f,
        k1_17 = 0.05882f,
        k1_29 = 0.03448f,
        k1_13 = 0.07692f,
        SH_div_4 = 720f
        ;

//boolean's fields :
public static boolean
        
            bTexxToggleStart,
            bFreezerLocked,
            bTwirlDirection = true,
            bAllowThemesToggleInterval,
            bAllowHorizSwipe,  
            bSwitchOnes_01,
            bAllowDoubleTap = true,
            bAllowFling = true,
            bStandAloneStatus,  
            bNeedExtraBlack,
            bSwitchOnes_02 = true,
            bSwitchOnes_03 = true,
            bIsLWPaused, bFn_and_Not_01 = true,
            bShowHints,
            MotionEvent_ACTION_UP,
            bTunWrapStyle = true,
            bAllowVertSwipe,
        bIsLoadedTextures
            ;
      
        /**
         * These parts are joined into asset paths such as wrap_texx_pack_01/texx_03.jpg.
         */
        public static String  
        sCurr_pack_num = "01", 
        sFolderPackWorm = "worm_texx_pack_", 
        sFolderPackWrap = "wrap_texx_pack_",  
        sTexx = "texx_",
        sExt_jpg = ".jpg", sExt_png = ".png"
        ;

/**
 * Each slot holds a GL texture name, or -1 while that skin is not loaded.
 */
public static int[] TunnelTexx = new int[21];

/**
 * texx_MAX2 keeps the full count so CorrectTexxMAP can restore it before narrowing for worm.
 */
public static int
    iTwirlDirection = 1,
    curr_texx_num = 4,
    iAutoTexxToggleInterval = 19000,
    iTexxToggleIntervalMAX = 59000,
    iTexxToggleInterval_default = 19000,
    texx_MAX = 21,
    texx_MAX2 = 21,
    iVPI_MAX = 10,
    StubTexx;

public static TTunnel_wrap tunnel_wrap;
public static TTunnel_worm tunnel_worm;
public static GestureDetector ges;
public static TTicker ticker;

        
public static void init()
     {
     // Java sets int fields to 0, so without this reset the -1 checks in texx would never load
     // anything; only the first texx_MAX slots are reset.
     for (int i = 0; i < texx_MAX; i++) { TunnelTexx[i] = -1; }
     StubTexx = -1;
     }
 
}
