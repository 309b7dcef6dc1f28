/*
 * Drives one wallpaper engine per test through WallpaperHost: shows it, raises its GL surface,
 * draws frames and feeds touch events. It then checks static fields in gv, textures and draw calls
 * counted by the GL10 driver, toasts, started activities and the settings file. Static state lives
 * on between tests in the same JVM, so @Before puts back the values the tests count from, and
 * @After hides any engine still shown. Settings are written before showing because a show is when
 * the file is read again. waitFor covers effects that only show up some time later.
 */
package com.brilevan.alienplasmatunnels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brilevan.alienplasmatunnels.settings.SettingsTest.saved;
import static com.brilevan.alienplasmatunnels.settings.SettingsTest.settings;
import static com.brilevan.alienplasmatunnels.settings.SettingsTest.settingsFile;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brilevan.alienplasmatunnels.settings.Intent__Main_Settings;
import com.brilevan.alienplasmatunnels.utils.texx;
import com.brilevan.alienplasmatunnels.vars.gv;
import com.brilevan.alienplasmatunnels.vars.gvf;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WallpaperHost host;

    @Before
    public void freshProcessState() throws Exception {
        // my_create is a static on the engine class, set by reflection to 1 so every engine a test
        // builds sees the same value, whatever earlier tests left.
        WallpaperHost.set(null, Class.forName(WallpaperService_GLSurfaceView.class.getName() + "$WallpaperEngine"),
                "my_create", 1);
        // These fields are static and outlive a test, so they are reset to the values the asserts
        // count from; for example curr_texx_num 4 means a finished cross-fade reads 5.
        gv.bTexxToggleStart = false;
        gv.bSwitchOnes_01 = false;
        gv.bSwitchOnes_03 = true;
        gv.bAllowFling = true;
        gv.bIsLoadedTextures = false;
        gv.sCurr_pack_num = "01";
        gv.curr_texx_num = 4;
        gv.fCol_alpha = 0f;
        Intent__Main_Settings.bOnPostCreate = true;
    }

    @After
    public void hide() {
        // Hides any engine a test left shown; the first test shows that a hide brings fAngle back
        // to 0, so no twirl carries over. Tests that hide and null host leave nothing for this
        // step.
        if (host != null) host.engine.onVisibilityChanged(false);
    }

    /** Engine created and shown; its GL surface then comes up. */
    private WallpaperHost shown(boolean preview) throws Exception {
        // The engine is created and shown first, then surface(0) creates and sizes the surface
        // without drawing a frame, so drawCalls counts only the frames a test draws.
        host = new WallpaperHost(preview);
        host.engine.onVisibilityChanged(true);
        host.surface(0);
        return host;
    }

    private static String lastTextureFile() throws Exception {
        // sAFN is read by reflection; the tests compare it with the last file of a pack, e.g.
        // texx_20.jpg for a 21-texture wrap pack.
        Field f = texx.class.getDeclaredField("sAFN");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    private static boolean waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Polls every 10 ms, at most 300 times (about 3 s), and returns the final check, so a
        // timeout fails the assert rather than throwing.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(10);
        return done.getAsBoolean();
    }

    private void touch(int action, float x, float y, long time) {
        // Down time is 0 and the event time is as given, with no meta state; the tests space
        // separate gestures far apart in time so they are not read as one.
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        host.engine.onTouchEvent(e);
        // Recycled once the engine has handled it, returning it to MotionEvent's pool.
        e.recycle();
    }

    /** A quick swipe by (dx, dy) in two equal moves. */
    private void fling(float x, float y, float dx, float dy, long time) {
        touch(MotionEvent.ACTION_DOWN, x, y, time);
        // Each step takes 10 ms, so a dx of 800 covers 400 px per step, fast enough for the
        // horizontal case below to count as a fling.
        touch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, time + 10);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy, time + 20);
    }

    private void doubleTap(long time) {
        // Down, up 50 ms later, then a second down at 150 ms; the test expects the settings to
        // open on these three events alone, so no final up is sent.
        touch(MotionEvent.ACTION_DOWN, 500, 500, time);
        touch(MotionEvent.ACTION_UP, 500, 500, time + 50);
        touch(MotionEvent.ACTION_DOWN, 500, 500, time + 150);
    }

    /** Two fingers down, then the one at index lifted lifts first. */
    private void twoFingerTap(int lifted) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        // Pointer ids 0 and 1 sit at x 300 and 500, both at y 800.
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 300 + 200 * i;
            coords[i].y = 800;
        }
        // The lifted index goes into the action's pointer-index bits: for lifted 1 the action is
        // ACTION_POINTER_UP (6) | 1 << 8 = 262.
        int action = MotionEvent.ACTION_POINTER_UP | lifted << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Pointer count is 2; meta and button state are 0, x and y precision are 1, and device,
        // edge flags, source and flags are all 0.
        MotionEvent e = MotionEvent.obtain(0, 10, action, 2, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        host.engine.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void wrapTunnelLoadsPackOneDrawsAndTwirlsWhileVisible() throws Exception {
        // One frame on top of the surface: 32 * 32 draw calls is that single frame, and 21
        // generated textures with texx_20.jpg last means indices 0 to 20 of pack 01.
        shown(false).draw(1);
        assertTrue(gv.bTunWrapStyle);
        assertEquals(21, host.driver.texturesGenerated);
        assertTrue(gv.bIsLoadedTextures);
        assertEquals("wrap_texx_pack_01/texx_20.jpg", lastTextureFile());
        assertEquals(32 * 32, host.driver.drawCalls);
        // The angle changes some time after the frame, hence the wait.
        assertTrue(waitFor(() -> gv.fAngle != 0f));

        host.engine.onVisibilityChanged(false);
        host = null;
        // After the hide, 100 ms pass before fAngle is checked back at 0. With no twirl-direction
        // key written beforehand, the hide saves true.
        Thread.sleep(100);
        assertEquals(0f, gv.fAngle, 0f);
        assertTrue(settingsFile().exists());
        assertEquals("true", saved().sGet("pfckbox_twirl_direction", null));
    }

    @Test
    public void wormTunnelLoadsItsPackAndTheStub() throws Exception {
        // Pack 05 of the worm tunnel has 14 textures, and the worm style also loads StubTexx,
        // hence 14 + 1 generated. One worm frame is 38 * 12 draw calls.
        settings("pfckbox_wrap_or_worm_tunnel_type=true", "pf_pack=05");
        shown(false).draw(1);
        assertFalse(gv.bTunWrapStyle);
        assertEquals(14, gv.texx_MAX);
        assertEquals(14 + 1, host.driver.texturesGenerated);
        assertNotEquals(-1, gv.StubTexx);
        assertEquals("worm_texx_pack_05/texx_13.jpg", lastTextureFile());
        assertEquals(38 * 12, host.driver.drawCalls);
    }

    @Test
    public void wrapTunnelAfterAWormOneLoadsAllItsTextures() throws Exception {
        settings("pfckbox_wrap_or_worm_tunnel_type=true", "pf_pack=05");
        // The engine is hidden before the second show. The rewrite below drops the worm key, so
        // the next show is a wrap tunnel with pack 07, and texx_MAX must return to 21 rather than
        // stay at the worm's 14.
        shown(false).engine.onVisibilityChanged(false);
        settings("pf_pack=07");
        shown(false);
        assertEquals(21, gv.texx_MAX);
        assertEquals("wrap_texx_pack_07/texx_20.jpg", lastTextureFile());
    }

    @Test
    public void crossFadeEndsOnTheNextTexture() throws Exception {
        shown(false).draw(1);
        // Starts the cross-fade; flings are refused until it ends.
        gvf.Toggle_Next_Texx_by_AlphaBlend();
        assertFalse(gv.bAllowFling);
        // In the wrap style the fade advances with drawn frames: within 30 it is over, and
        // curr_texx_num has gone from 4 to 5.
        host.draw(30);
        assertFalse(gv.bTexxToggleStart);
        assertEquals(5, gv.curr_texx_num);
        assertTrue(gv.bAllowFling);
    }

    @Test
    public void wormCrossFadeRunsOnTheAlphaTimers() throws Exception {
        settings("pfckbox_wrap_or_worm_tunnel_type=true");
        shown(false).draw(1);
        gvf.Toggle_Next_Texx_by_AlphaBlend();
        // In the worm style only one frame is drawn and the test then waits in real time. The fade
        // ends on timers, not frames, and leaves fCol_alpha back at 0.
        host.draw(1);
        assertTrue(waitFor(() -> !gv.bTexxToggleStart));
        assertEquals(5, gv.curr_texx_num);
        assertEquals(0f, gv.fCol_alpha, 0f);
    }

    @Test
    public void autoThemeTimerRunsOnlyWhenTheToggleIsOn() throws Exception {
        // With the interval set but its checkbox absent, 300 ms pass with no cross-fade.
        settings("pfseekb_themes_toggle_interval=50");
        shown(false).draw(1);
        Thread.sleep(300);
        assertFalse(gv.bTexxToggleStart);
        host.engine.onVisibilityChanged(false);

        // The rewrite takes effect on the next show of the same engine, after which the timer
        // starts a cross-fade.
        settings("pfseekb_themes_toggle_interval=50", "pfckbox_themes_toggle_interval=true");
        host.engine.onVisibilityChanged(true);
        assertTrue(waitFor(() -> gv.bTexxToggleStart));
    }

    @Test
    public void previewOpensTheLauncherOnceAndIgnoresTouches() throws Exception {
        shown(true);
        // The launcher is started from the application at 1333 ms of main-looper time, not 1332,
        // and carries the flag that makes it just close. No second launcher follows in the next 5
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1332));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher_ShortCut_LW_Setter.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("bShowThisLauncherFromGLSurfaceView", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());

        // In preview a two-finger tap neither locks the freezer nor shows a toast.
        twoFingerTap(0);
        assertFalse(gv.bFreezerLocked);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void horizontalFlingCrossFadesAndVerticalOneDoesNot() throws Exception {
        settings("pfckbox_horiz_swipe=true");
        shown(false);
        // A mostly vertical fling (40 across, 1000 down) starts nothing; a mostly horizontal one
        // (800 across, 40 down) one second later starts a cross-fade.
        fling(500, 500, 40, 1000, 0);
        assertFalse(gv.bTexxToggleStart);
        fling(100, 500, 800, 40, 1000);
        assertTrue(gv.bTexxToggleStart);
    }

    @Test
    public void verticalScrollStepsTheTwirlSpeedAndSavesIt() throws Exception {
        settings("pfckbox_vert_swipe=true");
        shown(false);
        // Dragging 200 px down lowers fAngle_step to 0.19 and saves it at once; the up at 5000 ms
        // ends that gesture before the next one starts.
        touch(MotionEvent.ACTION_DOWN, 500, 500, 0);
        touch(MotionEvent.ACTION_MOVE, 500, 700, 10);
        assertEquals(0.19f, gv.fAngle_step, 1e-6f);
        assertEquals(0.19f, saved().fGet("pfseekb_twirl_speed", 0f), 1e-6f);
        touch(MotionEvent.ACTION_UP, 500, 700, 5000);

        // Dragging back up raises the step to 0.2, so each drag moves it by 0.01, and the file
        // follows each change.
        touch(MotionEvent.ACTION_DOWN, 500, 700, 6000);
        touch(MotionEvent.ACTION_MOVE, 500, 500, 6010);
        assertEquals(0.2f, gv.fAngle_step, 1e-6f);
        assertEquals(0.2f, saved().fGet("pfseekb_twirl_speed", 0f), 1e-6f);
    }

    @Test
    public void doubleTapOpensTheSettingsUnlessTurnedOff() throws Exception {
        shown(false);
        // The settings screen is started through the application, so the shadow application
        // records the intent.
        doubleTap(0);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent__Main_Settings.class.getName(), settings.getComponent().getClassName());
        host.engine.onVisibilityChanged(false);

        // The flag is restored to its @Before value, then double tap is turned off and read again
        // on the next show. The second double tap at 10000 ms stays well apart from the first.
        Intent__Main_Settings.bOnPostCreate = true;
        settings("pfckbox_double_tap=false");
        host.engine.onVisibilityChanged(true);
        doubleTap(10000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void twoFingersTurnTheFreezerOnThenOff() throws Exception {
        shown(false);
        // Lifting either finger toggles the freezer: index 0 turns it on and index 1 turns it off,
        // each with its toast and with mode_freeze written to the file.
        twoFingerTap(0);
        assertTrue(gv.bFreezerLocked);
        assertEquals("  Keep to current tunnel: On  ", ShadowToast.getTextOfLatestToast());
        assertEquals("true", saved().sGet("mode_freeze", null));
        twoFingerTap(1);
        assertFalse(gv.bFreezerLocked);
        assertEquals("  Keep to current tunnel: Off  ", ShadowToast.getTextOfLatestToast());
        assertEquals("false", saved().sGet("mode_freeze", null));
    }

    @Test
    public void savedFreezerIsTurnedOffByTheFirstTwoFingerTap() throws Exception {
        // The saved lock is loaded on show, and the first two-finger tap turns it off.
        settings("mode_freeze=true");
        shown(false);
        assertTrue(gv.bFreezerLocked);
        twoFingerTap(0);
        assertFalse(gv.bFreezerLocked);
        assertEquals("  Keep to current tunnel: Off  ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startHintShowsOutsidePreviewOnly() throws Exception {
        settings("pfckbox_show_hints=true");
        // A preview engine is only created here and shows no toast; the shown non-preview engine
        // then shows exactly one toast, the two-finger hint.
        new WallpaperHost(true);
        assertEquals(0, ShadowToast.shownToastCount());
        shown(false);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.two_fingers), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twirlSpeedStepsStopAtTheLimits() {
        // At -fSpeedMAX a step up leaves the value there, and at +fSpeedMAX a step down leaves it
        // there.
        gv.fAngle_step = -gv.fSpeedMAX;
        gvf.Twirl_Speed_UP();
        assertEquals(-gv.fSpeedMAX, gv.fAngle_step, 0f);
        gv.fAngle_step = gv.fSpeedMAX;
        gvf.Twirl_Speed_DOWN();
        assertEquals(gv.fSpeedMAX, gv.fAngle_step, 0f);
    }

    @Test
    public void twirlDirectionTurnedOffStaysOffAfterAHide() throws Exception {
        // Direction false reads as -1; the hide writes false back, and the next show still gives
        // -1.
        settings("pfckbox_twirl_direction=false");
        shown(false);
        assertEquals(-1, gv.iTwirlDirection);
        host.engine.onVisibilityChanged(false);
        assertEquals("false", saved().sGet("pfckbox_twirl_direction", null));
        host.engine.onVisibilityChanged(true);
        assertEquals(-1, gv.iTwirlDirection);
    }

    @Test
    public void freezerBlocksTheCrossFade() {
        // No engine is shown here: the lock alone blocks the fade. It is cleared afterwards
        // because @Before does not reset it.
        gv.bFreezerLocked = true;
        gvf.Toggle_Next_Texx_by_AlphaBlend();
        assertFalse(gv.bTexxToggleStart);
        gv.bFreezerLocked = false;
    }
}
