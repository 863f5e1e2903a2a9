/*
 * Checks both outcomes of SplashActivity's storage request. With both permissions granted, it
 * starts MainActivity once and finishes. With both denied, it shows a single dialog, stays open
 * and opens no activity of its own. STORAGE is the pair the splash asks for.
 */
package com.dradeno.xiumi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dradeno.xiumi.Testing;
import com.dradeno.xiumi.ui.main.MainActivity;
import com.dradeno.xiumi.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedStorageOpensMainActivity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes on its own some time after setup, so the wait runs the looper until
        // it does.
        Testing.until(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean MainActivity was launched twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deniedStorageShowsDialogAndStays() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request may come after setup returns, so its record is awaited.
        Testing.until(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        // Robolectric records the request without answering it, so the denial is delivered by
        // calling the callback directly.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Testing.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Exactly one dialog may be shown, so a repeated request would fail here.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("去给应用权限吧！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(splash.isFinishing());
        // Any intent the splash starts after the denial must carry no component, so none of them
        // targets a specific activity.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }
}
