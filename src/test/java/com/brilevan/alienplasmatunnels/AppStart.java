/*
 * Runs the launcher and then the wallpaper once, in that order, and prints what each did instead
 * of asserting anything. It prints the intent the launcher sends, the tunnel style, pack and
 * texture count after three drawn frames, and the settings that the hide writes to the file.
 */
package com.brilevan.alienplasmatunnels;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;

import com.brilevan.alienplasmatunnels.settings.SettingsTest;
import com.brilevan.alienplasmatunnels.utils.INIConfig;
import com.brilevan.alienplasmatunnels.vars.gv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric (see README): the launcher as the home screen starts it,
 * then the live wallpaper as the system binds and draws it. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Uses the same action and category the home screen uses to start an app.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Launcher_ShortCut_LW_Setter launcher =
                Robolectric.buildActivity(Launcher_ShortCut_LW_Setter.class, home).setup().get();
        // The launcher's first started activity is the intent it hands on; LauncherTest expects
        // the live wallpaper picker here.
        Intent sent = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launcher sends: " + sent.getAction() + " "
                + sent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Not a preview, so the engine acts as the chosen wallpaper rather than the picker's
        // preview.
        WallpaperHost host = new WallpaperHost(false);
        host.engine.onVisibilityChanged(true);
        host.surface(3);
        int loaded = 0;
        // Only slots that no longer hold -1 are counted as loaded.
        for (int i = 0; i < gv.texx_MAX; i++) if (gv.TunnelTexx[i] != -1) loaded++;
        System.out.println("wallpaper: " + (gv.bTunWrapStyle ? "wrap" : "worm") + " tunnel, pack "
                + gv.sCurr_pack_num + ", " + loaded + " textures loaded, "
                + host.driver.drawCalls + " draw calls in 3 frames");
        // Hiding is what writes the settings file read next; WallpaperTest checks that the file
        // exists after a hide.
        host.engine.onVisibilityChanged(false);
        INIConfig saved = SettingsTest.saved();
        System.out.println("wallpaper hidden, settings file reads: twirl speed "
                + saved.sGet("pfseekb_twirl_speed", "(none)") + ", twirl direction "
                + saved.sGet("pfckbox_twirl_direction", "(none)") + ", freezer "
                + saved.sGet("mode_freeze", "(none)"));
    }
}
