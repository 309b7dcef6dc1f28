/*
 * Spins the tunnel by adding the twirl step to gv.fAngle on a fixed-rate timer thread. The angle
 * is advanced only once textures are loaded. Starting again kills the previous timer, which also
 * resets the angle to zero.
 */
package com.brilevan.alienplasmatunnels.timers;

import com.brilevan.alienplasmatunnels.vars.gv;

import java.util.Timer;
import java.util.TimerTask;

public class angle{

////	1.		........................................................ KILL TIMER	
	private static Timer tm01;
	private static TimerTask tt01;
	
	public static void KillTimer_01(){
		if( (tt01 != null) && (tm01 != null)) {
			tt01.cancel();
			tm01.cancel();
			tm01.purge();
				tt01 = null;
				tm01 = null;
	
					// The angle is reset only when a running timer was actually killed.
					gv.fAngle = 0f;  // <-- reset to: "zero".
		}
	}

//	2.		........................................................ START TIMER	
	public static void StartTimerTask_Angle_Speed_by_Step(
							final int delay_millsec, final int period_millisec){
		
		KillTimer_01();
		tm01 = new Timer();

			tt01 = new TimerTask(){
				public void run(){
					
				if (gv.bIsLoadedTextures) {

					// The direction is a signed multiplier, so the same step turns either way.
					gv.fAngle += gv.iTwirlDirection * gv.fAngle_step;
					
					// Wrapping back to zero past ±1,000,000 keeps the float from growing without
					// bound.
					if (gv.fAngle > +1000000f) gv.fAngle = 0f;  // <-- reset to: "zero".
					if (gv.fAngle < -1000000f) gv.fAngle = 0f;
					
					}
				}
			};

			tm01.scheduleAtFixedRate(tt01, delay_millsec, period_millisec);
	}
	
}//END CLASS
