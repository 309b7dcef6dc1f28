/*
 * Checks the About screen's clickable views and its report menu item by the intents they start. It
 * then walks the EULA dialog through its three buttons: later, read more (a full text with links)
 * and accept. After accepting, Propaganda.isRunning turns true and the dialog is not shown again.
 */
package com.brilevan.alienplasmatunnels.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilevan.alienplasmatunnels.Launcher_ShortCut_LW_Setter;
import com.brilevan.alienplasmatunnels.R;
import com.brilevan.alienplasmatunnels.utils.AlertDialogs;
import com.plusive.Propaganda;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void picturesAndMenuOpenLinksAndAnEmailDraft() {
        Intent_About act = Robolectric.buildActivity(Intent_About.class).setup().get();
        // The first child of android.R.id.content is the inflated layout root; its children 0 to 2
        // are the clickable views checked below.
        ViewGroup body = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);

        body.getChildAt(0).performClick();
        Intent privacy = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(act.getString(R.string.app_privacy_link)), privacy.getData());
        body.getChildAt(1).performClick();
        assertEquals(Uri.parse(act.getString(R.string.social_home_link)), shadowOf(act).getNextStartedActivity().getData());

        // The third view opens an ACTION_SENDTO draft whose mailto URI carries the address and, as
        // its subject, the wallpaper's app name.
        body.getChildAt(2).performClick();
        Intent mail = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getData().toString().startsWith("mailto:" + act.getString(R.string.social_gm_link)
                + "?subject=" + act.getString(R.string.app_name_wallpaper)));

        // The report menu item builds the same mailto URI as the third view.
        shadowOf(act).clickMenuItem(R.id.menu_about_report_msg_01);
        assertEquals(mail.getData(), shadowOf(act).getNextStartedActivity().getData());
    }

    /** A button tap, handed on by the dialog's handler. */
    private static void click(AlertDialog dialog, int which) {
        // idle() runs the message the button posts, so the handler's effect is in place before the
        // test checks it.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eulaDialogLaterReadMoreAndAccept() throws Exception {
        Intent_About act = Robolectric.buildActivity(Intent_About.class).setup().get();
        // Returns true when it shows the dialog, whose title and short text come from the
        // eula_title and eula_small strings.
        assertTrue(AlertDialogs.ShowMessage_AlertDialog_EULA(act, act));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.eula_title), shadowOf(dialog).getTitle().toString());
        assertEquals(act.getString(R.string.eula_small), shadowOf(dialog).getMessage().toString());
        // The negative button sets the launcher's static bFreeze_AlertDialog, and even 3 s later
        // nothing has started Propaganda.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(Launcher_ShortCut_LW_Setter.bFreeze_AlertDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(Propaganda.isRunning(act));

        AlertDialogs.ShowMessage_AlertDialog_EULA(act, act);
        // The neutral button replaces the dialog with one whose message holds URL spans, made
        // clickable by LinkMovementMethod.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        TextView text = full.findViewById(android.R.id.message);
        assertTrue(text.getText().toString().startsWith("The full licence terms"));
        assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);

        // Accept does not start Propaganda at once: after 2 s of looper time it comes up later in
        // real time, polled for up to about 2 s.
        click(full, AlertDialog.BUTTON_POSITIVE);
        assertFalse(Propaganda.isRunning(act));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 200 && !Propaganda.isRunning(act); i++) Thread.sleep(10);
        assertTrue(Propaganda.isRunning(act));

        // Once the EULA is accepted, the call returns false and shows no new dialog; the latest
        // dialog is still the full one.
        assertFalse(AlertDialogs.ShowMessage_AlertDialog_EULA(act, act));
        assertSame(full, ShadowAlertDialog.getLatestAlertDialog());
    }
}
