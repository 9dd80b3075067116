package com.garlano.eimboxconsole;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Declares no members, so all scanner behaviour comes from CaptureActivity.
 */
public class MainActivity2 extends CaptureActivity {
    // It extends CaptureActivity from the barcode-scanner library.
}
