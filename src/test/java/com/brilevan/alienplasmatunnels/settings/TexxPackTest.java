/*
 * Drives the pack chooser under Robolectric. Each test first builds the main settings with pf_pack
 * stored as 03, takes the intent opened for the chooser from it, and starts the chooser through
 * create to visible. The helpers read the pager, a page's picture and, by reflection, the private
 * per-page menu items. assertSelected checks every effect of a choice: the stored value, the image
 * toast, and both screens finishing. The static flags gv.bShowHints and bProcessAlive are set
 * around each test, since static state outlives a test.
 */
package com.brilevan.alienplasmatunnels.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.WallpaperService_GLSurfaceView;
import com.brilevan.alienplasmatunnels.vars.gv;
import com.brilevan.alienplasmatunnels.vars.gvf;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TexxPackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Intent__Main_Settings main;
    private ActivityController<Intent_TexxPack_Layout> controller;
    private Intent_TexxPack_Layout chooser;

    /** Opens the chooser from the main settings' entry, with pf_pack=03 stored. */
    @Before
    public void openChooser() throws Exception {
        gv.bShowHints = false;
        // Pack numbers are one-based and two digits while pages are zero-based: "03" is page 2,
        // page 6 is "07", page 9 is "10".
        main = SettingsTest.mainSettings("pf_pack=03");
        Intent opened = SettingsTest.opened(main, Intent_TexxPack_Layout.class);
        // setup() runs create, start, postCreate, resume and visible, so the pager, the menu and
        // the posted hint toasts are already in place when a test begins.
        controller = Robolectric.buildActivity(Intent_TexxPack_Layout.class, opened).setup();
        chooser = controller.get();
    }

    @After
    public void serviceGone() {
        // The flag is static, so it is cleared here or the next test would start with the value
        // this one left.
        WallpaperService_GLSurfaceView.bProcessAlive = false;
    }

    private ViewPager pager() {
        return chooser.findViewById(R.id.vpi_pager);
    }

    /** The pack picture on the page, once the pager has laid it out. */
    private ImageView picture(int page) {
        // Pager fragments are attached through posted work, so the main looper is idled before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the tag FragmentPagerAdapter gives each page's fragment, the pager's view id
        // then the position, e.g. "android:switcher:<vpi_pager>:9" for page 9.
        androidx.fragment.app.Fragment fragment = chooser.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpi_pager + ":" + page);
        return fragment.getView().findViewById(R.id.vpi_img_pack);
    }

    /** The chooser's own action-bar buttons, one a page. */
    private void assertOnlyButtonShown(int page) throws Exception {
        // The private array holds one button per page; the loop expects its first gv.iVPI_MAX
        // entries set, and only the one for the given page visible.
        Field buttons = Intent_TexxPack_Layout.class.getDeclaredField("mButtonSelect");
        buttons.setAccessible(true);
        MenuItem[] items = (MenuItem[]) buttons.get(chooser);
        for (int i = 0; i < gv.iVPI_MAX; i++)
            assertEquals("button " + i, i == page, items[i].isVisible());
    }

    private void assertSelected(String pack) {
        assertEquals(pack, SettingsTest.saved().sGet("pf_pack", null));
        // A choice is confirmed by a toast with a custom view, checked through its img_toast
        // child.
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.img_toast));
        // Choosing closes the main settings screen as well as the chooser.
        assertTrue(chooser.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void opensOnTheStoredPackAndSelectsWithTheButton() throws Exception {
        assertEquals(10, pager().getAdapter().getCount());
        assertEquals(2, pager().getCurrentItem());
        assertOnlyButtonShown(2);

        pager().setCurrentItem(6);
        assertOnlyButtonShown(6);
        // The indicator keeps the page in its private mCurrentPage, set by onPageSelected, so
        // reading it shows the pager's change reached the indicator.
        Field dot = chooser.findViewById(R.id.vpi_indicator).getClass().getDeclaredField("mCurrentPage");
        dot.setAccessible(true);
        assertEquals(6, dot.get(chooser.findViewById(R.id.vpi_indicator)));

        // The 07 button belongs to page 6, following the one-based numbering.
        shadowOf(chooser).clickMenuItem(R.id.action_select_theme_07);
        assertSelected("07");
        // Reloading from storage shows the choice was saved, not only held in memory.
        gvf.ALL_Settings_LOAD(app);
        assertEquals("07", gv.sCurr_pack_num);
    }

    @Test
    public void selectsWithThePicture() {
        pager().setCurrentItem(9);
        // Tapping page 9's picture selects pack 10, the same as its menu button.
        picture(9).performClick();
        assertSelected("10");
    }

    /** The 64 px placeholder shadow decodes at 800 x 800, the frame's own size, at 2000 dpi. */
    @Test
    @Config(qualifiers = "2000dpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framesThePackWhenTheShadowDecodesAtTheFrameSize() {
        // NATIVE mode decodes real pixels, so the width and recycled state belong to the bitmap
        // the chooser set.
        Bitmap framed = ((BitmapDrawable) picture(2).getDrawable()).getBitmap();
        assertFalse(framed.isRecycled());
        assertEquals(800, framed.getWidth());
    }

    @Test
    public void swipeHintsFollowAfterHalfASecondAndTwoAndAHalf() {
        assertEquals(0, ShadowToast.shownToastCount());
        // The hints are posted with delays: at 500 ms only the first has shown, and the second
        // follows 2000 ms later, at 2500 ms in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.swipe_hint), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.img_toast));
    }

    @Test
    public void noSwipeHintsAfterAPackIsPickedEarly() {
        shadowOf(chooser).clickMenuItem(R.id.action_select_theme_03);
        // The selection itself shows a toast, so the count is taken after it; idling 3 s runs past
        // both hint times, and the count must not grow once the chooser is destroyed.
        controller.pause().stop().destroy();
        int shown = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
