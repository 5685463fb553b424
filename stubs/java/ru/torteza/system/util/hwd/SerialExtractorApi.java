// Stand-in for the kiosk platform library: the machine's configuration id, /etc/machine-id.
package ru.torteza.system.util.hwd;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class SerialExtractorApi {

    private static final SerialExtractorApi INSTANCE = new SerialExtractorApi();

    public static SerialExtractorApi getInstance() {
        return INSTANCE;
    }

    public String getConfigurationId() throws IOException {
        return FileUtils.readFileToString(new File("/etc/machine-id"), "UTF-8").trim();
    }
}
