/*
 * Stand-in for the serial port controller of the android-serialport-api family (not served; the real
 * one sets the line up through JNI). It opens the given device path as a file, writes each command
 * to it and closes it; the baud rate is not set, as that needs the native termios calls. A command
 * made only of hex digits (spaces allowed, e.g. "FF 01 0A") is sent as those bytes, any other as its
 * UTF-8 text. Only the members the app's DeviceControlServiceImpl calls.
 */
package android_serialport_api;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class SerialPortController {

    public interface OnSerialPortListener {
        void onResult(String result);
    }

    private OutputStream mOut;

    /**
     * The listener hears at once whether the port opened.
     */
    public void openSerialPort(String port, int baudRate, OnSerialPortListener listener) {
        closeSerialPort();
        try {
            // appending, as writes to a device go on after the earlier ones (a plain file stands in for one in runs)
            mOut = new FileOutputStream(port, true);
            listener.onResult(port + " opened");
        } catch (IOException e) {
            listener.onResult(port + " not opened: " + e.getMessage());
        }
    }

    /**
     * Nothing is sent while no port is open.
     */
    public void sendSerialPort(String command) {
        if (mOut == null) {
            return;
        }
        String hex = command.replaceAll("\\s", "");
        byte[] bytes;
        if (!hex.isEmpty() && hex.length() % 2 == 0 && hex.matches("[0-9A-Fa-f]+")) {
            bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
        } else {
            bytes = command.getBytes(StandardCharsets.UTF_8);
        }
        try {
            mOut.write(bytes);
            mOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeSerialPort() {
        if (mOut != null) {
            try {
                mOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOut = null;
        }
    }
}
