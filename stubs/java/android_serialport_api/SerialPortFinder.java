/*
 * Stand-in for the android-serialport-api library's SerialPortFinder (not served): lists the serial
 * device files for real, from the kernel's /proc/tty/drivers (drivers of type "serial") and the
 * matching entries in /dev. Only the member the app's JavaScriptService calls.
 */
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortFinder {

    /**
     * Each line of /proc/tty/drivers ends with: device root (e.g. /dev/ttyS), major, minor range,
     * type; the driver name before them may hold spaces. Without the file the list is empty.
     */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get("/proc/tty/drivers"));
        } catch (IOException e) {
            return new String[0];
        }
        for (String line : lines) {
            String[] w = line.trim().split("\\s+");
            if (w.length < 5 || !"serial".equals(w[w.length - 1])) {
                continue;
            }
            String root = w[w.length - 4];
            File[] devices = new File("/dev").listFiles();
            if (devices == null) {
                break;
            }
            Arrays.sort(devices);
            for (File device : devices) {
                if (device.getAbsolutePath().startsWith(root)) {
                    paths.add(device.getAbsolutePath());
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
