/*
 * Tests QRCode's scanning flow under Robolectric. With the camera permission granted, QRCode
 * starts MainActivity2 for a result whose prompt opens with the camera disclosure. A scanned http
 * link is stored as https under "qrcodelink", QRCode finishes, and it starts the console with
 * fragment "qrcode_result", whose WebView loads that link. Without the permission, a disclosure
 * dialog comes first and its positive button requests the camera with code 102.
 */
package com.garlano.eimboxconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's QR item opens QRCode, which scans in MainActivity2. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest extends AppHost {

    /**
     * setup() takes the activity through create, start and resume, so a scan launched on start is
     * already recorded when this returns.
     */
    private QRCode qrCode() {
        QRCode qr = Robolectric.buildActivity(QRCode.class).setup().get();
        idle();
        return qr;
    }

    private static Intent scan(Activity qr) {
        // getNextStartedActivityForResult removes the intent it returns, so each call checks a
        // separate launch; the second call in the button test proves a new scan started.
        Intent scan = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity2.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getStringExtra(Intents.Scan.PROMPT_MESSAGE).startsWith("Camera is used only for scanning QR codes."));
        return scan;
    }

    @Test
    public void scannedLinkIsSavedOverHttpsAndOpensInTheConsole() throws Exception {
        store("loginstatus", "1", "email", "amina@school.test", "sccode", "4521");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRCode qr = qrCode();
        Intent scan = scan(qr);

        // The result carries an http link, while the assertion below expects the https form in
        // preferences.
        shadowOf(qr).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "http://console.example/verify.php?id=77"));
        assertEquals("https://console.example/verify.php?id=77", prefs().getString("qrcodelink", ""));
        assertTrue(qr.isFinishing());
        // QRCode has finished, so the next started intent is the hand-off to the console that
        // opens the result fragment.
        Intent result = nextStarted();
        assertEquals("qrcode_result", result.getStringExtra("fragment_to_load"));
        MainActivity main = open(result);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        assertEquals("https://console.example/verify.php?id=77",
                shadowOf((WebView) page.requireView().findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void buttonScansAgainAndACancelledScanDoesNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRCode qr = qrCode();
        scan(qr);
        Button button = qr.findViewById(R.id.btn);
        button.performClick();
        assertEquals("Scanning.....", button.getText().toString());
        Intent again = scan(qr);
        // This drops every start recorded so far, the scan launches included, so the assertNull
        // below can only fail if the cancelled result starts something.
        shadowOf(app).clearNextStartedActivities();

        // A cancelled scan carries no data Intent at all.
        shadowOf(qr).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertFalse(prefs().contains("qrcodelink"));
        assertNull(nextStarted());
        assertFalse(qr.isFinishing());
    }

    @Test
    public void withoutCameraPermissionTheDisclosureAsksFirst() {
        QRCode qr = qrCode();
        // Nothing is scanned until the user accepts the disclosure.
        assertNull(shadowOf(qr).getNextStartedActivityForResult());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // This request code must match the one handed back to onRequestPermissionsResult below.
        assertEquals(102, shadowOf(qr).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(qr).getLastRequestedPermission().requestedPermissions[0]);

        // The shadow's grant is set to match the GRANTED result passed to the callback.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        qr.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        scan(qr);
    }
}
