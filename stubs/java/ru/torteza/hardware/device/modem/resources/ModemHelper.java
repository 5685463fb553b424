// Stand-in for the kiosk platform library: balance USSD requests, vendors needing PDU USSD.
package ru.torteza.hardware.device.modem.resources;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ModemHelper {

    private static final Map<Integer, String> USSD = new HashMap<>();

    static {
        USSD.put(25001, "*100#");
        USSD.put(25002, "*100#");
        USSD.put(25020, "*105#");
        USSD.put(25099, "*102#");
    }

    public static String getUssdRequest(int operatorId, String operatorName) {
        return USSD.get(operatorId);
    }

    public static boolean isPDURequire(String vendor) {
        return vendor != null && Arrays.asList("huawei", "zte").contains(vendor.trim().toLowerCase());
    }
}
