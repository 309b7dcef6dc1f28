/*
 * Checks the launcher and the black cover activity against the main looper's clock. It checks what
 * each starts when created and the exact millisecond at which each finishes or clears its flag.
 */
package com.brilevan.alienplasmatunnels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brilevan.alienplasmatunnels.vars.gv;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheLiveWallpaperPickerThenCloses() {
        // create() alone is enough: by then the picker has been started and the close scheduled.
        Activity act = Robolectric.buildActivity(Launcher_ShortCut_LW_Setter.class).create().get();
        Intent sent = shadowOf(act).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, sent.getAction());
        assertEquals(new ComponentName(act, WallpaperService_GLSurfaceView.class),
                sent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The close falls at 333 ms: the activity is still open after 332 ms and finishing one
        // millisecond later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(332));
        assertFalse(act.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(act.isFinishing());
    }

    @Test
    public void launcherFromTheWallpaperOnlyCloses() {
        // The wallpaper preview puts this extra on its launcher intent; with it the launcher
        // starts nothing and just closes at 333 ms.
        Intent intent = new Intent().putExtra("bShowThisLauncherFromGLSurfaceView", true);
        Activity act = Robolectric.buildActivity(Launcher_ShortCut_LW_Setter.class, intent).create().get();
        assertNull(shadowOf(act).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(333));
        assertTrue(act.isFinishing());
    }

    @Test
    public void blackCoverClearsTheFlagAndCloses() {
        // The static flag is set by hand because nothing else in this test sets it. The cover
        // clears it and finishes at 250 ms, not at 249.
        gv.bNeedExtraBlack = true;
        Activity act = Robolectric.buildActivity(Panel_STUB_GL.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(249));
        assertTrue(gv.bNeedExtraBlack);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(gv.bNeedExtraBlack);
        assertTrue(act.isFinishing());
    }
}
