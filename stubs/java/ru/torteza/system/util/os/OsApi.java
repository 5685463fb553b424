// Stand-in for the kiosk platform library: sets the clock and IP forwarding (date, sysctl).
package ru.torteza.system.util.os;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.IOUtils;

public class OsApi {

    private static final OsApi INSTANCE = new OsApi();

    public static OsApi getInstance() {
        return INSTANCE;
    }

    public int setLocalTime(Date date) {
        try {
            return run(new StringBuilder(), "date", "-s", "@" + date.getTime() / 1000);
        } catch (Exception ex) {
            return -1;
        }
    }

    public void sharingNetwork(boolean on) throws OsException {
        StringBuilder out = new StringBuilder();
        int code;
        try {
            code = run(out, "sysctl", "-w", "net.ipv4.ip_forward=" + (on ? 1 : 0));
        } catch (Exception ex) {
            throw new OsException(ex.getMessage());
        }
        if (code != 0) {
            throw new OsException(out.toString().trim() + " (" + code + ")");
        }
    }

    private int run(StringBuilder out, String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        out.append(IOUtils.toString(process.getInputStream(), "UTF-8"));
        return process.waitFor();
    }
}
