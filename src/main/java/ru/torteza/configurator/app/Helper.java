/*
 * Builds fresh printer options from a panel's scroll field. A text of ASCII digits only, such as
 * "12", sets scroll to 12, while "", " 5" or "-3" leave the option as constructed. Both methods
 * apply the same test to different panel and option types.
 */
package ru.torteza.configurator.app;

import ru.torteza.configurator.panels.print.FiscalPrinterPanel;
import ru.torteza.configurator.panels.print.PosPrinterPanel;
import ru.torteza.hardware.device.print.kkm.KkmOptions;
import ru.torteza.hardware.device.print.posprinter.PosPrinterOptions;

/**
 * Turns the printer panels' fields into printer options; fields that are not all digits keep the
 * option's default.
 */
public class Helper {

    public static PosPrinterOptions extractPosPrinterOptions(PosPrinterPanel panel) {
        PosPrinterOptions options = new PosPrinterOptions();
        if (panel.getScrollTextField().getText().matches("^\\d+$")) {
            options.setScroll(Integer.parseInt(panel.getScrollTextField().getText()));
        }
        return options;
    }

    public static KkmOptions extractOption(FiscalPrinterPanel panel) {
        KkmOptions options = new KkmOptions();
        if (panel.getScrollTextField().getText().matches("^\\d+$")) {
            options.setScroll(Integer.parseInt(panel.getScrollTextField().getText()));
        }
        return options;
    }
}
