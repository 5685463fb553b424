// Stand-in for the kiosk platform library: balance USSD requests by operator and vendors that need PDU-encoded USSD.
package ru.torteza.hardware.device.modem.resources;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModemHelper {

    private static final Map<Integer, String> USSD = new HashMap<Integer, String>();
    private static final List<String> PDU_VENDORS = Arrays.asList("huawei", "zte");

    static {
        USSD.put(25001, "*100#");
        USSD.put(25002, "*100#");
        USSD.put(25020, "*105#");
        USSD.put(25099, "*102#");
    }

    /**
     * The balance request of the operator, null when unknown.
     */
    public static String getUssdRequest(int operatorId, String operatorName) {
        return USSD.get(operatorId);
    }

    public static boolean isPDURequire(String vendor) {
        return vendor != null && PDU_VENDORS.contains(vendor.trim().toLowerCase());
    }
}
