/*
 * Checks the exit dialog that Functions.exit shows: a game activity is set up as host, click
 * presses a button on the latest recorded dialog, and Exit messages to Unity are counted through
 * SongShuProxyActivityTest.logged. No must only cancel the dialog, while Yes must send exactly one
 * Exit message.
 */
package com.dralevex.sweep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
    private static final String EXIT = "UnitySendMessage(AndroidReceiver, Exit, )";

    private static String click(int which) {
        Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        button.performClick();
        // Idles the main looper so that work the click posts to the main thread has run before the
        // caller asserts on its effects.
        shadowOf(Looper.getMainLooper()).idle();
        return button.getText().toString();
    }

    @Test
    public void exitDialogCancelsOnNoAndSendsExitOnYes() {
        // Setting up the game activity builds a UnityPlayer, which records it in
        // UnityPlayer.currentActivity before the dialog is requested.
        Robolectric.buildActivity(SongShuNativeActivity.class).setup();
        Functions.exit("Quit?", "Yes", "No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Quit?", shadowOf(dialog).getMessage().toString());
        boolean[] cancelled = {false};
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        assertEquals("No", click(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(cancelled[0]);
        assertEquals(0, SongShuProxyActivityTest.logged("Unity", EXIT));

        Functions.exit("Quit?", "Yes", "No");
        assertEquals("Yes", click(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, SongShuProxyActivityTest.logged("Unity", EXIT));
    }
}
