/*
 * Checks the modem when its action fires. A device API is built from the configured modem type and
 * serial port, and a task is submitted only if that API is a GenericModemApi. The task drops the
 * connection manager's connections, opens the modem and runs ModemIniter. It then checks network
 * registration, collects identity fields into a map, and optionally sends a USSD balance request;
 * the modem is closed in finally. onResult tells apart three results: null for not registered, an
 * exception, or the map, which it formats into a dialog with <br> separators.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.panels.ModemPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.hardware.api.ApiFactory;
import ru.torteza.hardware.api.SerialDeviceApi;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.modem.batch.ModemIniter;
import ru.torteza.hardware.device.modem.drivers.GenericModemApi;
import ru.torteza.hardware.device.modem.resources.ModemHelper;
import ru.torteza.io.serial.SerialPort;
import ru.torteza.ppp.ConnectionManager;

public class TestModemListener implements ActionListener {

    private final LazyInitializator initializator;
    private final TaskExecutor taskExecutor;
    private final ModemPanel modemPanel;
    private final ConnectionManager manager;

    public TestModemListener(LazyInitializator initializator, TaskExecutor taskExecutor, ModemPanel modemPanel,
            ConnectionManager manager) {
        this.initializator = initializator;
        this.taskExecutor = taskExecutor;
        this.modemPanel = modemPanel;
        this.manager = manager;
    }

    public void actionPerformed(ActionEvent e) {
        DeviceType dt = initializator.getDeviceTypes().get(DeviceClass.Modem);
        SerialPort sp = initializator.getSerialPort(DeviceClass.Modem);
        SerialDeviceApi api = ApiFactory.createDeviceApi(dt, sp);
        // instanceof is false for null, so a missing API and one of another kind both show the
        // creation error without starting a task.
        if (api == null || !(api instanceof GenericModemApi)) {
            initializator.getDialog(B.get("listener.modem.create.err"), true);
        } else {
            taskExecutor.execute(new ModemActionTask((GenericModemApi) api));
        }
    }

    private class ModemActionTask extends Task {

        private final GenericModemApi api;

        public ModemActionTask(GenericModemApi api) {
            this.api = api;
        }

        @Override
        public Object execute() {
            // Runs before the modem is opened, and stays in effect even if opening or initialising
            // then fails.
            manager.disconnectAll();
            Map<String, String> data = new HashMap<String, String>();
            try {
                api.open();
                new ModemIniter(api).process();
                // States 1 (home network) and 5 (roaming) count as registered. Any other state gives
                // null, which is shown as a registration error.
                int state = api.getRegistration().getState();
                if (state != 1 && state != 5) {
                    return null; //не зарегистрирован в сети.
                } else {
                    int operatorId = api.getOperatorId();
                    String name = api.getOperatorName();

                    // Appending "" turns a null value into the text "null" rather than storing
                    // null. The operator name is stored unchanged.
                    data.put("imei", api.getImei() + "");
                    data.put("imsi", api.getImsi() + "");
                    data.put("operator", name);
                    data.put("operator-id", operatorId + "");
                    data.put("model", api.getModel() + "");

                    String vendor = api.getVendor();
                    data.put("vendor", vendor + "");

                    // USSD is used only when the balance checkbox is selected. A code typed in the
                    // text field takes precedence over the helper's lookup by operator id and
                    // name.
                    if (modemPanel.getCheckBalanceCheckBox().isSelected()) {
                        String ussd = null;
                        if (modemPanel.getConfigureUssdCheckBox().isSelected()) {
                            ussd = modemPanel.getUssdTextField().getText();
                        } else {
                            ussd = ModemHelper.getUssdRequest(operatorId, name);
                        }
                        data.put("ussd-request", ussd);
                        // A null or empty code is still recorded as the request, but nothing is
                        // sent, so no response entry is made.
                        if (ussd != null && !ussd.isEmpty()) {
                            // Whether PDU mode is needed is decided from the vendor string read
                            // above.
                            data.put("ussd-responce", api.executeUssd(ussd, ModemHelper.isPDURequire(vendor)));
                        }
                    }
                }
                return data;
            } catch (Exception ex) {
                return ex;
            } finally {
                api.close();
            }
        }

        @Override
        public void onResult(Object object) {
            if (object == null) {
                initializator.getDialog(B.get("listener.modem.info.reg-err"), true);
            } else if (object instanceof Exception) {
                initializator.getDialog(B.get("listener.modem.info.err") + object, true);
            } else {
                // Any non-null result that is not an Exception is the map built in execute, so
                // this cast holds.
                Map<String, String> data = (Map<String, String>) object;
                StringBuilder sb = new StringBuilder();
                sb.append(B.get("listener.modem.info.imei")).append(data.get("imei")).append(", ");
                sb.append(B.get("listener.modem.info.imsi")).append(data.get("imsi")).append("<br>");
                sb.append(B.get("listener.modem.info.operator")).append(data.get("operator")).append(", ");
                sb.append(B.get("listener.modem.info.operator-id")).append(data.get("operator-id")).append("<br>");
                sb.append(B.get("listener.modem.info.model")).append(data.get("vendor")).append(" ").append(data.get("model")).append("<br>");
                // The request is absent when balance checking is off, or null when the helper
                // found no code. In either case the line is left out.
                if (data.get("ussd-request") != null) {
                    sb.append(B.get("listener.modem.info.ussd")).append(data.get("ussd-request")).append("<br>");
                }
                if (data.get("ussd-responce") != null) {
                    sb.append(B.get("listener.modem.info.balance")).append(data.get("ussd-responce")).append("<br>");
                }
                initializator.getDialog(sb.toString(), true);
            }
        }
    }
}
