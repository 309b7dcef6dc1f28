/*
 * Turns touch gestures on the wallpaper into settings changes. A mostly horizontal fling blends to
 * the next texture, and a mostly vertical scroll raises or lowers the twirl speed and saves
 * settings. A double tap opens the settings activity, and lifting one finger of a multi-finger
 * touch toggles the tunnel freezer. Fling, scroll and double tap are each gated by gv flags, and
 * every callback returns false.
 */
package com.brilevan.alienplasmatunnels.detectors;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brilevan.alienplasmatunnels.settings.Intent__Main_Settings;
import com.brilevan.alienplasmatunnels.vars.gv;
import com.brilevan.alienplasmatunnels.vars.gvf;

public class gesture_detector extends GestureDetector.SimpleOnGestureListener {
	
    /**
     * Static and overwritten by each new instance, so the static multi-touch handler and onScroll
     * use the last context a constructor stored.
     */
    private static Context mContext = null;
    private Intent my_intent = null;

    public gesture_detector(Context context) {
        super();
        //save context
        mContext = context;
        
        // Built once and reused by every double-tap launch; NEW_TASK with CLEAR_TASK starts the
        // settings activity in a fresh task.
        my_intent = new Intent(mContext, Intent__Main_Settings.class);
        my_intent.setFlags( 
                Intent.FLAG_ACTIVITY_SINGLE_TOP | 
                Intent.FLAG_ACTIVITY_NEW_TASK | 
                Intent.FLAG_ACTIVITY_CLEAR_TOP | 
                Intent.FLAG_ACTIVITY_CLEAR_TASK 
        );
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // Either event may be null, so reject before reading coordinates; fling and horizontal
        // swipe must both be allowed.
        if( e1 == null ||
            e2 == null ||
            (!gv.bAllowFling) ||
            (!gv.bAllowHorizSwipe)              
        ){
            return false;
        }    
        
        float dx = Math.abs(e1.getX() - e2.getX());
        float dy = Math.abs(e1.getY() - e2.getY());	

        // Only mostly horizontal flings count: dx 120, dy 40 passes, while dx 30, dy 90 is
        // dropped.
        if (dx < dy) return false;

        gvf.Toggle_Next_Texx_by_AlphaBlend();
        
        //don't walue right now
        return false;
    }

    @Override    
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float vx, float vy) 
    {
        if( e1 == null ||
            e2 == null ||
            (!gv.bAllowVertSwipe)
        ) 
        {
            return false;
        }
        
        float dx = Math.abs(e1.getX() - e2.getX());
        // Kept signed: a downward drag from y 200 to 260 gives dy -60 and speeds the twirl up,
        // while an upward drag slows it down.
        float dy = e1.getY() - e2.getY();
        
        if (dx > Math.abs(dy)) return false;

        if (dy < 0)
            gvf.Twirl_Speed_UP();
        else 
            gvf.Twirl_Speed_DOWN();
        
        //save the settings as default
        gvf.FEW_Settings_SAVE(mContext);
        
        //don't walue right now
        return false;
    }    

    
    private void Launch_LW_SettingsActivity_by_Class() {
        //event
        mContext.startActivity(my_intent);
    }
    
    
    @Override
    public boolean onDoubleTap(MotionEvent event) 
    {        
        if(!gv.bAllowDoubleTap) return false;
        
        //already set?
        if(Intent__Main_Settings.bOnPostCreate){
            Intent__Main_Settings.bOnPostCreate=false;//fastest interactive
            Launch_LW_SettingsActivity_by_Class();
        }

        return false;
    }
    

    public static void onTouchEventMotionEvent(MotionEvent event) 
    {        
        if(event == null) return;        
        // The masked action matches ACTION_POINTER_UP whichever finger lifts first.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP){            
            //Is more than 1 finger?
            if(event.getPointerCount() > 1){
                
            // The pointer count includes the lifting finger, so raising one finger of a two-finger
            // touch qualifies.
            gvf.Toggle_curr_Tunnel_Freezer(mContext);               
            }
        }
    }   
}
