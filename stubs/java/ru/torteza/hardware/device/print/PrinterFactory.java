// Stand-in for the kiosk platform library: builds printers; the IPP one prints through javax.print.
package ru.torteza.hardware.device.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.IOException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

import org.apache.log4j.Logger;

import ru.torteza.application.kkm.SimpleKkmControl;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.print.ipp.IppPrinterOptions;
import ru.torteza.hardware.device.print.kkm.Kkm;
import ru.torteza.hardware.device.print.kkm.KkmOptions;
import ru.torteza.hardware.device.print.render2.RenderData;
import ru.torteza.hardware.device.print.render2.RenderHelper;
import ru.torteza.io.serial.SerialPort;
import ru.torteza.operation.Operation;

public class PrinterFactory {

    private static final Logger LOG = Logger.getLogger(PrinterFactory.class);

    public static Printer createFiscalPrinterInstance(DeviceType type, SerialPort port, boolean printerMode,
            KkmOptions options, SimpleKkmControl control) {
        return type != DeviceType.FiscalRegistrar || port == null ? null : new Kkm(type, port, printerMode, options);
    }

    // Name null: the default service. One renderer, whatever mode and render say.
    public static Printer createIppPrinter(final String name, boolean mode, final IppPrinterOptions options,
            String render) {
        return new Printer() {
            public void open() {
            }

            public void init() {
            }

            public void print(Operation operation, RenderData data) throws IOException {
                String text = RenderHelper.render(operation, data);
                for (int i = 0; i < options.getScroll(); i++) {
                    text += '\n';
                }
                LOG.info("IPP " + name + ":\n" + text);
                PrintService service = find(name);
                if (service == null) {
                    throw new IOException("no print service: " + name);
                }
                Doc doc = service.isDocFlavorSupported(DocFlavor.SERVICE_FORMATTED.PRINTABLE)
                        ? new SimpleDoc(printable(text.split("\n", -1), options), DocFlavor.SERVICE_FORMATTED.PRINTABLE, null)
                        : new SimpleDoc(text.getBytes("UTF-8"), DocFlavor.BYTE_ARRAY.TEXT_PLAIN_UTF_8, null);
                try {
                    service.createPrintJob().print(doc, null);
                } catch (PrintException e) {
                    throw new IOException(e);
                }
            }

            public void close() {
            }
        };
    }

    private static PrintService find(String name) {
        if (name == null) {
            return PrintServiceLookup.lookupDefaultPrintService();
        }
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    private static Printable printable(final String[] lines, final IppPrinterOptions options) {
        return new Printable() {
            public int print(Graphics g, PageFormat pf, int page) {
                g.setFont(new Font(options.getFontFamily(), Font.PLAIN, options.getFontSize()));
                g.setColor(Color.BLACK);
                FontMetrics fm = g.getFontMetrics();
                int perPage = Math.max(1, (int) (pf.getImageableHeight() / fm.getHeight()));
                int first = page * perPage;
                if (first >= lines.length) {
                    return NO_SUCH_PAGE;
                }
                for (int i = first; i < lines.length && i < first + perPage; i++) {
                    g.drawString(lines[i], (int) pf.getImageableX(),
                            (int) pf.getImageableY() + (i - first + 1) * fm.getHeight() - fm.getDescent());
                }
                return PAGE_EXISTS;
            }
        };
    }
}
