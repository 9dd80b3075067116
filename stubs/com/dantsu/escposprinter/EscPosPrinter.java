/*
 * Stand-in for the ESC/POS printer library's EscPosPrinter (the library is not served). It turns
 * the receipt markup into ESC/POS bytes and writes them to the printer connection. Each line holds
 * columns opened by [L], [C] or [R] (left, centre, right on a line of charsPerLine characters);
 * inside them <b>..</b> prints bold, <font size='big'>..</font> double width and height, and
 * <qrcode size='n'>data</qrcode> a QR code with n-dot modules.
 */
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscPosPrinter {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final Pattern COLUMN = Pattern.compile("\\[([LCR])\\]");
    private static final Pattern TAG = Pattern.compile("<(/?)(b|font)(?: size='(\\w+)')?>");
    private static final Pattern QR_CODE = Pattern.compile("<qrcode(?: size='(\\d+)')?>(.*)</qrcode>");

    private final BluetoothConnection connection;
    private final int charsPerLine;

    /**
     * printerDpi and printerWidthMM are ignored in this stub; in the library they set the
     * printable width in dots used for images and QR codes.
     */
    public EscPosPrinter(BluetoothConnection connection, int printerDpi, float printerWidthMM, int charsPerLine) {
        this.connection = connection;
        this.charsPerLine = charsPerLine;
    }

    public void printFormattedText(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{ESC, '@'});
        for (String line : text.split("\n", -1)) {
            printLine(out, line);
        }
        connection.connect();
        connection.write(out.toByteArray());
    }

    public void disconnectPrinter() throws IOException {
        connection.disconnect();
    }

    private void printLine(ByteArrayOutputStream out, String line) throws IOException {
        Matcher columns = COLUMN.matcher(line);
        Matcher qr = QR_CODE.matcher(line);
        if (qr.find()) {
            char align = columns.find() ? columns.group(1).charAt(0) : 'L';
            printQrCode(out, align, qr.group(2), qr.group(1) == null ? 6 : Integer.parseInt(qr.group(1)));
            return;
        }
        int cursor = 0;
        int start = 0;
        char align = 'L';
        while (true) {
            boolean more = columns.find();
            String column = line.substring(start, more ? columns.start() : line.length());
            if (!column.isEmpty()) {
                int width = width(column);
                int at = align == 'R' ? charsPerLine - width : align == 'C' ? (charsPerLine - width) / 2 : cursor;
                at = Math.max(at, cursor);
                out.write(" ".repeat(at - cursor).getBytes(StandardCharsets.US_ASCII));
                writeStyled(out, column);
                cursor = at + width;
            }
            if (!more) {
                break;
            }
            align = columns.group(1).charAt(0);
            start = columns.end();
        }
        out.write('\n');
    }

    /** Columns the text takes on paper: big characters take two. */
    private static int width(String column) {
        int width = 0;
        boolean big = false;
        Matcher tag = TAG.matcher(column);
        int start = 0;
        while (tag.find()) {
            width += (tag.start() - start) * (big ? 2 : 1);
            if (tag.group(2).equals("font")) {
                big = tag.group(1).isEmpty() && "big".equals(tag.group(3));
            }
            start = tag.end();
        }
        return width + (column.length() - start) * (big ? 2 : 1);
    }

    private static void writeStyled(ByteArrayOutputStream out, String column) throws IOException {
        Matcher tag = TAG.matcher(column);
        int start = 0;
        while (tag.find()) {
            out.write(column.substring(start, tag.start()).getBytes(StandardCharsets.ISO_8859_1));
            boolean open = tag.group(1).isEmpty();
            if (tag.group(2).equals("b")) {
                out.write(new byte[]{ESC, 'E', (byte) (open ? 1 : 0)});
            } else {
                out.write(new byte[]{GS, '!', (byte) (open && "big".equals(tag.group(3)) ? 0x11 : 0)});
            }
            start = tag.end();
        }
        out.write(column.substring(start).getBytes(StandardCharsets.ISO_8859_1));
    }

    /** GS ( k: model 2, module size, error correction M, store the data, print it. */
    private static void printQrCode(ByteArrayOutputStream out, char align, String data, int size) throws IOException {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length + 3;
        out.write(new byte[]{ESC, 'a', (byte) "LCR".indexOf(align)});
        out.write(new byte[]{GS, '(', 'k', 4, 0, 49, 65, 50, 0});
        out.write(new byte[]{GS, '(', 'k', 3, 0, 49, 67, (byte) Math.max(1, Math.min(16, size))});
        out.write(new byte[]{GS, '(', 'k', 3, 0, 49, 69, 49});
        out.write(new byte[]{GS, '(', 'k', (byte) (length % 256), (byte) (length / 256), 49, 80, 48});
        out.write(bytes);
        out.write(new byte[]{GS, '(', 'k', 3, 0, 49, 81, 48});
        out.write(new byte[]{'\n', ESC, 'a', 0});
    }
}
