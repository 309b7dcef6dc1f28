/*
 * Renders a textured tunnel in one of two styles selected by gv.bTunWrapStyle: wrapped
 * (TTunnel_wrap) or wormhole (TTunnel_worm). All shared state lives in static gv fields.
 * onSurfaceCreated sets the fixed GL state, creates the ticker and tunnel objects and loads
 * textures. onSurfaceChanged rebuilds the projection and tunnel geometry for the aspect ratio.
 * onDrawFrame draws the tunnel, runs a texture transition while gv.bTexxToggleStart is set, and
 * caps the frame rate at 60.
 */
package com.brilevan.alienplasmatunnels;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.brilevan.alienplasmatunnels.objects.TTunnel_worm;
import com.brilevan.alienplasmatunnels.objects.TTunnel_wrap;
import com.brilevan.alienplasmatunnels.timers.TTicker;
import com.brilevan.alienplasmatunnels.timers.alpha;
import com.brilevan.alienplasmatunnels.utils.textout;
import com.brilevan.alienplasmatunnels.utils.texx;
import com.brilevan.alienplasmatunnels.vars.gv;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Tunnel__GLRenderer implements GLSurfaceView.Renderer {

    /**
     * Texture id faded in during a wrapped-style transition. It is chosen once, when the
     * transition starts.
     */
    private int next_texx = 0;

    /**
     * Stored by MainAllSets so Disable_ALL_ClientStates can run outside the GL callbacks. It stays
     * null until the first surface is created.
     */
    private GL10 gl_10 = null;

    private Context mContext;

    public Tunnel__GLRenderer(Context ctx, boolean bIsPreview) {
        this.mContext = ctx;
        // The flag is cleared before the hints are shown, so they appear only once while gv keeps
        // its value.
        if (gv.bShowHints) {
            gv.bShowHints = false;
            textout.ShowMessage_onStart(mContext, bIsPreview);
        }
    }

    private void MainTexxSet(GL10 gl) {
        // Only the wormhole style needs the stub quad texture drawn during acceleration. The skin
        // group argument is 1 for wrapped and 2 for wormhole.
        if (!gv.bTunWrapStyle) {
            texx.LoadStubQUADTexture(gl);
        }
        texx.CorrectTexxMAP(); // WE CORRECT MAXIMUM VALUE OF THEMES TEXTURES IN ONE GROUP
        texx.LoadAllTextureSkins(gl, gv.bTunWrapStyle ? 1 : 2);
    }

    private void MainAllSets(GL10 gl) {
        // Objects are created only when null, so they survive surface recreation. Init still runs
        // on every surface creation.
        if (gv.ticker == null) {
            gv.ticker = new TTicker();
        }

        if (gv.tunnel_wrap == null) {
            gv.tunnel_wrap = new TTunnel_wrap();
        }
        if (gv.tunnel_worm == null) {
            gv.tunnel_worm = new TTunnel_worm();
        }

        gv.tunnel_worm.Init();
        gv.tunnel_wrap.Init();

        texx.Init(mContext);

        // While the extra blackout is active, texture loading is skipped here.
        if (!gv.bNeedExtraBlack) {
            MainTexxSet(gl);
        }
        gl_10 = gl;
    }

    public void Disable_ALL_ClientStates() {
        // Does nothing until onSurfaceCreated has run.
        if (gl_10 != null) {
            gl_10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl_10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f); // Black Background

        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glEnable(GL10.GL_DEPTH_TEST); // ENABLE DEPTH-BUFFER

        gl.glClearDepthf(1.0f);
        gl.glDepthFunc(GL10.GL_LESS);

        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);  // Really Nice Perspective Calculations

        MainAllSets(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {

        gl.glViewport(0, 0, w, h); // Reset The Current Viewport And Perspective Transformation

        gl.glMatrixMode(GL10.GL_PROJECTION); // Select The Projection Matrix

        // Quarter of the surface height; for example, h = 1920 gives 480.
        gv.SH_div_4 = h / 4;

        gl.glLoadIdentity(); // Reset The Projection Matrix

        // For example, a 1080x1920 portrait surface gives 0.5625, which later selects the portrait
        // branch (ratio < 1) in the wormhole drawing.
        gv.ratio = (float) w / h;
        GLU.gluPerspective(gl, 45.0f, gv.ratio, 1.0f, 50.0f);

        // Relies on the tunnel objects that MainAllSets created in onSurfaceCreated, and must
        // follow the ratio update.
        gv.tunnel_wrap.Tunnel_Create_3D_Coordinates(gv.ratio);
        gv.tunnel_worm.Tunnel_Correct_3D_Coordinates(gv.ratio);

        gl.glMatrixMode(GL10.GL_MODELVIEW); // Select The Modelview Matrix
        gl.glLoadIdentity(); // Reset The ModelView Matrix

        if (!gv.bStandAloneStatus) {
            // Outside stand-alone mode, a changed ratio is only recorded. A repeated ratio, such
            // as a recreated surface with the same orientation, reloads the skins instead.
            if (gv.ratio != gv.saved_ratio) {

                gv.saved_ratio = gv.ratio; // SAVE CURRENT RATIO

            } else {

                // ONLY RELOAD SKINS WHEN RATIO WILL BE THE SAME

                MainTexxSet(gl);
            }
        }

        // Texturing, blending function and client arrays are enabled here, so drawing depends on
        // onSurfaceChanged having run.
        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);  // Enable Vertex Arrays
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // Enable Texture Coord Arrays
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); // Clear Screen And Depth Buffer

        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        gl.glLoadIdentity(); // Reset The Current Modelview Matrix

        // Unless textures are loaded, rendering is not paused and no blackout is requested, the
        // frame stays plain black after the clear.
        if (gv.bIsLoadedTextures && !gv.bIsLWPaused && !gv.bNeedExtraBlack) {

            gl.glTranslatef(0f, 0f, -3.5f);

            // toggle textures after User at least single switch
            if (gv.bSwitchOnes_01) {
                // Runs once at the start and once at the end of a transition, because the flag is
                // re-set only when the fade completes.
                gv.bSwitchOnes_01 = false;
                if (gv.bTunWrapStyle) {
                    if (gv.bTexxToggleStart) {
                        // Wraps to the first texture. With texx_MAX = 4 and curr_texx_num = 3,
                        // next_texx becomes TunnelTexx[0].
                        if (gv.curr_texx_num >= (gv.texx_MAX - 1)) {
                            next_texx = gv.TunnelTexx[0];
                        } else {
                            next_texx = gv.TunnelTexx[(gv.curr_texx_num + 1)];
                        }
                        // While fading, depth testing is off and blending on, so the second pass
                        // can overlay the first. Both are restored once the fade ends.
                        gl.glDisable(GL10.GL_DEPTH_TEST);
                        gl.glEnable(GL10.GL_BLEND);
                    } else {
                        gl.glEnable(GL10.GL_DEPTH_TEST);
                        gl.glDisable(GL10.GL_BLEND);
                    }
                }
                if (!gv.bTunWrapStyle) {
                    if (gv.bTexxToggleStart) {
                        gl.glEnable(GL10.GL_BLEND);
                    } else {
                        gl.glDisable(GL10.GL_BLEND);
                    }
                }
            }
            if (gv.bTunWrapStyle) {
                // WRAPPED
                gl.glBindTexture(GL10.GL_TEXTURE_2D, gv.TunnelTexx[gv.curr_texx_num]);
                gv.tunnel_wrap.Draw(1, gl, gv.fAngle);
                if (gv.bTexxToggleStart) {
                    // Alpha grows by fCol_alpha_step each frame until it exceeds 1. For example, a
                    // step of 0.05 from 0 takes about 21 frames. Then alpha is clamped, the index
                    // advances with wrap-around, the transition ends, and a flag is set so the
                    // next frame restores the depth and blend state.
                    if (gv.fCol_alpha <= 1.0f) {
                        gv.fCol_alpha += gv.fCol_alpha_step;
                    } else {
                        gv.fCol_alpha = 1.0f;
                        gv.curr_texx_num++;
                        if (gv.curr_texx_num >= gv.texx_MAX) gv.curr_texx_num = 0;
                        gv.bTexxToggleStart = false;
                        gv.bSwitchOnes_01 = true;
                        // Important
                        gv.bAllowFling = true;
                    }
                    // Second pass (mode 2) draws the incoming texture over the current one, using
                    // the same angle.
                    gl.glBindTexture(GL10.GL_TEXTURE_2D, next_texx);
                    gv.tunnel_wrap.Draw(2, gl, gv.fAngle);
                }
            }
            if (!gv.bTunWrapStyle) {
                // WORMHOLE
                if (gv.bTexxToggleStart) {
                    // ACCELERATE ....
                    gl.glPushMatrix();
                    // Pushes the stub quad to z = -45, inside the 1 to 50 depth range. Portrait
                    // surfaces rotate it 90 degrees; landscape surfaces scale it by 1.5 by 1.6. It
                    // spins at half the tunnel angle.
                    gl.glTranslatef(0.0f, 0.0f, -45.0f);
                    if (gv.ratio < 1) {
                        gl.glRotatef(90.0f, 0.0f, 0.0f, 1.0f); // Rotate The Quad in Z-axis
                    } else {
                        gl.glScalef(1.5f, 1.6f, 1.0f);
                    }
                    gl.glRotatef(gv.fAngle * 0.5f, 0.0f, 0.0f, 1.0f); // Rotate The Quad in Z-axis
                    gl.glBindTexture(GL10.GL_TEXTURE_2D, gv.StubTexx);
                    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                    gv.tunnel_worm.DrawStub(gl);
                    gl.glPopMatrix();
                    // toggle this flag, to avoid repeating of ALPHA_TIMER
                    if (gv.bSwitchOnes_03) {
                        // Clearing the flag starts the alpha timer only once, for as long as the
                        // flag stays false.
                        gv.bSwitchOnes_03 = false;
                        // speed up coloring process on Next Texx
                        alpha.StartTimerTask_Worm_ALPHA_COLOR_DIRECT(0, 17);
                    }
                }
                // set next tunnel textures from the group
                gl.glBindTexture(GL10.GL_TEXTURE_2D, gv.TunnelTexx[gv.curr_texx_num]);
                // draw one
                gv.tunnel_worm.Draw(gl, gv.fAngle);
            }
        }

        // Naive limiting
        gv.ticker.limitFrameRate(60);
    }


}
