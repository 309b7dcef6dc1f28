package com.brilevan.alienplasmatunnels;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.brilevan.alienplasmatunnels.detectors.gesture_detector;
import com.brilevan.alienplasmatunnels.timers.alpha;
import com.brilevan.alienplasmatunnels.timers.angle;
import com.brilevan.alienplasmatunnels.vars.gv;
import com.brilevan.alienplasmatunnels.vars.gvf;

/**
 * Live wallpaper service; each engine it creates owns its own GL view and renderer, while shared
 * state lives in the static gv fields.
 */
public class WallpaperService_GLSurfaceView extends WallpaperService 
{
    /**
     * Set true in onCreate and false in onDestroy, so other code can tell whether the service is
     * running.
     */
    public static boolean bProcessAlive = false;//used to detect service alive/dead state
    private static Handler mHandle_3 = null;
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        bProcessAlive=true;
        Launcher_ShortCut_LW_Setter.init();
    }
    
    @Override
    public void onDestroy() {        
        bProcessAlive=false;
        super.onDestroy();
    } 
    
    @Override
    public Engine onCreateEngine() 
    {
        return new WallpaperEngine();
    }
    
    
    
    //******************************************************************************
    //*** WallpaperEngine class - start 
    //******************************************************************************
    
    private class WallpaperEngine extends Engine 
    {        
        /**
         * Counts engine creations in the process, capped at 3, so that a preview opens the launcher
         * activity only when it is the first create.
         */
        private static int my_create=1;
        
        //launch act handler if necessary
        private Handler mHandle_1=null;
        
        //wallpaper opengl view object var
        private WallpaperSurfaceView Tunnel_LW_GLSView=null;      
        
        //undercover the renderer object var
        private Tunnel__GLRenderer mRenderer=null;
    
        //flag that renderer has been set
        private boolean bIsRendererHasBeenSet=false;
        
        WallpaperEngine() {
           super();
        }
        
        /**
         *  Launch the launcher/settings activity,
         *  posted with a delay from onCreate in preview mode
         */
        private Runnable rACTION_1 = new Runnable() 
        {
              @Override
              public void run() 
              {
                  try 
                  {
                      // Removes the posted runnable and drops the handler before launching, so the
                      // runnable fires only once per Launch_ACTION_1 call.
                      mHandle_1.removeCallbacks(rACTION_1);
                      mHandle_1 = null;

                      Intent intent = new Intent(
                            WallpaperService_GLSurfaceView.this, 
                            Launcher_ShortCut_LW_Setter.class);
                      // NEW_TASK is required because the activity is started from a service
                      // context, not from an activity.
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      intent.putExtra("bShowThisLauncherFromGLSurfaceView", true);
                      startActivity(intent);
                  } 
                  catch (Exception e) {}             
              }
        };
        
        /**
         * Creates the Handler on the calling thread, which is the engine's thread when called from
         * onCreate.
         */
        private void Launch_ACTION_1(int iMillisec){
            mHandle_1 = new Handler();
            mHandle_1.postDelayed(rACTION_1, iMillisec);   
        }
    
         /**
         *  The app config parms main point of entry
         *  LW bootstrap
         */
        private void Set_LW_Status() {
            gv.init();
        }
        
        
        /**
         *  onCreate called from inside of the LW engine
         *   
         * @param surfaceHolder 
         */
        @Override
        public final void onCreate(SurfaceHolder surfaceHolder) 
        {
            super.onCreate(surfaceHolder); 
            
            // Cleared first so that onVisibilityChanged ignores calls until the renderer is
            // attached below.
            bIsRendererHasBeenSet=false;
            
            //set wallpaper environment - gv class
            gv.bStandAloneStatus=false;
            gv.bNeedExtraBlack=false;
            // Resets gv to its initial values; this must happen after the two flags above are set
            // and before the settings load.
            Set_LW_Status();
                      
            //alloc one wallpaper opengl object
            Tunnel_LW_GLSView = new WallpaperSurfaceView();

            //common init of the opengles    
            Tunnel_LW_GLSView.setEGLContextClientVersion(1);//1.1

            //load settings
            gvf.ALL_Settings_LOAD(WallpaperService_GLSurfaceView.this);

            //set renderer once
            mRenderer = new Tunnel__GLRenderer( 
                    WallpaperService_GLSurfaceView.this,
                    isPreview()//isPreview=true if preview in mode, or false if real LW
            );
            
            // GLSurfaceView allows setRenderer only once per view; a new view is built on each
            // engine create for that reason.
            Tunnel_LW_GLSView.setRenderer(mRenderer);
            
            //make an engine to listen the touch events
            this.setTouchEventsEnabled(true);
            
            //set flag
            bIsRendererHasBeenSet=true;
                   
            //in preview mode, open the launcher activity on the first create
            if (isPreview() && my_create<=1) 
            {                
                // Delay is in milliseconds: 1333 ms after the preview engine is created.
                Launch_ACTION_1(1333);
            }
            
            // Stops counting at 3 so that the value can never overflow, however often engines are
            // recreated.
            if (my_create<=2) my_create++; 
        }
        
        
        /**
         *  onTouchEvent called from inside of the LW engine
         *  Ignores onTouchEvent in the case of Preview mode
         *  
         *   
         * @param event 
         */        
        @Override
        public void onTouchEvent(MotionEvent event) 
        {
            // Preview touches are dropped below; gv.ges is null until the first visible resume
            // outside preview.
            super.onTouchEvent(event);
            
           //engine events
            if(!isPreview() && gv.ges != null){
                //gestures handler
                gv.ges.onTouchEvent(event);
                
                //get count of fingers touched the screen
                gesture_detector.onTouchEventMotionEvent(event);

                //opengl engine events
                Tunnel_LW_GLSView.onTouchEvent(event);

                //get up state
                gv.MotionEvent_ACTION_UP = (event.getAction() == MotionEvent.ACTION_UP);
            }
        }
        
        
        /**
         * onVisibilityChanged called from inside of the LW engine
         *  
         * @param visible 
         */
        @Override
        public void onVisibilityChanged(boolean visible) 
        {
            // Renderer and view are touched only after onCreate has finished wiring them.
            super.onVisibilityChanged(visible);

            if(mRenderer == null) 
                return;//ignore onVisibilityChanged()

            //if renderer not set
            if(!bIsRendererHasBeenSet)
                return;
            
            //flags
            gv.bIsLWPaused= (!visible);

            // Resume order: restart the GL thread, then queue a frame, then restart the timers and
            // gestures.
            if (visible) {          
               Tunnel_LW_GLSView.onResume();
               Tunnel_LW_GLSView.requestRender();
               Tunnel_LW_GLSView.onResumeHelper();//helper
            }else {
               // The GL thread is paused before onPauseHelper resets gv and kills the timers.
               Tunnel_LW_GLSView.onPause();
               //kill all tasks here
               Tunnel_LW_GLSView.onPauseHelper();//helper
            }
        }
        
        /**
         *  onDestroy called from inside of the LW engine
         */
        @Override
        public void onDestroy() 
        {      
            //detach the GL view here
            Tunnel_LW_GLSView.onDestroy();
            
            // The view is detached before the engine is torn down, so the GL thread is stopped
            // while the surface still exists.
            super.onDestroy();
        } 


        //**********************************************************************************
        //* EXTENDED GLSurfaceView - START
        //**********************************************************************************
        
        private class WallpaperSurfaceView extends GLSurfaceView 
        { 
            /**
             *  GL view bound to the wallpaper service context
             */
            public WallpaperSurfaceView() {
                // Uses the service as its context, since a wallpaper has no activity.
                super(WallpaperService_GLSurfaceView.this);
            }
            
            
            /**
             * The virtual desktop will be available and visible
             * Add start procedures
             */
            public void onResumeHelper() 
            {
                // Settings are reloaded on every show, so changes made in the settings activity
                // take effect.
                Context mContext=getApplicationContext();
                        
                //load settings
                gvf.ALL_Settings_LOAD(mContext);
                
                //gv for loading/saving need another
                gv.bStandAloneStatus=false;
                
                //registrer gestures
                if (!isPreview())
                    gv.ges = new GestureDetector(mContext, new gesture_detector(mContext));
                
                //Start autoslide switch by alpha transperency
                if (!isPreview() && gv.bAllowThemesToggleInterval)
                    alpha.StartTimerTask_Toggle_Next_Texx_by_AlphaBlend(
                            gv.iAutoTexxToggleInterval,gv.iAutoTexxToggleInterval
                );//ms
                
                //Start the timer task for angle rotation speed control
                angle.StartTimerTask_Angle_Speed_by_Step(50,17);//ms
            }
            
            
            /**
             * The virtual desktop will be unavailable and hidden
             * Add Pause/stop procedures
             */
            public void onPauseHelper() 
            {
                //first - disable all client states or render - swim with black- cos corners fails                
                mRenderer.Disable_ALL_ClientStates();

                //Do not clear any zeros if Intent/Control activity is on the screen 
                //Or black screen will replace image on screen
                if (!gv.bNeedExtraBlack){
                    // Skipped when gv.bNeedExtraBlack is set, so the shown image is kept while
                    // another activity is on top.
                    gv.tunnel_wrap.NullClear_Buffers();
                    gv.tunnel_worm.NullClear_Buffers();
                }
                    
                //save most important parms
                gvf.FEW_Settings_SAVE(getApplicationContext());
                        
                //clear all to init values
                gv.init();
                        
                //KILL all timer tasks        
                angle.KillTimer_01();                
                // Both timers are restarted in onResumeHelper, so each pause/resume cycle leaves
                // at most one of each running.
                alpha.KillTimer_01();
            }
            
           
            /**
             * return the surfaceHolder from the engine
             * 
             * @return surfaceHolder
             */
            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView must draw into the wallpaper engine's surface, not into a surface
                // of its own window.
                return WallpaperEngine.this.getSurfaceHolder();
            }
            
            
            /**
             * reserve func, for now replaced by WallpaperEngine.this.onDestroy()
             */
            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();                
            }
            
            
            /**
             * called from WallpaperEngine.this.onDestroy()
             */
            public void onDestroy() {
                // Calls the base detach directly so the GL thread stops when the engine is
                // destroyed.
                super.onDetachedFromWindow();                                    
            }              
        }
        //**********************************************************************************
        //* EXTENDED GLSurfaceView - END
        //**********************************************************************************

    
    }
    //********************************************************
    //*** WallpaperEngine class - end  
    //********************************************************
}
