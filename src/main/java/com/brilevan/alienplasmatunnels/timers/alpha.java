/*
 * Drives texture and colour fading from three independent static Timer/TimerTask pairs, whose
 * tasks run on timer threads and change shared gv fields. The colour fade is a chain of two
 * timers. The direct timer raises fCol_alpha to 0.9 and advances the texture index. It then stops
 * itself and starts the return timer, which lowers alpha to 0, resets the toggle flags and stops.
 * Every start first kills its own previous timer, so each pair has at most one running schedule.
 */
package com.brilevan.alienplasmatunnels.timers;

import com.brilevan.alienplasmatunnels.vars.gv;
import com.brilevan.alienplasmatunnels.vars.gvf;

import java.util.Timer;
import java.util.TimerTask;

public class alpha {
    private static Timer tm01;
    private static TimerTask tt01;

//	1.			........................................................ KILL TIMER	
    public static void KillTimer_01(){
        // A cancelled Timer cannot be rescheduled, so both references are nulled and the next
        // start builds a new pair.
        if( (tt01 != null) && (tm01 != null)) {
            tt01.cancel();
            tm01.cancel();
            tm01.purge();
            tt01 = null;
            tm01 = null;
        }
    }

//	2.			........................................................ START TIMER	
    // alpha blending texxtures
    public static void StartTimerTask_Toggle_Next_Texx_by_AlphaBlend(
            final int delay_millsec, final int period_millisec){

        // Stops any earlier schedule first, so two timers never toggle textures at the same time.
        alpha.KillTimer_01();
        tm01 = new Timer();

        tt01 = new TimerTask(){
            public void run(){

                gvf.Toggle_Next_Texx_by_AlphaBlend();
            }
        };

        tm01.scheduleAtFixedRate(tt01, delay_millsec, period_millisec);
    }

//	3.			........................................................ KILL TIMER	
    private static TimerTask tt02;
    private static Timer tm02;

    private static void KillTimer_02(){
        if( (tt02 != null) && (tm02 != null) ) {
            tt02.cancel();
            tm02.cancel();
            tm02.purge();
            tt02 = null;
            tm02 = null;
        }
    }

//	4.			........................................................ START TIMER	
    // alpha blending color
    public static void StartTimerTask_Worm_ALPHA_COLOR_DIRECT(
                                    final int delay_millsec,
                                    final int period_millisec){

        KillTimer_02();
        tm02 = new Timer();

        tt02 = new TimerTask(){
            public void run(){
                // With a step of 0.1, alpha 0.85 rises to 0.95. The next tick then sees it above
                // 0.9 and clamps it to 0.9.
                if (gv.fCol_alpha <= 0.9f){
                    gv.fCol_alpha += gv.fCol_alpha_step;
                }else{
                    gv.fCol_alpha = 0.90f;
                    gv.curr_texx_num++;
                    // The texture index wraps to 0 when it reaches texx_MAX.
                    if (gv.curr_texx_num >= gv.texx_MAX){
                        gv.curr_texx_num = 0;				// <- loops through textures
                    }

                    // Cancelling its own timer from inside the task is allowed. The current run
                    // still goes on to start the return timer.
                    alpha.KillTimer_02();
                    // The return fade starts immediately and ticks every 17 ms.
                    alpha.StartTimerTask_ALPHA_COLOR_RETURN(0, 17);
                }
            }
        };

        tm02.scheduleAtFixedRate(tt02, delay_millsec, period_millisec);
    }

//	5.			........................................................ KILL TIMER	
    private static TimerTask tt03;
    private static Timer tm03;

    private static void KillTimer_03(){
        if( (tt03 != null) && (tm03 != null) ) {
            tt03.cancel();
            tm03.cancel();
            tm03.purge();
            tt03 = null;
            tm03 = null;
        }
    }

//	6.			........................................................ START TIMER	
    // alpha blending color : Return <*** FINAL ***>
    public static void StartTimerTask_ALPHA_COLOR_RETURN(
            final int delay_millsec,
            final int period_millisec){

        KillTimer_03();
        tm03 = new Timer();

        tt03 = new TimerTask(){
            public void run(){
                // The decrement overshoots below zero on the last step, for example 0.05 - 0.1 =
                // -0.05. The following tick then clamps alpha to 0 and finishes.
                if (gv.fCol_alpha >= 0.0f) {
                    gv.fCol_alpha -= gv.fCol_alpha_step;
                }else{
                    gv.fCol_alpha = 0.00f;								 // <- after  s T O P

                    // These flags re-enable texture toggling and flings once the fade back has
                    // fully ended.
                    gv.bTexxToggleStart = false; // <-- after alpha dropped below 0.00f
                    gv.bSwitchOnes_01 = true;
                    gv.bSwitchOnes_03 = true;

                                gv.bAllowFling = true;

                    alpha.KillTimer_03();
                }
            }
        };

        tm03.scheduleAtFixedRate(tt03, delay_millsec, period_millisec);

    } // <- ********************* END ********************* //


}//END CLASS
