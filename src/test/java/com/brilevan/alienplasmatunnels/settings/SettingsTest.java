/*
 * Builds the settings screens over a settings file the test writes, taps their rows and seek bars
 * as the list view would, and reads back both the file and what gvf.ALL_Settings_LOAD puts into
 * gv. WallpaperTest and AppStart use the static helpers here to write and read the same file. Main
 * settings are opened with bProcessAlive set, because without it they start the launcher and
 * close; @After clears the flag again.
 */
package com.brilevan.alienplasmatunnels.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import com.brilevan.alienplasmatunnels.Launcher_ShortCut_LW_Setter;
import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.WallpaperService_GLSurfaceView;
import com.brilevan.alienplasmatunnels.utils.INIConfig;
import com.brilevan.alienplasmatunnels.vars.gv;
import com.brilevan.alienplasmatunnels.vars.gvf;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void serviceGone() {
        // The flag is static and set by mainSettings, so it is cleared for the next test.
        WallpaperService_GLSurfaceView.bProcessAlive = false;
    }

    public static File settingsFile() {
        Application app = RuntimeEnvironment.getApplication();
        // Writer and reader share this path: the cache directory plus the name in R.string.sfn.
        return new File(app.getCacheDir(), app.getString(R.string.sfn));
    }

    public static INIConfig saved() {
        // A new INIConfig is loaded from disk on each call, so asserts see what was last written
        // rather than an earlier load.
        INIConfig ini = new INIConfig(settingsFile().getPath());
        ini.LOAD();
        return ini;
    }

    /** The settings file holds just these lines. */
    public static void settings(String... lines) throws Exception {
        // FileWriter without append replaces the file, so any key not listed is absent; passing no
        // lines leaves the file empty.
        try (FileWriter w = new FileWriter(settingsFile())) {
            for (String line : lines) w.write(line + "\n");
        }
    }

    /** The settings file holds lines; the service runs; the main settings open. */
    static Intent__Main_Settings mainSettings(String... lines) throws Exception {
        settings(lines);
        // Set before the activity is built, since main settings behave differently without it (see
        // the test without the service).
        WallpaperService_GLSurfaceView.bProcessAlive = true;
        return Robolectric.buildActivity(Intent__Main_Settings.class).setup().get();
    }

    /** Taps the preference row as the list view hands a tap on it. */
    private static void tap(PreferenceActivity act, Predicate<Preference> which) {
        // Rows are matched in root adapter order. The first match is clicked by position with a
        // null view, and no match fails the test.
        ListAdapter adapter = act.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (which.test((Preference) adapter.getItem(i))) {
                act.getListView().performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no such preference");
    }

    private static void tap(PreferenceActivity act, String key) {
        tap(act, p -> key.equals(p.getKey()));
    }

    static Intent opened(PreferenceActivity act, Class<?> screen) {
        // Matches a row by the class name in its intent's component and returns the intent that
        // the tap started.
        tap(act, p -> p.getIntent() != null && screen.getName().equals(p.getIntent().getComponent().getClassName()));
        return shadowOf(act).getNextStartedActivity();
    }

    /** Binds the seek-bar row, moves its thumb to progress and lets go. */
    private static void release(PreferenceActivity act, String key, int id, int progress) {
        Preference pref = act.findPreference(key);
        // getView with no convert view binds a fresh row, so the SeekBar and its listener exist.
        // The listener's stop-tracking call is what the asserts then read back as saved.
        SeekBar bar = pref.getView(null, act.getListView()).findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void mainSettingsBindTheSettingsFile() throws Exception {
        Intent__Main_Settings act = mainSettings("pfckbox_twirl_direction=false");
        // The checkbox shows the file's false, and bOnPostCreate is true once the screen is up.
        CheckBoxPreference direction = (CheckBoxPreference) act.findPreference("pfckbox_twirl_direction");
        assertFalse(direction.isChecked());
        assertTrue(Intent__Main_Settings.bOnPostCreate);

        // Each tap flips a checkbox and writes its new value at once; the themes toggle is tapped
        // twice to see true and then false.
        tap(act, "pfckbox_twirl_direction");
        assertEquals("true", saved().sGet("pfckbox_twirl_direction", null));
        tap(act, "pfckbox_wrap_or_worm_tunnel_type");
        assertEquals("true", saved().sGet("pfckbox_wrap_or_worm_tunnel_type", null));
        tap(act, "pfckbox_themes_toggle_interval");
        assertEquals("true", saved().sGet("pfckbox_themes_toggle_interval", null));
        tap(act, "pfckbox_themes_toggle_interval");
        assertEquals("false", saved().sGet("pfckbox_themes_toggle_interval", null));

        // Progress maps to stored values: twirl speed 150 / 100 = 1.5, fade 12 / 100 = 0.12, and
        // interval 30 * 1000 = 30000.
        release(act, "pfseekb_twirl_speed", R.id.sb_twirl_speed, 150);
        assertEquals(1.5f, saved().fGet("pfseekb_twirl_speed", 0f), 1e-6f);
        release(act, "pfseekb_fade_in_out", R.id.sb_fade_in_out, 12);
        assertEquals(0.12f, saved().fGet("pfseekb_fade_in_out", 0f), 1e-6f);
        release(act, "pfseekb_themes_toggle_interval", R.id.sb_themes_toggle_interval, 30);
        assertEquals(30000, saved().iGet("pfseekb_themes_toggle_interval", 0));

        // Loading the file into gv: direction true becomes 1, worm type true gives bTunWrapStyle
        // false, and the toggle, tapped twice, is off.
        gvf.ALL_Settings_LOAD(app);
        assertEquals(1, gv.iTwirlDirection);
        assertFalse(gv.bTunWrapStyle);
        assertFalse(gv.bAllowThemesToggleInterval);
        assertEquals(1.5f, gv.fAngle_step, 1e-6f);
        assertEquals(0.12f, gv.fCol_alpha_step, 1e-6f);
        assertEquals(30000, gv.iAutoTexxToggleInterval);
    }

    @Test
    public void mainSettingsOpenLinksAndScreens() throws Exception {
        Intent__Main_Settings act = mainSettings();
        tap(act, "key_recommended_app_3");
        Intent link = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(act.getString(R.string.app_3_link)), link.getData());
        tap(act, "key_social_utube");
        assertEquals(Uri.parse(act.getString(R.string.social_utube_link)), shadowOf(act).getNextStartedActivity().getData());

        assertEquals(Intent_Extended.class.getName(), opened(act, Intent_Extended.class).getComponent().getClassName());
        assertEquals(Intent_TexxPack_Layout.class.getName(), opened(act, Intent_TexxPack_Layout.class).getComponent().getClassName());
        assertEquals(Intent_About.class.getName(), opened(act, Intent_About.class).getComponent().getClassName());
    }

    @Test
    public void mainSettingsWithoutTheServiceStartTheLauncherAndClose() {
        // Built without bProcessAlive: at 40 ms of looper time, not 39, it starts the launcher and
        // is finishing.
        Intent__Main_Settings act = Robolectric.buildActivity(Intent__Main_Settings.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(39));
        assertNull(shadowOf(act).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Launcher_ShortCut_LW_Setter.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void extendedSettingsWriteEachCheckbox() throws Exception {
        mainSettings();
        // Extended settings are opened after main settings have run with the service flag set.
        Intent_Extended act = Robolectric.buildActivity(Intent_Extended.class).setup().get();
        // double_tap starts checked, so one tap writes false; the other three start unchecked and
        // each writes true.
        tap(act, "pfckbox_double_tap");
        assertEquals("false", saved().sGet("pfckbox_double_tap", null));
        for (String key : new String[] {"pfckbox_horiz_swipe", "pfckbox_vert_swipe", "pfckbox_show_hints"}) {
            tap(act, key);
            assertEquals(key, "true", saved().sGet(key, null));
        }
        gvf.ALL_Settings_LOAD(app);
        assertFalse(gv.bAllowDoubleTap);
        assertTrue(gv.bAllowHorizSwipe && gv.bAllowVertSwipe && gv.bShowHints);
    }

    @Test
    public void resetAskedAndConfirmedWipesAllSettings() throws Exception {
        // The file holds pf_pack=04, and after one tap it also holds the horizontal swipe key,
        // which is kept in the default shared preferences too.
        Intent__Main_Settings main = mainSettings("pf_pack=04");
        Intent_Extended act = Robolectric.buildActivity(Intent_Extended.class).setup().get();
        tap(act, "pfckbox_horiz_swipe");

        // The negative button in the confirm dialog keeps everything and leaves the screen open.
        tap(act, "pf_reset_all");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settingsFile().exists());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pfckbox_horiz_swipe", false));
        assertFalse(act.isFinishing());

        // The positive button deletes the settings file, clears the default shared preferences and
        // finishes the screen.
        tap(act, "pf_reset_all");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settingsFile().exists());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("pfckbox_horiz_swipe"));
        assertTrue(act.isFinishing());

        // Back on the main screen, a tap stores its checkbox alone, not the settings from before.
        tap(main, "pfckbox_themes_toggle_interval");
        assertNull(saved().sGet("pf_pack", null));
        assertNull(saved().sGet("pfckbox_horiz_swipe", null));
    }

    @Test
    public void seekBarsKeepTheirFloors() throws Exception {
        Intent__Main_Settings act = mainSettings();
        // Floors: fade progress 0 is saved as 0.01, and interval progress 3 as 5000 rather than 3
        // * 1000.
        release(act, "pfseekb_fade_in_out", R.id.sb_fade_in_out, 0);
        assertEquals(0.01f, saved().fGet("pfseekb_fade_in_out", 0f), 1e-6f);
        release(act, "pfseekb_themes_toggle_interval", R.id.sb_themes_toggle_interval, 3);
        assertEquals(5000, saved().iGet("pfseekb_themes_toggle_interval", 0));
    }
}
