/*
 * Frame pacing and an FPS counter for a render loop. limitFrameRate sleeps away the unused part of
 * each frame's time budget. get_fps counts calls and prints the count once per second.
 */
package com.brilevan.alienplasmatunnels.timers;

import android.os.SystemClock;

public class TTicker{

//	fFPS calculator ...
	private int FPS_INTERVAL = 1000; //Second 
	private int frameCount = 0;
	private long lastTimeMs = 0;	
	private long currentTimeMs = 0;

	private long frameStartTimeMs= 0;

	//	Init
	public TTicker(){
    lastTimeMs = System.currentTimeMillis();
    frameStartTimeMs= SystemClock.elapsedRealtime();
	}
	
//	1. --------------------------------- LIMITED FRAME/PER SECOND
	public void limitFrameRate(int fps_MAX_limit){
    long elapsedTimeMs= SystemClock.elapsedRealtime() - frameStartTimeMs;
    // At a 30 fps limit the budget is 1000 / 30 = 33 ms. A frame that took 20 ms sleeps 13 ms, and
    // one that took 40 ms does not sleep.
    long sleepTimeMs= 1000 / fps_MAX_limit - elapsedTimeMs;
    
    if(sleepTimeMs > 0) 
    SystemClock.sleep(sleepTimeMs);  

    // The next frame's start is taken after the sleep, so the sleep is not counted against that
    // frame's budget.
    frameStartTimeMs= SystemClock.elapsedRealtime(); 
	}
	
//	2. --------------------------------- FPS show
	public int get_fps(){
		
	    frameCount++;
	    currentTimeMs = System.currentTimeMillis();
	    long delta_Time = currentTimeMs - lastTimeMs;
	    if( delta_Time >= FPS_INTERVAL ){ //Second 
	        System.out.println(" ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ [ " 
	                           + frameCount + " ] fps");
	        frameCount = 0;
	        lastTimeMs = currentTimeMs;
	    } 
	    // Returns the running count. It drops to 0 on the call that prints, so the value is only
	    // meaningful mid-second.
	    return frameCount;
	}
	
	
} //End class
