package com.garlano.eimboxconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** EPOSActivity prints the receipt the console stored, through the ESC/POS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintingTest extends AppHost {

    private static final String BOLD = "\u001bE\u0001";
    private static final String PLAIN = "\u001bE\u0000";

    @Before
    public void receipt() {
        store("prno", "1001", "prdate", "2026-12-16", "stname", "Amina Rahman", "cls", "Six", "sec", "A",
                "roll", "7", "stid", "S-88", "total", "1500", "eiinname", "Rose School", "collname", "Accounts",
                "cnt", "2", "txt1", "Tuition", "taka1", "1000", "txt2", "Exam", "taka2", "500");
    }

    /** Pairs the named devices in turn: printers, except a name ending in "Headset". */
    private static void pair(String... names) {
        Set<BluetoothDevice> devices = new LinkedHashSet<>();
        for (int i = 0; i < names.length; i++) {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:5" + i);
            shadowOf(device).setName(names[i]);
            shadowOf(device).setBluetoothClass(new BluetoothClass(names[i].endsWith("Headset")
                    ? BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET : BluetoothClass.Device.Major.IMAGING | 0x80));
            devices.add(device);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(devices);
    }

    /** The printer's socket; Robolectric hands every device the same one. */
    private static BluetoothSocket printer() throws IOException {
        return ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    /** Reads what reaches the printer until the activity finishes or a print error shows. */
    private static String printed(EPOSActivity activity) throws Exception {
        InputStream sink = shadowOf(printer()).getOutputStreamSink();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < 500 && !activity.isFinishing() && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Printer Error"); i++) {
            while (sink.available() > 0) {
                bytes.write(sink.read());
            }
            Thread.sleep(10);
            idle();
        }
        while (sink.available() > 0) {
            bytes.write(sink.read());
        }
        return bytes.toString(StandardCharsets.ISO_8859_1);
    }

    private EPOSActivity epos() {
        return Robolectric.buildActivity(EPOSActivity.class).setup().get();
    }

    @Test
    public void storedReceiptPrintsOnThePairedPrinter() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        pair("RPP02N");
        EPOSActivity epos = epos();
        String receipt = printed(epos);

        assertTrue(receipt.startsWith("\u001b@" + " ".repeat(10) + BOLD + "Rose School" + PLAIN + "\n"));
        assertTrue(receipt.contains("Name  : " + BOLD + "Amina Rahman" + PLAIN + "\n"));
        assertTrue(receipt.contains("\nTuition" + " ".repeat(18) + "1000.00\n"));
        assertTrue(receipt.contains("\nExam" + " ".repeat(22) + "500.00\n"));
        assertTrue(receipt.contains("\nTotal : " + " ".repeat(10) + "\u001d!\u0011" + BOLD + "1500.00" + PLAIN + "\u001d!\u0000\n"));
        assertTrue(receipt.contains("\n" + " ".repeat(24) + "Accounts\n"));
        String qr = "https://receipts.school-portal.example/stpr.php?prno=1001";
        assertTrue(receipt.contains("\u001ba\u0001"));
        assertTrue(receipt.contains("\u001d(k" + (char) (qr.length() + 3) + "\u00001P0" + qr + "\u001d(k\u0003\u00001Q0"));
        assertTrue(receipt.contains("\n" + " ".repeat(11) + "Thank You\n"));
        assertEquals("Printing finished", ShadowToast.getTextOfLatestToast());
        assertTrue(epos.isFinishing());
    }

    @Test
    public void disclosureAsksForBluetoothAndADenialToasts() throws Exception {
        pair("RPP02N");
        EPOSActivity epos = epos();
        AlertDialog disclosure = ShadowAlertDialog.getLatestAlertDialog();
        disclosure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1001, shadowOf(epos).getLastRequestedPermission().requestCode);

        epos.onRequestPermissionsResult(1001, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Bluetooth permissions are required for printing", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        epos.onRequestPermissionsResult(1001, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(printed(epos).contains("Rose School"));
        assertTrue(epos.isFinishing());
    }

    @Test
    public void aHeadsetPairedFirstIsNeitherPrintedToNorOffered() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        pair("Buds Headset", "RPP02N");
        EPOSActivity epos = epos();
        assertTrue(printed(epos).contains("Thank You"));
        assertEquals("Printing finished", ShadowToast.getTextOfLatestToast());

        epos.findViewById(R.id.button_bluetooth_browse).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(1, list.getCount());
        assertEquals("RPP02N", list.getItemAtPosition(0));
    }

    @Test
    public void withNoPairedPrinterTheSelectionSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        pair();
        epos();
        assertTrue(ShadowToast.showedToast("No paired printer found. Opening selection..."));
        assertEquals("No paired Bluetooth devices found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browseListsThePrintersAndPrintsOnTheTappedOne() throws Exception {
        pair("RPP02N", "MTP-II");
        EPOSActivity epos = epos();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);

        epos.findViewById(R.id.button_bluetooth_browse).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = picker.getListView();
        assertEquals("RPP02N", list.getItemAtPosition(0));
        assertEquals("MTP-II", list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        assertTrue(printed(epos).contains("Thank You"));
        assertTrue(epos.isFinishing());
    }

    @Test
    public void connectionFailureToastsAndTheScreenStays() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        pair("RPP02N");
        printer().close();
        EPOSActivity epos = epos();
        printed(epos);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Printer Error: "));
        assertFalse(epos.isFinishing());
    }
}
