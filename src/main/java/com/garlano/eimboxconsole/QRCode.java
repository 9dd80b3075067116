/*
 * Scans a QR code with the camera and hands the link to MainActivity through shared preferences.
 * onCreate opens the preference file named by pref_ch and runs the permission check at once, and
 * the button runs it again later. A granted permission starts scanCode directly. Otherwise a
 * disclosure dialog comes first, then the system request, and onRequestPermissionsResult starts
 * scanning once access is granted. barcodeLauncher receives the scan, stores the link under
 * "qrcodelink", and opens MainActivity asking for the "qrcode_result" fragment.
 */
package com.garlano.eimboxconsole;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

public class QRCode extends AppCompatActivity {

    Button btn;
    String pref_ch;
    SharedPreferences sharedPref;
    /**
     * Lets onRequestPermissionsResult react only to this activity's own camera request.
     */
    private static final int CAMERA_PERMISSION_CODE = 102;

    /**
     * Registration has to happen before the activity starts, which this field initializer
     * satisfies. The callback runs after onCreate, so sharedPref is already set.
     */
    ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(), result -> {
        // Contents are null when the user backs out of the scanner; the activity then stays open
        // for another try with the button.
        if (result.getContents() != null) {
            String link = result.getContents();
            link = link.replace("http://","https://");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("qrcodelink",link);
            // apply() writes to disk asynchronously but updates the in-memory preferences at once,
            // so MainActivity sees the link as soon as it reads it.
            editor.apply();

            // Navigate to MainActivity and open the result fragment
            Intent intent = new Intent(QRCode.this, MainActivity.class);
            intent.putExtra("fragment_to_load", "qrcode_result");
            startActivity(intent);
            // Removes the scanner screen from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref_ch = getString(R.string.pref_ch);
        sharedPref = getSharedPreferences(pref_ch, MODE_PRIVATE);
        setContentView(R.layout.activity_qrcode);

        // Check permission
        checkAndRequestCameraPermission();

        btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn.setText("Scanning.....");
                // Running the check again lets a user retry after choosing "Not Now" or denying
                // access. With permission already granted, it goes straight to scanning.
                checkAndRequestCameraPermission();
            }
        });
    }

    private void checkAndRequestCameraPermission() {
        if (ContextCompat.checkSelfPermission(QRCode.this, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            scanCode();
        } else {
            // Show disclosure before asking
            new AlertDialog.Builder(this)
                    .setTitle("\u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 (Camera Permission)")
                    .setMessage("Camera is used only for scanning QR codes for verification purposes. " +
                            "No photos or videos are stored.\n\n" +
                            "\u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u0995\u09bf\u0989\u0986\u09b0 \u0995\u09cb\u09a1 \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0995\u09b0\u09a4\u09c7 \u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09be \u09b9\u09df\u0964 " +
                            "\u0995\u09cb\u09a8\u09cb \u099b\u09ac\u09bf \u09ac\u09be \u09ad\u09bf\u09a1\u09bf\u0993 \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u0995\u09b0\u09be \u09b9\u09df \u09a8\u09be\u0964")
                    .setPositiveButton("\u09a0\u09bf\u0995 \u0986\u099b\u09c7 (OK)", (dialog, which) -> {
                        // The system prompt is requested only from the positive button. Because
                        // the dialog can't be cancelled, the user must choose either this button
                        // or the negative one, which just closes it.
                        ActivityCompat.requestPermissions(
                                QRCode.this,
                                new String[]{android.Manifest.permission.CAMERA},
                                CAMERA_PERMISSION_CODE
                        );
                    })
                    .setNegativeButton("\u098f\u0996\u09a8 \u09a8\u09df (Not Now)", null)
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // grantResults can be empty when the request is interrupted. A denial or empty result
            // leaves the activity idle until the button is pressed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanCode();
            }
        }
    }

    private void scanCode() {
        ScanOptions options = new ScanOptions();
        options.setPrompt("Camera is used only for scanning QR codes. No photos/videos are stored.\n(\u0995\u09bf\u0989\u0986\u09b0 \u0995\u09cb\u09a1 \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7)");
        options.setBeepEnabled(true);
        options.setOrientationLocked(true);
        // Scanning runs in MainActivity2 instead of the library's default capture screen; the
        // result still comes back to barcodeLauncher.
        options.setCaptureActivity(MainActivity2.class);
        // Returns immediately; the scan result arrives later in barcodeLauncher's callback.
        barcodeLauncher.launch(options);
    }
}
