/*
 * Prints a fee receipt on a Bluetooth ESC/POS printer from values stored in the shared preferences
 * file. onCreate loads every field once through loadData, then calls autoPrint if Bluetooth
 * permission is held, or shows a rationale dialog whose OK asks the system; a grant arriving in
 * onRequestPermissionsResult calls autoPrint again. autoPrint takes the first paired printer or
 * falls back to browseBluetoothDevice, where the user picks one. printReceipt builds the marked-up
 * text from the loaded fields on a background thread and closes the activity after a successful
 * print.
 */
package com.garlano.eimboxconsole;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;

public class EPOSActivity extends AppCompatActivity {
    /**
     * Links the dialog's permission request to its answer in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    private static final int PERMISSION_BLUETOOTH_REQUEST_CODE = 1001;
    private SharedPreferences sharedPref;
    private String pref_ch;
    private String prno, prdate, stname, cls, sec, roll, stid, total, scn, collector;
    /**
     * Item lines in the printer's markup, built by loadData; empty until it runs.
     */
    private String fulltxt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eposactivity);

        pref_ch = getString(R.string.pref_ch);
        sharedPref = getSharedPreferences(pref_ch, MODE_PRIVATE);

        // Must run before any print path, since printReceipt reads only these fields and never the
        // preferences.
        loadData();

        Button btnBrowse = findViewById(R.id.button_bluetooth_browse);
        // The permission is checked again on every click, so a user who chose Not Now can be asked
        // again from here.
        btnBrowse.setOnClickListener(view -> {
            if (checkBluetoothPermissions()) {
                browseBluetoothDevice();
            } else {
                requestBluetoothPermissions();
            }
        });

        if (checkBluetoothPermissions()) {
            autoPrint();
        } else {
            requestBluetoothPermissions();
        }
    }

    private void loadData() {
        prno = sharedPref.getString("prno", "000000");
        prdate = sharedPref.getString("prdate", "2024-01-01");
        stname = sharedPref.getString("stname", "----------");
        cls = sharedPref.getString("cls", "-----");
        sec = sharedPref.getString("sec", "------");
        roll = sharedPref.getString("roll", "**");
        stid = sharedPref.getString("stid", "---");
        // The stored amount gets ".00" appended, so "1500" prints as "1500.00" and a missing value
        // as "0.00".
        total = sharedPref.getString("total", "0") + ".00";
        scn = sharedPref.getString("eiinname", "SchoolDesk");
        // cnt is the number of numbered item pairs, read as txt1/taka1 through txtN/takaN; with
        // cnt 0 the loop adds nothing and the item section prints empty.
        int cnt = Integer.parseInt(sharedPref.getString("cnt", "0"));
        collector = sharedPref.getString("collname", "Accountants");

        StringBuilder sbin = new StringBuilder();
        for (int i = 1; i <= cnt; i++) {
            String item = sharedPref.getString("txt" + i, "-");
            String takaValue = sharedPref.getString("taka" + i, "0") + ".00";
            // [L] and [R] are the printer library's left and right alignment tags, so txt1
            // "Tuition" with taka1 "500" prints "Tuition" at the left and "500.00" at the right of
            // one line.
            sbin.append("[L]").append(item).append("[R]").append(takaValue).append("\n");
        }
        fulltxt = sbin.toString();
    }

    private boolean checkBluetoothPermissions() {
        // From API level S the platform checks BLUETOOTH_CONNECT instead of BLUETOOTH, so the
        // check follows the running version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestBluetoothPermissions() {
        // The dialog cannot be dismissed by back or an outside tap; its negative button closes it
        // without requesting anything, leaving printing idle until Browse is pressed.
        new AlertDialog.Builder(this)
                .setTitle("\u09ac\u09cd\u09b2\u09c1\u099f\u09c1\u09a5 \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 (Bluetooth Permission)")
                .setMessage("Bluetooth is used only to connect and print receipts via supported printers.\n\n\u09b8\u09ae\u09b0\u09cd\u09a5\u09bf\u09a4 \u09aa\u09cd\u09b0\u09bf\u09a8\u09cd\u099f\u09be\u09b0\u09c7\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u09b0\u09b8\u09bf\u09a6 \u09b8\u0982\u09af\u09cb\u0997 \u098f\u09ac\u0982 \u09aa\u09cd\u09b0\u09bf\u09a8\u09cd\u099f \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u09ac\u09cd\u09b2\u09c1\u099f\u09c1\u09a5 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u0964")
                .setPositiveButton("\u09a0\u09bf\u0995 \u0986\u099b\u09c7 (OK)", (dialog, which) -> {
                    // From API level S both connect and scan are requested; older versions ask for
                    // BLUETOOTH and BLUETOOTH_ADMIN.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_SCAN
                        }, PERMISSION_BLUETOOTH_REQUEST_CODE);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.BLUETOOTH,
                                Manifest.permission.BLUETOOTH_ADMIN
                        }, PERMISSION_BLUETOOTH_REQUEST_CODE);
                    }
                })
                .setNegativeButton("\u098f\u0996\u09a8 \u09a8\u09df (Not Now)", null)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_BLUETOOTH_REQUEST_CODE) {
            // Only the first result decides, which is BLUETOOTH_CONNECT from API level S and
            // BLUETOOTH before it; a denial leaves the activity open with a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                autoPrint();
            } else {
                Toast.makeText(this, "Bluetooth permissions are required for printing", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void autoPrint() {
        // A null result means no paired printer was found, which sends the user to manual
        // selection.
        BluetoothConnection printerConnection = BluetoothPrintersConnections.selectFirstPaired();
        if (printerConnection != null) {
            printReceipt(printerConnection);
        } else {
            Toast.makeText(this, "No paired printer found. Opening selection...", Toast.LENGTH_SHORT).show();
            browseBluetoothDevice();
        }
    }

    private void browseBluetoothDevice() {
        BluetoothConnection[] devices = new BluetoothPrintersConnections().getList();
        if (devices != null && devices.length > 0) {
            String[] deviceNames = new String[devices.length];
            for (int i = 0; i < devices.length; i++) {
                // Without BLUETOOTH_CONNECT from API level S the device name cannot be read, so a
                // numbered label such as "Paired Device 2" is shown instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    deviceNames[i] = "Paired Device " + (i + 1);
                } else {
                    deviceNames[i] = devices[i].getDevice().getName();
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Bluetooth Printer");
            // List positions match the devices array, so the tapped index picks the connection to
            // print to.
            builder.setItems(deviceNames, (dialog, which) -> printReceipt(devices[which]));
            builder.setNegativeButton("Cancel", null);
            builder.show();
        } else {
            Toast.makeText(this, "No paired Bluetooth devices found.", Toast.LENGTH_SHORT).show();
        }
    }

    private void printReceipt(BluetoothConnection printerConnection) {
        if (printerConnection == null) return;

        // Connecting and writing over Bluetooth block, so they run on a new thread and all UI work
        // goes back through runOnUiThread.
        new Thread(() -> {
            try {
                // Per the library's constructor: 203 dpi, a 48 mm printable width and 32
                // characters per line.
                EscPosPrinter printer = new EscPosPrinter(printerConnection, 203, 48f, 32);

                String printData =
                        "[C]<b>" + scn + "</b>\n\n" +
                                "[L]PR NO.: " + prno + "\n" +
                                "[L]Date  : " + prdate + "\n\n" +
                                "[L]Name  : <b>" + stname + "</b>\n" +
                                "[L]Class : " + cls + "\n" +
                                "[L]Sec   : " + sec + " Roll: " + roll + "\n" +
                                "[L]ID    : " + stid + "\n" +
                                "[L]--------------------------------\n" +
                                fulltxt +
                                "[L]--------------------------------\n" +
                                "[L]Total : [R]<font size='big'><b>" + total + "</b></font>\n\n" +
                                "[R]" + collector + "\n\n" +
                                "[C]<qrcode size='20'>https://receipts.school-portal.example/stpr.php?prno=" + prno + "</qrcode>\n\n" +
                                "[C]Thank You\n\n\n";

                printer.printFormattedText(printData);
                printer.disconnectPrinter();

                runOnUiThread(() -> {
                    Toast.makeText(this, "Printing finished", Toast.LENGTH_SHORT).show();
                    // Closing after success means one opening prints one receipt; on failure the
                    // activity stays open so Browse can try another printer.
                    finish();
                });
            } catch (Exception e) {
                e.printStackTrace();
                try { printerConnection.disconnect(); } catch (Exception ignored) { }
                runOnUiThread(() -> Toast.makeText(this, "Printer Error: " + e.getMessage(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
